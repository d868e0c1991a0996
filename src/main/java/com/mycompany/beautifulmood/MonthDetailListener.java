/*
 * Captures everything the details view needs at creation: the controller, the report screen, the
 * date, the form and the yearly flag. It passes them unchanged, with the event, to the static
 * onViewDetailsClicked. The Date object is kept as given, so later changes to it show through.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards "View Details" on the recap screen to MoodEntryController.onViewDetailsClicked.
 */
final class MonthDetailListener implements b.b.w.f1.b_2 {
    private final MoodEntryController controller;
    private final MoodReportScreen rep;
    private final java.util.Date date;
    private final b.b.w.y form;
    private final boolean yearly;

    private MonthDetailListener(MoodEntryController controller, MoodReportScreen rep, java.util.Date date, b.b.w.y form, boolean yearly) {
        this.controller = controller;
        this.rep = rep;
        this.date = date;
        this.form = form;
        this.yearly = yearly;
    }

    public static b.b.w.f1.b_2 create(MoodEntryController controller, MoodReportScreen rep, java.util.Date date, b.b.w.y form, boolean yearly) {
        return new MonthDetailListener(controller, rep, date, form, yearly);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodEntryController.onViewDetailsClicked(controller, rep, date, form, yearly, event);
    }
}
