/*
 * Turns mood-tracking data for a date range into text exports. exportCsv and exportText walk the
 * entries MoodRepository returns and format each entry's mood, activities and prompt answers,
 * while exportNotes lists prompt items from JournalRepository. exportAll builds SQL instead: each
 * section method pairs a SELECT with a column list, and buildInsertBatches runs the query through
 * database.db. buildValueRows renders each row as a parenthesised tuple, the tuples are packed
 * into INSERT statements, and exportAll joins those statements with the separator. Each
 * date-filtered SELECT keeps values at or after exportRange.start and strictly before
 * exportRange.end.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class DataExporter {

    /**
     * Set from the constructor's mainForm; supplies db for the SQL export and translatePhrase for
     * the headings in CSV and text exports.
     */
    AppNavigator database;
    TextUtil textUtil;

    /**
     * Written between statements by exportAll, which trims exactly four characters from the end,
     * so that trim must change if this string's length does.
     */
    private String separator = "!|@=";

    public DataExporter(AppNavigator mainForm, DataLoader dbFunctions, TextUtil textUtil) {

        this.database = mainForm;
        this.textUtil = textUtil;

    }

    /**
     * Renders each result row as "(v1,v2,...)," by reading cell j for column j, so cols must list
     * columns in the SELECT's order and every row needs at least cols.size() cells. A column whose
     * enabled flag is true has its value escaped and wrapped in single quotes; any other column is
     * written as its raw toString. For example, cols (GroupName true, OGActivityGroupID false) and
     * row ["Work", 4] give "('Work',4),". toString is called on every cell, so cells must be
     * non-null; the COALESCE calls in several SELECTs keep those columns non-null.
     */
    private ArrayList<String> buildValueRows(ArrayList<ToggleLabel> cols, Object[][] data){
        String value = "";
        ArrayList<String> returnVals = new ArrayList<String>();

        ToggleLabel colDesc;
        for (int i = 0; i < data.length; i++) { // row
            value = "(";
            for (int j = 0; j < cols.size(); j++) { // col
                colDesc = cols.get(j);
                String newVal = data[i][j].toString();
                if (colDesc.enabled) {
                    newVal = "'" + TextUtil.escapeSqlQuotes(newVal) + "'";
                }
                value += newVal;
                if (j != cols.size() - 1) {
                    value += ",";
                }
            }

            // The trailing comma separates tuples inside one INSERT; buildInsertBatches strips it
            // from the last tuple of each batch.
            value += "),";
            returnVals.add(value);

        }

        return returnVals;
    }

    /**
     * For each record, appends the TextUtil.quote value of its display name with newlines turned
     * into tabs, then "(", the formatted length*2, and ") | ". The closing trim removes the last
     * three characters, the final " | ", so records A and B end up as quoted A(x) | quoted B(y).
     * The trim works on the whole builder, so exportCsv calls this only when day.records is
     * non-empty; with no records it would cut the caller's own text.
     */
    private StringBuilder appendActivities(StringBuilder activityString, Habit day) {

        MoodEntry selectedActivity;

        for (int i = 0; i < day.records.size(); i++) {
            selectedActivity = day.records.get(i);
            activityString.append(textUtil.replaceNewlinesWithTabs(TextUtil.quote(selectedActivity.displayName())));

            activityString.append("(");

            String qual;
            qual = BoolUtil.format(selectedActivity.length * 2);
            activityString.append(qual);

            activityString.append(") ");
            activityString.append("| ");
        }

        if (activityString.length() >= 3) {
            activityString.delete(activityString.length() - 3, activityString.length());
        }

        return activityString;
    }

    /**
     * For every sub-item with content (checked against an empty to-do list), appends the trimmed
     * quoted label and a space, then each answer and a space, and ends that prompt with "| ".
     * Answers are numbered "1." and "2." only when a prompt has two or more lines. The final " | "
     * is removed at the end, which assumes at least one prompt was written; otherwise the trim
     * eats three characters the caller already appended.
     */
    private StringBuilder appendPrompts(StringBuilder promptString, Habit day) {

        SectionRow selectedPrompt;

        for (int i = 0; i < day.subItems.size(); i++) {

            selectedPrompt = day.subItems.get(i);

            if (selectedPrompt.hasContent(new ArrayList<ToDoItem>())) {

                promptString.append(textUtil.replaceNewlinesWithTabs(TextUtil.quote(selectedPrompt.label.trim())));
                promptString.append(" ");

                for (int j = 0; j < selectedPrompt.lines.size(); j++) {
                    String selectedAnswer = selectedPrompt.lines.get(j);

                    if (selectedPrompt.lines.size() > 1) {
                        promptString.append((j + 1));
                        promptString.append(".");
                    }

                    promptString.append(textUtil.replaceNewlinesWithTabs(TextUtil.quote(selectedAnswer)));
                    promptString.append(" ");
                }

                promptString.append("| ");
            }


        }

        if (promptString.length() >= 3) {
            promptString.delete(promptString.length() - 3, promptString.length());
        }

        return promptString;
    }

    /**
     * Column list for ActivitiesToDoImport in the same order as the SELECT in
     * activitiesToDoQueries; a true flag means buildValueRows quotes and escapes that column's
     * values.
     */
    private ArrayList<ToggleLabel> activityTrackingColumns(){
        ArrayList<ToggleLabel> cols = new ArrayList<ToggleLabel>();
        cols.add(new ToggleLabel("ActivityName", true));
        cols.add(new ToggleLabel("ActivityGroupName", true));
        cols.add(new ToggleLabel("StartDate", false));
        cols.add(new ToggleLabel("EndDate",false));
        cols.add(new ToggleLabel("TimeToDo",false));
        cols.add(new ToggleLabel("SendReminder",false));
        cols.add(new ToggleLabel("OGCompletedTrackingID",false));
        cols.add(new ToggleLabel("ToDoGUID",true));
        return cols;
    }
    /**
     * Receives TD.TrackingDetailsID, AT.ActivityTypeID, AT.ColorID and AT.ActivitiesTrackedID in
     * that order, all written unquoted.
     */
    private ArrayList<ToggleLabel> trackingDetailsColumns(){
        ArrayList<ToggleLabel> cols = new ArrayList<ToggleLabel>();
        cols.add(new ToggleLabel("OGTrackingDetailsID", false));
        cols.add(new ToggleLabel("OGActivityTypeID", false));
        cols.add(new ToggleLabel("ColorID", false));
        cols.add(new ToggleLabel("OGActivitiesTrackedID",false));
        return cols;
    }

    /**
     * Only ActivityValue is quoted; the second column ties each value to its ActivitiesTracked row
     * id.
     */
    private ArrayList<ToggleLabel> activityValueColumns(){
        ArrayList<ToggleLabel> cols = new ArrayList<ToggleLabel>();
        cols.add(new ToggleLabel("ActivityValue", true));
        cols.add(new ToggleLabel("OGActivitiesTrackedID", false));
        return cols;
    }

    /**
     * GroupName comes first, matching the SELECT of GroupName and then ActivityGroupID.
     */
    private ArrayList<ToggleLabel> activityGroupColumns(){
        ArrayList<ToggleLabel> cols = new ArrayList<ToggleLabel>();
        cols.add(new ToggleLabel("GroupName", true));
        cols.add(new ToggleLabel("OGActivityGroupID", false));
        return cols;
    }

    /**
     * ValueDefault is quoted, so the COALESCE default in the SELECT is written as the string
     * 'null', not as a SQL NULL.
     */
    private ArrayList<ToggleLabel> activityTypeColumns(){
        ArrayList<ToggleLabel> cols = new ArrayList<ToggleLabel>();
        cols.add(new ToggleLabel("OGActivityTypeID", false));
        cols.add(new ToggleLabel("ActivityName", true));
        cols.add(new ToggleLabel("OGActivityGroupID", false));
        cols.add(new ToggleLabel("IsActivityEnabled", false));
        cols.add(new ToggleLabel("AllowsValue", false));
        cols.add(new ToggleLabel("ValueType", false));
        cols.add(new ToggleLabel("ValueDefault", true));
        return cols;
    }
    /**
     * Every column is unquoted; RemoteObjectID receives the RemoteID column joined from
     * ObjectDefinitions.
     */
    private ArrayList<ToggleLabel> colorHistoryColumns(){
        ArrayList<ToggleLabel> cols = new ArrayList<ToggleLabel>();
        cols.add(new ToggleLabel("ColorSwatchID",false));
        cols.add(new ToggleLabel("StartEpoch",false));
        cols.add(new ToggleLabel("EndEpoch",false));
        cols.add(new ToggleLabel("RemoteObjectID",false));
        return cols;
    }

    /**
     * PromptNotes receives COALESCE(PromptResponse, ''), so a missing response is written as ''.
     */
    private ArrayList<ToggleLabel> promptColumns(){
        ArrayList<ToggleLabel> cols = new ArrayList<ToggleLabel>();
        cols.add(new ToggleLabel("OGTrackingDetailsID", false));
        cols.add(new ToggleLabel("PromptName",true));
        cols.add(new ToggleLabel("PromptNotes",true));
        return cols;
    }
    /**
     * Same order as the first SELECT in promptsQueries, where a null ActivityTypeID is written as
     * 0.
     */
    private ArrayList<ToggleLabel> promptTypeColumns(){
        ArrayList<ToggleLabel> cols = new ArrayList<ToggleLabel>();
        cols.add(new ToggleLabel("OGPromptID", false));
        cols.add(new ToggleLabel("PromptName",true));
        cols.add(new ToggleLabel("IsPromptEnabled",false));
        cols.add(new ToggleLabel("IsList",false));
        cols.add(new ToggleLabel("DefaultNumberOfItems",false));
        cols.add(new ToggleLabel("IsUserDefined",false));
        cols.add(new ToggleLabel("OGActivityTypeID",false));
        return cols;
    }
    /**
     * Unlike promptColumns, the prompt id comes last, matching TD.TrackingDetailsID,
     * PT.PromptNotes, PT.PromptID.
     */
    private ArrayList<ToggleLabel> answeredPromptColumns(){
        ArrayList<ToggleLabel> cols = new ArrayList<ToggleLabel>();
        cols.add(new ToggleLabel("OGTrackingDetailsID", false));
        cols.add(new ToggleLabel("PromptNotes",true));
        cols.add(new ToggleLabel("OGPromptID",false));
        return cols;
    }

    /**
     * Shares the date, reminder, tracking-id and GUID columns with activityTrackingColumns, but
     * starts with the to-do text and prompt name.
     */
    private ArrayList<ToggleLabel> toDoColumns(){
        ArrayList<ToggleLabel> cols = new ArrayList<ToggleLabel>();
        cols.add(new ToggleLabel("ToDoString", true));
        cols.add(new ToggleLabel("PromptName",true));
        cols.add(new ToggleLabel("StartDate", false));
        cols.add(new ToggleLabel("EndDate",false));
        cols.add(new ToggleLabel("TimeToDo",false));
        cols.add(new ToggleLabel("SendReminder",false));
        cols.add(new ToggleLabel("OGCompletedTrackingID",false));
        cols.add(new ToggleLabel("ToDoGUID",true));
        return cols;
    }
    /**
     * GUID and SpecificMood are the only quoted columns; SpecificMood gets '' when an entry has no
     * specific mood.
     */
    private ArrayList<ToggleLabel> trackingColumns(){
        ArrayList<ToggleLabel> cols = new ArrayList<ToggleLabel>();
        cols.add(new ToggleLabel("OGTrackingDetailsID",false));
        cols.add(new ToggleLabel("TrackingDate",false));
        cols.add(new ToggleLabel("ColorID",false));
        cols.add(new ToggleLabel("GUID",true));
        cols.add(new ToggleLabel("MoodIntDetailed",false));
        cols.add(new ToggleLabel("SpecificMood",true));
        return cols;
    }

    /**
     * Runs query, renders its rows and packs the tuples into INSERT statements that all start with
     * the prefix from buildInsertPrefix. A batch is closed when the counter reaches a multiple of
     * 99 or the last row is appended, so no statement holds more than 99 tuples. Closing a batch
     * drops the last tuple's comma. An empty result gives an empty list, so that table gets no
     * statement at all.
     */
    private ArrayList<StringBuilder> buildInsertBatches(ArrayList<ToggleLabel> cols, String query, String tableName){
        ArrayList<StringBuilder> returnSQL = new ArrayList<StringBuilder>();
        Object[][] data;
        StringBuilder sql;
        String insertString = buildInsertPrefix(tableName, cols);
        data = database.db.queryRowsArray(query);
        ArrayList<String> valueRows = buildValueRows(cols, data);

        sql = new StringBuilder(insertString);
        int i=1;
        // Rows are consumed from the front, so valueRows.size() == 1 marks the last row.
        while (!valueRows.isEmpty()) {
            sql.append(valueRows.get(0));
            if (i % 99 == 0 || valueRows.size() == 1) { // close the batch every 99 rows and at the last row
                if (sql.length() >= 1) { // remove trailing comma
                    sql.delete(sql.length() - 1, sql.length());
                }
                returnSQL.add(sql);
                sql = new StringBuilder(insertString);
                i = 1;
            }
            valueRows.remove(0);
            i++;
        }
        return returnSQL;
    }

    /**
     * Emits four tables in order: tracked activities of entries in range, the non-null values of
     * those activities, the activity types they use, and activity groups. The group query has no
     * date filter, so every group is exported whatever the range.
     */
    private ArrayList<StringBuilder> activitiesTrackingQueries(DateRange exportRange) {

        ArrayList<StringBuilder> returnSQL = new ArrayList<StringBuilder>();
        ArrayList<ToggleLabel> cols;

        cols = trackingDetailsColumns();

        String selectQuery = "SELECT DISTINCT TD.TrackingDetailsID, AT.ActivityTypeID, AT.ColorID, AT.ActivitiesTrackedID FROM TrackingDetails TD INNER JOIN ActivitiesTracked AT ON AT.TrackingDetailsID = TD.TrackingDetailsID WHERE TD.TrackingDate >= " + exportRange.start + " AND TD.TrackingDate < " + exportRange.end;
        String tableName  = "ActivitiesImport_ActivitiesTracked";

        returnSQL.addAll(buildInsertBatches(cols, selectQuery, tableName));

        cols = activityValueColumns();

        selectQuery = "SELECT DISTINCT AT.ActivityValue, AT.ActivitiesTrackedID FROM TrackingDetails TD INNER JOIN ActivitiesTracked AT ON AT.TrackingDetailsID = TD.TrackingDetailsID INNER JOIN ActivityTypes T ON T.ActivityTypeID = AT.ActivityTypeID WHERE AT.ActivityValue IS NOT NULL AND TD.TrackingDate >= " + exportRange.start + " AND TD.TrackingDate < " + exportRange.end;
        tableName  = "ActivitiesImport_ActivitiesTrackedValues";

        returnSQL.addAll(buildInsertBatches(cols, selectQuery, tableName));

        cols = activityTypeColumns();

        selectQuery = "SELECT DISTINCT T.ActivityTypeID, T.ActivityType, T.ActivityGroupID, T.IsEnabled, T.AllowsValue, COALESCE(ValueType, 0), COALESCE(ValueDefault, 'null') FROM TrackingDetails TD INNER JOIN ActivitiesTracked AT ON AT.TrackingDetailsID = TD.TrackingDetailsID INNER JOIN ActivityTypes T ON T.ActivityTypeID = AT.ActivityTypeID WHERE TD.TrackingDate >= " + exportRange.start + " AND TD.TrackingDate < " + exportRange.end;
        tableName  = "ActivitiesImport_ActivityTypes";

        returnSQL.addAll(buildInsertBatches(cols, selectQuery, tableName));

        cols = activityGroupColumns();

        selectQuery = "SELECT DISTINCT AG.GroupName, AG.ActivityGroupID FROM ActivityGroups AG ";
        tableName  = "ActivitiesImport_ActivityGroupTypes";

        returnSQL.addAll(buildInsertBatches(cols, selectQuery, tableName));

        return returnSQL;

    }

    /**
     * To-dos whose StartDate is in range; the activity and its group are exported by name, not by
     * id, through the two inner joins.
     */
    private ArrayList<StringBuilder> activitiesToDoQueries(DateRange exportRange) {

        ArrayList<StringBuilder> returnSQL = new ArrayList<StringBuilder>();
        ArrayList<ToggleLabel> cols = activityTrackingColumns();

        String selectQuery = "SELECT DISTINCT T.ActivityType, AG.GroupName, AI.StartDate, AI.EndDate, AI.TimeToDo, AI.SendReminder, AI.CompletedTrackingID, AI.ToDoGUID FROM ActivitiesToDo AI INNER JOIN ActivityTypes T ON T.ActivityTypeID = AI.ActivityTypeID INNER JOIN ActivityGroups AG ON AG.ActivityGroupID = T.ActivityGroupID WHERE AI.StartDate >= " + exportRange.start + " AND AI.StartDate < " + exportRange.end;
        String tableName  = "ActivitiesToDoImport";

        returnSQL.addAll(buildInsertBatches(cols, selectQuery, tableName));

        return returnSQL;

    }
    /**
     * Color history spans whose StartEpoch is in range; the inner join keeps only rows whose
     * ObjectID has a definition and takes RemoteID from it.
     */
    private ArrayList<StringBuilder> colorHistoryQueries(DateRange exportRange) {

        ArrayList<StringBuilder> returnSQL = new ArrayList<StringBuilder>();
        ArrayList<ToggleLabel> cols = colorHistoryColumns();

        String selectQuery = "SELECT DISTINCT ColorSwatchID, StartEpoch, EndEpoch, RemoteID FROM ColorHistory CH INNER JOIN ObjectDefinitions OD ON OD.ObjectID = CH.ObjectID WHERE StartEpoch >= " + exportRange.start + " AND StartEpoch < " + exportRange.end  ;
        String tableName = "ColorHistoryImport";

        returnSQL.addAll(buildInsertBatches(cols, selectQuery, tableName));

        return returnSQL;

    }
    /**
     * Single-use prompt answers ordered by prompt id and then response id; buildValueRows keeps
     * row order, so the INSERT tuples follow the same sequence.
     */
    private ArrayList<StringBuilder> oneTimePromptQueries(DateRange exportRange) {

        ArrayList<StringBuilder> returnSQL;
        ArrayList<ToggleLabel> cols = promptColumns();

        String selectQuery = "SELECT DISTINCT TD.TrackingDetailsID, PromptHeader, COALESCE(PromptResponse, '') FROM PromptsSingle PT INNER JOIN PromptsSingleResponses P ON P.PromptsSingleID = PT.PromptsSingleID INNER JOIN TrackingDetails TD ON PT.TrackingDetailsID = TD.TrackingDetailsID WHERE TD.TrackingDetailsID IS NOT NULL AND TD.TrackingDate >= " + exportRange.start + " AND TD.TrackingDate < " + exportRange.end + " ORDER BY P.PromptsSingleID, PromptsSingleResponseID " ;
        String tableName = "OneTimePromptsImport";

        returnSQL = buildInsertBatches(cols, selectQuery, tableName);

        return returnSQL;

    }

    /**
     * First the prompt definitions used by entries in range, then every answered prompt for those
     * entries, ordered by entry and then by tracked-prompt id.
     */
    private ArrayList<StringBuilder> promptsQueries(DateRange exportRange) {

        ArrayList<StringBuilder> returnSQL = new ArrayList<StringBuilder>();
        ArrayList<ToggleLabel> cols = promptTypeColumns();

        String selectQuery = "SELECT DISTINCT P.PromptID, P.PromptName, P.IsEnabled, P.IsList, P.DefaultNumberOfItems, P.IsUserDefined, COALESCE(P.ActivityTypeID, 0) FROM TrackingDetails TD INNER JOIN PromptsTracked PT ON PT.TrackingDetailsID = TD.TrackingDetailsID INNER JOIN Prompts P ON P.PromptID = PT.PromptID WHERE TD.TrackingDate >= " + exportRange.start + " AND TD.TrackingDate < " + exportRange.end ;
        String tableName = "PromptsImport_PromptTypes";

        returnSQL.addAll(buildInsertBatches(cols, selectQuery, tableName));

        cols = answeredPromptColumns();

        selectQuery = "SELECT DISTINCT TD.TrackingDetailsID, PT.PromptNotes , PT.PromptID FROM TrackingDetails TD INNER JOIN PromptsTracked PT ON PT.TrackingDetailsID = TD.TrackingDetailsID WHERE TD.TrackingDate >= " + exportRange.start + " AND TD.TrackingDate < " + exportRange.end + " ORDER BY TD.TrackingDetailsID, PT.PromptsTrackedID ";
        tableName = "PromptsImport_Answered" ;

        returnSQL.addAll(buildInsertBatches(cols, selectQuery, tableName));

        return returnSQL;

    }
    /**
     * The LEFT JOIN keeps to-dos with no matching prompt, and their PromptName becomes ''.
     */
    private ArrayList<StringBuilder> toDoListQueries(DateRange exportRange) {
        ArrayList<StringBuilder> returnSQL = new ArrayList<StringBuilder>();
        ArrayList<ToggleLabel> cols = toDoColumns();

        String selectQuery = "SELECT DISTINCT AI.ToDoString, COALESCE(P.PromptName, ''), AI.StartDate, AI.EndDate, AI.TimeToDo, AI.SendReminder, AI.CompletedTrackingID, AI.ToDoGUID FROM ToDoList AI LEFT JOIN Prompts P ON P.PromptID = AI.PromptID WHERE AI.StartDate >= " + exportRange.start + " AND AI.StartDate < " + exportRange.end  ;
        String tableName = "ToDoListImport";

        returnSQL.addAll(buildInsertBatches(cols, selectQuery, tableName));

        return returnSQL;

    }

    /**
     * One row per tracking entry in range; the LEFT JOIN keeps entries that have no specific mood.
     */
    private ArrayList<StringBuilder> trackingQueries(DateRange exportRange) {

        ArrayList<StringBuilder> returnSQL = new ArrayList<StringBuilder>();
        ArrayList<ToggleLabel> cols = trackingColumns();

        String selectQuery = "SELECT DISTINCT TrackingDetailsID, TrackingDate, ColorID, GUID, MoodIntDetailed, COALESCE(SM.MoodType, '') FROM TrackingDetails TD LEFT JOIN SpecificMoods SM ON SM.SpecificMoodID = TD.SpecificMoodID WHERE TD.TrackingDate >= " + exportRange.start + " AND TD.TrackingDate < " + exportRange.end  ;
        String tableName = "TrackingImport";

        returnSQL.addAll(buildInsertBatches(cols, selectQuery, tableName));

        return returnSQL;

    }
    /**
     * Joins the column names with commas and closes with ") VALUES ", ready for tuples to follow.
     * For example, ColorHistoryImport with ColorSwatchID and StartEpoch gives "INSERT INTO
     * ColorHistoryImport(ColorSwatchID,StartEpoch) VALUES ". The substring drops the comma after
     * the last name.
     */
    public String buildInsertPrefix(String tableName, ArrayList<ToggleLabel> cols){
        String qry = "INSERT INTO " + tableName  + "(";
        for(ToggleLabel col : cols){
            qry = qry + col.text + ",";
        }
        if (qry.length() >= 1) {
            qry = qry.substring(0, qry.length() - 1) + ") VALUES ";
        }
        return qry;
    }

    /**
     * Writes a header row of six translated headings, then one line per entry in the order the
     * repository returned. Each line has six double-quoted fields: name, time, mood, rating,
     * activities and journal. Entries are removed from the front as they are written, so the list
     * is empty afterwards. The activities or journal field stays "" when the entry has no records
     * or no active items.
     */
    public String exportCsv(DateRange exportRange) {
        MoodRepository calendarMenu = new MoodRepository(database);
        ArrayList<Habit> selectedDays = calendarMenu.getEntriesForRange(exportRange, false, true, true);

        Habit day;

        ArrayList<ToDoItem> toDoDao = new ArrayList<ToDoItem>();

        StringBuilder dataString = new StringBuilder();
        dataString.append(
                "\"" + database.translatePhrase("Date") + "\"," +
                        "\"" + database.translatePhrase("Time") + "\"," +
                        "\"" + database.translatePhrase("Mood") + "\"," +
                        "\"" + database.translatePhrase("Mood Number") + "\"," +
                        "\"" + database.translatePhrase("Activities") + "\"," +
                        "\"" + database.translatePhrase("Journal") + "\"");
        dataString.append("\n");

        while (!selectedDays.isEmpty()) {

            day = selectedDays.get(0);

            String moodType = MoodDatabase.unescapeJava(day.typeLabel);

            StringBuilder dayString = new StringBuilder();
            // The opening quote of the activities field is appended here and closed before the
            // journal field starts.
            dayString.append(
                    "\"" + day.habitName + "\"," +
                            "\"" + day.timeLabel + "\"," +
                            "\"" + moodType + "\"," +
                            "\"" + BoolUtil.format(day.rating) + "\"," + "\"");

            if (day.records.isEmpty() == false) {
                dayString = appendActivities(dayString, day);
            }

            // Closes the activities field and opens the journal field in one append.
            dayString.append("\",\"");

            // This guard sits in front of appendPrompts, whose final trim assumes at least one
            // prompt was written.
            if (JournalRepository.hasAnyActiveItems(day.subItems, toDoDao)) {

                dayString = appendPrompts(dayString, day);

            }
            dayString.append("\"");
            dataString.append(dayString);
            dataString.append("\n");

            selectedDays.remove(0);

        }

        return dataString.toString();
    }

    /**
     * Builds one plain-text block per entry, always taking the last remaining entry, so blocks
     * come out in the reverse of the repository's order. A block holds "name time", then "Mood -
     * mood (rating)", an activities line when there are records, and each prompt with content
     * followed by its answers. Answers are numbered only when a prompt has several. A blank line
     * separates blocks.
     */
    public String exportText(DateRange exportRange) {

        MoodRepository calendarMenu = new MoodRepository(database);

        ArrayList<Habit> selectedDays = calendarMenu.getEntriesForRange(exportRange, false, true, true);

        Habit day;

        // The headings are translated once before the loop and reused for every entry.
        String moodPrompt = database.translatePhrase("Mood");
        String activitiesPrompt = database.translatePhrase("Activities");

        ArrayList<ToDoItem> toDoDao = new ArrayList<ToDoItem>();

        StringBuilder dataString = new StringBuilder();

        String selectedMood;
        while (!selectedDays.isEmpty()) {
            day = selectedDays.get(selectedDays.size() - 1);
            selectedDays.remove(day);

            selectedMood = MoodDatabase.unescapeJava(day.typeLabel);

            StringBuilder dayString = new StringBuilder(day.habitName);
            dayString.append(" ");

            dayString.append(day.timeLabel);
            dayString.append("\n");

            dayString.append(moodPrompt);
            dayString.append(" - ");
            dayString.append(selectedMood);
            dayString.append(" (");
            dayString.append(BoolUtil.format(day.rating));
            dayString.append(")");
            dayString.append("\n");

            // Activities
            if (!day.records.isEmpty()) {
                dayString.append(activitiesPrompt);
                dayString.append(" - ");

                for (int i = 0; i < day.records.size(); i++) {

                    dayString.append(day.records.get(i).displayName());
                    dayString.append("(");
                    dayString.append(BoolUtil.format(day.records.get(i).length * 2));
                    dayString.append(")");

                    dayString.append(", ");
                }

                // Drops the last ", ", so records A and B read "A(x), B(y)" before the line ends.
                if (dayString.length() >= 2) { // remove trailing delimiter
                    dayString.delete(dayString.length() - 2, dayString.length());
                    dayString.append("\n");
                }
            }

            // Prompts
            SectionRow prompt;

            // Unlike exportCsv, labels and answers are written as they are, without quoting or
            // newline replacement.
            for (int i = 0; i < day.subItems.size(); i++) {

                prompt = day.subItems.get(i);
                if (prompt.hasContent(toDoDao)) {

                    dayString.append(prompt.label.trim());
                    dayString.append("\n");

                    for (int j = 0; j < prompt.lines.size(); j++) {
                        String answer = prompt.lines.get(j);

                        if (prompt.lines.size() > 1) {
                            dayString.append((j + 1));
                            dayString.append(".");
                        }

                        dayString.append(answer);
                        dayString.append("\n");
                    }
                }
            }

            dataString.append(dayString);
            dataString.append("\n");
        }

        return dataString.toString();
    }

    /**
     * For each prompt loaded for the range, writes its label, then one "label - value" line per
     * item, then a blank line. Prompts are taken from the front, so the output follows the loaded
     * order.
     */
    public String exportNotes(DateRange exportRange) {
        ArrayList<SectionRow> prompts = JournalRepository.loadPromptsForRange(exportRange);
        SectionRow prompt;
        TrackingEntry answer;

        StringBuilder dataString = new StringBuilder();

        while (!prompts.isEmpty()) {
            // take the first prompt, and add it to the string
            prompt = prompts.get(0);
            prompts.remove(prompt);

            dataString.append(prompt.label);
            dataString.append("\n");

            for (int j = 0; j < prompt.items.size(); j++) {
                answer = prompt.items.get(j);

                dataString.append(answer.label);
                dataString.append(" - ");
                dataString.append(answer.value);
                dataString.append("\n");
            }

            dataString.append("\n");

        }
        return dataString.toString();

    }

    /**
     * Concatenates the INSERT statements of all seven sections in a fixed order, tracking entries
     * first and color history last, with the separator after each one. If no section produced a
     * statement, the result is an empty string and the trim is skipped.
     */
    public String exportAll(DateRange exportRange) {

        log("export starting");

        ArrayList<StringBuilder> exportString = new ArrayList<StringBuilder>();

        exportString.addAll(trackingQueries(exportRange));
        log("1");

        exportString.addAll(activitiesTrackingQueries(exportRange));
        log("2");


         exportString.addAll(promptsQueries(exportRange));
        log("3");

         exportString.addAll(oneTimePromptQueries(exportRange));
        log("4");

        exportString.addAll(activitiesToDoQueries(exportRange));
        log("5");

        exportString.addAll(toDoListQueries(exportRange));
        log("6");

        exportString.addAll(colorHistoryQueries(exportRange));
        log("7");



        StringBuilder sql = new StringBuilder();
        while (!exportString.isEmpty()) {
            sql.append(exportString.get(0).toString());
            sql.append(separator);
            exportString.remove(0);
        }
        // Four is the separator's length, so only the separator after the last statement is
        // removed.
        if (sql.length() >= 4) { // remove trailing separator
            sql.delete(sql.length() - 4, sql.length());
        }
        return sql.toString();

    }

    /**
     * The body is empty, so the progress messages in exportAll produce no output.
     */
    private void log(String s){
    }
}
