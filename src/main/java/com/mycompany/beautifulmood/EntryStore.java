/*
 * Reads ActivitiesTracked for one TrackingDetailsID, ordered by ActivityTypeID, into TrackedItems.
 * There is one TrackedItem per row.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Reads the activities stored for one entry (TrackingDetails row).
 */
public class EntryStore {

    public static ArrayList<TrackedItem> loadTrackedItems(int trackingDetailsId) {
        Object[][] rows = new MoodDatabase().queryRowsArray(
                "SELECT ActivityTypeID, ColorID, COALESCE(ActivityValue, 'null') FROM ActivitiesTracked WHERE TrackingDetailsID = ?"
                + " ORDER BY ActivityTypeID", trackingDetailsId);
        ArrayList<TrackedItem> items = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            // COALESCE turns a NULL ActivityValue into the text "null", so every value is a
            // non-null string. Both ids are parsed from their text form.
            items.add(new TrackedItem(Integer.parseInt(rows[i][0].toString()),
                    Integer.parseInt(rows[i][1].toString()), rows[i][2].toString()));
        }
        return items;
    }
}
