/*
 * Drives the mood-entry flows end to end through App's scripted commands: "tap", "type", "hold",
 * "back" and "notify" act on the screen, and App.show and App.waitFor return its text dump.
 * App.sql, App.rows, App.one and App.setting seed or read the database directly. Each test seeds
 * rows or settings, walks the screens, then checks the stored rows column by column, so a broken
 * step shows up either as a wait that never succeeds or as a value mismatch. Helpers build the
 * shared fixtures: a saved entry on the calendar, unsaved input, an entry with prompts, and a
 * to-do for today. App.start(false) restarts on the same data, which the recovery, recap,
 * daily-start and notification tests rely on.
 */
package com.mycompany.beautifulmood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** The mood entry screen and the entries it writes, each run from the start. */
class MoodEntryTest {

    /** The entry screen's time button, whose text is the entry's time ("04:23 AM"). */
    private static String timeButton() {
        // The pattern matches a Button whose quoted text is two digits, a colon, two digits, a
        // space and AM or PM. Group 1 is that time without quotes, so callers can tap the button
        // by its current text whatever the clock reads when the test runs.
        Matcher m = Pattern.compile("Button \"(\\d\\d:\\d\\d [AP]M)\"").matcher(App.show());
        // If the dump has no such button, for example when the entry screen is not showing, the
        // test stops here with a message instead of the IllegalStateException that group would
        // throw after a failed find.
        assertTrue(m.find(), "no time button");
        return m.group(1);
    }

    /**
     * A full entry with slider value 7, specific mood Hopeful, time moved to 8:30, two activities
     * (one with a value), a journal note and a to-do, followed by checks on every table it writes.
     */
    @Test
    void recordTodaysMoodWithSpecificMoodTimeActivitiesJournalAndToDo() throws Exception {
        App.withTheme("Alice");
        // Exercise must allow a value so that holding it below opens the Value field where 5 is
        // typed; Food is only tapped and so stores no value.
        App.sql("UPDATE ActivityTypes SET AllowsValue = 1 WHERE ActivityType = 'Exercise'");
        App.moodScreen();
        App.run("tap icon:e815");
        // The slider sets the number the label then shows as Good (7); tapping that label opens
        // the specific mood list where Hopeful is picked, and the label becomes Hopeful (7).
        App.run("type MoodSlider 7");
        App.run("tap Good (7)");
        App.run("tap Hopeful");
        App.waitFor("Hopeful (7)");
        // The picker is set to hour 08, minute 30 and A.M., and after Ok the time button reads
        // 08:30 AM.
        App.run("tap " + timeButton());
        App.run("tap 08");
        App.run("tap 30");
        App.run("tap A.M.");
        App.run("tap Select Time > Ok");
        App.waitFor("08:30 AM");

        App.run("tap + Activities");
        App.waitFor("Long press an activity button");
        // The activity screen first shows a tip; the taps wait until it is gone.
        App.waitGone("Here's a tip!");
        App.run("tap Food");
        App.run("hold Exercise");
        App.run("tap icon:e813");
        App.run("type Value 5");
        // OK closes the value field and Ok then closes the activity list; both are needed before
        // the journal can be opened.
        App.run("tap OK");
        App.run("tap Ok");

        App.run("tap + Journal");
        App.run("tap Got it!");
        App.run("type ... Slept well");
        App.run("tap + To Do");
        App.run("type Type what you need to do here... Buy milk");
        App.run("tap Add To Do > Save");
        App.run("tap Journal > Ok");
        App.run("tap Save");
        // The queries run only after Save has moved the app on to BujoForm.
        App.waitFor("Form #BujoForm");

        // TrackingDate % 86400 keeps only the seconds past midnight of the stored epoch value, so
        // the check does not depend on today's date; the join supplies the specific mood's name.
        List<String[]> td = App.rows("SELECT TrackingDetailsID, TrackingTypeID, TrackingDate % 86400, ColorID, MoodIntDetailed,"
                + " SM.MoodType, GUID FROM TrackingDetails TD JOIN SpecificMoods SM ON SM.SpecificMoodID = TD.SpecificMoodID");
        assertEquals(1, td.size());
        String id = td.get(0)[0];
        assertEquals("1", td.get(0)[1]);
        // 8:30 AM traced: 8 * 3600 + 30 * 60 = 30600 seconds past midnight.
        assertEquals(8 * 3600 + 30 * 60, Integer.parseInt(td.get(0)[2]));
        assertEquals("4", td.get(0)[3]);
        // MoodIntDetailed is the slider's 7, parsed as a double because the column reads back as
        // 7.0.
        assertEquals(7.0, Double.parseDouble(td.get(0)[4]));
        assertEquals("Hopeful", td.get(0)[5]);
        // Only the GUID's length, 32 characters, is checked, not its value.
        assertEquals(32, td.get(0)[6].length());
        // Ordering by activity name puts Exercise at index 0 and Food at 1, whatever order they
        // were tapped or inserted in.
        List<String[]> tracked = App.rows("SELECT AT.ActivityType, T.ColorID, T.ActivityValue, T.TrackingDetailsID FROM ActivitiesTracked T"
                + " JOIN ActivityTypes AT ON AT.ActivityTypeID = T.ActivityTypeID ORDER BY AT.ActivityType");
        assertEquals(2, tracked.size());
        assertEquals("Exercise", tracked.get(0)[0]);
        // The Exercise row copies the entry's ColorID 4, holds the typed value 5 and links back to
        // the entry's ID.
        assertEquals("4", tracked.get(0)[1]);
        assertEquals(5.0, Double.parseDouble(tracked.get(0)[2]));
        assertEquals(id, tracked.get(0)[3]);
        assertEquals("Food", tracked.get(1)[0]);
        // Food was tapped without a value, so its ActivityValue is SQL NULL, which rows returns as
        // a Java null.
        assertEquals(null, tracked.get(1)[2]);
        // The journal note is stored in PromptsTracked under the General Notes prompt for this
        // entry.
        assertEquals("Slept well", App.one("SELECT PromptNotes FROM PromptsTracked WHERE TrackingDetailsID = " + id
                + " AND PromptID = (SELECT PromptID FROM Prompts WHERE PromptName = 'General Notes')"));
        assertEquals("Buy milk", App.one("SELECT ToDoString FROM ToDoList"));
        // After the save no row is left under TrackingDetailsID -88, the ID that the recovery test
        // shows holding unsaved input.
        assertEquals("0", App.one("SELECT COUNT(*) FROM TrackingDetails WHERE TrackingDetailsID = -88"));
    }

