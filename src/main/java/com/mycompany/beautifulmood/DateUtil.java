/*
 * Converts between Date, Calendar, epoch seconds and display strings. Most helpers build a fresh
 * Calendar through toCalendar in the default time zone, change its fields and turn it back with
 * toDate. Epoch conversion goes through the database: a local date or date-time is formatted as
 * text and SQLite's strftime('%s') reads it as UTC, so those epoch values carry the local offset.
 * The GMTOffset setting, in minutes, is read or filled by getGmtOffsetSeconds and
 * getTimezoneOffset and is used by dateFromEpoch to shift stored seconds back. Weekday and month
 * arrays are translated through AppNavigator.translate and indexed from 0, with Sunday and January
 * first.
 */
package com.mycompany.beautifulmood;

import java.util.Calendar;
import java.util.Date;

/**
 *
 * Date functions
 */
public class DateUtil {

    /**
     * Index 0 is Sunday through 6 for Saturday, matching getFirstWeekdayOfMonth; an index above 6
     * returns an empty string, while a negative index throws ArrayIndexOutOfBoundsException.
     */
    public static String getWeekdayName(int i, int maxLen) {

        if (i > 6) {
            return "";
        }

        return getWeekdayNames(maxLen)[i];
    }

    public static String[] getShortWeekdayNames() {
        return getWeekdayNames(3);

    }

    /**
     * Builds a fresh translated array on every call, so callers may change it. A positive maxLen
     * cuts each name of at least that length to its first maxLen characters, so Wednesday with 3
     * becomes Wed; zero or less keeps the full names.
     */
    public static String[] getWeekdayNames(int maxLen) {

        String[] weekdayMinutes = {AppNavigator.translate("Sunday"),
            AppNavigator.translate("Monday"), AppNavigator.translate("Tuesday"),
            AppNavigator.translate("Wednesday"), AppNavigator.translate("Thursday"),
            AppNavigator.translate("Friday"), AppNavigator.translate("Saturday")};

        if (maxLen > 0) {
            for (int x = 0; x < 7; x++) {
                if (weekdayMinutes[x].length() >= maxLen) {
                    weekdayMinutes[x] = weekdayMinutes[x].substring(0, maxLen);
                }
            }
        }
        return weekdayMinutes;

    }

    /**
     * Both arguments are epoch seconds; the difference is divided by 86400 with integer truncation
     * before the sign is dropped, so 100000 seconds apart gives 1 day in either order.
     */
    public static int daysBetween(int d1, int d2) {
        return Math.abs((d1 - d2) / (60 * 60 * 24));
    }

    /**
     * Setting the day to 1 and clearing the time gives local midnight on the first of the month.
     */
    public static Date getMonthStart(Date date) {

        Calendar c = toCalendar(date);

        c.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(c);

        return toDate(c);
    }

    /**
     * MONTH 0 is January, so with day 1 and the time cleared this is local midnight at the start
     * of the year.
     */
    public static Date getYearStart(Date date) {

        Calendar c = toCalendar(date);

        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, 0);
        clearTime(c);

