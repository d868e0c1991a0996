/*
 * Plain holder with package-visible fields. start uses the same epoch-second scale as the
 * DateRange bounds, so it can be compared with them directly.
 */
package com.mycompany.beautifulmood;

import java.util.Date;

/**
 * One day of a month on the calendar: its date, the epoch second it starts at, its day number
 * (from 1) and the colour the calendar paints it with (the day's average mood colour, or the
 * empty-day colour).
 */
public class DayEntry {
    Date date;
    int start;
    int day;
    int color;

    public DayEntry(Date date, int start, int day, int color) {
        this.date = date;
        this.start = start;
        this.day = day;
        this.color = color;
    }
}
