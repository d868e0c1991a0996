/*
 * Builds SQL strings against the app's database through context.db and turns the rows into mood
 * entries, activity lists, prompt sections and swatch colour lists. Many queries pick a colour
 * swatch first, through currentSwatchId, resolveSwatch or a ColorHistory lookup. They then colour
 * each entry or activity by using its score or ColorID as a 1-based position in that swatch.
 * queryEntries is the shared loader behind the day, range and month methods, and it attaches
 * activities and prompts per entry by further queries keyed on TrackingDetailsID. Month colouring
 * groups rows by day in date order and averages their positive values into a swatch index.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

/**
 * Read queries for diary entries and colour swatches.
 */
public class MoodRepository {

    /**
     * Supplies the database access, language id and phrase translation used by the instance
     * queries; the static filtering methods do not use it.
     */
    AppNavigator context;

    public MoodRepository(AppNavigator context) {
        this.context = context;
    }

    /**
     * Returns one row per tracked prompt response of an entry: prompt id, notes, prompt name and
     * order number. A missing OrderNum is replaced by 2147483647 so the column still parses as an
     * int. Ordering by prompt id keeps all rows of one prompt adjacent, which the grouping loops
     * in getPromptsWithActivities and getAllPromptsWithResponses depend on.
     */
    private Object[][] queryTrackedPrompts(int trackingDetailsId) {
        String strSQL = "SELECT P.PromptID, PromptNotes, P.PromptName, COALESCE(P.OrderNum, 2147483647) "
                + "FROM PromptsTracked PT "
                + "INNER JOIN Prompts P ON P.PromptID = PT.PromptID "
                + "WHERE TrackingDetailsID = " + trackingDetailsId
                + " ORDER BY P.PromptID, PromptsTrackedID ";
        return context.db.queryRowsArray(strSQL);
    }

    /**
     * Returns true when the lowercased text contains any one term. All terms are tried, and an
     * empty term list gives false.
     */
    private static boolean containsAny(String s, ArrayList<String> token) {

        boolean result = false;
        for (String t : token) {
            // Only the text is lowercased, so a term containing capitals never matches.
            if (s.toLowerCase().contains(t)) {
                result = true;
            }
        }
        return result;
    }

    /** Keeps only the entries whose prompts or prompt responses contain one of the search terms. */
    public static ArrayList<Habit> filterByText(String text, ArrayList<Habit> entries) {
        // Terms come from splitting the search text on spaces; an entry is kept when any single
        // term appears in any applicable prompt label or any response line.
        ArrayList<String> terms = TextUtil.splitBySpace(text);
        ArrayList<Habit> result = new ArrayList<>();
        for (Habit entry : entries) {
            // Tracked items are loaded per entry from its categoryId and used only to decide
            // whether a prompt's label may count as a match.
            ArrayList<TrackedItem> items = EntryStore.loadTrackedItems(entry.categoryId);
            boolean found = false;
            for (SectionRow prompt : entry.subItems) {
                String name = prompt.label.toLowerCase();
                if (prompt.appliesTo(items) && containsAny(name, terms)) {
                    found = true;
                }
                // Response lines are searched whether or not the prompt applies, so a match in a
                // response always keeps the entry.
                for (String response : prompt.lines) {
                    if (containsAny(response, terms)) {
                        found = true;
                    }
                }
            }
            if (found) {
                result.add(entry);
            }
        }
        return result;
    }

    /**
     * Translates the fallback label and escapes its quotes, because queryEntries and getEntry
     * paste it between single quotes inside the SQL text.
     */
    private String noMoodLabel() {        
        String label = context.translatePhrase("No Mood");
        label = TextUtil.escapeSqlQuotes(label, false);
        return label;
    }

    /**
     * Colours of the swatch in effect now, in the order produced by getSwatchColors with packing
     * on.
     */
    public ArrayList<Integer> getCurrentColors() {
        int dateID = currentSwatchId();
        ArrayList<Integer> rv = getColors(dateID);
        return rv;
    }

    public ArrayList<Integer> getColors(int swatchId) {
        return getSwatchColors(swatchId, true);
    }

    /**
     * Finds the swatch whose ColorHistory period contains the given moment, both ends inclusive,
     * taking the lowest ColorSwatchID when several overlap. Example: with a period from 1000 to
     * 2000, a date at epoch 2000 still matches it.
     */
    public int getSwatchId(Date stMointd) {
        int targetEpoch =  DateUtil.getEpochSeconds(stMointd);
        String sql = "SELECT DISTINCT CH.ColorSwatchID  FROM ColorHistory CH "
                + " WHERE CH.StartEpoch <= " + targetEpoch
                + " AND CH.EndEpoch >= " + targetEpoch
                + " ORDER BY CH.ColorSwatchID ASC LIMIT 1";
        int rv = context.db.queryInt(sql);

        // A non-positive result is treated as no matching period and replaced by the current
        // swatch.
        if(rv <=0){
            rv = currentSwatchId();
        }

        return rv;
    }

