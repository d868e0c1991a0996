/*
 * Holds one scheduled activity: its identifiers, start and end values, reminder settings, and
 * either a weekday pattern or a day-of-month pattern. There are three ways to build a record: from
 * a type index map alone, from one row of a query result plus that map, or by copying another
 * record. The row constructor first runs the index-map constructor, so weekdayFlags and the type
 * fields already exist, and then overwrites the defaults column by column. A -1 in the end,
 * reminder or weekday column marks that feature as absent.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

public class ActivityRecord {
    /**
     * recordId, groupId and categoryId stay -1 until a row or a source record supplies them;
     * typeId and displayIndex come from the index map in initialize.
     */
    int recordId = -1, groupId = -1, categoryId = -1, typeId, displayIndex;
    int repeatCount = 1, ordinal = 1, dayOfMonth = 1, monthOffset;
    /**
     * startMinutes and endMinutes take the epoch values from row columns 4 and 5. endMinutes stays
     * -1 when there is no end, and hasEnd is only set when it is not -1.
     */
    int reminderTime = 1200, sequence = -1,  
        startMinutes = -1, endMinutes = -1;
    
    boolean reminderEnabled = false, hasEnd = false, usesWeekdays = true, hasReminder = true, enabled = true;
    String activityType = AppNavigator.translate("Activity Type");
    Date startDate = new Date();
    Date endDate = new Date();
    ArrayList<IntPair> entries;
    ArrayList<Boolean> weekdayFlags;

    /**
     * Copies every field from source. source.weekdayFlags must be non-null because it is iterated.
     * entries may be null, and then it stays null. Both dates go through DateUtil.copyDate.
     */
    public ActivityRecord(ActivityRecord source) {
        this.recordId = source.recordId;
        this.groupId = source.groupId;
        this.categoryId = source.categoryId;
        this.activityType = MoodDatabase.unescapeJava(source.activityType) ;
        this.startDate = DateUtil.copyDate(source.startDate);
        this.endDate = DateUtil.copyDate(source.endDate);
        this.hasEnd = source.hasEnd;
        this.hasReminder = source.hasReminder;
        this.usesWeekdays = source.usesWeekdays;
        this.reminderTime = source.reminderTime;        
        // The copy gets its own list, so changing a weekday flag on it leaves the source's flags
        // unchanged.
        this.weekdayFlags = new ArrayList<Boolean>();
        for (boolean value : source.weekdayFlags) {
            this.weekdayFlags.add(value);
        }
        this.ordinal = source.ordinal;
        this.dayOfMonth = source.dayOfMonth;
        this.monthOffset = source.monthOffset;
        this.enabled = source.enabled;
        this.startMinutes = source.startMinutes;
        this.endMinutes = source.endMinutes;
        this.sequence = source.sequence;
        this.reminderEnabled = source.reminderEnabled;
        this.repeatCount = source.repeatCount;
        this.typeId = source.typeId;
        this.displayIndex = source.displayIndex;
        // A new list that holds the same IntPair objects. Adding or removing entries affects only
        // this record, but the pairs themselves are shared.
        this.entries = source.entries == null ? null : new ArrayList<IntPair>(source.entries);
    }

    // --------------------------
// Constructor and Initialization Helpers
// -------------------------- 
    private void initialize(ArrayList<Integer> indexMap) {
        // indexMap must hold at least one element. Its first entry becomes typeId, and ColorMapper
        // maps that typeId to displayIndex.
        this.typeId = indexMap.get(0);
        this.displayIndex = ColorMapper.displayIndexFor(typeId);
        // Seven flags, indices 0 to 6; the row constructor indexes into them with its weekday
        // column.
        weekdayFlags = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            weekdayFlags.add(false); // no weekday selected by default
        }

        // startDate still holds the new Date() from its field initializer at this point, so
        // startMinutes starts from the moment of creation; the row constructor later overwrites
        // it.
        startMinutes = DateUtil.getEpochSecondsOf(startDate, false);
    }

    // --------------------------
    // Constructor with Only IndexMap
    // --------------------------
    public ActivityRecord(ArrayList<Integer> indexMap) {
        initialize(indexMap);
    }

    // --------------------------
    // Constructor with Resultset and IndexMap
    // --------------------------
    public ActivityRecord(Object[][] resultSet, int row, ArrayList<Integer> indexMap, 
        int gmtOffsetSeconds) {
        // The index-map constructor must run first so that weekdayFlags exists for the weekday
        // lookup below. Each cell is read through toString and Integer.parseInt, so a null cell or
        // non-numeric text throws.
        this(indexMap);

        this.recordId = Integer.parseInt(resultSet[row][0].toString());
        this.activityType = MoodDatabase.unescapeJava(resultSet[row][1].toString());
        this.groupId = Integer.parseInt(resultSet[row][2].toString());
        this.categoryId = Integer.parseInt(resultSet[row][3].toString());
        this.startMinutes = Integer.parseInt(resultSet[row][4].toString());
        this.endMinutes = Integer.parseInt(resultSet[row][5].toString());

        this.reminderTime = Integer.parseInt(resultSet[row][6].toString());
        // A -1 in column 6 means no reminder, and reminderTime keeps that -1.
        if (reminderTime == -1) {
            hasReminder = false;
        }

        if (this.endMinutes != -1) {
            hasEnd = true;
        }

        // Column 7 chooses the pattern. For example, 3 sets weekdayFlags[3] and reads ordinal from
        // column 8, leaving columns 9 and 10 unread. A -1 clears usesWeekdays and reads dayOfMonth
        // and monthOffset instead. Any other value outside 0 to 6 throws IndexOutOfBoundsException
        // at set.
        int weekday = Integer.parseInt(resultSet[row][7].toString());
        if (weekday != -1) {
            weekdayFlags.set(weekday, true);
            this.ordinal = Integer.parseInt(resultSet[row][8].toString());
        } else {
            this.usesWeekdays = false;
            dayOfMonth = Integer.parseInt(resultSet[row][9].toString());
            monthOffset = Integer.parseInt(resultSet[row][10].toString());
        }

        // Columns 11 and 12 hold integers that BoolUtil.fromInt turns into the two flags.
        enabled = BoolUtil.fromInt(Integer.parseInt(resultSet[row][11].toString()));
        reminderEnabled = BoolUtil.fromInt(Integer.parseInt(resultSet[row][12].toString()));
        this.repeatCount = Integer.parseInt(resultSet[row][13].toString());
        this.sequence = Integer.parseInt(resultSet[row][14].toString());

        // Both dates are rebuilt from the stored epoch values using the caller's GMT offset.
        // Without an end, endDate keeps its construction-time default.
        this.startDate = DateUtil.dateFromEpoch(startMinutes, gmtOffsetSeconds);
        if (endMinutes != -1) {
            this.endDate = DateUtil.dateFromEpoch(endMinutes, gmtOffsetSeconds);
        }
    }
}
