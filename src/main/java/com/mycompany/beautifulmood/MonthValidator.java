/*
 * isValid turns any date into its month range and counts ColorHistory rows whose StartEpoch equals
 * that range's start.
 */
package com.mycompany.beautifulmood;

import java.util.Date;

/**
 * A month can be shown on the month page only when a theme has been chosen for it, i.e. it has a
 * ColorHistory row starting at the month's first second.
 */
public class MonthValidator {
    MoodDatabase db;

    public MonthValidator() {
        this(new MoodDatabase());
    }

    public MonthValidator(MoodDatabase db) {
        this.db = db;
    }

    public boolean isValid(Date date) {
        DateRange month = new DateRange(date, "Month");
        // The match is exact: a row starting one second after the month start gives a count of 0,
        // so the month is not valid.
        int rows = db.queryInt("SELECT COUNT(*) FROM ColorHistory WHERE StartEpoch = ?", month.start);
        return rows > 0;
    }
}
