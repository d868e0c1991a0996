/*
 * One to-do entry, tied either to an activity type or to a text and prompt. It is built from a day
 * and an activity type, from known values, or by loading one row by id. A -1 marks ids and times
 * that are unset.
 */
package com.mycompany.beautifulmood;

import java.util.Date;

public class ToDoItem {
    String text = "", promptName = "";
    boolean done = false, anyTimeOfDay = true;
    int todoId = -1, activityTypeId = -1, promptId = -1, startDate = -1, endTime = -1,
        timeToDo = 1080, sendReminder = 0;

// --------------------
// Constructors
// --------------------
    public ToDoItem(java.util.Date day, int entryId) {
        activityTypeId = entryId;
        startDate = DateUtil.getEpochSecondsOf(day, false);
    }

    public ToDoItem(int id, String text, int promptId, String promptName) {
        this.todoId = id;
        this.text = text;
        this.promptId = promptId;
        this.promptName = promptName;
    }

    public ToDoItem(int entryId, boolean activity) {
        todoId = entryId;
        MoodDatabase DB = new MoodDatabase();
        Object[][] rs;
        // Both queries return nine columns in the same order, so one parse path serves both. The
        // activity query fills the text, promptId and prompt name with '' and -1. The list query
        // fills the activity type with -1, and COALESCE gives '' when no prompt matches.
        if (activity) {
            rs = DB.queryRowsArray("SELECT ActivityToDoID, '', StartDate, EndDate,"
                + " -1, '', TimeToDo, SendReminder, TD.ActivityTypeID FROM ActivitiesToDo TD"
                + " WHERE ActivityToDoID = " + entryId);
        } else {
            rs = DB.queryRowsArray("SELECT ToDoListID, ToDoString, StartDate, EndDate,"
                + " TD.PromptID, COALESCE(PromptName, ''), TimeToDo, SendReminder, -1"
                + " FROM ToDoList TD LEFT JOIN Prompts P ON TD.PromptID = P.PromptID"
                + " WHERE ToDoListID = " + entryId);
        }

        if (rs.length == 0) {
            return;
        }

        text = MoodDatabase.unescapeJava(rs[0][1].toString()) ;
        startDate = Integer.parseInt(rs[0][2].toString());
        endTime = Integer.parseInt(rs[0][3].toString());
        promptId = Integer.parseInt(rs[0][4].toString());
        promptName = MoodDatabase.unescapeJava(rs[0][5].toString()) ;
        timeToDo = Integer.parseInt(rs[0][6].toString());
        sendReminder = Integer.parseInt(rs[0][7].toString());
        activityTypeId = Integer.parseInt(rs[0][8].toString());

        // A stored time of -1 keeps anyTimeOfDay true.
        if (timeToDo != -1) {
            anyTimeOfDay = false;
        }
    }
}
