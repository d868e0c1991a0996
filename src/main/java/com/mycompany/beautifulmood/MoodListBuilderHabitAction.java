/*
 * Event handler that ties one Habit to its MoodListBuilder. Each event calls
 * MoodListBuilder.applyHabit with that pair, so one instance serves exactly one habit.
 */
package com.mycompany.beautifulmood;

final class MoodListBuilderHabitAction implements b.b.w.f1.b_2 {
  private final MoodListBuilder owner;
  private final Habit panel;

  private MoodListBuilderHabitAction(MoodListBuilder owner, Habit panel) {
    this.owner = owner;
    this.panel = panel;
  }

  public static b.b.w.f1.b_2 create(MoodListBuilder owner, Habit panel) {
    return new MoodListBuilderHabitAction(owner, panel);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    MoodListBuilder.applyHabit(owner, panel, event);
  }
}
