package com.mycompany.beautifulmood;

/**
 * Forwards a click to MoodReportScreen.applyCustomRange with both period toggles, so the handler always
 * receives the monthly and yearly toggle together.
 */
final class PeriodSelectListener implements b.b.w.f1.b_2 {

    private final MoodReportScreen presenter;
    private final b.b.w.m1.k monthlyToggle;
    private final b.b.w.m1.k yearlyToggle;

    private PeriodSelectListener(MoodReportScreen presenter, b.b.w.m1.k monthlyToggle, b.b.w.m1.k yearlyToggle) {
        this.presenter = presenter;
        this.monthlyToggle = monthlyToggle;
        this.yearlyToggle = yearlyToggle;
    }

    public static b.b.w.f1.b_2 create(MoodReportScreen presenter, b.b.w.m1.k monthlyToggle, b.b.w.m1.k yearlyToggle) {
        return new PeriodSelectListener(presenter, monthlyToggle, yearlyToggle);
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {
        MoodReportScreen.applyCustomRange(presenter, monthlyToggle, yearlyToggle, evt);
    }

}
