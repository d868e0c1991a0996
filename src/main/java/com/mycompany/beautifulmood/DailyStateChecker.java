/*
 * Each instance opens its own MoodDatabase and uses it for both checks. hasEntryFor counts rows
 * inside the day's DateRange, and hasDayRecord hands the same database to MonthValidator.
 */
package com.mycompany.beautifulmood;

import java.util.Date;

/**
 * The two checks the daily start makes: whether a mood was already recorded on a day, and whether
 * the day's month has a theme chosen (a ColorHistory row), which decides between the monthly
 * recap and the normal start.
 */
public class DailyStateChecker {
    MoodDatabase db;

    public DailyStateChecker() {
        this.db = new MoodDatabase();
    }

    /**
     * True when the day holds an entry with a mood. Mood-less rows (ColorID -1) and the crash
     * recovery row (id -88) do not count.
     */
    public boolean hasEntryFor(Date date) {
        DateRange day = new DateRange(date, "Day");
        // The range is half-open, so a row stamped exactly at the next midnight belongs to the
        // following day. A count of one is enough.
        int count = db.queryInt("SELECT COUNT(*) FROM TrackingDetails WHERE TrackingDate >= ? AND TrackingDate < ?"
                + " AND ColorID <> -1 AND TrackingDetailsID <> -88", day.start, day.end);
        return count > 0;
    }

    /**
     * True when a theme was chosen for the month holding the date; the same check the month page
     * makes before opening a month.
     */
    public boolean hasDayRecord(Date date) {
        return new MonthValidator(db).isValid(date);
    }
}
