package com.mycompany.beautifulmood;

/**
 * Keeps the manager, the toggle and the view so p can pass all three, with the event, to
 * ChallengeManager.onNotificationToggled.
 */
final class ViewForwarder implements b.b.w.f1.b_2 {
    private final ChallengeManager owner;
    private final ToggleControl toggle;
    private final b.b.w.q view;

    private ViewForwarder(ChallengeManager owner, ToggleControl toggle, b.b.w.q view) {
        this.owner = owner;
        this.toggle = toggle;
        this.view = view;
    }

    public static b.b.w.f1.b_2 create(ChallengeManager owner, ToggleControl toggle, b.b.w.q view) {
        return new ViewForwarder(owner, toggle, view);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ChallengeManager.onNotificationToggled(owner, toggle, view, event);
    }
}
