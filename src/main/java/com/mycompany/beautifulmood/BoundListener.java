package com.mycompany.beautifulmood;

/**
 * Binds the editor, three series and one entry; each event is handed to ActivityEditor.applyPreviousValue
 * with those same references in the order received here.
 */
final class BoundListener implements b.b.w.f1.b_2 {
    private final ActivityEditor host;
    private final DayCell first;
    private final DayCell second;
    private final DayCell third;
    private final MoodEntry entry;

    private BoundListener(ActivityEditor host, DayCell first, DayCell second, DayCell third, MoodEntry entry) {
        this.host = host;
        this.first = first;
        this.second = second;
        this.third = third;
        this.entry = entry;
    }

    public static b.b.w.f1.b_2 create(ActivityEditor host, DayCell first, DayCell second, DayCell third, MoodEntry entry) {
        return new BoundListener(host, first, second, third, entry);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ActivityEditor.applyPreviousValue(this.host, this.first, this.second, this.third, this.entry, event);
    }
}