    /**
     * Loads mood entries within the Year range built from monthDate in ascending date order,
     * optionally only those tracked with one activity, and colours each from the given swatch.
     */
    public ArrayList<Habit> getMoodEntries(
            Date monthDate,
            int colorSwatchId,
            boolean retrieveActivityAndValuesFlag,
            int activityId) {

        DateRange period = new DateRange(monthDate, "Year");
        String strSQL = "SELECT TrackingDate, date(TrackingDate, 'unixepoch'), ";
        // With an activity filter the colour id comes from the activity row rather than the entry,
        // and the extra join added below keeps only entries tracked with that ActivityTypeID; -1
        // means no filter.
        if (activityId != -1) {
            strSQL += "T.ColorID";
        } else {
            strSQL += "TD.ColorID";
        }
        // The Color column is a -1 placeholder; the real colour is set after the query from the
        // swatch list.
        strSQL += ", -1 AS Color, strftime('%d', date(TrackingDate, 'unixepoch')) as Day "
                + ", strftime('%m', date(TrackingDate, 'unixepoch')) as Month "
                + ", strftime('%Y', date(TrackingDate, 'unixepoch')) as Year "
                + ", '' AS DetailName "
                + ", strftime('%H', datetime(TrackingDate, 'unixepoch')) as Hours "
                + ", strftime('%M', datetime(TrackingDate, 'unixepoch')) as Minutes "
                + ", -1 as MonthSpecificColor"
                + ", TD.TrackingDetailsID"
                + ", GUID"
                + ", COALESCE(MoodIntDetailed, TD.ColorID*2) "
                + ", COALESCE(TD.SpecificMoodID, -1) "
                + "FROM TrackingTypes TT "
                + "INNER JOIN TrackingDetails TD ON TD.TrackingTypeID = TT.TrackingTypeID "
                + "INNER JOIN TrackingTypeDetails TTD ON TTD.TrackingTypeID = TT.TrackingTypeID "
                + "AND TTD.TypeID = TD.ColorID ";
        if (activityId != -1) {
            strSQL += " INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID "
                    + " AND ActivityTypeID = " + activityId;
        }
        strSQL += " WHERE TT.TrackingType = 'Mood' "
                + "AND TD.TrackingDate >= " + period.start
                + " AND TD.TrackingDate < " + period.end + " "
                + "ORDER BY TD.TrackingDate ASC, TD.TrackingDetailsID ASC ";

        Object[][] a = context.db.queryRowsArray(strSQL);
        ArrayList<Habit> result = new ArrayList<>();
        ArrayList<ActivityType> colors = getSwatchDetails(colorSwatchId);

        for (int i = 0; i < a.length; i++) {
            Habit d = new Habit(a, i, false);
            // The entry's score is used as a 1-based position in the ColorID-ordered swatch list,
            // so score 3 takes the third colour; a score of 0 or below, or beyond the list size,
            // makes get throw IndexOutOfBoundsException.
            d.color = colors.get(d.score - 1).color;
            result.add(d);
        }

        // Grouping relies on the ascending date order of the query so that entries of one day are
        // adjacent.
        if (retrieveActivityAndValuesFlag) {
            result = groupByDay(result, colorSwatchId);
        }

        return result;
    }

    /**
     * Number of colour rows in a swatch; a count of 0 marks a swatch that resolveSwatch and
     * currentSwatchId refuse to use.
     */
    private int countSwatchDetails(int colorSwatchId) {
        String strSQL = "SELECT COUNT(*) FROM ColorSwatchDetails WHERE ColorSwatchID = ";
        strSQL += colorSwatchId;
        int iReturn = context.db.queryInt(strSQL);
        return iReturn;
    }

    /**
     * Entries of one day with prompts, unset-colour entries and activities included, with
     * activities coloured by the current swatch.
     */
    public ArrayList<Habit> getDayEntries(Date day) {
        DateRange period = new DateRange(day, "Day");
        ArrayList<Habit> result = queryEntries(period, false, true, true, true);
        return result;
    }

    /**
     * Flags pass on by position: skipFilters becomes filterBySwatch, firstUnsetColor becomes
     * includePrompts and includePrompts becomes includeUnset; activities are always loaded.
     */
    public ArrayList<Habit> getEntriesForRange(DateRange range, boolean skipFilters, boolean firstUnsetColor, boolean includePrompts) {
        ArrayList<Habit> result = queryEntries(range, skipFilters, firstUnsetColor, includePrompts, true);
        return result;
    }

