/*
 * Captures a ChallengeManager and one reminder time button at creation. Every event then calls the
 * static ChallengeManager.onSendTimeClicked with both of them and the event, so each instance is
 * tied to a single button.
 */
package com.mycompany.beautifulmood;

/**
 * Reminder time button of the challenge dialogs: ChallengeManager.onSendTimeClicked opens the time picker.
 */
final class TimePickerListener implements b.b.w.f1.b_2 {
    private final ChallengeManager manager;
    private final b.b.w.f timeButton;

    private TimePickerListener(ChallengeManager manager, b.b.w.f timeButton) {
        this.manager = manager;
        this.timeButton = timeButton;
    }

    public static b.b.w.f1.b_2 create(ChallengeManager manager, b.b.w.f timeButton) {
        return new TimePickerListener(manager, timeButton);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ChallengeManager.onSendTimeClicked(manager, timeButton, event);
    }
}
