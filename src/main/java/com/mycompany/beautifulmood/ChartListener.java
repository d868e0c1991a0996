/*
 * Adapter that keeps a mood screen, an entry and calendar options from the static create factory
 * and, when its handler method is invoked, passes all three plus the received event to the
 * screen's openEditScreen.
 */
package com.mycompany.beautifulmood;

final class ChartListener implements b.b.w.f1.b_2 {
    private final MoodScreen owner;
    private final Habit entry;
    private final CalendarForm options;

    private ChartListener(MoodScreen owner, Habit entry, CalendarForm options) {
        this.owner = owner;
        this.entry = entry;
        this.options = options;
    }

    public static b.b.w.f1.b_2 create(MoodScreen owner, Habit entry, CalendarForm options) {
        return new ChartListener(owner, entry, options);
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {
        owner.openEditScreen(entry, options, evt);
    }
}
