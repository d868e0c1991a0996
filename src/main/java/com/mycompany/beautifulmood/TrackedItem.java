/*
 * A plain value holder filled by its constructor. The fields are package-visible and mutable, and
 * value is kept exactly as it is passed in.
 */
package com.mycompany.beautifulmood;

/**
 * One ActivitiesTracked row of an entry: the activity type, the mood colour id given to it and its
 * stored value ("null" when none).
 */
public class TrackedItem {
    int activityTypeId;
    int colorId;
    String value;

    public TrackedItem(int activityTypeId, int colorId, String value) {
        this.activityTypeId = activityTypeId;
        this.colorId = colorId;
        this.value = value;
    }
}
