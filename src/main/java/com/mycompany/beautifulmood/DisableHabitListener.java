/*
 * Listener that keeps the controller, the habit record and the status label given to create. Each
 * event passes them, with the event, to the static HabitListController.disableHabit.
 */
package com.mycompany.beautifulmood;

/**
 * "Disable" in a habit's menu: HabitListController.disableHabit.
 */
final class DisableHabitListener implements b.b.w.f1.b_2 {
    private final HabitListController controller;
    private final ActivityRecord habit;
    private final b.b.w.g0 statusLabel;

    private DisableHabitListener(HabitListController controller, ActivityRecord habit, b.b.w.g0 statusLabel) {
        this.controller = controller;
        this.habit = habit;
        this.statusLabel = statusLabel;
    }

    public static b.b.w.f1.b_2 create(HabitListController controller, ActivityRecord habit, b.b.w.g0 statusLabel) {
        return new DisableHabitListener(controller, habit, statusLabel);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        HabitListController.disableHabit(controller, habit, statusLabel, event);
    }
}