    /**
     * Shared loader for entries in a date range, newest first. filterBySwatch lets a swatch that
     * starts exactly at the range start colour the activities, and includePrompts attaches prompt
     * sections. includeUnset keeps rows with ColorID -1, and the last flag attaches activities.
     * Each attached list costs further queries per entry.
     */
    public ArrayList<Habit> queryEntries(
            DateRange period,
            boolean filterBySwatch,
            boolean includePrompts,
            boolean includeUnset,
            boolean retrieveActivityAndValuesFlag) {

        String noMood = noMoodLabel();

        // The current swatch gives the main colour column, falling back to 15790320 where that
        // swatch has no row for the entry's ColorID.
        int dateId = currentSwatchId();
        
        // The label column falls through, in order, to the translated specific mood, the raw
        // specific mood type, the translated detail name, the raw DetailName and finally the
        // escaped No Mood text. MonthSpecificColor comes from any ColorHistory row starting
        // exactly at the range start.
        String strSQL = "SELECT DISTINCT TrackingDate, date(TrackingDate, 'unixepoch'), "
                + "TD.ColorID, COALESCE(CD.Color, 15790320), "
                + "strftime('%d', date(TrackingDate, 'unixepoch')) as Day "
                + ", strftime('%m', date(TrackingDate, 'unixepoch')) as Month "
                + ", strftime('%Y', date(TrackingDate, 'unixepoch')) as Year "
                + ", COALESCE(TRASM.Phrase, COALESCE(SM.MoodType, COALESCE(COALESCE(TRA.Phrase, DetailName), '"
                + noMood + "'))) "
                + ", strftime('%H', datetime(TrackingDate, 'unixepoch')) as Hours "
                + ", strftime('%M', datetime(TrackingDate, 'unixepoch')) as Minutes "
                + ", COALESCE(CDH.Color, 15790320) as MonthSpecificColor"
                + ", TD.TrackingDetailsID"
                + ", GUID"
                + ", COALESCE(MoodIntDetailed, TD.ColorID*2)"
                + ", COALESCE(SM.SpecificMoodID, -1)"
                + " FROM TrackingDetails TD "
                + " LEFT JOIN TrackingTypeDetails TTD ON TTD.TypeID = TD.ColorID "
                + " LEFT JOIN ColorSwatchDetails CD ON CD.ColorSwatchID = " + dateId + " AND TD.ColorID = CD.ColorID "
                + " LEFT JOIN ColorHistory CH ON CH.StartEpoch = " + period.start + " "
                + " LEFT JOIN ColorSwatchDetails CDH ON CDH.ColorSwatchID = Ch.ColorSwatchID AND TD.ColorID = CDH.ColorID "
                + " LEFT JOIN SpecificMoods SM ON SM.SpecificMoodID = TD.SpecificMoodID "
                + " LEFT JOIN EnglishTranslations ETSM ON ETSM.Phrase = SM.MoodType "
                + " LEFT JOIN Translations TRASM ON TRASM.PhraseID = ETSM.EnglishTranslationID AND TRASM.LanguageID = " + context.languageId + " "
                + " LEFT JOIN EnglishTranslations ET ON ET.Phrase = DetailName "
                + " LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = " + context.languageId + " "
                + " WHERE TD.TrackingDate >= " + period.start + " AND TD.TrackingDate < " + period.end + "";

        if (includeUnset == false) {
            strSQL += " AND TD.ColorID <> -1 ";
        }

        strSQL += " ORDER BY TD.TrackingDate DESC ";

        Object[][] a = context.db.queryRowsArray(strSQL);

        ArrayList<Habit> result = new ArrayList<>();
        // Activity colours use one swatch for the whole range, chosen once before the loop rather
        // than per entry.
        ColorSwatch levels = new ColorSwatch(resolveSwatch(period.start, dateId, filterBySwatch));

        for (int i = 0; i < a.length; i++) {
            Habit item = new Habit(a, i, filterBySwatch);

            // A -1 score marks an entry whose time label is blanked; it is still added to the
            // result.
            if (item.score == -1) {
                item.timeLabel = "";
            }
            {
                if (retrieveActivityAndValuesFlag) {
                    // Activities are coloured from the resolved swatch using each activity's
                    // ColorID as a 1-based position.
                    item.records = buildActivities(item.categoryId, levels);
                }
                if (includePrompts) {
                    item.subItems = getPromptsWithActivities(item.categoryId);
                }
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Picks the swatch of the most recently inserted ColorHistory row starting exactly at
     * dateStart. It is used only when filterBySwatch is set and that swatch has colour rows,
     * otherwise defaultId is returned. Example: a row with swatch 5 and no details yields
     * defaultId.
     */
    private int resolveSwatch(int dateStart, int defaultId, boolean filterBySwatch) {
        int dateID = context.db.queryInt("SELECT ColorSwatchID FROM ColorHistory CH"
                + " WHERE CH.StartEpoch = " + dateStart
                + " ORDER BY ColorHistoryID DESC LIMIT 1");
        if (dateID > 0 && filterBySwatch) {
            if (countSwatchDetails(dateID) > 0) {
                return dateID;
            }
        }
        return defaultId;
    }

    /**
     * Flags pass on by position: firstUnsetColor becomes filterBySwatch, strict becomes
     * includePrompts, escaped becomes includeUnset and keepDefaultMotivation becomes
     * retrieveActivityAndValuesFlag.
     */
    public ArrayList<Habit> getMonthEntries(Date mointd, boolean firstUnsetColor, boolean strict, boolean escaped, boolean keepDefaultMotivation) {
        DateRange period = new DateRange(mointd, "Month");
        ArrayList<Habit> result = queryEntries(period, firstUnsetColor, strict, escaped, keepDefaultMotivation);
        return result;
    }

    /**
     * Loads one entry by TrackingDetailsID, or null when no row exists; monthDate only chooses the
     * swatch used for activity colours. The label is always the No Mood text and both colour
     * columns are fixed to 15790320, unlike queryEntries.
     */
    public Habit getEntry(Date monthDate, int trackingDetailsId) {
        DateRange period = new DateRange(monthDate, "Month");
        String strSQL = "SELECT TrackingDate, date(TrackingDate, 'unixepoch'), TD.ColorID, 15790320, "
                + "strftime('%d', date(TrackingDate, 'unixepoch')) as Day "
                + ", strftime('%m', date(TrackingDate, 'unixepoch')) as Month "
                + ", strftime('%Y', date(TrackingDate, 'unixepoch')) as Year "
                + ", '" + noMoodLabel() + "' "
                + ", strftime('%H', datetime(TrackingDate, 'unixepoch')) as Hours "
                + ", strftime('%M', datetime(TrackingDate, 'unixepoch')) as Minutes "
                + ", 15790320 as MonthSpecificColor"
                + ", TD.TrackingDetailsID"
                + ", GUID"
                + ", COALESCE(MoodIntDetailed, TD.ColorID*2) "
                + ", COALESCE(TD.SpecificMoodID, -1) "
                + "FROM TrackingDetails TD "
                + "WHERE TD.TrackingDetailsID = " + trackingDetailsId
                + " ORDER BY TD.TrackingDate DESC";
        Object[][] a = context.db.queryRowsArray(strSQL);
        int dateId = currentSwatchId();
        ColorSwatch levels = new ColorSwatch(resolveSwatch(period.start, dateId, true));
        Habit item;
        if (a.length > 0) {
            item = new Habit(a, 0, true);
            if (trackingDetailsId != -88) {
                item.rating = 0.0;
            }
            item.records = buildActivities(item.categoryId, levels);
            // Unlike queryEntries, prompts come from the full prompt list with this entry's
            // responses filled in, so prompts the entry did not answer are included too.
            item.subItems = getAllPromptsWithResponses(item.categoryId);
        } else {
            item = null;
        }
        return item;
    }

    /**
     * Mood colour levels of a swatch ordered by ColorID, as colour, name and id. Callers index it
     * by score - 1 or ColorID - 1, which lines up with ColorID only when the ids run 1, 2, 3
     * without gaps.
     */
    public ArrayList<ActivityType> getSwatchDetails(int colorSwatchIdentifier) {

        String strSQL = "SELECT DISTINCT Color, DetailName, CD.ColorID  "
                + "FROM ColorSwatchDetails CD   "
                + "INNER JOIN TrackingTypeDetails TTD ON TTD.TypeID = CD.ColorID   "
                + "INNER JOIN TrackingTypes TT ON TTD.TrackingTypeID = TT.TrackingTypeID "
                + "WHERE TT.TrackingType = 'Mood' AND CD.ColorSwatchID = ";
        strSQL += colorSwatchIdentifier;
        strSQL += " ORDER BY CD.ColorID ASC";
        Object[][] a = context.db.queryRowsArray(strSQL);
        ArrayList<ActivityType> result = new ArrayList<>();
        for (int i = 0; i < a.length; i++) {
            int color = Integer.parseInt(a[i][0].toString());
            String name = a[i][1].toString();
            int colorId = Integer.parseInt(a[i][2].toString());
            result.add(new ActivityType(color, name, colorId));
        }
        return result;
    }

    /**
     * Like getSwatchDetails but for the swatch in effect one second after pastDate, preferring the
     * latest-starting period when several cover it and falling back to the current swatch.
     */
    public ArrayList<ActivityType> getNextSwatchDetails(Date pastDate) {
        int testNumber =  DateUtil.getEpochSeconds(pastDate);
        // Example: pastDate at epoch 1000 is tested as 1001, so a period ending at 1000 is skipped
        // and one starting at 1001 is chosen.
        testNumber = testNumber + 1;
        String qry = "SELECT ColorSwatchID FROM ColorHistory CH "
                + "WHERE CH.StartEpoch <= " + testNumber
                + " AND CH.EndEpoch >= " + testNumber
                + " ORDER BY CH.StartEpoch DESC LIMIT 1";
        int dateID = context.db.queryInt(qry);
        if (dateID <= 0){
            dateID = currentSwatchId();
        }
        String strSQL = "SELECT DISTINCT Color, DetailName, CD.ColorID  "
                + "FROM ColorSwatchDetails CD   "
                + "INNER JOIN TrackingTypeDetails TTD ON TTD.TypeID = CD.ColorID   "
                + "INNER JOIN TrackingTypes TT ON TTD.TrackingTypeID = TT.TrackingTypeID "
                + "WHERE TT.TrackingType = 'Mood' AND CD.ColorSwatchID = ";
        strSQL += dateID > 0 ? dateID : 2;
        strSQL += " ORDER BY CD.ColorID ASC";
        Object[][] a = context.db.queryRowsArray(strSQL);
        ArrayList<ActivityType> result = new ArrayList<>();
        for (int i = 0; i < a.length; i++) {
            int color = Integer.parseInt(a[i][0].toString());
            String name = a[i][1].toString();
            int colorId = Integer.parseInt(a[i][2].toString());
            result.add(new ActivityType(color, name, colorId));
        }

        return result;
    }

    /**
     * Linear lookup of a level name by ColorID in the swatch from getNextSwatchDetails; an unknown
     * id gives an empty string.
     */
    public String getSwatchName(Date date, int colorId) {
        for (ActivityType level : getNextSwatchDetails(date)) {
            if (level.id == colorId) {
                return level.name;
            }
        }
        return "";
    }


    /**
     * Loads the activities tracked for one entry, with names translated where a translation
     * exists. Missing values and defaults arrive as the text null. ColorID picks the activity
     * colour as a 1-based position in the given swatch.
     */
    private ArrayList<MoodEntry> buildActivities(int parentId, ColorSwatch colorSwatch) {

        ArrayList<MoodEntry> activity = new ArrayList<>();
        String strSQL = "SELECT DISTINCT COALESCE(TRA.Phrase, ActivityType), T.ActivityTypeID, ColorID, COALESCE(ActivityValue, 'null'), "
                        + "AllowsValue, COALESCE(ValueType, 0), COALESCE(ValueDefault, 'null') "
                        + "FROM ActivityTypes AT "
                        + "INNER JOIN ActivitiesTracked T ON AT.ActivityTypeID = T.ActivityTypeID "
                        + "LEFT JOIN EnglishTranslations ET ON ET.Phrase = ActivityType "
                        + "LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = " + context.languageId + " "
                        + "WHERE T.TrackingDetailsID = " + parentId;
                Object[][] t = context.db.queryRowsArray(strSQL);
        for (int v = 0; v < t.length; v++) {
            int dColor = Integer.parseInt(t[v][2].toString());
            int d = Integer.parseInt(t[v][1].toString());
            String iName = t[v][0].toString();
            String iVal = MoodDatabase.unescapeJava(t[v][3].toString());
            // AllowsValue is stored as an integer and converted to a boolean.
            boolean timeObj = BoolUtil.toBoolean(Integer.parseInt(t[v][4].toString()));
            int valType = Integer.parseInt(t[v][5].toString());
            String valName = MoodDatabase.unescapeJava(t[v][6].toString());
            activity.add(new MoodEntry(iName, d, dColor, true, colorSwatch.colors.get(dColor-1).color, 1, 1, true, new ActivityValue(d, iVal, timeObj, valType, valName, false)));
        }
        return activity;
    }

    /**
     * Groups the single prompts of an entry with their responses into one section each. The left
     * join yields a row even for a prompt without responses, so such a section holds one empty
     * line. matchIndex keeps the single prompt id and startPos the pack id, -1 when none.
     */
    private ArrayList<SectionRow> getSinglePrompts(int trackingDetailsId) {
        String strSQL = "SELECT PT.PromptsSingleID, COALESCE(PromptResponse, ''), PromptHeader, COALESCE(PromptPacksStartedID, -1) "
                + "FROM PromptsSingle PT "
                + "LEFT JOIN PromptsSingleResponses P ON P.PromptsSingleID = PT.PromptsSingleID "
                + "WHERE TrackingDetailsID = " + trackingDetailsId
                + " ORDER BY P.PromptsSingleID, PromptsSingleResponseID ";
        Object[][] a = context.db.queryRowsArray(strSQL);
        ArrayList<SectionRow> result = new ArrayList<>();
        // Placeholder that is never added; the first row replaces it as long as ids are not -1.
        SectionRow current = new SectionRow("", -1);
        int lastId = -1;
        for (int i = 0; i < a.length; i++) {
            int singleId = Integer.parseInt(a[i][0].toString());
            String response = MoodDatabase.unescapeJava(a[i][1].toString());
            String header = MoodDatabase.unescapeJava(a[i][2].toString());
            int packStartedId = Integer.parseInt(a[i][3].toString());
            // A new section starts whenever the id changes, so rows of one prompt must be
            // adjacent.
            if (lastId != singleId) {
                current = new SectionRow(header, -1);
                current.matchIndex = singleId;
                current.startPos = packStartedId;
                current.order = -3;
                result.add(current);
                lastId = singleId;
            }
            current.lines.add(response);
        }
        return result;
    }

    /**
     * Builds a section per tracked prompt of an entry, holding its response notes and order
     * number, then appends the entry's single prompt sections after them.
     */
    private ArrayList<SectionRow> getPromptsWithActivities(int trackingDetailsId) {
        ArrayList<SectionRow> result = new ArrayList<>();
        int lastId = -1;
        SectionRow current = new SectionRow("", -1);
        Object[][] a = queryTrackedPrompts(trackingDetailsId);
        for (int i = 0; i < a.length; i++) {
            int promptId = Integer.parseInt(a[i][0].toString());
            String notes = MoodDatabase.unescapeJava(a[i][1].toString());
            // Prompt names are unescaped and then translated for display.
            String name = context.translatePhrase(MoodDatabase.unescapeJava(a[i][2].toString()));
            int orderNum = Integer.parseInt(a[i][3].toString());
            if (lastId != promptId) {
                current = new SectionRow(name, promptId);
                current.order = orderNum;
                result.add(current);
                lastId = promptId;
            }
            current.lines.add(notes);
        }
        result.addAll(getSinglePrompts(trackingDetailsId));
        return result;
    }

    /**
     * Starts from the full prompt list and replaces the lines of each prompt this entry answered
     * with its responses, then appends single prompt sections.
     */
    public ArrayList<SectionRow> getAllPromptsWithResponses(int trackingDetailsId) {
        ArrayList<SectionRow> prompts = JournalRepository.loadAllPrompts();
        ArrayList<String> responses = new ArrayList<>();
        Object[][] a = queryTrackedPrompts(trackingDetailsId);
        int lastId = -1;
        for (int i = 0; i < a.length; i++) {
            int promptId = Integer.parseInt(a[i][0].toString());
            String notes = MoodDatabase.unescapeJava(a[i][1].toString());
            if (lastId != promptId) {
                // Flushes the previous prompt's collected responses when the id changes; on the
                // first row the list is still empty, so the -1 id is never applied.
                applyResponses(responses, prompts, lastId);
                lastId = promptId;
            }
            responses.add(notes);
        }
        // Flushes the last prompt, which no id change follows.
        applyResponses(responses, prompts, lastId);
        prompts.addAll(getSinglePrompts(trackingDetailsId));
        return prompts;
    }

    /** Replaces the responses of the prompt with the given id and empties the collected list. */
    private void applyResponses(ArrayList<String> responses, ArrayList<SectionRow> prompts, int promptId) {
        if (!responses.isEmpty()) {
            for (SectionRow prompt : prompts) {
                // Every prompt with a matching rowId gets the same responses, so duplicates in the
                // prompt list are all updated.
                if (prompt.rowId == promptId) {
                    ArrayList<String> existing = prompt.lines;
                    // Clears the existing lines in place, so the list object held by the prompt is
                    // reused.
                    existing.removeAll(existing);
                    for (String response : responses) {
                        prompt.lines.add(response);
                    }
                }
            }
            // Emptied only after copying, so the caller can collect the next prompt's responses in
            // the same list.
            responses.removeAll(responses);
        }
    }

    /**
     * Closes a day group; the null check covers the first call, made before any parent exists, and
     * an empty input.
     */
    private void addDayEntry(Habit parent, ArrayList<ActivityType> levels, ArrayList<Habit> list) {
    if (parent != null) {
        parent.updateAverage();
        // score is read only after updateAverage has run, and is used as a 1-based position for
        // both the colour and the level name.
        parent.color = levels.get(parent.score - 1).color;
        parent.typeLabel = levels.get(parent.score - 1).name;
        list.add(parent);
    }
    }        

    /**
     * Merges adjacent entries of the same day into the first entry of that day, whose values list
     * gathers every score of the day, its own first. Example: two entries with scores 2 and 4 on
     * one day give one entry with values 2 and 4.
     */
    private ArrayList<Habit> groupByDay(ArrayList<Habit> entries, int colorSwatchId) {
    int currentDayIndex = -1;
    Habit parentItem = null;
    ArrayList<ActivityType> levels = getSwatchDetails(colorSwatchId);
    ArrayList<Habit> list = new ArrayList<>();
    for (Habit e : entries) {
        // Integer division by 86400 seconds gives a day number, so 172800 and 259199 both fall on
        // day 2.
        int day = e.habitId / 86400;
        if (day != currentDayIndex) {
            currentDayIndex = day;
            addDayEntry(parentItem, levels, list);
            e.values.add(Double.valueOf(e.score));
            parentItem = e;
        } else {
            parentItem.values.add(Double.valueOf(e.score));
        }
    }
    // The last group has no following day change, so it is flushed here; with no entries
    // parentItem stays null and nothing is added.
    addDayEntry(parentItem, levels, list);
    return list;
}

    /**
     * Colours a 1-based day from the average of its values; a negative average, which averageValue
     * returns when no value is positive, gives colorSlot16. Any exception, such as a day or index
     * outside its list, is swallowed and leaves the colour unchanged.
     */
    private void assignColor(ArrayList<Double> values, int day, ColorSwatch colorSwatch, ArrayList<DayEntry> list) {
        try {
        int avg = averageValue(values);
        if (avg >= 0) {
            list.get(day - 1).color = colorSwatch.colors.get(avg).color;
        } else {
            list.get(day - 1).color = Constants.colorSlot16;
        }
        } catch (Exception e) {
        }
    }

    /** Builds one colour entry per day of the month, optionally limited to an activity and a search text. */
    public ArrayList<DayEntry> getMonthDayColors(Date monthDate, int activityId, String searchText) {
        int offset = DateUtil.getTimezoneOffset();
        ArrayList<DayEntry> days = new ArrayList<>();
        DateRange period = new DateRange(monthDate, "Month");
        // Fills one entry per calendar day first, each starting at the range start plus whole
        // days, with a 1-based day number and the empty colour; the query below only recolours
        // these.
        int dayIndex = 0;
        while (dayIndex < DateUtil.getDaysInMonthOf(monthDate)) {
            int dayStart = period.start + 86400 * dayIndex;
            Date dayDate = DateUtil.dateFromEpoch(dayStart);
            days.add(new DayEntry(dayDate, dayStart, ++dayIndex, Constants.emptyDayColor));
        }
        int swatchId = currentSwatchId();
        ColorSwatch levels = new ColorSwatch(swatchId);
        // Each row gives the value used for averaging, MoodIntDetailed halved when present and
        // ColorID otherwise, and the day of month as text such as 07, which parses to 7.
        String strSQL = "SELECT (TrackingDate/86400)*86400 as TrackingDateNoMin, COALESCE(TD.MoodIntDetailed/2, TD.ColorID), "
                + "strftime('%d', date(TrackingDate, 'unixepoch')) as DayInt "
                + "FROM TrackingDetails TD  ";
        if (activityId != -1) {
            strSQL += " INNER JOIN ActivitiesTracked AT ON AT.TrackingDetailsID = TD.TrackingDetailsID AND AT.ActivityTypeID = " + activityId;
        }
        strSQL += " WHERE TD.TrackingDate >= " + period.start
                + " AND TD.TrackingDate < " + period.end;
        strSQL += " ORDER BY TD.TrackingDate ASC ";
        Object[][] a = context.db.queryRowsArray(strSQL);
        ArrayList<Double> values = new ArrayList<>();
        // Starts at 0, which no day number equals, so the first row always opens a new group
        // without flushing anything.
        int currentDay = 0;
        for (int i = 0; i < a.length; i++) {
            // A row whose fields fail to parse, or whose day falls outside the list, is skipped
            // without stopping the loop.
            try {
                double value = Double.parseDouble(a[i][1].toString());
                int day = Integer.parseInt(a[i][2].toString());
                if (day == currentDay) {
                    values.add(Double.valueOf(value));
                } else {
                    if (!values.isEmpty()) {
                        // A day holding only a single -1 value gets 15790320 instead of an
                        // averaged colour.
                        if (values.size() == 1 && values.get(0).doubleValue() == -1.0) {
                            days.get(currentDay - 1).color = 15790320;
                        } else {
                            try {
                                assignColor(values, currentDay, levels, days);
                            } catch (Exception e) {
                            }
                        }
                        values.removeAll(values);
                    }
                    values.add(Double.valueOf(value));
                    currentDay = day;
                }
                // Recolours the current day after every row, so the last day is coloured without a
                // flush after the loop, and earlier days already have their colour set when the
                // day changes.
                if (!values.isEmpty()) {
                    assignColor(values, currentDay, levels, days);
                }
            } catch (Exception e) {
            }
        }
        // A non-blank search resets the colour of every day with no matching entry; it never
        // colours a day itself.
        if (!searchText.trim().equals("")) {
            // Matching entries come from the same month, with prompts and unset entries but
            // without activities, since only text is searched.
            ArrayList<Habit> matches = filterByText(searchText, queryEntries(period, false, true, true, false));
            ArrayList<Boolean> matchedDays = new ArrayList<>();
            for (int d = 0; d < DateUtil.getDaysInMonthOf(monthDate); d++) {
                matchedDays.add(Boolean.FALSE);
            }
            for (Habit entry : matches) {
                // startHour - 1 is used as the 0-based day position; a value outside 1 to the
                // month length makes this unguarded set throw out of the method.
                int index = entry.startHour - 1;
                matchedDays.set(index, Boolean.TRUE);
                try {
                    matchedDays.set(entry.startHour - 1, Boolean.TRUE);
                } catch (Exception e) {
                }
            }
            for (int d = 0; d < matchedDays.size(); d++) {
                if (!matchedDays.get(d)) {
                    try {
                        days.get(d).color = Constants.emptyDayColor;
                    } catch (Exception e) {
                    }
                }
            }
            matchedDays.removeAll(matchedDays);
            matches.removeAll(matches);
        }
        return days;
    }

    /**
     * ObjectID of the ColorHistory row starting exactly at the month start, or, when that yields
     * 0, of the latest-starting row overall.
     */
    public int getObjectId(Date mointd) {
        DateRange period = new DateRange(mointd, "Month");
        int capture = context.db.queryInt("SELECT CH.ObjectID FROM ColorHistory CH WHERE CH.StartEpoch = " + period.start);
        if (capture == 0) {
            capture = context.db.queryInt("SELECT CH.ObjectID FROM ColorHistory CH ORDER BY StartEpoch DESC LIMIT 1");
        }
        return capture;
    }

    /**
     * Averages only positive values, rounds half up and subtracts 1 to get a 0-based swatch index.
     * Example: 3, 4 and -1 average to 3.5, round to 4 and give index 3. With no positive value the
     * average is 0/0, which is NaN, and Math.round turns it into 0, so -1 is returned.
     */
    private int averageValue(ArrayList<Double> values) {
        int pos = 0;
        double value = 0.0;
        for (Double v : values) {
            if (v > 0) {
                value += v;
                pos++;
            }
        }
        value /= pos;
        value = Math.round(value);
        pos = (int) value - 1;
        return pos;
    }

    /**
     * Loads a swatch's colours and stores a value computed by ColorUtils.colorValue as text in the
     * third column. It returns the colours in the order RowSorter leaves them after sorting on
     * that column with the packRows flag.
     */
    public ArrayList<Integer> getSwatchColors(int swatchId, boolean packRows) {
        Object[][] a = context.db.queryRowsArray(
                "SELECT Color, ColorID, -1 FROM ColorSwatchDetails"
                + " WHERE ColorSwatchID = " + swatchId
                + " ORDER BY ColorID ASC");
        for (int i = 0; i < a.length; i++) {
            int c = Integer.parseInt(a[i][0].toString());
            double d = ColorUtils.colorValue(c);
            a[i][2] = Double.toString(d);
        }
        RowSorter rs = new RowSorter();
        rs.sort(a, 2, packRows);
        ArrayList<Integer> result = new ArrayList<>();
        for (int i = 0; i < a.length; i++) {
            Integer c = Integer.parseInt(a[i][0].toString());
            result.add(c);
        }
        return result;
    }

    /**
     * Swatch of the latest ColorHistory row starting at or before now, used only when it has
     * colour rows; otherwise swatch 2. Example: rows starting at 100 for swatch 3 and at 200 for
     * swatch 4, with now at 150, give 3, or 2 if swatch 3 has no colours.
     */
    public int currentSwatchId() {
    int todayId = context.db.queryInt("SELECT ColorSwatchID FROM ColorHistory"
            + " WHERE StartEpoch <= " + DateUtil.getEpochSeconds(new Date())
            + " ORDER BY StartEpoch DESC LIMIT 1");
    return (todayId > 0) && (countSwatchDetails(todayId) > 0) ? todayId : 2;
}

}
