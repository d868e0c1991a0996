/*
 * Binds a MoodListBuilder and a Habit, and forwards every event reaching p together with them to
 * MoodListBuilder.onDayTapped; instances come only from create.
 */
package com.mycompany.beautifulmood;

final class DayTapListener implements b.b.w.f1.b_2 {

    private final MoodListBuilder builder;
    private final Habit habit;

    private DayTapListener(final MoodListBuilder builder, final Habit habit) {
        super();
        this.builder = builder;
        this.habit = habit;
    }

    public static b.b.w.f1.b_2 create(final MoodListBuilder builder, final Habit habit) {
        return new DayTapListener(builder, habit);
    }

    @Override
    public void p(final b.b.w.f1.a_2 evt) {
        MoodListBuilder.onDayTapped(this.builder, this.habit, evt);
    }
}
