package com.mycompany.beautifulmood;

/**
 * Binds the picker and both series so each event reaches HourMinutePicker.onAmSelected with them in
 * this order.
 */
final class PairedListener implements b.b.w.f1.b_2 {
    private final HourMinutePicker session;
    private final DayCell first;
    private final DayCell second;

    private PairedListener(HourMinutePicker session, DayCell first, DayCell second) {
        this.session = session;
        this.first = first;
        this.second = second;
    }

    public static b.b.w.f1.b_2 create(HourMinutePicker session, DayCell first, DayCell second) {
        return new PairedListener(session, first, second);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        HourMinutePicker.onAmSelected(this.session, this.first, this.second, event);
    }
}
