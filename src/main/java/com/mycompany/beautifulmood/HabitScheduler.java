/*
 * Works out on which days of a month each enabled habit falls due. loadHabitsFor reads the habits
 * active in that month, builds an ActivityRecord for each row and fills its entries through
 * findOccurrences. findOccurrences walks the month day by day and asks matchesDay whether the
 * habit's repeat rule hits that day. The month bounds live in shared fields that every load or
 * findOccurrences call overwrites.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HabitScheduler {
    Date startDate;
    Date endDate;
    int startDayNumber;
    int endDayNumber;
    /**
     * Set only in the constructor, so a scheduler kept past midnight still treats the day it was
     * built as today.
     */
    int todayNumber;
    int gmtOffsetSeconds;

    public HabitScheduler(){
       todayNumber = DateUtil.getEpochSecondsOf(new Date(), false);
       gmtOffsetSeconds = DateUtil.getGmtOffsetSeconds();
    }

    /**
     * Checks in order: the day is not before today, it lies inside the habit's own start and end,
     * and it fits the repeat rule. With usesWeekdays set, the weekday flag and the week interval
     * decide. Otherwise monthOffset 0 repeats every dayOfMonth days, 1 repeats weekly on the start
     * weekday, 2 monthly on the start's day of month, and 3 yearly on its day and month. Any other
     * value never matches.
     */
    private boolean matchesDay(ActivityRecord habit, int dayOfWeek, int dayNumber, int currentDayOfMonth) {
        if (dayNumber < todayNumber)
            return false; //don't add any for days before today

        if (!isInRange(habit.startMinutes, habit.endMinutes, dayNumber)) {
            return false;
        }

        if (habit.usesWeekdays) {
            return habit.weekdayFlags.get(dayOfWeek) &&
                    isEveryXWeeksFromStart(habit.startMinutes, habit.ordinal, dayNumber);
        }

        switch (habit.monthOffset) {
            case 0:
                return isEveryXDays(habit.startMinutes, habit.dayOfMonth, dayNumber);

            case 1:
                return isEveryXWeeksFromStart(habit.startMinutes, habit.dayOfMonth, dayNumber) &&
                        isOnStartWeekday(habit.startMinutes, dayOfWeek);

            case 2:
                return isDayOfMonth(habit.startMinutes, currentDayOfMonth) &&
                        isEveryXMonthsFromStart(habit.startMinutes, habit.dayOfMonth, dayNumber);

            case 3:
                return isDayOfMonth(habit.startMinutes, currentDayOfMonth) &&
                        isSameMonth(habit.startMinutes, dayNumber) &&
                        isEveryXYearsFromStart(habit.startMinutes, habit.dayOfMonth, dayNumber);
        }

        return false;
    }

    /**
     * Example: with interval 3 and a start on the 1st, the 7th is 6 days on and 6 % 3 == 0, so it
     * matches; the 8th is 7 days on and does not.
     */
    private boolean isEveryXDays(int start, int interval, int toCheck) {
        if (interval == 1)
            return true; //checking every 1 day

        int days = DateUtil.daysBetween(start, toCheck);
        return days % interval == 0; //must be divisible
    }

    private boolean isDayOfMonth(int mins, int day) {
        return DateUtil.toCalendar(DateUtil.dateFromEpoch(mins, gmtOffsetSeconds)).get(Calendar.DAY_OF_MONTH) == day;
    }

    private boolean isOnStartWeekday(int mins, int num) {
        // num arrives from findOccurrences as Calendar.DAY_OF_WEEK - 1, so the start's
        // getDayOfWeek value is lowered by 1 as well before the comparison.
        return (num == DateUtil.getDayOfWeek(DateUtil.dateFromEpoch(mins, gmtOffsetSeconds)) - 1);
    }

    private boolean isEveryXMonthsFromStart(int mins, int intrv, int mins2check) {
        if (intrv == 1) {
            return true;
        }

        int monthsBetween = DateUtil.monthsBetween(mins, mins2check, gmtOffsetSeconds);
        return monthsBetween % intrv == 0;
    }

    private boolean isSameMonth(int mins, int mins2check) {
        Calendar start = DateUtil.toCalendar(DateUtil.dateFromEpoch(mins, gmtOffsetSeconds));
        Calendar target = DateUtil.toCalendar(DateUtil.dateFromEpoch(mins2check, gmtOffsetSeconds));
        // Only the month is compared, not the year; for yearly habits the year spacing comes from
        // isEveryXYearsFromStart.
        return start.get(Calendar.MONTH) == target.get(Calendar.MONTH);
    }

    private boolean isEveryXWeeksFromStart(int mins, int intrv, int mins2check) {
        if (intrv == 1) {
            return true;
        }

        int weeksBetween = DateUtil.weeksBetween(mins, mins2check);
        return weeksBetween % intrv == 0;
    }

    private boolean isEveryXYearsFromStart(int mins, int intrv, int mins2check) {
        if (intrv == 1) {
            return true;
        }

        int yearsBetween = DateUtil.yearsBetween(mins, mins2check, gmtOffsetSeconds);
        return yearsBetween % intrv == 0;
    }

    public ArrayList<ActivityRecord> loadHabits(Date month, ArrayList<Integer> onDays) {
        return loadHabitsFor(month, onDays, -1);
    }

    public ArrayList<ActivityRecord> loadHabitsFor(Date month, ArrayList<Integer> onDays, int filterFor) {
        startDate = DateUtil.getMonthStart(month);
        endDate = DateUtil.getMonthStart(DateUtil.addMonths(month, 1));

        startDayNumber = DateUtil.getEpochSecondsOf(startDate, false);
        endDayNumber = DateUtil.getEpochSecondsOf(endDate, false);

        // A habit loads when it starts before next month begins and either has no end (-1) or ends
        // on or after this month's first day. COALESCE turns missing weekday or day-number rows
        // into -1 for ActivityRecord.
        String query = "SELECT H.HabitID, H.HabitName, H.ActivityTypeID, H.PromptID, H.StartDate, H.EndDate, H.RemindTime , " + //0
                "COALESCE(HW.Day, -1), COALESCE(HW.EveryXWeeks, -1), COALESCE(HD.EveryX, -1), COALESCE(HD.TimeType, -1), " + //7
                "H.IsEnabled, COALESCE(IsList, 0), COALESCE(DefaultNumberOfItems, 1), COALESCE(RemoteID, -1) " + //11
                "FROM Habits H " +

                "LEFT JOIN HabitsWeekday HW " +
                "ON H.HabitID = HW.HabitID " +

                "LEFT JOIN HabitsDayNumber HD " +
                "ON H.HabitID = HD.HabitID " +

                "LEFT JOIN Prompts P " +
                "ON H.PromptID = P.PromptID " +

                "WHERE H.IsEnabled = 1 " +
                "AND H.StartDate < " + endDayNumber +
                " AND (H.EndDate = -1 OR H.EndDate >= " + startDayNumber + ")";
        MoodDatabase database = new MoodDatabase();
        Object[][] values = database.queryRowsArray(query);
        ArrayList<ActivityRecord> results = new ArrayList<ActivityRecord>();
        for (int i = 0; i < values.length; ++i) {
            ActivityRecord record = new ActivityRecord(values, i, onDays, gmtOffsetSeconds);
            record.entries = findOccurrences(record, month, filterFor);
            results.add(record);
        }

        return results;
    }

    public ArrayList<IntPair> getOccurrences(ActivityRecord habit, Date theMonth) {
        return findOccurrences(habit, theMonth, -1);
    }

    public ArrayList<IntPair> findOccurrences(ActivityRecord habit, Date date, int filterDay) {
        ArrayList<IntPair> occurrences = new ArrayList<IntPair>();

        startDate = DateUtil.getMonthStart(date);
        endDate = DateUtil.getMonthStart(DateUtil.addMonths(date, 1));

        startDayNumber = DateUtil.getEpochSecondsOf(startDate, false);
        endDayNumber = DateUtil.getEpochSecondsOf(endDate, false);

        int days = DateUtil.getDaysInMonthOf(date);
        Calendar calendar = DateUtil.toCalendar(startDate);
        for (int i = 1; i <= days; ++i) {
            // A filterDay of -1 scans the whole month. Any other value checks just that day of the
            // month, so a value outside 1..days gives an empty list.
            if (filterDay == -1 || filterDay == i) {
                calendar.set(Calendar.DAY_OF_MONTH, i);
                // Calendar numbers Sunday as 1, so this yields 0 for Sunday through 6 for
                // Saturday, the index used to read weekdayFlags.
                int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                // Each day adds 86400 to the month start, so the 3rd is startDayNumber + 172800.
                // Each match is kept as (day number, day of month).
                int dayNumber = startDayNumber + ((i - 1) * 86400);
                if (matchesDay(habit, day, dayNumber, i))
                    occurrences.add(new IntPair(dayNumber, i));
            }
        }

        return occurrences;
    }

    /**
     * The parameters shadow the month fields of the same names, so the habit's own bounds are
     * checked here; an end of -1 means the habit has no end.
     */
    private boolean isInRange(int startDayNumber, int endDayNumber, int dayNumber) {
        if (dayNumber < startDayNumber)
            return false; //not started yet

        if (endDayNumber == -1)
            return true;

        return dayNumber <= endDayNumber;
    }
}
