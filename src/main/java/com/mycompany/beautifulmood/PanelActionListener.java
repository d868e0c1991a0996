/*
 * Event handler bound to one FeedbackScreen at creation; p forwards each event, together with that
 * screen, to the static FeedbackScreen.handleAction.
 */
package com.mycompany.beautifulmood;

final class PanelActionListener implements b.b.w.f1.b_2 {
    private final FeedbackScreen owner;
    private PanelActionListener(FeedbackScreen owner) {
        this.owner = owner;
    }
    public static b.b.w.f1.b_2 create(FeedbackScreen owner) {
        return new PanelActionListener(owner);
    }
    @Override
    public void p(b.b.w.f1.a_2 event) {
        FeedbackScreen.handleAction(owner, event);
    }
}
