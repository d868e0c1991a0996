/*
 * Wraps one MoodEntryController so the recap screen's month button reaches the static
 * onCurrentMonthClicked. The controller is fixed at creation and each event is passed on
 * unchanged.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards the recap screen's month button to MoodEntryController.onCurrentMonthClicked (theme chooser).
 */
final class NavigateToDayListener implements b.b.w.f1.b_2 {
    private final MoodEntryController controller;

    private NavigateToDayListener(MoodEntryController controller) {
        this.controller = controller;
    }

    public static b.b.w.f1.b_2 create(MoodEntryController controller) {
        return new NavigateToDayListener(controller);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodEntryController.onCurrentMonthClicked(controller, event);
    }
}
