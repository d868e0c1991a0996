/*
 * Group record that DayGrouper builds. BY_ORDER ranks groups by count and then by the order
 * DayGrouper assigned. entries and outlines start empty.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * The entries of one day that share a colour. id is that colour; count is how many entries have
 * it and order is the position of its first (newest) entry in the day's list. outlines holds the
 * strokes drawn for it over the day's fill.
 */
public class DayHabit {
    /** Most entries first; on a tie, the colour whose first entry came first. */
    public static final Comparator<DayHabit> BY_ORDER = new Comparator<DayHabit>() {
        @Override
        public int compare(DayHabit a, DayHabit b) {
            // For example, counts 3, 1, 3 with orders 0, 1, 2 sort as order 0, then order 2, then
            // order 1.
            if (a.count != b.count) {
                return a.count > b.count ? -1 : 1;
            }
            return Integer.compare(a.order, b.order);
        }
    };

    int id;
    int count;
    int order;
    ArrayList<Habit> entries = new ArrayList<>();
    ArrayList<StrokeStyle> outlines = new ArrayList<>();

    public DayHabit(int id, int order) {
        this.id = id;
        this.order = order;
    }
}
