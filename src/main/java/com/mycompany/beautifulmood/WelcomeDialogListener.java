/*
 * Adapts a ChallengeManager to the b.b.w.f1.b_2 callback: create captures the manager, and each p
 * call hands it and the event to a static handler, keeping no other state.
 */
package com.mycompany.beautifulmood;

/**
 * Countdown banner of the joined challenge: ChallengeManager.onCountdownClicked shows the welcome text.
 */
final class WelcomeDialogListener implements b.b.w.f1.b_2 {
    private final ChallengeManager manager;

    private WelcomeDialogListener(ChallengeManager manager) {
        this.manager = manager;
    }

    public static b.b.w.f1.b_2 create(ChallengeManager manager) {
        return new WelcomeDialogListener(manager);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ChallengeManager.onCountdownClicked(manager, event);
    }
}
