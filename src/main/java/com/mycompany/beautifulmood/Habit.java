/*
 * Holds one habit row: identity, name, colour, start time, duration, score, notes and rating, plus
 * lists of rows, entries and numeric values attached to it. Three shared comparators order habits
 * by rank or start hour with the highest first, or by score ascending through BoolUtil.sortValue.
 * The row constructor parses fixed columns 0 to 14 and builds a 12-hour time label. updateAverage
 * turns the values list into a rounded score.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Comparator;

public class Habit {
    public static Comparator<Habit> byRank =  new Comparator<Habit>() {
        @Override
        public int compare(Habit hab1, Habit hab2) {
            // Descending order, so rank 5 sorts before rank 2.
            return hab2.rank < hab1.rank ? -1 : 
                (hab2.rank == hab1.rank ? 0 : 1);
        }
    };
    
    public static Comparator<Habit> byStart =  new Comparator<Habit>() {
        @Override
        public int compare(Habit hab1, Habit hab2) {
            // Also descending, so later start hours come first.
            return hab2.startHour < hab1.startHour ? -1
                : (hab2.startHour == hab1.startHour ? 0 : 1);
        }
    };
    
    public static Comparator<Habit> byScore =  new Comparator<Habit>() {
        @Override
        public int compare(Habit hab1, Habit hab2) {
            // Ascending order on BoolUtil.sortValue of score, not on the raw score.
            return BoolUtil.sortValue(hab1.score) < BoolUtil.sortValue(hab2.score) ? -1 : 
                (BoolUtil.sortValue(hab1.score) == BoolUtil.sortValue(hab2.score) ? 0 : 1);
        }
    };
    
    String habitName, timeLabel, notes = "", typeLabel = AppNavigator.translate("Habit");
    int habitId, startHour, startMinute, durationMinutes, color = 0xf0f0f0, score = -1;
    int categoryId = -1, rank = 0, extraValue = -1, flag = -1;
    boolean selected = false;
    /** A day-list row for a journal prompt still to complete (MoodListBuilder reads it); nothing sets it yet. */
    boolean isJournal = false;
    
    ArrayList<SectionRow> subItems = new ArrayList<>();
    ArrayList<MoodEntry> records = new ArrayList<>();
    ArrayList<Double> values = new ArrayList<>();
    double rating = 0;

    public boolean hasEntries() {
        return records.size() + subItems.size() > 0;
    }

    /**
     * For example, values 3 and 4 average 3.5, which rounds to 4. An average of exactly 0 leaves
     * score unchanged. With an empty list the division gives NaN, which is not 0, and
     * Math.round(NaN) is 0, so score becomes 0.
     */
    public void updateAverage(){
        double sum = 0;
        for (double x : values)
            sum += x;
        
        double average = sum / values.size();
        if (average != 0){
            score = (int)Math.round(average);
        }
    }

    public Habit() {}

    public Habit(Object[][] resultSet, int row, boolean usesCategoryColor) {
        habitId = Integer.parseInt(resultSet[row][0].toString());
        habitName = resultSet[row][1].toString();
        score = Integer.parseInt(resultSet[row][2].toString());
        color = Integer.parseInt(resultSet[row][3].toString());
        startHour = Integer.parseInt(resultSet[row][4].toString());
        startMinute = Integer.parseInt(resultSet[row][5].toString());
        durationMinutes = Integer.parseInt(resultSet[row][6].toString());
        typeLabel =  resultSet[row][7].toString() ;
        categoryId = Integer.parseInt(resultSet[row][11].toString());
        notes = resultSet[row][12].toString() ;
        rating = Double.parseDouble(resultSet[row][13].toString());
        int startH = Integer.parseInt(resultSet[row][8].toString());
        int startM = Integer.parseInt(resultSet[row][9].toString());
        int catColor = Integer.parseInt(resultSet[row][10].toString());
        // The category colour from column 10 replaces the row's own colour only when
        // usesCategoryColor is set and the value is not -1.
        if (usesCategoryColor && catColor != -1) {
            this.color = catColor;
        }

        String amLabel = AppNavigator.translate("A.M.");
        // Uses a 12-hour display: hour 0 shows as 12 A.M., 12 as 12 P.M. and 13 as 1 P.M. The
        // label uses columns 8 and 9, not the startHour and startMinute read from columns 4 and 5.
        int displayH = startH % 12;
        if (displayH == 0) {
            displayH = 12;
        }

        String periodLabel = startH >= 12 ? AppNavigator.translate("P.M.") : amLabel;
        timeLabel = DateUtil.twoDigits(displayH) 
            + ":" + DateUtil.twoDigits(startM) + 
            " " + periodLabel;
                
        flag = Integer.parseInt(resultSet[row][14].toString());
    }
}