    /**
     * Skip on an untouched screen stores nothing; once input exists the screen keeps a -88 row,
     * and Skip asks before discarding it. Save Without Mood explains itself on first use only and
     * later merges into the existing mood-less entry.
     */
    @Test
    void skipDiscardATouchedEntryAndSaveWithoutMoodExplainedOnlyTheFirstTime() throws Exception {
        App.withTheme("Alice");
        App.run("tap Skip");
        App.waitFor("Form #BujoForm");
        assertEquals("0", App.one("SELECT COUNT(*) FROM TrackingDetails"));

        App.moodScreen();
        App.run("tap icon:e814");
        App.run("tap + Activities");
        App.waitFor("Long press an activity button");
        App.run("tap Food");
        App.run("tap Ok");
        // Adding one activity already writes the -88 row, before any save.
        assertEquals("1", App.one("SELECT COUNT(*) FROM TrackingDetails WHERE TrackingDetailsID = -88"));
        App.run("type MoodSlider 0");
        App.run("tap Skip");
        App.waitFor("Discard Changes?");
        App.run("tap Yes");
        App.waitFor("Form #BujoForm");
        // Yes on Discard Changes? removes the -88 row and its activity, leaving both tables empty.
        assertEquals("0", App.one("SELECT COUNT(*) FROM TrackingDetails"));
        assertEquals("0", App.one("SELECT COUNT(*) FROM ActivitiesTracked"));

        App.moodScreen();
        // Save Without Mood is not offered on a fresh screen; it appears only after Food is added.
        assertFalse(App.show().contains("Save Without Mood"));
        App.run("tap + Activities");
        App.waitFor("Long press an activity button");
        App.run("tap Food");
        App.run("tap Ok");
        App.run("tap Save Without Mood");
        App.waitFor("you can save that without saving a mood");
        // HasSeenSaveWithoutMoodPopUp is set to 1 as soon as the explanation shows, before its
        // Save is tapped.
        assertEquals("1", App.setting("HasSeenSaveWithoutMoodPopUp"));
        App.run("tap Save Without Mood > Save");
        App.waitFor("Form #BujoForm");
        List<String[]> td = App.rows("SELECT TrackingDetailsID, ColorID, TrackingDate % 86400 FROM TrackingDetails");
        assertEquals(1, td.size());
        // The mood-less entry has ColorID -1, and its time of day by the % 86400 measure is 0, so
        // it sits at midnight.
        assertEquals("-1", td.get(0)[1]);
        assertEquals("0", td.get(0)[2]);
        assertEquals("Food", App.one("SELECT AT.ActivityType FROM ActivitiesTracked T JOIN ActivityTypes AT"
                + " ON AT.ActivityTypeID = T.ActivityTypeID WHERE T.TrackingDetailsID = " + td.get(0)[0]));

        // The second mood-less save shows no explanation: the wait goes straight to BujoForm. It
        // adds no row; the note lands on the existing mood-less entry, which keeps its single
        // activity.
        App.moodScreen();
        App.run("tap + Journal");
        App.run("type ... Later note");
        App.run("tap Journal > Ok");
        App.run("tap Save Without Mood");
        App.waitFor("Form #BujoForm");
        assertEquals("1", App.one("SELECT COUNT(*) FROM TrackingDetails"));
        assertEquals("Later note", App.one("SELECT PromptNotes FROM PromptsTracked WHERE TrackingDetailsID = " + td.get(0)[0]));
        assertEquals("1", App.one("SELECT COUNT(*) FROM ActivitiesTracked"));
    }

    @Test
    void specificMoodSearchPickRemoveAddANewTypeAndTheWheelDrillDown() throws Exception {
        App.withTheme("Alice");
        App.run("tap icon:e815");
        App.run("tap Amazing (10)");
        // Searching "hop" filters the list, so Angry, which lacks those letters, no longer appears
        // as a quoted label.
        App.run("type Search hop");
        assertFalse(App.show().contains("\"Angry\""));
        App.run("tap Hopeful");
        App.waitFor("Hopeful (10)");
        // Tapping the chosen label again offers Remove Specific Mood; afterwards the label goes
        // back to Amazing (10) and the option is gone.
        App.run("tap Hopeful (10)");
        App.run("tap Remove Specific Mood");
        App.waitFor("Amazing (10)");
        assertFalse(App.show().contains("Remove Specific Mood"));

        App.run("tap Amazing (10)");
        // A search with no match leads to + New Mood Type, whose field starts with the search text
        // capitalised: zesty becomes Zesty.
        App.run("type Search zesty");
        App.run("tap + New Mood Type");
        App.waitFor("TextField \"Zesty\" hint \"Enter new mood type here...\"");
        App.run("tap New Mood Type > Add");
        App.waitFor("Zesty (10)");
        // Only the first row named Zesty is read, and its four columns are joined with | so that
        // they are compared in one string.
        assertEquals("8|-1|-1|13882323", String.join("|", App.rows(
                "SELECT BaseID, SecondaryID, ThirdID, Color FROM SpecificMoods WHERE MoodType = 'Zesty'").get(0)));

        App.run("tap Zesty (10)");
        // icon:e918 opens the Mood Wheel. Tapping Happy narrows it to its children, such as
        // Optimistic, and Angry disappears.
        App.run("tap icon:e918");
        App.waitFor("Mood Wheel");
        App.run("tap Happy");
        App.waitFor("Optimistic");
        assertFalse(App.show().contains("\"Angry\""));
        App.run("tap Optimistic");
        // Hopeful ✓ picks the leaf and returns with the label Hopeful (10); the saved entry then
        // points at the Hopeful row.
        App.run("tap Hopeful ✓");
        App.waitFor("Hopeful (10)");
        App.run("tap Save");
        App.waitFor("Form #BujoForm");
        assertEquals("Hopeful", App.one("SELECT SM.MoodType FROM TrackingDetails TD JOIN SpecificMoods SM"
                + " ON SM.SpecificMoodID = TD.SpecificMoodID"));
    }

