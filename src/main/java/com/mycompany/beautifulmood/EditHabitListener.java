/*
 * Listener built by create for one habit record. Each event calls the static
 * HabitListController.openEditHabit with the controller, that record and the event. It stores
 * nothing between events.
 */
package com.mycompany.beautifulmood;

/**
 * "Edit" in a habit's menu: HabitListController.openEditHabit opens the habit editor.
 */
final class EditHabitListener implements b.b.w.f1.b_2 {
    private final HabitListController controller;
    private final ActivityRecord habit;

    private EditHabitListener(HabitListController controller, ActivityRecord habit) {
        this.controller = controller;
        this.habit = habit;
    }

    public static b.b.w.f1.b_2 create(HabitListController controller, ActivityRecord habit) {
        return new EditHabitListener(controller, habit);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        HabitListController.openEditHabit(controller, habit, event);
    }
}
