/*
 * The (Date, String) constructor clears the time of day, moves to the first day of the period,
 * records start, advances by one period and records end. "All Time" starts at 0 and ends at the
 * end of the given day. A period name that is not recognised falls back to a single day. The other
 * constructors take the bounds as given, or truncate two dates.
 */
package com.mycompany.beautifulmood;

import java.util.Calendar;
import java.util.Date;

/**
 * A period [start, end) in the app's epoch seconds (local time read as UTC, as
 * DateUtil.getEpochSeconds gives), so it compares directly with TrackingDate and StartEpoch.
 */
public class DateRange {
    int start;
    int end;

    /** The period of the given kind ("Day", "Week", "Month", "Year", "All Time") holding date. */
    public DateRange(Date date, String period) {
        Calendar c = DateUtil.toCalendar(date);
        DateUtil.clearTime(c);
        if (period.equalsIgnoreCase("All Time")) {
            start = 0;
            c.add(Calendar.DATE, 1);
            end = DateUtil.toEpochSeconds(c);
            return;
        }
        if (period.equalsIgnoreCase("Week")) {
            // The time is cleared again on the day getStartOfWeek returns, and the week then runs
            // 7 calendar days from that day.
            c = DateUtil.clearTime(DateUtil.toCalendar(DateUtil.getStartOfWeek(c.getTime(), false)));
            start = DateUtil.toEpochSeconds(c);
            c.add(Calendar.DATE, 7);
        } else if (period.equalsIgnoreCase("Month")) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            start = DateUtil.toEpochSeconds(c);
            // Adding one month from day 1 also rolls the year, so a December range ends on the
            // first of the following January.
            c.add(Calendar.MONTH, 1);
        } else if (period.equalsIgnoreCase("Year")) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, 0);
            start = DateUtil.toEpochSeconds(c);
            c.add(Calendar.YEAR, 1);
        } else {
            start = DateUtil.toEpochSeconds(c);
            c.add(Calendar.DATE, 1);
        }
        end = DateUtil.toEpochSeconds(c);
    }

    public DateRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * end is the midnight that starts to's day, so to's day itself lies outside [start, end).
     */
    public DateRange(Date from, Date to) {
        this.start = DateUtil.getEpochSeconds(DateUtil.truncateTime(from));
        this.end = DateUtil.getEpochSeconds(DateUtil.truncateTime(to));
    }
}