    /** Today's entry with the emoji tapped and one activity, saved, then the calendar page. */
    private static void savedEntryOnTheCalendar(String emoji, String activity) throws Exception {
        App.withTheme("Alice");
        App.run("tap " + emoji);
        App.run("tap + Activities");
        App.waitFor("Long press an activity button");
        App.run("tap " + activity);
        App.run("tap Ok");
        App.run("tap Save");
        App.waitFor("Form #BujoForm");
        // icon:e916 goes from BujoForm to CalendarForm, whose day list shows the saved entry by
        // its mood word.
        App.run("tap icon:e916");
        App.waitFor("Form #CalendarForm");
    }

    @Test
    void editAnEntryFromTheDayListRewritesItsRowAndChildRows() throws Exception {
        savedEntryOnTheCalendar("icon:e814", "Food");
        String id = App.one("SELECT TrackingDetailsID FROM TrackingDetails");
        // The day list item is tapped by its word, Terrible, the same mood the edit header then
        // shows as Terrible (2).
        App.run("tap Terrible");
        App.run("tap Edit Mood");
        App.waitFor("Terrible (2)");
        // In edit mode the emoji is changed to icon:e813 and Work is added to the existing Food.
        App.run("tap icon:e813");
        App.run("tap Activities");
        App.waitFor("Long press an activity button");
        App.run("tap Work");
        App.run("tap Ok");
        // Saving the edit returns to the calendar, where the item now reads Good.
        App.run("tap Edit Mood > Save");
        App.waitFor("SpanLabel \"Good\"");
        List<String[]> td = App.rows("SELECT TrackingDetailsID, ColorID, MoodIntDetailed, DateEdited IS NOT NULL FROM TrackingDetails");
        assertEquals(1, td.size());
        // The ID is unchanged, so the edit updates the row in place: ColorID 4, MoodIntDetailed
        // 8.0, and DateEdited now set.
        assertEquals(id, td.get(0)[0]);
        assertEquals("4", td.get(0)[1]);
        assertEquals(8.0, Double.parseDouble(td.get(0)[2]));
        assertEquals("1", td.get(0)[3]);
        List<String[]> tracked = App.rows("SELECT AT.ActivityType FROM ActivitiesTracked T JOIN ActivityTypes AT"
                + " ON AT.ActivityTypeID = T.ActivityTypeID WHERE T.TrackingDetailsID = " + id + " ORDER BY AT.ActivityType");
        assertEquals(2, tracked.size());
        assertEquals("Food", tracked.get(0)[0]);
        assertEquals("Work", tracked.get(1)[0]);
        // A table total of 2 shows the entry's activity rows are rewritten rather than appended,
        // so Food appears once.
        assertEquals("2", App.one("SELECT COUNT(*) FROM ActivitiesTracked"));
    }

    @Test
    void deleteAnEntryFromTheDayListThenUndoRestoresIt() throws Exception {
        savedEntryOnTheCalendar("icon:e814", "Food");
        // The five key columns are recorded before deletion so that Undo can be compared against
        // them.
        List<String[]> before = App.rows("SELECT TrackingDetailsID, TrackingDate, ColorID, GUID, MoodIntDetailed FROM TrackingDetails");
        App.run("tap Terrible");
        App.run("tap Delete Mood");
        // The message names the deleted mood, and the day list then reads No moods entered.
        App.waitFor("'Terrible' mood deleted");
        App.waitFor("No moods entered");
        // While Undo is still offered, both the entry row and its activity row are already gone
        // from the database.
        assertEquals("0", App.one("SELECT COUNT(*) FROM TrackingDetails"));
        assertEquals("0", App.one("SELECT COUNT(*) FROM ActivitiesTracked"));
        App.run("tap Undo");
        App.waitFor("SpanLabel \"Terrible\"");
        List<String[]> after = App.rows("SELECT TrackingDetailsID, TrackingDate, ColorID, GUID, MoodIntDetailed FROM TrackingDetails");
        assertEquals(1, after.size());
        // Joining each row with | compares all five columns at once: Undo restores the same ID,
        // date, colour, GUID and value, not a new entry.
        assertEquals(String.join("|", before.get(0)), String.join("|", after.get(0)));
        assertEquals("Food", App.one("SELECT AT.ActivityType FROM ActivitiesTracked T JOIN ActivityTypes AT"
                + " ON AT.ActivityTypeID = T.ActivityTypeID WHERE T.TrackingDetailsID = " + after.get(0)[0]));
    }

    /** On the mood entry screen: the emoji, one activity and a journal line, left unsaved. */
    private static void unsavedInput(String activity, String note) throws Exception {
        // Nothing here saves, so all of this input stays only in the -88 row, provided crash
        // protection is on.
        App.run("tap icon:e813");
        App.run("tap + Activities");
        App.waitFor("Long press an activity button");
        App.run("tap " + activity);
        App.run("tap Ok");
        App.run("tap + Journal");
        App.run("type ... " + note);
        App.run("tap Journal > Ok");
    }