        return toDate(c);
    }

    /**
     * Returns 0 for Sunday through 6 for Saturday, one less than Calendar's DAY_OF_WEEK, so it can
     * index getWeekdayNames directly.
     */
    public static int getFirstWeekdayOfMonth(Date date) {
        Calendar cal = toCalendar(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * GMTOffset holds minutes, and -1 is treated as unset, so the offset is computed once and
     * stored. The result is in seconds: a stored 330 gives 19800.
     */
    public static int getGmtOffsetSeconds() {

        MoodDatabase db = new MoodDatabase();
        int gmtOffset = db.getIntSetting("GMTOffset");
        if (gmtOffset == -1) {
            gmtOffset = getTimezoneOffset();
            db.setDoubleSetting("GMTOffset", gmtOffset);
        }
        return gmtOffset * 60;
    }

    /**
     * Whole hours of a minute count; together with getMinutePart, 135 minutes splits into 2 and
     * 15.
     */
    public static int minutesToHours(int minutes) {
        return minutes / 60;
    }

    /**
     * Gregorian rule: divisible by 4 and either by 400 or not by 100, so a year divisible by 100
     * but not by 400 returns 0. It returns 1 or 0 rather than a boolean, and getDaysInMonth
     * compares against 1.
     */
    public static int isLeapYear(int year) {
        return year % 4 == 0 && ((year % 400 == 0) || (year % 100 != 0)) ? 1 : 0;
    }

    public static int getMinutePart(int minutes) {
        return minutes % 60;
    }

    public static String getMonthName(int i) {
        return getMonthLabel(i, false);
    }

    /**
     * i is 0-based, with 0 for January. The abbreviated form is the first three characters of the
     * translated name, so that name must have at least three characters.
     */
    public static String getMonthLabel(int i, boolean abbeviated) {

        String monthName;
        String[] months = getMonthNames();
        monthName = months[i];
        if (abbeviated == true) {
            monthName = monthName.substring(0, 3);
        }

        return monthName;

    }

    /**
     * getMonthNumber is 1-based, so 1 is subtracted to index the 0-based name array.
     */
    public static String getMonthNameOf(Date date) {
        return getMonthName(getMonthNumber(date) - 1);
    }

    public static int getMonthNumber(Date date) {

        int monthNum;
        Calendar cal;

        cal = toCalendar(date);
        monthNum = cal.get(Calendar.MONTH) + 1;

        return monthNum;

    }

    /**
     * Month numbers are 1-based; returns -1 for an invalid month
     */
    public static int getDaysInMonth(int year, int monthNum) {
        int days = -1;

        switch (monthNum) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                days = 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
        }
        // February's 28 is raised to 29 in leap years; an invalid month keeps -1 because the month
        // check fails too.
        if (isLeapYear(year) == 1 && monthNum == 2) {
            days = 29;
        }
        return days;
    }

    /**
     * Calendar months are 0-based, hence the +1 for the 1-based getDaysInMonth.
     */
    public static int getDaysInMonthOf(Date date) {
        Calendar cal = toCalendar(date);
        return getDaysInMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
    }

    public static String[] getMonthNames() {

        String[] monthMinutes = {AppNavigator.translate("January"),
            AppNavigator.translate("February"),
            AppNavigator.translate("March"), AppNavigator.translate("April"),
            AppNavigator.translate("May"), AppNavigator.translate("June"),
            AppNavigator.translate("July"), AppNavigator.translate("August"),
            AppNavigator.translate("September"), AppNavigator.translate("October"),
            AppNavigator.translate("November"), AppNavigator.translate("December")};

        return monthMinutes;
    }

    public static String formatMonthYear(Date d) {
        return formatMonthYearAbbrev(d, false);
    }

    public static String formatMonthYearAbbrev(Date d, boolean abbreviated) {

        String s;
        Calendar cal;
        cal = toCalendar(d);
        s = getMonthLabel(cal.get(Calendar.MONTH), abbreviated) + " " + cal.get(Calendar.YEAR);

        return s;
    }

    /**
     * Arguments are epoch seconds in either order; they are swapped so date1 is the later one.
     * Both are shifted by timeZoneOffset seconds through dateFromEpoch, and the day of month plays
     * no part.
     */
    public static int monthsBetween(int date1, int date2, int timeZoneOffset) {
        int months;

        if (date2 > date1) {
            int temp = date2;
            date2 = date1;
            date1 = temp;
        }
        
        Calendar c1 = toCalendar(dateFromEpoch(date1, timeZoneOffset));
        Calendar c2 = toCalendar(dateFromEpoch(date2, timeZoneOffset));

        months = (c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR)) * 12;
        
        int m1 = c1.get(Calendar.MONTH);
        int m2 = c2.get(Calendar.MONTH);
        
        // Borrows a year when the earlier date's month falls later in the year. Example: November
        // of one year to March of the next gives 12 from the years, then 12 is taken back and m1
        // becomes 2 + 12 = 14, so the result is 0 + (14 - 10) = 4.
        if (m2 > m1) {
            months -= 12;
            m1 += 12;
        }

        months += (m1 - m2) ;

        return months;

    }

    public static String formatMonthDay(Date d) {
        return formatMonthDayLocalized(d, false);
    }

    /**
     * Starts with the three-letter month. When localized, the day is written by TextUtil.ordinal
     * with the stored LanguageID, so a language of 1 or below gives forms such as 3rd; otherwise
     * the plain day number follows.
     */
    public static String formatMonthDayLocalized(Date d, boolean localized) {

        String s;
        Calendar cal;
        cal = toCalendar(d);
        s = getMonthLabel(cal.get(Calendar.MONTH), true) + " ";

        // Check language and convert ordinal if necessary
        MoodDatabase db = new MoodDatabase();
        if (localized) {
            int langID = db.getIntSetting("LanguageID");
            s += TextUtil.ordinal(cal.get(Calendar.DAY_OF_MONTH), langID);
        } else {
            s = s + cal.get(Calendar.DAY_OF_MONTH);
        }
        return s;
    }

    /**
     * Steps back one day at a time until Sunday, at most six steps, keeping the time of day.
     * previousWeek matters only when d is already a Sunday, and then the result is the Sunday a
     * week earlier.
     */
    public static Date getStartOfWeek(Date d, boolean previousWeek) {

        Calendar cal;
        int daysBack = 0;

        cal = toCalendar(d);

        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {

            cal.add(Calendar.DATE, -1);
            daysBack++;
        }

        if (daysBack == 0 && previousWeek) {
            cal.add(Calendar.DATE, -7);
        }

        return toDate(cal);

    }

    public static int getCurrentMinuteOfDay() {
        return getDateMinuteOfDay(new Date());
    }

    /**
     * Minutes since local midnight, 0 to 1439; 14:30 gives 870.
     */
    public static int getMinuteOfDay(Calendar cal) {
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    public static Date addDays(Date date, int dayAmount) {
        Calendar cal = toCalendar(date);
        cal.add(Calendar.DAY_OF_MONTH, dayAmount);
        return toDate(cal);
    }

    public static int getDateMinuteOfDay(Date d) {
        return getMinuteOfDay(toCalendar(d));
    }

    public static Date addMonths(Date date, int monthAmount) {
        Calendar cal = toCalendar(date);
        cal.add(Calendar.MONTH, monthAmount);
        return toDate(cal);
    }

    /**
     * minuteOfDay counts minutes since midnight; a negative value yields an empty string.
     */
    public static String formatTime(int minuteOfDay) {

        if (minuteOfDay < 0) {
            return "";
        }
        Calendar c = Calendar.getInstance();

        // Clearing the time of today's calendar makes the added hours and minutes land on exactly
        // that clock time; 870 becomes 14 hours and 30 minutes.
        clearTime(c);

        // Add in the hours and minutes
        int hours = minuteOfDay / 60;
        int minutes = minuteOfDay % 60;
        c.add(Calendar.HOUR, hours);
        c.add(Calendar.MINUTE, minutes);

        // Get 12-hour string of the time
        b.b.m.f sdf = new b.b.m.f("hh:mm aa");
        return sdf.c(c.getTime());

    }

    public static Date addYears(Date date, int numYears) {
        Calendar cal = toCalendar(date);
        cal.add(Calendar.YEAR, numYears);
        return toDate(cal);

    }

    /**
     * Whole weeks by integer division of whole days, so 13 days gives 1.
     */
    public static int weeksBetween(int d1, int d2) {
        return daysBetween(d1, d2) / 7;

    }

    /**
     * Each call returns a new Calendar in the default zone and locale, so callers may mutate it
     * without touching the Date.
     */
    public static Calendar toCalendar(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal;
    }

    public static int getYear(Date d) {
        Calendar cal;
        cal = toCalendar(d);
        return cal.get(Calendar.YEAR);
    }

    /**
     * month is 1-based and converted for Calendar; the time of day stays the current one taken
     * from getInstance.
     */
    public static Calendar makeCalendar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DATE, day);
        return c;
    }

    public static int getYearField(Date d) {
        Calendar cal;
        cal = toCalendar(d);
        return cal.get(Calendar.YEAR);
    }

    public static Calendar calendarOf(Habit h) {
        return makeCalendar(h.durationMinutes, h.startMinute, h.startHour);
    }

    /**
     * Moves to February 28 of the same year and adds a day: the month stays February (index 1)
     * only when February 29 exists, which gives 366.
     */
    public static int getDaysInYear(Date date) {

        int days;
        Calendar calendar;

        calendar = toCalendar(date);

        calendar.set(calendar.MONTH, 1);
        calendar.set(calendar.DATE, 28);
        calendar.add(calendar.DATE, 1);
        days = (calendar.get(calendar.MONTH) == 1) ? 366 : 365;

        return days;

    }

    public static int getUnixTimeNow() {

        Date d;
        int epoch;

        // Get epoch seconds
        d = new Date();
        // Milliseconds are divided down to whole epoch seconds.
        epoch = (int) (d.getTime() / 1000);

        return epoch;
    }

    /**
     * Only the year fields are compared after both epochs are shifted by timeZoneOffset, so two
     * moments a day apart across New Year count as 1.
     */
    public static int yearsBetween(int date1, int date2, int timeZoneOffset) {
        int years;

        Calendar c1 = toCalendar(dateFromEpoch(date1, timeZoneOffset));
        Calendar c2 = toCalendar(dateFromEpoch(date2, timeZoneOffset));

        years = Math.abs(c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR));

        return years;

    }

    /**
     * Returns the offset from UTC in minutes. A user-set zone wins, and the stored GMTOffset is
     * then returned as it is.
     */
    public static int getTimezoneOffset() {
        int totalOffset;
        Date d;
        long unixTimeNow, unixTimeTimezoneSet;
        MoodDatabase db = new MoodDatabase();

        if (db.getIntSetting("HasUserSetTimeZone") == 1) {
            totalOffset = db.getIntSetting("GMTOffset");
        } else {
            d = new Date();
            unixTimeNow = d.getTime() / 1000;
            // getEpochSeconds has SQLite read the local wall-clock time as UTC, so subtracting the
            // true epoch leaves the zone offset in seconds: UTC+5:30 gives 19800, then 330
            // minutes, which is passed to BoolUtil.roundToNearest with 5.0.
            unixTimeTimezoneSet = getEpochSeconds(d);

            totalOffset = (int) (unixTimeTimezoneSet - unixTimeNow);
            totalOffset /= 60;
            totalOffset = (int) BoolUtil.roundToNearest(totalOffset, 5.0);
        }

        return totalOffset;

    }

    public static String twoDigits(int n) {
        return padLeadingZero(Integer.toString(n));
    }

    public static Date today() {
        return truncateTime(new Date());
    }

    /**
     * Pads only one-character strings, so 7 becomes 07 while 12 and -5 stay unchanged.
     */
    public static String padLeadingZero(String num) {
        if (num.length() == 1) {
            num = "0" + num;
        }
        return num;
    }

    /**
     * Yields local midnight of the same calendar day.
     */
    public static Date truncateTime(Date d) {
        d = toDate(clearTime(toCalendar(d)));
        return d;
    }

    /**
     * Compares day-only epochs with the first of the month two months from now: on any day of May,
     * a d on or after July 1 returns true.
     */
    public static boolean isTwoMonthsOrMoreAhead(Date d) {
        Date lastDate = getMonthStart(DateUtil.addMonths(new Date(), 2));
        return DateUtil.getEpochSecondsOf(d, false) >= DateUtil.getEpochSecondsOf(lastDate, false);
    }

    public static Date copyDate(Date d) {
        return toDate(toCalendar(d));
    }

    /**
     * Both sides are date-only epochs, so any time today counts as not before today.
     */
    public static boolean isBeforeToday(Date dt) {
        return DateUtil.getEpochSecondsOf(dt, false) < DateUtil.getEpochSecondsOf(new Date(), false);
    }

    /**
     * SQLite's strftime('%s') reads the text as UTC and returns epoch seconds. The text goes
     * inside the quoted literal as it is, so it must be in a form SQLite parses, such as
     * formatDateTime output.
     */
    public static int toEpochSeconds(String sqliteDate) {
        MoodDatabase db = new MoodDatabase();
        return db.queryInt("select strftime('%s','" + sqliteDate + "');");
    }

    /**
     * Compares the local day, month and year fields, so the time of day is ignored.
     */
    public static boolean isSameDay(Date src, Date other) {

        if (getDayOfMonth(src) != getDayOfMonth(other)) {
            return false;
        }

        if (getMonthNumber(src) != getMonthNumber(other)) {
            return false;
        }

        if (getYearField(src) != getYearField(other)) {
            return false;
        }

        return true;
    }

    public static int toEpochSeconds(Calendar cal) {
        return getEpochSeconds(cal.getTime());
    }

    public static boolean isThisMonth(Date d) {
        return getMonthNumber(d) == getMonthNumber(new Date());
    }

    public static int getEpochSeconds(Date d) {
        return DateUtil.getEpochSecondsOf(d, true);
    }

    /**
     * Mutates and returns the same Calendar, so calls can be chained as in truncateTime.
     */
    public static Calendar clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * With extended false only the date is formatted, which gives the epoch of that day's midnight
     * as read in UTC.
     */
    public static int getEpochSecondsOf(Date d, boolean extended) {
        String sqliteDate = DateUtil.formatDateTime(d, extended);
        return toEpochSeconds(sqliteDate);
    }

    public static Date toDate(Calendar cal) {
        return cal.getTime();
    }

    /**
     * Uses the stored offset in seconds from getGmtOffsetSeconds, which may write the setting on
     * first use.
     */
    public static Date dateFromEpoch(int epochSeconds) {
        return dateFromEpoch(epochSeconds, getGmtOffsetSeconds());
    }

    /**
     * The offset is subtracted from a seconds value, so it must be in seconds, as
     * getGmtOffsetSeconds returns. The long cast keeps the multiplication by 1000 from overflowing
     * int.
     */
    public static Date dateFromEpoch(int epochSeconds, int gmtSeconds) {
        return new Date(((long) epochSeconds - gmtSeconds) * 1000);
    }

    /**
     * Builds the year, then MM-dd and, when time is set, a space and 24-hour HH:mm:ss; the year is
     * not padded, and the month gets +1 because Calendar months start at 0.
     */
    public static String formatDateTime(Date d, boolean time) {

        Calendar c = Calendar.getInstance();
        c.setTime(d);

        String s = Integer.toString(c.get(Calendar.YEAR)) + "-"
                + twoDigits(c.get(Calendar.MONTH) + 1) + "-"
                + twoDigits(c.get(Calendar.DAY_OF_MONTH));

        if (time) {
            s += " " + twoDigits(c.get(Calendar.HOUR_OF_DAY))
                    + ":" + twoDigits(c.get(Calendar.MINUTE))
                    + ":" + twoDigits(c.get(Calendar.SECOND));
        }

        return s;

    }

    public static String formatNow(boolean time) {
        return formatDateTime(new Date(), time);
    }

    public static String formatEpoch(int epoch, boolean abbreviated) {
        return formatEpochFull(epoch, abbreviated, true);
    }

    public static String formatEpochFull(int epoch, boolean abbreviated, boolean includeYear) {

        MoodDatabase db = new MoodDatabase();
        // SQLite's date(epoch, 'unixepoch') gives the UTC calendar date of the epoch, which is
        // read back as day, month and year strings. parseInt drops leading zeros, so a day of 05
        // prints as 5, and the month is made 0-based for getMonthLabel.
        String sql = "SELECT strftime('%d', date(" + epoch + ", 'unixepoch')) as Day, "
                + "strftime('%m', date(" + epoch + ", 'unixepoch')) as Month , "
                + "strftime('%Y', date(" + epoch + ", 'unixepoch')) as Year ";

        Object[][] rows = db.queryRowsArray(sql);
        int day, month, year;
        day = Integer.parseInt(rows[0][0].toString());
        month = Integer.parseInt(rows[0][1].toString());
        year = Integer.parseInt(rows[0][2].toString());

        String s = getMonthLabel(month - 1, abbreviated) + " " + day;

        if (includeYear) {
            s += " " + year;
        }

        return s;

    }

    /**
     * Produces the weekday, abbreviated month, zero-padded day, a comma and the year. DAY_OF_WEEK
     * runs from 1 for Sunday, hence the -1 for the 0-based weekday names.
     */
    public static String formatLongDate(Date d) {

        String s;
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        int year = cal.get(Calendar.YEAR);
        String month = getMonthLabel(cal.get(Calendar.MONTH), true);
        String day = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
        day = padLeadingZero(day);
        s = getWeekdayShort(cal.get(Calendar.DAY_OF_WEEK) - 1) + " " + month + " "
                + day + ", " + year;
        return s;
    }

    public static int getDayOfMonth(Date d) {
        Calendar cal;
        cal = toCalendar(d);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns Calendar's value, 1 for Sunday to 7 for Saturday, unlike getFirstWeekdayOfMonth,
     * which is 0-based.
     */
    public static int getDayOfWeek(Date d) {
        Calendar cal;
        cal = toCalendar(d);
        return cal.get(Calendar.DAY_OF_WEEK);

    }

    public static String getWeekdayShort(int i) {
        return getWeekdayName(i, 3);
    }

    /**
     * Drops cached data of the given day. The only per-day cache is the calendar's selected-day
     * list, which callers clear themselves, so nothing is held here.
     */
    public static void invalidateDay(Date d) {
    }
}
