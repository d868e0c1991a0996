package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Holds the highest and lowest values of a set of mood entries and the spread between them.
 */
public class ValueRange {
    /**
     * Start values lie outside any expected reading, so the first counted entry replaces both.
     */
    double minValue = 2147483647;
    double maxValue = -2147483646;
    double spread = 0;

    /**
     * Pull out the min and max values and store them
     * @param data the entries to scan for values
     */
    public ValueRange(ArrayList<MoodEntry> data) {
        boolean foundVal = false;
        for (int i = 0;i < data.size();i++) {
            for (MoodEntry m : data) {
                // Only entries whose tag reports isNotSelected() count. Their value must parse as
                // a double, and it is stored truncated to int.
                if (m.tag.hasValue()) {
                    double current = Double.parseDouble(m.tag.value);
                    if (current > maxValue) {
                        maxValue = (int)current;
                    }

                    if (current < minValue) {
                        minValue = (int)current;
                    }

                    foundVal = true;
                }
            }
        }

        //generate a pretty range for readability
        if (foundVal) {
            // Example: a minimum of 7 becomes 0, and a minimum of 200 becomes 198. Negative
            // minimums are left as found.
            if (minValue <= 10 && minValue >= 0) {
                minValue = 0;
            } else if (minValue > 0) {
                minValue = (int)(minValue * .99);
            }
        } else {
            // With no counted entries the range is 0 to 0, so spread is 0.
            minValue = 0;
            maxValue = 0;
        }

        //round down on the max value
        maxValue = BoolUtil.roundDown(maxValue);

        spread = Math.abs(maxValue - minValue);
    }
}
