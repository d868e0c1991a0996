/*
 * Works like DisableHabitListener, holding the same controller, habit and status label, but
 * forwards each event to the static HabitListController.enableHabit.
 */
package com.mycompany.beautifulmood;

/**
 * "Enable" in a habit's menu: HabitListController.enableHabit.
 */
final class EnableHabitListener implements b.b.w.f1.b_2 {
    private final HabitListController controller;
    private final ActivityRecord habit;
    /**
     * Passed on unchanged; this class never reads it.
     */
    private final b.b.w.g0 statusLabel;

    private EnableHabitListener(HabitListController controller, ActivityRecord habit, b.b.w.g0 statusLabel) {
        this.controller = controller;
        this.habit = habit;
        this.statusLabel = statusLabel;
    }

    public static b.b.w.f1.b_2 create(HabitListController controller, ActivityRecord habit, b.b.w.g0 statusLabel) {
        return new EnableHabitListener(controller, habit, statusLabel);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        HabitListController.enableHabit(controller, habit, statusLabel, event);
    }
}
