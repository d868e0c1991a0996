package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Groups one day's entries by their colour, so the month page can fill the day's outline with one
 * colour and stroke the others over it.
 */
public class DayGrouper {
    public ArrayList<DayHabit> group(ArrayList<Habit> entries) {
        LinkedHashMap<Integer, DayHabit> groups = new LinkedHashMap<>();
        for (Habit e : entries) {
            DayHabit g = groups.get(e.color);
            if (g == null) {
                g = new DayHabit(e.color, groups.size());
                groups.put(e.color, g);
            }
            g.count++;
            g.entries.add(e);
        }
        return new ArrayList<>(groups.values());
    }
}
