package com.mycompany.beautifulmood;

/**
 * Forwards a tap to MoodEntryController.deleteHabit with the controller and callback captured at
 * creation.
 */
final class HabitDeleteListener implements b.b.w.f1.b_2 {
    private final MoodEntryController controller;
    private final b.b.w.y callback;
    private HabitDeleteListener(MoodEntryController controller, b.b.w.y callback) {
        this.controller = controller;
        this.callback = callback;
    }
    public static b.b.w.f1.b_2 create(MoodEntryController controller, b.b.w.y callback) {
        return new HabitDeleteListener(controller, callback);
    }
    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodEntryController.onWelcomeNextClicked(controller, callback, event);
    }
}
