package com.mycompany.beautifulmood;

/**
 * Action listener that passes its screen, its stored target and each event to
 * MoodReportScreen.dispatchBack.
 */
final class MoodReportActionBinder implements b.b.w.f1.b_2 {
    private final MoodReportScreen owner;
    private final b.b.w.y target;

    private MoodReportActionBinder(MoodReportScreen owner, b.b.w.y target) {
        this.owner = owner;
        this.target = target;
    }

    public static b.b.w.f1.b_2 create(MoodReportScreen owner, b.b.w.y target) {
        return new MoodReportActionBinder(owner, target);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodReportScreen.dispatchBack(owner, target, event);
    }
}
