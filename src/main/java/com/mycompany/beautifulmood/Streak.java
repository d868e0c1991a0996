package com.mycompany.beautifulmood;

/**
 * The longest runs of consecutive days in a range. rows hold one day per row, oldest first, with
 * the day's start (epoch seconds, a multiple of 86400) in column 0. days is the longest run of
 * listed days, start and end its first and last day; withStreak is the same count and
 * withoutStreak the longest run of days in the range that are not listed (counted up to today
 * when the range reaches past it).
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
            day = (day / 86400) * 86400;
            if (firstDay == -1) {
                firstDay = day;
            }
            if (runLength > 0 && day == previous) {
                continue;
            }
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
        int lastDay = Math.min((range.end - 1) / 86400 * 86400, today);
        if (firstDay == -1) {
            // nothing listed: the whole range up to today, when the range has a real start
            if (range.start > 0 && lastDay >= range.start) {
                withoutStreak = (lastDay - range.start) / 86400 + 1;
            }
            return;
        }
        if (range.start > 0 && firstDay > range.start) {
            withoutStreak = Math.max(withoutStreak, (firstDay - range.start) / 86400);
        }
        if (lastDay > previous) {
            withoutStreak = Math.max(withoutStreak, (lastDay - previous) / 86400);
        }
    }
}
