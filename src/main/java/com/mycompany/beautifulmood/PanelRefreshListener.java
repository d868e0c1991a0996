/*
 * Holds nine values captured when create is called and replays them on every event. It calls the
 * static JournalRepository.onLegacyPromptSave with the values in constructor order and the event
 * appended last. Nothing is recomputed when an event arrives, so each call sees the same objects.
 */
package com.mycompany.beautifulmood;

final class PanelRefreshListener implements b.b.w.f1.b_2 {
    private final JournalRepository owner;
    private final SectionRow primary;
    private final b.b.w.y0 panel;
    private final ToggleControl helper;
    private final MarkerPanel config;
    private final PanelState leftView;
    /**
     * A primitive copied at creation, so later changes to the caller's variable never reach this
     * listener; a different flag needs a new listener.
     */
    private final boolean flag;
    private final PanelState rightView;
    private final CallbackHandler app;

    private PanelRefreshListener(JournalRepository owner, SectionRow primary, b.b.w.y0 panel, ToggleControl helper, MarkerPanel config, PanelState leftView, boolean flag, PanelState rightView, CallbackHandler app) {
        this.owner = owner;
        this.primary = primary;
        this.panel = panel;
        this.helper = helper;
        this.config = config;
        this.leftView = leftView;
        this.flag = flag;
        this.rightView = rightView;
        this.app = app;
    }

    public static b.b.w.f1.b_2 create(JournalRepository owner, SectionRow primary, b.b.w.y0 panel, ToggleControl helper, MarkerPanel config, PanelState leftView, boolean flag, PanelState rightView, CallbackHandler app) {
        return new PanelRefreshListener(owner, primary, panel, helper, config, leftView, flag, rightView, app);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        // leftView and rightView share a type, so swapping them here would still compile. Their
        // order must match the parameters of onLegacyPromptSave.
        JournalRepository.onLegacyPromptSave(owner, primary, panel, helper, config, leftView, flag, rightView, app, event);
    }
}
