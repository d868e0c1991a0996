package com.mycompany.beautifulmood;

/**
 * Small number/boolean helpers. The void members that take a boolean are what remains of
 * int-to-boolean conversions whose results were dropped: they do nothing.
 */
public class BoolUtil {

    public static boolean toBoolean(int value) {
        return value != 0;
    }

    public static boolean fromInt(int value) {
        return value != 0;
    }

    public static boolean intToBoolean(int value) {
        return value != 0;
    }

    public static boolean isTrue(int value) {
        return value != 0;
    }

    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    public static void require(boolean value) {
    }

    public static void validate(boolean value) {
    }

    public static void trace(boolean value) {
    }

    public static void storeFlag(boolean value) {
    }

    /** Stores the "Enable locally" choice at once, before the worker reschedules the reminders. */
    public static void applyLocalNotifications(boolean value) {
        new MoodDatabase().setDoubleSetting("enableLocalNotifications", value ? 1.0 : 0.0);
    }

    /** Number as text that Double.parseDouble reads back; whole numbers have no decimals ("-1", "107"). */
    public static String formatNumber(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        return Double.toString(value);
    }

    public static String format(double value) {
        return formatNumber(value);
    }

    public static String format(Double value) {
        return formatNumber(value == null ? 0.0 : value.doubleValue());
    }

    /** A stored number as display text: "5.0" becomes "5"; anything else is kept. */
    public static String cleanValue(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return formatNumber(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String cleanText(String value) {
        return cleanValue(value);
    }

    public static double toDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0.0;
        }
    }

    /** Rounds half up to the given number of decimals. */
    public static Double round(double value, int decimals) {
        double factor = Math.pow(10, decimals);
        return Double.valueOf(Math.round(value * factor) / factor);
    }

    /** Rounds to the nearest multiple of step (1.0 gives a whole number). */
    public static double round(double value, double step) {
        return roundToNearest(value, step);
    }

    public static int round(double value) {
        return (int) Math.round(value);
    }

    public static Double roundTo(double value, int decimals) {
        return round(value, decimals);
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    public static double roundDown(double value) {
        return Math.floor(value);
    }

    /** Rounds to the nearest multiple of step. */
    public static double roundToNearest(double value, double step) {
        return Math.round(value / step) * step;
    }

    /** Sort key of a number. */
    public static double sortValue(double value) {
        return value;
    }
}