    /**
     * Polls every 100 ms, up to 100 times (about ten seconds), until App.one returns count, then
     * asserts with the query as the message. A single read right after input can miss rows that
     * are not yet written when the command returns.
     */
    private static void waitRows(String sql, String count) throws Exception {
        for (int i = 0; i < 100 && !count.equals(App.one(sql)); i++) {
            Thread.sleep(100);
        }
        assertEquals(count, App.one(sql), sql);
    }

    @Test
    void crashRecoveryKeepsUnsavedInputAndOffersItOnTheNextStartToResumeOrDiscard() throws Exception {
        App.withTheme("Alice");
        unsavedInput("Food", "Half written");
        // The wait is on the note's -88 row, because the note is the last input made.
        waitRows("SELECT COUNT(*) FROM PromptsTracked WHERE TrackingDetailsID = -88", "1");
        assertEquals("4", App.one("SELECT ColorID FROM TrackingDetails WHERE TrackingDetailsID = -88"));
        assertEquals("1", App.one("SELECT COUNT(*) FROM ActivitiesTracked WHERE TrackingDetailsID = -88"));

        // The restart finds the leftover -88 row and offers Mood Recovered.
        App.start(false);
        App.waitFor("Mood Recovered");
        // Yes reopens the entry screen with the recovered Good (8) and note. Save turns them into
        // a normal entry with a new ID and removes the -88 row.
        App.run("tap Mood Recovered > Yes");
        App.waitFor("Form #MoodSelectionForm");
        App.waitFor("Good (8)");
        App.waitFor("Half written");
        App.run("tap Save");
        App.waitFor("Form #BujoForm");
        assertEquals("0", App.one("SELECT COUNT(*) FROM TrackingDetails WHERE TrackingDetailsID = -88"));
        // The saved entry's new ID is unknown, so it is found by its ColorID 4, which carries the
        // note and Food across.
        String id = App.one("SELECT TrackingDetailsID FROM TrackingDetails WHERE ColorID = 4");
        assertEquals("Half written", App.one("SELECT PromptNotes FROM PromptsTracked WHERE TrackingDetailsID = " + id));
        assertEquals("Food", App.one("SELECT AT.ActivityType FROM ActivitiesTracked T JOIN ActivityTypes AT"
                + " ON AT.ActivityTypeID = T.ActivityTypeID WHERE T.TrackingDetailsID = " + id));

        App.moodScreen();
        // This second draft is discarded: No deletes the -88 row, so the following start shows no
        // dialog and the note is nowhere.
        unsavedInput("Work", "Lost line");
        waitRows("SELECT COUNT(*) FROM TrackingDetails WHERE TrackingDetailsID = -88", "1");
        App.start(false);
        App.waitFor("Mood Recovered");
        App.run("tap Mood Recovered > No");
        waitRows("SELECT COUNT(*) FROM TrackingDetails WHERE TrackingDetailsID = -88", "0");
        App.start(false);
        App.waitFor("Form #BujoForm");
        assertFalse(App.show().contains("Mood Recovered"));
        assertEquals("0", App.one("SELECT COUNT(*) FROM PromptsTracked WHERE PromptNotes = 'Lost line'"));

        // With enableCrashProtection set to '0', the same input writes no draft; the one-second
        // pause gives any delayed write time to appear before the check.
        App.sql("UPDATE Settings SET SettingValue = '0' WHERE SettingName = 'enableCrashProtection'");
        App.moodScreen();
        unsavedInput("Work", "Unprotected");
        Thread.sleep(1000);
        assertEquals("0", App.one("SELECT COUNT(*) FROM TrackingDetails WHERE TrackingDetailsID = -88"));
    }

