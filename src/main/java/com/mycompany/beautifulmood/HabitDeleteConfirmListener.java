/*
 * Captures the controller, the habit record and its panel when create is called, and forwards them
 * with each event to the static HabitListController.onDeleteConfirmed. The captured values are
 * final, so one listener always reports the same habit, and another habit needs a new listener.
 */
package com.mycompany.beautifulmood;

/**
 * Binds a habit record and panel at creation so HabitListController.onDeleteConfirmed receives them
 * with every event.
 */
final class HabitDeleteConfirmListener implements b.b.w.f1.b_2 {

	private final HabitListController owner;
	private final ActivityRecord passedInHabit;
	private final b.b.w.q panel;

	private HabitDeleteConfirmListener(HabitListController owner, ActivityRecord passedInHabit, b.b.w.q panel) {
		this.owner = owner;
		this.passedInHabit = passedInHabit;
		this.panel = panel;
	}

	public static b.b.w.f1.b_2 create(HabitListController owner, ActivityRecord passedInHabit, b.b.w.q panel) {
		return new HabitDeleteConfirmListener(owner, passedInHabit, panel);
	}

	@Override
	public void p(b.b.w.f1.a_2 event) {
		HabitListController.onDeleteConfirmed(owner, passedInHabit, panel, event);
	}
}
