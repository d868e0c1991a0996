/*
 * Listener that keeps the isEnabled flag as it was when create ran, together with references to
 * both toggles. Every event passes them unchanged to the static
 * ChallengeManager.onConfirmChallenge.
 */
package com.mycompany.beautifulmood;

/**
 * "Okay" of the Journal Packs dialog: ChallengeManager.onConfirmChallenge applies the changes.
 */
final class ConfirmChallengeListener implements b.b.w.f1.b_2 {
    private final ChallengeManager manager;
    /**
     * Fixed when the listener is created. The toggles, by contrast, are references to the live
     * controls.
     */
    private final boolean isEnabled;
    private final ToggleControl notificationToggle;
    private final ToggleControl challengeToggle;

    private ConfirmChallengeListener(ChallengeManager manager, boolean isEnabled, ToggleControl notificationToggle, ToggleControl challengeToggle) {
        this.manager = manager;
        this.isEnabled = isEnabled;
        this.notificationToggle = notificationToggle;
        this.challengeToggle = challengeToggle;
    }

    public static b.b.w.f1.b_2 create(ChallengeManager manager, boolean isEnabled, ToggleControl notificationToggle, ToggleControl challengeToggle) {
        return new ConfirmChallengeListener(manager, isEnabled, notificationToggle, challengeToggle);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ChallengeManager.onConfirmChallenge(manager, isEnabled, notificationToggle, challengeToggle, event);
    }
}
