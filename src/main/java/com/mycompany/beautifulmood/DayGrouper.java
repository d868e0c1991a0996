/*
 * Walks the entries in list order and files each one under its own colour and under the listIndex
 * of each of its records. The LinkedHashMap keeps the groups in first-seen order. add gives a new
 * group an order equal to the number of groups so far.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Groups one day's entries by their colour, so the month page can fill the day's outline with one
 * colour and stroke the others over it. When the entries carry their activities (the
 * UseActivityColorsInBujoScreen setting), each activity's mood colour counts as well.
 */
public class DayGrouper {
    public ArrayList<DayHabit> group(ArrayList<Habit> entries) {
        LinkedHashMap<Integer, DayHabit> groups = new LinkedHashMap<>();
        for (Habit e : entries) {
            add(groups, e.color, e);
            for (MoodEntry activity : e.records) {
                add(groups, activity.listIndex, e);
            }
        }
        return new ArrayList<>(groups.values());
    }

    private void add(LinkedHashMap<Integer, DayHabit> groups, int color, Habit e) {
        DayHabit g = groups.get(color);
        if (g == null) {
            g = new DayHabit(color, groups.size());
            groups.put(color, g);
        }
        g.count++;
        // An entry filed twice in one group (a record sharing its colour) raises count twice but
        // is listed once, so count can exceed entries.size().
        if (!g.entries.contains(e)) {
            g.entries.add(e);
        }
    }
}
