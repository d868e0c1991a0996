/*
 * Binds one MoodReportScreen; each tap calls the static applySettings with it and the event.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap to MoodReportScreen.applySettings for the captured screen.
 */
final class ReportDialogCloseListener implements b.b.w.f1.b_2 {
    private final MoodReportScreen owner;
    private ReportDialogCloseListener(MoodReportScreen owner) {
        this.owner = owner;
    }
    public static b.b.w.f1.b_2 create(MoodReportScreen owner) {
        return new ReportDialogCloseListener(owner);
    }
    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodReportScreen.applySettings(owner, event);
    }
}
