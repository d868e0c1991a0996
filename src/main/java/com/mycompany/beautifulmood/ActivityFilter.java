package com.mycompany.beautifulmood;

/**
 * The activity a report is filtered by, as the activity chooser sets it: the ActivityTypeID and
 * its shown name. -1 and "" mean no activity filter.
 */
public class ActivityFilter {
    int activityId = -1;
    String activityName = "";

    public ActivityFilter() {
    }

    public ActivityFilter(int activityId, String activityName) {
        this.activityId = activityId;
        this.activityName = activityName;
    }

    public boolean isSet() {
        return activityId != -1;
    }
}
