package com.mycompany.beautifulmood;

/**
 * Captures two DayCells, two panels and a title for MoodReportScreen.dispatchWeekdayToggle.
 */
final class TitledPanelListener implements b.b.w.f1.b_2 {
    private final MoodReportScreen owner;
    private final DayCell first;
    private final DayCell second;
    private final b.b.w.q firstPanel;
    private final b.b.w.q secondPanel;
    private final String title;

    private TitledPanelListener(MoodReportScreen owner, DayCell first, DayCell second, b.b.w.q firstPanel, b.b.w.q secondPanel, String title) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.title = title;
    }

    public static b.b.w.f1.b_2 create(MoodReportScreen owner, DayCell first, DayCell second, b.b.w.q firstPanel, b.b.w.q secondPanel, String title) {
        return new TitledPanelListener(owner, first, second, firstPanel, secondPanel, title);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        // first and second, like the two panels, share a type. Their order must match the
        // parameters of dispatchWeekdayToggle.
        MoodReportScreen.dispatchWeekdayToggle(owner, first, second, firstPanel, secondPanel, title, event);
    }
}
