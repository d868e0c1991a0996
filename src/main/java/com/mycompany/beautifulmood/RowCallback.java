/*
 * Pairs a MoodListBuilder with one Habit, so each p call runs MoodListBuilder.onDeleteToDoClicked
 * for that habit and passes the event along.
 */
package com.mycompany.beautifulmood;

final class RowCallback implements b.b.w.f1.b_2
{
    private final MoodListBuilder owner;
    private final Habit habit;
    
    private RowCallback(final MoodListBuilder owner, final Habit habit) {
        this.owner = owner;
        this.habit = habit;
    }
    
    public static b.b.w.f1.b_2 create(final MoodListBuilder owner, final Habit habit) {
        return new RowCallback(owner, habit);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        MoodListBuilder.onDeleteToDoClicked(this.owner, this.habit, event);
    }
}
