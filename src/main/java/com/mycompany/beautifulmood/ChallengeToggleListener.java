/*
 * Listener that holds the challenge toggle, the notification toggle and the two notification
 * containers given to create. On each event it hands all of them, with the event, to the static
 * ChallengeManager.onChallengeToggled, so all of the logic lives in that method. The constructor
 * is private, so create is the only way to get an instance.
 */
package com.mycompany.beautifulmood;

/**
 * Challenge on/off toggle of the Journal Packs dialog: ChallengeManager.onChallengeToggled shows or hides the notification rows.
 */
final class ChallengeToggleListener implements b.b.w.f1.b_2 {
    private final ChallengeManager manager;
    private final ToggleControl challengeToggle;
    private final ToggleControl notificationToggle;
    private final b.b.w.q notificationPanel;
    private final b.b.w.q notificationPanels;

    private ChallengeToggleListener(ChallengeManager manager, ToggleControl challengeToggle, ToggleControl notificationToggle, b.b.w.q notificationPanel, b.b.w.q notificationPanels) {
        this.manager = manager;
        this.challengeToggle = challengeToggle;
        this.notificationToggle = notificationToggle;
        this.notificationPanel = notificationPanel;
        this.notificationPanels = notificationPanels;
    }

    public static b.b.w.f1.b_2 create(ChallengeManager manager, ToggleControl challengeToggle, ToggleControl notificationToggle, b.b.w.q notificationPanel, b.b.w.q notificationPanels) {
        return new ChallengeToggleListener(manager, challengeToggle, notificationToggle, notificationPanel, notificationPanels);
    }

    /**
     * No state changes between events. The same control references are passed every time, so the
     * method they go to reads the toggles as they stand when the event fires.
     */
    @Override
    public void p(b.b.w.f1.a_2 event) {
        ChallengeManager.onChallengeToggled(manager, challengeToggle, notificationToggle, notificationPanel, notificationPanels, event);
    }
}
