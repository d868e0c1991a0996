package com.mycompany.beautifulmood;

/**
 * Action listener that passes its builder, its habit and each event to MoodListBuilder.onEditToDoClicked.
 */
final class MoodListActionBinder implements b.b.w.f1.b_2 {
    private final MoodListBuilder owner;
    private final Habit habit;

    private MoodListActionBinder(MoodListBuilder owner, Habit habit) {
        this.owner = owner;
        this.habit = habit;
    }

    public static b.b.w.f1.b_2 create(MoodListBuilder owner, Habit habit) {
        return new MoodListActionBinder(owner, habit);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodListBuilder.onEditToDoClicked(owner, habit, event);
    }
}
