/*
 * Captures a MoodReportScreen at creation. On every event it calls the static
 * MoodReportScreen.onRefresh with that screen and the event.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards the event to MoodReportScreen for the owner captured at creation.
 */
final class ViewJournalClickListener implements b.b.w.f1.b_2
{
    private final MoodReportScreen owner;
    
    private ViewJournalClickListener(final MoodReportScreen owner) {
        this.owner = owner;
    }
    
    public static b.b.w.f1.b_2 create(final MoodReportScreen owner) {
        return new ViewJournalClickListener(owner);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        MoodReportScreen.onRefresh(this.owner, event);
    }
}
