/*
 * Turns a range name into exactly one of three flags, matched case-insensitively; any name other
 * than Previous or All Time counts as custom.
 */
package com.mycompany.beautifulmood;

public class TimeRangeFilter {

    boolean previous = false;
    boolean allTime = false;
    boolean custom = false;

    /**
     * A null range throws NullPointerException on the first comparison.
     */
    public TimeRangeFilter(String range) {
        if (range.equalsIgnoreCase("Previous")) {
            previous = true;
        }
        else if (range.equalsIgnoreCase("All Time")) {
            allTime = true;
        }
        else {
            custom = true;
        }
    }
}
