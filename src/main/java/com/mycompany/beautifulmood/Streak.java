/*
 * Scans the day rows once. The current run is tracked in runStart, runLength and previous; the
 * longest run goes into days, start and end; and the widest gap between listed days goes into
 * withoutStreak. After the loop, the unlisted stretches before the first and after the last listed
 * day are compared as well. These are bounded by the range, by today and by the first tracked day
 * from TrackingDetails.
 */
package com.mycompany.beautifulmood;

/**
 * The longest runs of consecutive days in a range. rows hold one day per row, oldest first, with
 * the day's start (epoch seconds, a multiple of 86400) in column 0. days is the longest run of
 * listed days, start and end its first and last day; withStreak is the same count and
 * withoutStreak the longest run of days in the range that are not listed (counted from the first
 * tracked mood, and up to today when the range reaches past it).
 */
public class Streak {
    int days = 0;
    int start = 0;
    int end = 0;
    int withStreak = 0;
    int withoutStreak = 0;

    public Streak(Object[][] rows, DateRange range) {
        int runStart = 0, runLength = 0, previous = 0;
        int firstDay = -1;
        for (int i = 0; i < rows.length; i++) {
            int day = (int) Double.parseDouble(rows[i][0].toString());
            // Floors the value to its day start for non-negative values, so 90000 becomes 86400.
            day = (day / 86400) * 86400;
            if (firstDay == -1) {
                firstDay = day;
            }
            // A repeated day is skipped, so duplicates neither extend nor break a run.
            if (runLength > 0 && day == previous) {
                continue;
            }
            // Rows must be oldest first. Days D, D+1 and D+3 give days 2 running from D to D+1,
            // and a gap of 1.
            if (runLength > 0 && day - previous == 86400) {
                runLength++;
            } else {
                if (runLength > 0) {
                    // days strictly between the two listed days
                    int gap = (day - previous) / 86400 - 1;
                    if (gap > withoutStreak) {
                        withoutStreak = gap;
                    }
                }
                runStart = day;
                runLength = 1;
            }
            if (runLength > days) {
                days = runLength;
                start = runStart;
                end = day;
            }
            previous = day;
        }
        withStreak = days;

        int today = (DateUtil.getEpochSeconds(DateUtil.truncateTime(new java.util.Date())) / 86400) * 86400;
        // range.end is exclusive, and the last day counted never passes today.
        int lastDay = Math.min((range.end - 1) / 86400 * 86400, today);
        // Days before the first tracked mood are not counted, so an all-time range (start 0) and
        // a period before any tracking count from the first tracked day.
        int tracked = new MoodDatabase().queryInt("SELECT MIN((TrackingDate/86400)*86400) FROM TrackingDetails WHERE ColorID <> -1");
        int rangeStart = Math.max(range.start, Math.max(tracked, 0));
        if (firstDay == -1) {
            // nothing listed: the whole range up to today, when something was tracked
            if (tracked > 0 && lastDay >= rangeStart) {
                // Both ends count: rangeStart T up to a lastDay of T plus 6 days gives 7.
                withoutStreak = (lastDay - rangeStart) / 86400 + 1;
            }
            return;
        }
        if (firstDay > rangeStart) {
            // Counts the days from rangeStart up to, but not including, firstDay, the same way the
            // gap formula counts.
            withoutStreak = Math.max(withoutStreak, (firstDay - rangeStart) / 86400);
        }
        if (lastDay > previous) {
            withoutStreak = Math.max(withoutStreak, (lastDay - previous) / 86400);
        }
    }
}
