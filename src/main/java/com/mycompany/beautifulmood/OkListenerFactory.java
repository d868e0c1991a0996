/*
 * Binds one CalendarView so that each Ok event reaches the static CalendarView.dispatchOk. The
 * view is fixed at creation and every event is passed on unchanged.
 */
package com.mycompany.beautifulmood;

/**
 * Builds the Ok button listener of the month/year picker. Each event passes the picker to
 * CalendarView.dispatchOk, which stores the chosen month and opens the calendar or the month page.
 */
final class OkListenerFactory implements b.b.w.f1.b_2 {
    private final CalendarView view;

    private OkListenerFactory(CalendarView view) {
        this.view = view;
    }

    public static b.b.w.f1.b_2 create(CalendarView view) {
        return new OkListenerFactory(view);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        CalendarView.dispatchOk(view, event);
    }
}