    @Test
    void monthlyRecapSaysGoodbyeToLastMonthWithItsAverageWhenThisMonthHasNoThemeAndViewsDetails() throws Exception {
        App.withTheme("Alice");
        // The theme moves to last month, so this month has none: the daily start's recap case.
        App.sql("UPDATE ColorHistory SET EndEpoch = StartEpoch, StartEpoch = strftime('%s', date(StartEpoch, 'unixepoch', '-1 month'))");
        // Two entries, 2 and 5 days into last month, have MoodIntDetailed 4 and 10, so the recap
        // average is (4 + 10) / 2 = 7.0.
        App.sql("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID) VALUES"
                + " (1, strftime('%s', date('now', 'start of month', '-1 month', '+2 days')), 2, 'a', 4, -1),"
                + " (1, strftime('%s', date('now', 'start of month', '-1 month', '+5 days')), 5, 'b', 10, -1)");
        // The recap header names last month in English, except December, where it shows the year
        // instead: a run in January expects last year's number, and a run in April expects
        // "March".
        java.time.LocalDate last = java.time.LocalDate.now().minusMonths(1);
        String word = last.getMonth() == java.time.Month.DECEMBER ? Integer.toString(last.getYear())
                : last.getMonth().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH);
        App.start(false);
        // The pattern needs Goodbye and the word on lines of their own; waitFor returns the
        // matching dump, which is then searched for the average.
        String recap = App.waitFor("Goodbye\\n" + word + "\\n");
        assertTrue(recap.contains("Mood Average: 7.0"), recap);
        // View Details opens a view with Mood Count that shows the same 7.0.
        App.run("tap View Details");
        App.waitFor("Mood Count");
        assertTrue(App.show().contains("SpanLabel \"7.0\""));
    }

    private static void toDoToday(String text) throws Exception {
        App.sql("INSERT INTO ToDoList (ToDoString, StartDate, EndDate, TimeToDo, SendReminder, PromptID, CompletedTrackingID, ToDoGUID)"
                + " VALUES ('" + text + "', strftime('%s', date('now', 'localtime')), strftime('%s', date('now', 'localtime')), -1, 0, -1, -1, '" + text + "')");
    }

    @Test
    void habitFormFromANotificationAndCompletingAToDoFromTheDayList() throws Exception {
        App.withTheme("Alice");
        toDoToday("Buy milk");
        // A habit on Exercise, enabled from today. The next insert gives it EveryX 1 by taking
        // MAX(HabitID), which is the habit just added.
        App.sql("INSERT INTO Habits (HabitName, ActivityTypeID, PromptID, StartDate, EndDate, RemindTime, IsEnabled, RemoteID)"
                + " VALUES ('Exercise', (SELECT ActivityTypeID FROM ActivityTypes WHERE ActivityType = 'Exercise'), -1,"
                + " strftime('%s', date('now', 'localtime')), -1, -1, 1, -1)");
        App.sql("INSERT INTO HabitsDayNumber (HabitID, EveryX, TimeType) VALUES ((SELECT MAX(HabitID) FROM Habits), 1, 0)");
        App.start(false);
        App.waitFor("Form #BujoForm");
        // The notification opens HabitForm for that habit, which shows Exercise.
        App.run("notify Habit1");
        App.waitFor("Form #HabitForm");
        App.waitFor("SpanLabel \"Exercise\"");
        // icon:e813 rates the habit's activity and Buy milk is ticked. Saving without mood then
        // writes a mood-less entry (ColorID -1) holding Exercise with ColorID 4, and the to-do's
        // CompletedTrackingID takes that entry's ID.
        App.run("tap icon:e813");
        App.run("tap Buy milk > notSelectedLabel");
        App.run("tap Save Without Mood");
        App.run("tap Save Without Mood > Save");
        App.waitFor("Form #BujoForm");
        List<String[]> td = App.rows("SELECT TrackingDetailsID, ColorID FROM TrackingDetails");
        assertEquals(1, td.size());
        assertEquals("-1", td.get(0)[1]);
        String id = td.get(0)[0];
        assertEquals("Exercise|4", String.join("|", App.rows("SELECT AT.ActivityType, T.ColorID FROM ActivitiesTracked T"
                + " JOIN ActivityTypes AT ON AT.ActivityTypeID = T.ActivityTypeID WHERE T.TrackingDetailsID = " + id).get(0)));
        assertEquals(id, App.one("SELECT CompletedTrackingID FROM ToDoList WHERE ToDoString = 'Buy milk'"));

        // A second to-do is completed from the calendar. Complete To Do opens HabitForm with it
        // already selected, and + Mood moves on to the mood screen. That save stores one entry
        // with ColorID 5 and no mood-less entry, and the to-do and one activity row link to it.
        toDoToday("Call mum");
        App.start(false);
        App.waitFor("Form #BujoForm");
        App.run("tap icon:e916");
        App.waitFor("Form #CalendarForm");
        App.run("tap Call mum");
        App.run("tap Complete To Do");
        App.waitFor("Form #HabitForm");
        App.waitFor("isSelectedLabel");
        App.run("tap + Mood");
        App.waitFor("Form #MoodSelectionForm");
        App.run("tap icon:e815");
        App.run("tap Save");
        App.waitFor("Form #BujoForm");
        List<String[]> mood = App.rows("SELECT TrackingDetailsID FROM TrackingDetails WHERE ColorID = 5");
        assertEquals(1, mood.size());
        assertEquals("0", App.one("SELECT COUNT(*) FROM TrackingDetails WHERE ColorID = -1"));
        assertEquals(mood.get(0)[0], App.one("SELECT CompletedTrackingID FROM ToDoList WHERE ToDoString = 'Call mum'"));
        assertEquals("1", App.one("SELECT COUNT(*) FROM ActivitiesTracked WHERE TrackingDetailsID = " + mood.get(0)[0]));
    }

    /**
     * Hour 12 with P.M. is noon and with A.M. is midnight. The third pass picks P.M. before 12 and
     * still gets noon, so the tap order does not matter. Traced: 12:07 PM is 12 * 3600 + 7 * 60 =
     * 43620 seconds past midnight.
     */
    @Test
    void timePickerTwelveIsNoonWithPmAndMidnightWithAmAndTheSavedTimeFollows() throws Exception {
        App.withTheme("Alice");
        App.run("tap " + timeButton());
        App.run("tap 12");
        App.run("tap Minute > 05");
        App.run("tap P.M.");
        App.run("tap Select Time > Ok");
        App.waitFor("12:05 PM");
        App.run("tap 12:05 PM");
        App.run("tap A.M.");
        App.run("tap Select Time > Ok");
        App.waitFor("12:05 AM");
        App.run("tap 12:05 AM");
        App.run("tap Minute > 07");
        App.run("tap P.M.");
        App.run("tap 12");
        App.run("tap Select Time > Ok");
        App.waitFor("12:07 PM");
        App.run("tap icon:e812");
        App.run("tap Save");
        App.waitFor("Form #BujoForm");
        assertEquals(String.valueOf(12 * 3600 + 7 * 60), App.one("SELECT TrackingDate % 86400 FROM TrackingDetails"));
    }

    /**
     * Overwrites one existing Settings row by name; a name with no row changes nothing, since
     * UPDATE inserts no rows.
     */
    private static void setSetting(String name, String value) throws Exception {
        App.sql("UPDATE Settings SET SettingValue = '" + value + "' WHERE SettingName = '" + name + "'");
    }

    @Test
    void dailyStartAsksForTheMoodWhenTheReminderIsDueUntilTodayHasAMoodUnlessAskedEvenThen() throws Exception {
        App.withTheme("Alice");
        // NotificationsTime counts minutes after midnight, as the 21 * 60 + 30 check below shows.
        // So 1439 is 23:59, and a start before then stays on BujoForm; 0 makes the reminder due,
        // and the start opens the entry screen.
        setSetting("NotificationsEnabled", "1");
        setSetting("NotificationsTime", "1439");
        App.start(false);
        App.waitFor("Form #BujoForm");
        setSetting("NotificationsTime", "0");
        App.start(false);
        App.waitFor("Form #MoodSelectionForm");

        // A mood-less entry is not a mood: the screen is still due.
        App.sql("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID)"
                + " VALUES (1, strftime('%s', date('now', 'localtime')), -1, 'x', 0, -1)");
        App.start(false);
        App.waitFor("Form #MoodSelectionForm");
        // Saving a real mood makes today count as done, so the next start stays on BujoForm.
        // Setting ShowMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered to 1 brings the
        // screen back regardless.
        App.run("tap icon:e811");
        App.run("tap Save");
        App.waitFor("Form #BujoForm");
        App.start(false);
        App.waitFor("Form #BujoForm");
        setSetting("ShowMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered", "1");
        App.start(false);
        App.waitFor("Form #MoodSelectionForm");
    }

    @Test
    void moodTypeSearchMatchesAnyWordAndAddingReusesAnExistingNameIgnoringCaseAndSkipsABlankOne() throws Exception {
        App.withTheme("Alice");
        // The count of mood types is taken first and compared after each add, which shows that
        // nothing was inserted.
        String types = App.one("SELECT COUNT(*) FROM SpecificMoods");
        App.run("tap icon:e815");
        App.run("tap Amazing (10)");
        // Words are matched separately and ignoring case: zzz matches nothing, hope finds Hopeful
        // and ANGR finds Angry, while Happy contains none of them.
        App.run("type Search zzz hope ANGR");
        String list = App.show();
        assertTrue(list.contains("\"Hopeful\"") && list.contains("\"Angry\""), list);
        assertFalse(list.contains("\"Happy\""), list);
        // A bracket is searched for as typed.
        App.run("type Search hope (");
        assertTrue(App.show().contains("\"Hopeful\""));
        // The three-word search is restored before the adds, so that the blank add can be checked
        // against it.
        App.run("type Search zzz hope ANGR");

        // A blank name adds no row and leaves the search field holding the same text.
        App.run("tap + New Mood Type");
        App.run("type Enter new mood type here...");
        App.run("tap New Mood Type > Add");
        assertEquals(types, App.one("SELECT COUNT(*) FROM SpecificMoods"));
        App.waitFor("TextField \"zzz hope ANGR\" hint \"Search\"");

        // hOpEfUl matches Hopeful ignoring case, so no row is added; the label keeps the typed
        // spelling, but the saved entry points at the existing Hopeful.
        App.run("tap + New Mood Type");
        App.run("type Enter new mood type here... hOpEfUl");
        App.run("tap New Mood Type > Add");
        App.waitFor("hOpEfUl (10)");
        assertEquals(types, App.one("SELECT COUNT(*) FROM SpecificMoods"));
        App.run("tap Save");
        App.waitFor("Form #BujoForm");
        assertEquals("Hopeful", App.one("SELECT SM.MoodType FROM TrackingDetails TD JOIN SpecificMoods SM"
                + " ON SM.SpecificMoodID = TD.SpecificMoodID"));
    }

    @Test
    void deletingAnEntryRemovesItsNotesAndOwnOneTimePromptUnlinksAPackPromptResetsCompletionsAndUndoRestoresAll() throws Exception {
        App.withTheme("Alice");
        // Entry 7 with its prompts, plus a to-do marked as completed by entry 7.
        entryWithPrompts();
        toDoToday("Buy milk");
        App.sql("UPDATE ToDoList SET CompletedTrackingID = 7");
        // The restart makes the seeded rows show on the calendar.
        App.start(false);
        App.waitFor("Form #BujoForm");
        App.run("tap icon:e916");
        App.waitFor("Form #CalendarForm");
        App.run("tap Good");
        App.run("tap Delete Mood");
        App.waitFor("'Good' mood deleted");
        // Delete removes the entry, its notes and every response. The entry's own prompt 20 goes,
        // while pack prompt 21 stays with TrackingDetailsID null; String.join writes that null as
        // "null".
        assertEquals("0", App.one("SELECT COUNT(*) FROM TrackingDetails"));
        assertEquals("0", App.one("SELECT COUNT(*) FROM PromptsTracked"));
        assertEquals("0", App.one("SELECT COUNT(*) FROM PromptsSingleResponses"));
        List<String[]> singles = App.rows("SELECT PromptsSingleID, TrackingDetailsID FROM PromptsSingle");
        assertEquals(1, singles.size());
        assertEquals("21|null", String.join("|", singles.get(0)));
        // The to-do's CompletedTrackingID is reset to 0.
        assertEquals("0", App.one("SELECT CompletedTrackingID FROM ToDoList"));

        // Undo restores entry 7 and its note under PromptID 11. Both one-time prompts return with
        // their original IDs and answers, and the to-do is linked to 7 again.
        App.run("tap Undo");
        App.waitFor("SpanLabel \"Good\"");
        assertEquals("1|4|g7|8.0", String.join("|", App.rows(
                "SELECT TrackingTypeID, ColorID, GUID, MoodIntDetailed FROM TrackingDetails WHERE TrackingDetailsID = 7").get(0)));
        assertEquals("Slept well", App.one("SELECT PromptNotes FROM PromptsTracked WHERE TrackingDetailsID = 7 AND PromptID = 11"));
        // Each row is concatenated in SQL into one column, and the rows are joined with ; in
        // PromptsSingleID order.
        assertEquals("20|7|Own question|Own answer;21|7|Pack question|Pack answer", String.join(";", App.rows(
                "SELECT S.PromptsSingleID || '|' || S.TrackingDetailsID || '|' || S.PromptHeader || '|' || R.PromptResponse"
                + " FROM PromptsSingle S JOIN PromptsSingleResponses R ON R.PromptsSingleID = S.PromptsSingleID ORDER BY S.PromptsSingleID")
                .stream().map(r -> r[0]).toList()));
        assertEquals("7", App.one("SELECT CompletedTrackingID FROM ToDoList"));
    }

    @Test
    void notificationOptInOnTheDailyEntryScreenRetriesWithoutAPushKeyThenSchedulesTheChosenTime() throws Exception {
        App.withTheme("Alice");
        // With this setting the start opens the entry screen, where the opt-in with Let's go!
        // appears.
        setSetting("ShowMoodEnteringScreenWhenAppOpens", "1");
        // The phone refuses this app notifications at first, so push registration fails.
        System.setProperty("app.push", "deny");
        // The push key starts empty, so registration must produce one; the final check requires it
        // to be non-empty.
        NotificationScheduler.pushKey = "";
        App.start(false);
        App.waitFor("Let's go!");
        // Enable Notifications is ticked, and the time is moved from the 8:00 P.M. button to 09:30
        // PM.
        App.run("tap Enable Notifications > notSelectedLabel");
        App.run("tap 8:00 P.M.");
        App.run("tap 09");
        App.run("tap Minute > 30");
        App.run("tap P.M.");
        App.run("tap Select Time > Ok");
        App.waitFor("09:30 PM");
        // While push is denied, these two taps end in the trouble message, and
        // NotificationsEnabled stays 0.
        App.run("tap Let's go!");
        App.run("tap Let's go!");
        App.waitFor("We're having trouble enabling notifications");
        App.run("tap Got it!");
        assertEquals("0", App.setting("NotificationsEnabled"));

        // Allowed now: the next tap asks the host again, whose answer the tap after it finds.
        System.clearProperty("app.push");
        App.run("tap Let's go!");
        App.run("tap Let's go!");
        App.waitGone("Let's go!");
        // The setting is polled for up to about ten seconds, because it is not yet written when
        // the screen closes.
        for (int i = 0; i < 100 && !"1".equals(App.setting("NotificationsEnabled")); i++) {
            Thread.sleep(100);
        }
        assertEquals("1", App.setting("NotificationsEnabled"));
        // 9:30 PM is stored as 21 * 60 + 30 = 1290 minutes after midnight.
        assertEquals(String.valueOf(21 * 60 + 30), App.setting("NotificationsTime"));
        // App.asked checks the app's requests: the daily reminder was scheduled, and the push key
        // now set was sent.
        assertTrue(App.asked("schedule daily reminder at"));
        assertTrue(App.asked("key " + NotificationScheduler.getPushKey()) && !NotificationScheduler.getPushKey().isEmpty());
    }

    @Test
    void specificMoodHintsShowOnceTheWheelChoiceOpensTheWheelByDefaultAndBackStepsUpALevelBeforeClosing() throws Exception {
        App.withTheme("Alice");
        setSetting("NotificationsEnabled", "0");
        App.moodScreen();
        // The first use shows the specific-mood hint and sets HasSeenSpecificMoodPopUp at once.
        // Opening the list then shows the wheel hint, and ticking its checkbox sets
        // showMoodWheelByDefault to 1.
        App.run("tap icon:e815");
        App.waitFor("Click the button above the emojis");
        assertEquals("1", App.setting("HasSeenSpecificMoodPopUp"));
        App.run("tap Got it!");
        App.run("tap Amazing (10)");
        App.waitFor("Click the icon in the top left corner to select from the Mood Wheel");
        assertEquals("1", App.setting("HasSeenWheelPopUp"));
        App.run("tap Open Mood Wheel Automatically When Selecting Specific Mood"
                + " (this can be changed anytime in the Settings screen) > notSelectedLabel");
        App.run("tap Got it!");
        assertEquals("1", App.setting("showMoodWheelByDefault"));
        App.run("tap icon:e5cd");

        App.moodScreen();
        // On the second pass there is no hint, and Neutral (6) opens the wheel directly because of
        // that setting.
        App.run("tap icon:e812");
        assertFalse(App.show().contains("Click the button above the emojis"));
        App.run("tap Neutral (6)");
        App.waitFor("Mood Wheel");
        App.run("tap Happy");
        App.run("tap Optimistic");
        App.waitFor("Hopeful ✓");
        // Each tap on icon:e317 goes up one level: first to Happy's children, with Accepted beside
        // Optimistic; then to the top, with Surprised and the None label; then the wheel closes,
        // leaving Neutral (6).
        App.run("tap icon:e317");
        String up = App.waitFor("\"Accepted\"");
        assertTrue(up.contains("Label \"Happy\"") && up.contains("\"Optimistic\""), up);
        App.run("tap icon:e317");
        String top = App.waitFor("\"Surprised\"");
        assertTrue(top.contains("Label \"None\""), top);
        App.run("tap icon:e317");
        App.waitFor("Neutral (6)");
        App.run("tap Neutral (6)");
        // Sad is picked at the top level and confirmed with icon:e5ca, which gives the label Sad
        // (6).
        App.run("tap Sad");
        App.run("tap icon:e5ca");
        App.waitFor("Sad (6)");
    }

    @Test
    void backClosesAnOpenDialogFirstLeavesAnUntouchedScreenAndAsksBeforeDiscardingATouchedOne() throws Exception {
        App.withTheme("Alice");
        App.moodScreen();
        // On an untouched screen, back leaves for BujoForm without asking.
        App.run("back");
        App.waitFor("Form #BujoForm");

        App.moodScreen();
        // After icon:e812 the screen counts as touched, and Neutral (6) opens the search dialog.
        App.run("tap icon:e812");
        App.run("tap Neutral (6)");
        App.waitFor("hint \"Search\"");
        // The first back closes only the dialog, and the form stays.
        App.run("back");
        assertFalse(App.show().contains("hint \"Search\""));
        assertTrue(App.show().contains("Form #MoodSelectionForm"));
        // The next back asks Discard Changes?. Cancel keeps the input; Yes leaves and stores
        // nothing.
        App.run("back");
        App.waitFor("Discard Changes?");
        App.run("tap Cancel");
        assertTrue(App.show().contains("Neutral (6)"));
        App.run("back");
        App.run("tap Discard Changes? > Yes");
        App.waitFor("Form #BujoForm");
        assertEquals("0", App.one("SELECT COUNT(*) FROM TrackingDetails"));
    }

    /** Today's entry 7 (Good) with a General Notes line, its own one-time prompt (20) and a pack prompt (21). */
    private static void entryWithPrompts() throws Exception {
        // The date is now in local time, so the entry appears on today's calendar page.
        App.sql("INSERT INTO TrackingDetails (TrackingDetailsID, TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID)"
                + " VALUES (7, 1, strftime('%s', 'now', 'localtime'), 4, 'g7', 8, -1)");
        App.sql("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) VALUES (7, 11, 'Slept well')");
        // The two one-time prompts differ in PromptPacksStartedID, -1 for the entry's own and 3
        // for the pack's, which is what the delete and edit checks tell apart.
        App.sql("INSERT INTO PromptsSingle (PromptsSingleID, TrackingDetailsID, PromptPacksStartedID, PromptHeader, DateOrder)"
                + " VALUES (20, 7, -1, 'Own question', -1), (21, 7, 3, 'Pack question', 1)");
        App.sql("INSERT INTO PromptsSingleResponses (PromptsSingleID, PromptResponse) VALUES (20, 'Own answer'), (21, 'Pack answer')");
    }

    @Test
    void editingAnEntryWritesItsNotesAndOneTimePromptOnceAndRelinksItsPackPrompt() throws Exception {
        App.withTheme("Alice");
        entryWithPrompts();
        App.start(false);
        App.waitFor("Form #BujoForm");
        App.run("tap icon:e916");
        App.waitFor("Form #CalendarForm");
        App.run("tap Good");
        App.run("tap Edit Mood");
        App.waitFor("Good (8)");
        // icon:e811 changes the mood, and after the save the calendar item reads Bad.
        App.run("tap icon:e811");
        App.run("tap Edit Mood > Save");
        App.waitFor("SpanLabel \"Bad\"");
        // A single notes row shows the edit rewrites the note rather than duplicating it. There
        // are still exactly two one-time prompts with their answers, and the pack prompt keeps ID
        // 21 and PromptPacksStartedID 3.
        assertEquals("Slept well", String.join(";", App.rows("SELECT PromptNotes FROM PromptsTracked WHERE TrackingDetailsID = 7")
                .stream().map(r -> r[0]).toList()));
        assertEquals("Own question|-1|Own answer;Pack question|3|Pack answer", String.join(";", App.rows(
                "SELECT S.PromptHeader || '|' || S.PromptPacksStartedID || '|' || R.PromptResponse FROM PromptsSingle S"
                + " JOIN PromptsSingleResponses R ON R.PromptsSingleID = S.PromptsSingleID WHERE S.TrackingDetailsID = 7"
                + " ORDER BY S.PromptHeader").stream().map(r -> r[0]).toList()));
        assertEquals("2", App.one("SELECT COUNT(*) FROM PromptsSingle"));
        assertEquals("2", App.one("SELECT COUNT(*) FROM PromptsSingleResponses"));
        assertEquals("21", App.one("SELECT PromptsSingleID FROM PromptsSingle WHERE PromptPacksStartedID = 3"));
    }

    @Test
    void saveOpensTheReportsOrTheCalendarItCameFromElseTheMonthPageWithTheStreak() throws Exception {
        App.withTheme("Alice");
        // Saving from the start screen goes to BujoForm, which shows a 1 Day Streak.
        App.run("tap icon:e814");
        App.run("tap Save");
        App.waitFor("Form #BujoForm");
        App.waitFor("1 Day Streak");

        App.start(false);
        App.waitFor("Form #BujoForm");
        // icon:e5d2 then icon:e24b reach Reports. From there, e5d2 and e145 open the mood screen,
        // and Save returns to Reports.
        App.run("tap icon:e5d2");
        App.run("tap icon:e24b");
        App.waitFor("Form #Reports");
        App.run("tap icon:e5d2");
        App.run("tap icon:e145");
        App.waitFor("Form #MoodSelectionForm");
        App.run("tap icon:e815");
        App.run("tap Save");
        App.waitFor("Form #Reports");
        App.waitFor("Mood Average");

        App.start(false);
        App.waitFor("Form #BujoForm");
        // Opened from the calendar's + Mood, Save returns to CalendarForm, which shows no streak
        // text.
        App.run("tap icon:e916");
        App.waitFor("Form #CalendarForm");
        App.run("tap + Mood");
        App.waitFor("Form #MoodSelectionForm");
        App.run("tap icon:e812");
        App.run("tap Save");
        App.waitFor("Form #CalendarForm");
        assertFalse(App.show().contains("Day Streak"));
        // Three entries in save order, with ColorIDs 1, 5 and 3, one for each emoji tapped.
        assertEquals("1,5,3", String.join(",", App.rows("SELECT ColorID FROM TrackingDetails ORDER BY TrackingDetailsID")
                .stream().map(r -> r[0]).toList()));
    }
}
