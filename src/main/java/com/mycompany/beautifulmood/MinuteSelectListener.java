/*
 * Fixes the picker, the cell list, the selected cell and one minute value at creation. Each minute
 * cell therefore gets its own listener carrying its own minute.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a minute cell tap to HourMinutePicker.onMinuteSelected.
 */
final class MinuteSelectListener implements b.b.w.f1.b_2 {
    private final HourMinutePicker picker;
    /**
     * The list is kept by reference, not copied, so the handler sees any later changes made to it.
     */
    private final java.util.ArrayList cells;
    private final DayCell selected;
    private final int minute;

    private MinuteSelectListener(HourMinutePicker picker, java.util.ArrayList cells, DayCell selected, int minute) {
        this.picker = picker;
        this.cells = cells;
        this.selected = selected;
        this.minute = minute;
    }

    public static b.b.w.f1.b_2 create(HourMinutePicker picker, java.util.ArrayList cells, DayCell selected, int minute) {
        return new MinuteSelectListener(picker, cells, selected, minute);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        HourMinutePicker.onMinuteSelected(picker, cells, selected, minute, event);
    }
}
