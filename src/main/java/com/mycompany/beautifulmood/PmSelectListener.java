/*
 * Binds the picker and two DayCells so a P.M. tap reaches the static
 * HourMinutePicker.onPmSelected. The cell order, selected then other, is kept exactly as given at
 * creation.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap on P.M. to HourMinutePicker.onPmSelected with both cells.
 */
final class PmSelectListener implements b.b.w.f1.b_2 {
    private final HourMinutePicker picker;
    private final DayCell selected;
    private final DayCell other;

    private PmSelectListener(HourMinutePicker picker, DayCell selected, DayCell other) {
        this.picker = picker;
        this.selected = selected;
        this.other = other;
    }

    public static b.b.w.f1.b_2 create(HourMinutePicker picker, DayCell selected, DayCell other) {
        return new PmSelectListener(picker, selected, other);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        HourMinutePicker.onPmSelected(picker, selected, other, event);
    }
}
