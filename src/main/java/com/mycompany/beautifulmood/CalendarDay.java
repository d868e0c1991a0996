/*
 * Holds one day's calendar state: a mood value, a locked flag, an optional mood level, a list of
 * Habit notes and an optional DayEntry; the three constructors differ only in which of these
 * fields they fill.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class CalendarDay {
    boolean locked;
    int mood;
    /**
     * Stays -1 unless a constructor taking moodLevel sets it.
     */
    int moodLevel = -1;
    ArrayList<com.mycompany.beautifulmood.Habit> notes;
    DayEntry metadata;
    
    public CalendarDay(int mood, boolean locked) {
        this.mood = mood;
        this.locked = locked;
        this.notes = new ArrayList<com.mycompany.beautifulmood.Habit>();
    }
    
    public CalendarDay(int mood, boolean locked, int moodLevel) {
        this.mood = mood;
        this.locked = locked;
        this.moodLevel = moodLevel;
        this.notes = new ArrayList<com.mycompany.beautifulmood.Habit>();
    }
    
    public CalendarDay(int mood, boolean locked, int moodLevel, DayEntry metadata) {
        this.mood = mood;
        this.locked = locked;
        this.moodLevel = moodLevel;
        this.metadata = metadata;
    }
}
