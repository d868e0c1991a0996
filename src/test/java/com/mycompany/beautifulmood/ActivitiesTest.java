/*
 * Drives the app end to end through App's text commands, such as tap, type and hold. Results are
 * checked in the app's database, its settings and, where a reminder server is involved, the
 * request log of a host.Backend started for the test. Every test first calls App.withTheme and
 * then opens the screen it needs, the shared paths going through chooser and calendar. Tests that
 * change AppNavigator.promoStart and promoEnd, or that start a backend, restore or stop them in
 * finally. Results that appear after a tap returns are awaited with App.waitFor, the waitLog
 * helper or short polling loops.
 */
package com.mycompany.beautifulmood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

/** Activities, to-dos, habits, journal prompts and the journal pack, each run from the start. */
class ActivitiesTest {

    /** The activity chooser of a fresh mood entry screen, its one-time tip already seen. */
    private static void chooser() throws Exception {
        // Opens a new mood entry and its activity chooser, then waits until the text "Long press
        // an activity button" is shown before returning.
        App.moodScreen();
        App.run("tap + Activities");
        App.waitFor("Long press an activity button");
    }

    private static void calendar() throws Exception {
        // Starts the app with App.start(false), waits for BujoForm, taps icon e916 and waits for
        // CalendarForm. Calling it again builds the calendar anew, which later tests use to see
        // rows changed by SQL.
        App.start(false);
        App.waitFor("Form #BujoForm");
        App.run("tap icon:e916");
        App.waitFor("Form #CalendarForm");
    }

    private static void waitLog(host.Backend b, String entry) throws InterruptedException {
        // Polls the backend log up to 100 times, 100 ms apart (about 10 seconds), and fails with
        // the whole log in the message if the entry never arrives.
        for (int i = 0; i < 100 && !b.log.contains(entry); i++) {
            Thread.sleep(100);
        }
        assertTrue(b.log.contains(entry), entry + " not in " + b.log);
    }

    @Test
    void pickActivitiesForAMoodWithAnOwnMoodAndAValue() throws Exception {
        App.withTheme("Alice");
        // Exercise is made to accept a value, so holding it opens the value dialog typed into
        // below.
        App.sql("UPDATE ActivityTypes SET AllowsValue = 1 WHERE ActivityType = 'Exercise'");
        App.moodScreen();
        App.run("tap icon:e814");
        App.run("tap + Activities");
        App.waitFor("Here's a tip!");
        // The tip is shown once, and its flag is already stored while the tip is still on screen.
        assertEquals("1", App.setting("HasSeenActivityLongPressPopUp"));
        App.waitGone("Here's a tip!");
        App.run("tap Food");
        App.run("hold Exercise");
        App.run("tap icon:e815");
        App.run("type Value 5");
        App.run("tap OK");
        App.run("tap Ok");
        App.run("tap Save");
        App.waitFor("Form #BujoForm");
        List<String[]> tracked = App.rows("SELECT AT.ActivityType, T.ColorID, T.ActivityValue FROM ActivitiesTracked T"
                + " JOIN ActivityTypes AT ON AT.ActivityTypeID = T.ActivityTypeID ORDER BY AT.ActivityType");
        // Rows are ordered by name, so Exercise comes before Food. Exercise carries the colour
        // chosen for it (5) and the typed value; Food carries the entry's own ColorID from
        // TrackingDetails.
        assertEquals(2, tracked.size());
        assertEquals("Exercise", tracked.get(0)[0]);
        assertEquals("5", tracked.get(0)[1]);
        // Compared as a double, so a stored 5 or 5.0 both match.
        assertEquals(5.0, Double.parseDouble(tracked.get(0)[2]));
        assertEquals("Food", tracked.get(1)[0]);
        assertEquals(App.one("SELECT ColorID FROM TrackingDetails"), tracked.get(1)[1]);
    }

    @Test
    void manageActivitiesAddReenableRenameDisableAndDelete() throws Exception {
        App.withTheme("Alice");
        // Marks the tip as seen so it does not appear over chooser's screens.
        App.sql("UPDATE Settings SET SettingValue = '1' WHERE SettingName = 'HasSeenActivityLongPressPopUp'");
        chooser();
        App.run("tap icon:e145");
        App.run("type Enter new activity here... Yoga");
        App.run("tap New Activity > Add");
        assertEquals("1", App.one("SELECT IsEnabled FROM ActivityTypes WHERE ActivityType = 'Yoga'"));

        chooser();
        App.run("tap icon:e3c9");
        // Opening Exercise, tapping icon e86c in Edit Activity and saving stores IsEnabled 0.
        App.run("tap icon:e86c > Exercise");
        App.run("tap Edit Activity > icon:e86c");
        App.run("tap Edit Activity > Save");
        assertEquals("0", App.one("SELECT IsEnabled FROM ActivityTypes WHERE ActivityType = 'Exercise'"));

        chooser();
        App.run("tap icon:e145");
        // Adding the lower-case name of the disabled activity asks about it. Yes enables the
        // existing row instead of adding a second one, as the case-insensitive count of 1 shows.
        App.run("type Enter new activity here... exercise");
        App.run("tap New Activity > Add");
        App.waitFor("but is disabled");
        App.run("tap Yes");
        assertEquals("1", App.one("SELECT COUNT(*) FROM ActivityTypes WHERE UPPER(ActivityType) = 'EXERCISE'"));
        assertEquals("1", App.one("SELECT IsEnabled FROM ActivityTypes WHERE ActivityType = 'Exercise'"));

        // A habit on Family is inserted by SQL, so the rename and delete below meet an activity
        // that has a habit.
        App.sql("INSERT INTO Habits (HabitName, ActivityTypeID, PromptID, StartDate, EndDate, RemindTime, IsEnabled, RemoteID)"
                + " SELECT 'Family', ActivityTypeID, -1, 0, -1, -1, 1, -1 FROM ActivityTypes WHERE ActivityType = 'Family'");
        chooser();
        App.run("tap icon:e3c9");
        App.run("tap icon:e86c > Family");
        App.run("type Enter activity name here... Kin");
        App.run("tap Edit Activity > Save");
        // Renaming the activity to Kin also renames the habit. The delete is then refused while
        // that habit exists.
        assertEquals("Kin", App.one("SELECT HabitName FROM Habits"));
        assertEquals("1", App.one("SELECT COUNT(*) FROM ActivityTypes WHERE ActivityType = 'Kin'"));
        App.run("tap Edit Activity > icon:e872");
        App.waitFor("Cannot delete an activity that has habits");
        assertEquals("1", App.one("SELECT COUNT(*) FROM ActivityTypes WHERE ActivityType = 'Kin'"));

        chooser();
        App.run("tap icon:e3c9");
        // Work has no habit, so after the confirmation its row is removed.
        App.run("tap icon:e86c > Work");
        App.run("tap Edit Activity > icon:e872");
        App.waitFor("Are you sure that you want to delete this activity?");
        App.run("tap Delete - Work > Delete");
        assertEquals("0", App.one("SELECT COUNT(*) FROM ActivityTypes WHERE ActivityType = 'Work'"));
    }

    @Test
    void manageGroupsAddMoveDeleteButNeverTheDefaultAndReorder() throws Exception {
        App.withTheme("Alice");
        App.sql("UPDATE Settings SET SettingValue = '1' WHERE SettingName = 'HasSeenActivityLongPressPopUp'");
        chooser();
        App.run("tap icon:e145");
        App.run("type Enter new activity here... Yoga");
        // Yoga is put into a new group, Sport, created from the group chooser of the new-activity
        // dialog.
        App.run("tap New Activity > Default");
        App.run("tap Select Group > icon:e145");
        App.run("type Enter new group here... Sport");
        App.run("tap New Group > Add");
        App.run("tap New Activity > Add");
        String sport = App.one("SELECT ActivityGroupID FROM ActivityGroups WHERE GroupName = 'Sport'");
        assertEquals(sport, App.one("SELECT ActivityGroupID FROM ActivityTypes WHERE ActivityType = 'Yoga'"));

        chooser();
        App.run("tap icon:e3c9");
        App.run("tap icon:e86c > Read");
        // Read is moved into Sport through Edit Activity.
        App.run("tap Edit Activity > Default");
        App.run("tap Select Group > Sport");
        App.run("tap Edit Activity > Save");
        assertEquals(sport, App.one("SELECT ActivityGroupID FROM ActivityTypes WHERE ActivityType = 'Read'"));

        App.run("tap Edit Activity > Sport");
        App.run("tap Select Group > icon:e3c9");
        App.waitFor("Reorder Groups");
        // Group 1 gets OrderNum 7 directly in the database. Ok in Reorder Groups writes the order
        // back, giving group 1 OrderNum 1 and Sport 2.
        App.sql("UPDATE ActivityGroups SET OrderNum = 7 WHERE ActivityGroupID = 1");
        App.run("tap Reorder Groups");
        App.run("tap Reorder Groups > Ok");
        assertEquals("1", App.one("SELECT OrderNum FROM ActivityGroups WHERE ActivityGroupID = 1"));
        assertEquals("2", App.one("SELECT OrderNum FROM ActivityGroups WHERE GroupName = 'Sport'"));

        chooser();
        App.run("tap icon:e3c9");
        App.run("tap icon:e86c > Read");
        App.run("tap Edit Activity > Sport");
        App.run("tap Select Group > icon:e3c9");
        // Deleting the default group, id 1, is refused. Deleting Sport warns that its activities
        // move to the default group, and afterwards Yoga and Read both hold group 1.
        App.run("tap Edit Groups > icon:e872");
        App.waitFor("Cannot delete the default group");
        App.run("tap Sport > icon:e872");
        App.waitFor("activities will be moved into the default group");
        App.run("tap Delete - Sport? > Delete");
        assertEquals("0", App.one("SELECT COUNT(*) FROM ActivityGroups WHERE GroupName = 'Sport'"));
        assertEquals("1", App.one("SELECT ActivityGroupID FROM ActivityTypes WHERE ActivityType = 'Yoga'"));
        assertEquals("1", App.one("SELECT ActivityGroupID FROM ActivityTypes WHERE ActivityType = 'Read'"));

        // A group deleted from the new-activity dialog comes back to that dialog, not to an edit.
        chooser();
        App.run("tap icon:e145");
        App.run("type Enter new activity here... Piano");
        App.run("tap New Activity > Default");
        App.run("tap Select Group > icon:e145");
        App.run("type Enter new group here... Music");
        App.run("tap New Group > Add");
        App.run("tap New Activity > Add");
        chooser();
        App.run("tap icon:e145");
        App.run("type Enter new activity here... Guitar");
        App.run("tap New Activity > Default");
        App.run("tap Select Group > icon:e3c9");
        App.run("tap Music > icon:e872");
        App.run("tap Delete - Music? > Delete");
        // No "Edit Activity" text in show() proves the new-activity dialog is in front. Guitar is
        // then saved into the default group 1.
        assertFalse(App.show().contains("Edit Activity"));
        App.run("tap New Activity > Add");
        assertEquals("1", App.one("SELECT ActivityGroupID FROM ActivityTypes WHERE ActivityType = 'Guitar'"));
    }

    @Test
    void toDoListAddWithAndWithoutTimeEditRollOverCompleteAndDelete() throws Exception {
        App.withTheme("Alice");
        calendar();
        App.run("tap + To Do List");
        App.run("type Type what you need to do here... Buy milk");
        // Saved with the defaults: no time, and rolling on. These store EndDate -1 and TimeToDo
        // -1.
        App.run("tap Add To Do > Save");
        App.waitFor("Buy milk");
        String[] milk = App.rows("SELECT StartDate, EndDate, TimeToDo FROM ToDoList WHERE ToDoString = 'Buy milk'").get(0);
        assertEquals("-1", milk[1]);
        assertEquals("-1", milk[2]);

        App.run("tap + To Do List");
        App.run("type Type what you need to do here... Call mom");
        // Switching off Any Time of Day shows a time button at 06:00 PM. Choosing 09 and 45 gives
        // 09:45 PM, stored as minutes after midnight: 21 × 60 + 45 = 1305.
        App.run("tap Any Time of Day > isSelectedLabel");
        App.run("tap 06:00 PM");
        App.run("tap 09");
        App.run("tap 45");
        App.run("tap Select Time > Ok");
        // Switching rolling off makes the to-do end on its start day, so StartDate equals EndDate.
        App.run("tap Roll to next day until complete > isSelectedLabel");
        App.run("tap Add To Do > Save");
        App.waitFor("09:45 PM");
        String[] mom = App.rows("SELECT StartDate, EndDate, TimeToDo FROM ToDoList WHERE ToDoString = 'Call mom'").get(0);
        assertEquals(mom[0], mom[1]);
        assertEquals("1305", mom[2]);

        App.run("tap Call mom");
        App.run("tap Edit To Do");
        App.run("type Type what you need to do here... Call dad");
        App.run("tap Edit To Do > Save");
        App.waitFor("Call dad");
        // Renaming keeps the stored time.
        assertEquals("1305", App.one("SELECT TimeToDo FROM ToDoList WHERE ToDoString = 'Call dad'"));

        // Rolled over: a rolling to-do made yesterday is still listed today.
        App.sql("UPDATE ToDoList SET StartDate = StartDate - 86400 WHERE ToDoString = 'Buy milk'");
        // calendar() builds the screen again, so the row moved back by 86400 seconds (one day) is
        // read afresh.
        calendar();
        App.waitFor("Buy milk");

        App.run("tap Buy milk");
        // Completing opens HabitForm. Saving there without a mood still links a tracking row to
        // the to-do through CompletedTrackingID.
        App.run("tap Complete To Do");
        App.waitFor("Form #HabitForm");
        App.run("tap Save Without Mood");
        App.run("tap Save Without Mood > Save");
        App.waitFor("Form #CalendarForm");
        assertTrue(Integer.parseInt(App.one("SELECT CompletedTrackingID FROM ToDoList WHERE ToDoString = 'Buy milk'")) > 0);

        App.run("tap Call dad");
        App.run("tap Delete To Do");
        App.run("tap Delete To Do? > Delete");
        assertEquals("0", App.one("SELECT COUNT(*) FROM ToDoList WHERE ToDoString = 'Call dad'"));
    }

    @Test
    void activityToDoFromTheCalendar() throws Exception {
        App.withTheme("Alice");
        calendar();
        App.run("tap + Activity To Do");
        // Choosing Exercise opens its To Do dialog. Saving with the defaults stores TimeToDo -1,
        // and the calendar then lists Exercise.
        App.run("tap Select Activity To Do > Exercise");
        App.waitFor("To Do - Exercise");
        App.run("tap To Do - Exercise > Save");
        App.waitFor("Form #CalendarForm");
        String[] todo = App.rows("SELECT AT.ActivityType, TD.EndDate, TD.TimeToDo FROM ActivitiesToDo TD"
                + " JOIN ActivityTypes AT ON AT.ActivityTypeID = TD.ActivityTypeID").get(0);
        assertEquals("Exercise", todo[0]);
        assertEquals("-1", todo[2]);
        App.waitFor("Exercise");
    }

    @Test
    void habitsFromSettingsAddEditDisableEnableDeleteOnTheBackend() throws Exception {
        // The backend is started before the try and stopped in finally, so a failing assertion
        // does not leave it running.
        host.Backend backend = App.backend();
        try {
            App.withTheme("Alice");
            App.settings();
            App.run("tap + Add Habit");
            App.run("tap Choose Activity");
            App.run("tap Exercise");
            App.run("tap Mon");
            // Switching the reminder on and setting the minutes to 45 on the default 08:00 PM
            // gives 20 × 60 + 45 = 1245.
            App.run("tap Reminder > notSelectedLabel");
            App.run("tap habitReminderTime");
            App.run("tap 45");
            App.run("tap Select Time > Ok");
            App.run("tap Save");
            // Saving returns to Settings with the summary "Every week on Monday". The POST that
            // creates the habit on the server follows.
            App.waitFor("Every week on Monday");
            waitLog(backend, "POST /habits");
            // The device is registered with the reminder service first.
            assertTrue(backend.users.containsKey(Integer.parseInt(App.setting("RemoteUserID"))));
            // The server id is kept for the request paths checked below.
            String remote = App.one("SELECT RemoteID FROM Habits WHERE HabitName = 'Exercise'");
            assertTrue(Integer.parseInt(remote) > 0);
            assertEquals("1245", App.one("SELECT RemindTime FROM Habits"));

            App.run("tap icon:e574");
            App.run("tap Edit Habit");
            // Adding Tuesday leaves two HabitsWeekday rows. Since the habit has a server id, the
            // edit sends only a time update, still 1245.
            App.run("tap Tue");
            App.run("tap Save");
            App.waitFor("Every week on Monday, Tuesday");
            assertEquals("2", App.one("SELECT COUNT(*) FROM HabitsWeekday"));
            waitLog(backend, "POST /habitUpdateTime/" + remote + "/1245");

            App.run("tap icon:e574");
            // Disable sets IsEnabled 0. enableLocalNotifications is then set to 1 and Host.asked
            // cleared, so only requests made by Enable are checked.
            App.run("tap Disable Habit");
            App.waitFor("DISABLED");
            assertEquals("0", App.one("SELECT IsEnabled FROM Habits"));
            App.sql("UPDATE Settings SET SettingValue = '1' WHERE SettingName = 'enableLocalNotifications'");
            host.Host.asked.clear();
            App.run("tap icon:e574");
            App.run("tap Enable Habit");
            assertEquals("1", App.one("SELECT IsEnabled FROM Habits"));
            // With reminders on the device, the enabled habit's reminder is scheduled again.
            assertTrue(App.asked("local notification: schedule Habit"));
            // Switching the reminder off clears it on the server and on the device.
            host.Host.asked.clear();
            App.run("tap icon:e574");
            App.run("tap Edit Habit");
            // This tap switches the reminder off. The server gets -1 as the time, and with device
            // reminders on, they are all cancelled and this habit is not scheduled again.
            App.run("tap Reminder > isSelectedLabel");
            App.run("tap Save");
            App.waitFor("Every week on Monday, Tuesday");
            waitLog(backend, "POST /habitUpdateTime/" + remote + "/-1");
            assertEquals("-1", App.one("SELECT RemindTime FROM Habits"));
            assertTrue(App.asked("local notification: cancel all") && !App.asked("local notification: schedule Habit"));
            App.run("tap icon:e574");
            App.run("tap Edit Habit");
            // The reminder is switched on again before the delete. The log must then hold the
            // disable, the enable and the delete for the same server id.
            App.run("tap Reminder > notSelectedLabel");
            App.run("tap Save");
            App.waitFor("Every week on Monday, Tuesday");
            App.run("tap icon:e574");
            App.run("tap Delete Habit");
            App.run("tap Delete it!");
            assertEquals("0", App.one("SELECT COUNT(*) FROM Habits"));
            assertEquals("0", App.one("SELECT COUNT(*) FROM HabitsWeekday"));
            assertTrue(backend.log.containsAll(List.of("POST /habitEnableOrDisable/" + remote + "/0",
                    "POST /habitEnableOrDisable/" + remote + "/1", "POST /habitDelete/" + remote)), backend.log.toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    void aHabitShowsOnItsDaysInTheCalendar() throws Exception {
        App.withTheme("Alice");
        // Today already lists a mood, so the calendar must choose the day's list again on return.
        App.run("tap icon:e814");
        App.run("tap Save");
        App.waitFor("Form #BujoForm");
        calendar();
        App.run("tap + Start Habit");
        App.run("tap Choose Activity");
        App.run("tap Family");
        // All seven days are chosen, so the habit falls on today whichever weekday the test runs.
        for (String day : new String[] {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}) {
            App.run("tap " + day);
        }
        App.run("tap Save");
        // waitFor returns the shown screen text. It must be the calendar, listing the habit next
        // to the mood saved earlier.
        String day = App.waitFor("\"Family\"");
        assertTrue(day.contains("Form #CalendarForm") && day.contains("\"Habit\"") && day.contains("\"Terrible\""), day);
        // With the habit disabled in the database, a rebuilt calendar no longer lists it.
        App.sql("UPDATE Habits SET IsEnabled = 0");
        calendar();
        assertFalse(App.show().contains("\"Habit\""));
    }

    @Test
    void journalPromptsRespondAddEditReorderAndDeleteUnlessAHabitUsesIt() throws Exception {
        App.withTheme("Alice");
        // The notice is dismissed with "Got it!". The typed text is the response checked at the
        // end under the General Notes prompt.
        App.run("tap + Journal");
        App.run("tap Got it!");
        App.run("type ... Felt fine today");
        // Add an offered prompt and a new one of our own.
        App.run("tap icon:e145");
        App.run("tap What did you eat?");
        App.run("tap Add Prompt > Ok");
        App.waitFor("What did you eat?");
        assertEquals("1", App.one("SELECT IsEnabled FROM Prompts WHERE PromptName = 'What did you eat?'"));
        App.run("tap Journal > icon:e145");
        App.run("tap Create New");
        App.run("type Enter prompt here... Best moment");
        App.run("tap Add Prompt > Ok");
        App.waitFor("Best moment");
        assertEquals("1", App.one("SELECT IsUserDefined FROM Prompts WHERE PromptName = 'Best moment'"));
        // Edit: rename it; reorder: Ok stores the shown order.
        App.run("tap Journal > icon:e3c9");
        App.run("tap Edit Prompts > Best moment");
        App.run("type Enter prompt here... Best moments");
        App.run("tap Edit Prompt > Ok");
        App.waitFor("Best moments");
        // The new prompt is stored last, at OrderNum 4. After Reorder Prompts > Ok it holds 3.
        assertEquals("4", App.one("SELECT OrderNum FROM Prompts WHERE PromptName = 'Best moments'"));
        App.run("tap Reorder Prompts");
        App.run("tap Reorder Prompts > Ok");
        assertEquals("3", App.one("SELECT OrderNum FROM Prompts WHERE PromptName = 'Best moments'"));
        // A disabled prompt edited without touching its toggle stays disabled.
        App.run("tap Edit Prompts > Best moments");
        App.run("tap Edit Prompt > icon:e86c");
        App.run("tap Edit Prompt > Ok");
        // Opening the edit again and pressing Ok without touching the toggle must not switch the
        // prompt back on.
        App.run("tap Edit Prompts > Best moments");
        App.run("tap Edit Prompt > Ok");
        assertEquals("0", App.one("SELECT IsEnabled FROM Prompts WHERE PromptName = 'Best moments'"));
        // A prompt a habit uses is kept; another one is deleted.
        App.sql("INSERT INTO Habits (HabitName, ActivityTypeID, PromptID, StartDate, EndDate, RemindTime, IsEnabled, RemoteID)"
                + " SELECT PromptName, -1, PromptID, 0, -1, -1, 1, -1 FROM Prompts WHERE PromptName = 'What did you eat?'");
        App.run("tap Edit Prompts > What did you eat?");
        App.run("tap Edit Prompt > icon:e872");
        // Deletion is refused while a habit references the prompt through PromptID.
        App.waitFor("Cannot delete a prompt that has habits");
        assertEquals("1", App.one("SELECT COUNT(*) FROM Prompts WHERE PromptName = 'What did you eat?'"));
        App.run("tap Got it!");
        App.run("tap Edit Prompts > Best moments");
        App.run("tap Edit Prompt > icon:e872");
        App.run("tap Delete - Best moments > Delete");
        // LIKE covers both the old and the new name, so neither remains.
        assertEquals("0", App.one("SELECT COUNT(*) FROM Prompts WHERE PromptName LIKE 'Best moment%'"));
        // The response written before is saved with the mood.
        App.run("tap Journal > Ok");
        App.run("tap icon:e814");
        App.run("tap Save");
        App.waitFor("Form #BujoForm");
        assertEquals("Felt fine today", App.one("SELECT PT.PromptNotes FROM PromptsTracked PT JOIN Prompts P ON P.PromptID = PT.PromptID"
                + " WHERE P.PromptName = 'General Notes'"));
    }

    @Test
    void journalPackJoinSetTheReminderAndChangeItFromSettings() throws Exception {
        host.Backend backend = App.backend();
        // promoStart and promoEnd are static, so their values are saved here and restored in
        // finally.
        int start = AppNavigator.promoStart;
        int end = AppNavigator.promoEnd;
        try {
            // The challenge window is now.
            int now = (int) (System.currentTimeMillis() / 1000);
            // The window runs from one day (86400 s) before now to ten days after.
            AppNavigator.promoStart = now - 86400;
            AppNavigator.promoEnd = now + 10 * 86400;
            App.withTheme("Alice");
            // RemoteUserID 7 is preset, so the join request names that user.
            App.sql("UPDATE Settings SET SettingValue = '7' WHERE SettingName = 'RemoteUserID'");
            App.start(false);
            App.waitFor("Join our #2021nderful");
            App.run("tap Join our #2021nderful");
            App.run("tap Sign Me Up!");
            App.waitFor("Your challenge is all ready to go!");
            assertEquals("1", App.one("SELECT COUNT(*) FROM PromptPacksStarted"));
            // Joining stores one started pack and 31 single prompts.
            assertEquals("31", App.one("SELECT COUNT(*) FROM PromptsSingle"));
            waitLog(backend, "POST /joiningChallenge/7");
            App.run("tap Enable Notifications");
            // From the default 08:00 PM, choosing 07 and 30 gives 19:30, stored as 19 × 60 + 30 =
            // 1170.
            App.run("tap 08:00 PM");
            App.run("tap 07");
            App.run("tap 30");
            App.run("tap Select Time > Ok");
            App.run("tap Got It!");
            waitLog(backend, "POST /habits");
            // Polled for up to about 5 seconds (50 × 100 ms), since the row need not hold the time
            // yet when the POST is logged.
            for (int i = 0; i < 50 && !"1170".equals(App.one("SELECT RemindTime FROM PromptPacksStarted")); i++) {
                Thread.sleep(100);
            }
            String[] pack = App.rows("SELECT RemindTime, RemoteHabitID FROM PromptPacksStarted").get(0);
            assertEquals("1170", pack[0]);
            assertTrue(Integer.parseInt(pack[1]) > 0);

            App.settings();
            App.run("tap icon:e98b");
            // Changed from Settings to 09:15 PM: 21 × 60 + 15 = 1275. It is stored locally and
            // sent as a time update for the pack's server habit.
            App.run("tap 07:30 PM");
            App.run("tap 09");
            App.run("tap 15");
            App.run("tap Select Time > Ok");
            App.run("tap Okay");
            App.waitFor("Form #SettingsForm");
            assertEquals("1275", App.one("SELECT RemindTime FROM PromptPacksStarted"));
            waitLog(backend, "POST /habitUpdateTime/" + pack[1] + "/1275");
        } finally {
            AppNavigator.promoStart = start;
            AppNavigator.promoEnd = end;
            backend.stop();
        }
    }

    @Test
    void namesAreRefusedWhenBlankOrTakenForActivitiesGroupsAndToDos() throws Exception {
        App.withTheme("Alice");
        App.sql("UPDATE Settings SET SettingValue = '1' WHERE SettingName = 'HasSeenActivityLongPressPopUp'");
        chooser();
        App.run("tap icon:e145");
        // Names are compared without case: FOOD clashes with Food, and "default" with the default
        // group, which stays the only group.
        App.run("type Enter new activity here... FOOD");
        App.run("tap New Activity > Add");
        App.waitFor("Activity already exists");
        App.run("tap New Activity > Default");
        App.run("tap Select Group > icon:e145");
        App.run("type Enter new group here... default");
        App.run("tap New Group > Add");
        App.waitFor("Group already exists");
        assertEquals("1", App.one("SELECT COUNT(*) FROM ActivityGroups"));

        chooser();
        App.run("tap icon:e3c9");
        App.run("tap icon:e86c > Party");
        // Renaming Party to an existing name, and then to a blank one, is refused both times.
        // Party is still there, and only one Food exists.
        App.run("type Enter activity name here... Food");
        App.run("tap Edit Activity > Save");
        App.waitFor("Activity with this name already exists");
        App.run("type Enter activity name here...");
        App.run("tap Edit Activity > Save");
        App.waitFor("Activity name cannot be blank");
        assertEquals("1", App.one("SELECT COUNT(*) FROM ActivityTypes WHERE ActivityType = 'Party'"));
        assertEquals("1", App.one("SELECT COUNT(*) FROM ActivityTypes WHERE UPPER(ActivityType) = 'FOOD'"));

        calendar();
        App.run("tap + To Do List");
        // A name of spaces only counts as blank, so no to-do row is written.
        App.run("type Type what you need to do here...    ");
        App.run("tap Add To Do > Save");
        App.waitFor("To do cannot be blank");
        assertEquals("0", App.one("SELECT COUNT(*) FROM ToDoList"));
    }

    @Test
    void habitEditorRefusesIncompleteHabitsAndAFailedServerCallKeepsTheHabit() throws Exception {
        host.Backend backend = App.backend();
        try {
            App.withTheme("Alice");
            App.settings();
            App.run("tap + Add Habit");
            // Save is refused with an alert with no activity chosen, then with an activity but no
            // day; nothing is written either time.
            App.run("tap Save");
            App.waitFor("Please choose an activity");
            App.run("tap Got it!");
            App.run("tap Choose Activity");
            App.run("tap Exercise");
            App.run("tap Save");
            App.waitFor("Please choose at least one day");
            assertEquals("0", App.one("SELECT COUNT(*) FROM Habits"));

            // A habit whose reminder the server does not know: disable and delete fail and keep it.
            App.sql("INSERT INTO Habits (HabitName, ActivityTypeID, PromptID, StartDate, EndDate, RemindTime, IsEnabled, RemoteID)"
                    + " VALUES ('Read', 10, -1, 0, -1, 600, 1, 99)");
            // One weekday row with Day 2, which in the editor's Sunday-first order is Tuesday.
            App.sql("INSERT INTO HabitsWeekday (HabitID, Day, EveryXWeeks) SELECT MAX(HabitID), 2, 1 FROM Habits");
            App.settings();
            App.run("tap icon:e574");
            App.run("tap Disable Habit");
            // The backend does not know server id 99, so disabling fails and IsEnabled stays 1.
            App.waitFor("Something went wrong while contacting the server.");
            assertEquals("1", App.one("SELECT IsEnabled FROM Habits"));
            App.run("tap Got it!");
            App.run("tap icon:e574");
            App.run("tap Delete Habit");
            App.run("tap Delete it!");
            App.waitFor("Something went wrong while contacting the server.");
            // Delete fails the same way and the habit stays. The log proves both requests were
            // sent.
            assertEquals("1", App.one("SELECT COUNT(*) FROM Habits"));
            assertTrue(backend.log.containsAll(List.of("POST /habitEnableOrDisable/99/0", "POST /habitDelete/99")), backend.log.toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    void journalPackOffFromSettingsStopsTheRemoteReminderThenTheChallenge() throws Exception {
        host.Backend backend = App.backend();
        int start = AppNavigator.promoStart;
        int end = AppNavigator.promoEnd;
        try {
            int now = (int) (System.currentTimeMillis() / 1000);
            AppNavigator.promoStart = now - 86400;
            AppNavigator.promoEnd = now + 10 * 86400;
            App.withTheme("Alice");
            App.sql("UPDATE Settings SET SettingValue = '7' WHERE SettingName = 'RemoteUserID'");
            App.start(false);
            App.run("tap Join our #2021nderful");
            App.run("tap Sign Me Up!");
            App.run("tap Enable Notifications");
            // The time is left at the default 08:00 PM, 20 × 60 = 1200, which the loop below waits
            // for.
            App.run("tap Got It!");
            waitLog(backend, "POST /habits");
            for (int i = 0; i < 50 && !"1200".equals(App.one("SELECT RemindTime FROM PromptPacksStarted")); i++) {
                Thread.sleep(100);
            }
            String remote = App.one("SELECT RemoteHabitID FROM PromptPacksStarted");

            App.settings();
            App.run("tap icon:e98b");
            // Turning notifications off from Settings disables the server habit and stores
            // RemindTime -1, but the pack itself stays enabled.
            App.run("tap Enable Notifications");
            App.run("tap Okay");
            waitLog(backend, "POST /habitEnableOrDisable/" + remote + "/0");
            assertEquals("-1", App.one("SELECT RemindTime FROM PromptPacksStarted"));
            assertEquals("1", App.one("SELECT IsEnabled FROM PromptPacksStarted"));

            App.waitFor("Form #SettingsForm");
            App.run("tap icon:e98b");
            // Only switching Challenge Enabled off sets the pack's IsEnabled to 0.
            App.run("tap Challenge Enabled");
            App.run("tap Okay");
            App.waitFor("DISABLED");
            assertEquals("0", App.one("SELECT IsEnabled FROM PromptPacksStarted"));
        } finally {
            AppNavigator.promoStart = start;
            AppNavigator.promoEnd = end;
            backend.stop();
        }
    }

    @Test
    void anActivityToDoIsEditedWithATimeAndWithoutRollingThenDeleted() throws Exception {
        App.withTheme("Alice");
        calendar();
        App.run("tap + Activity To Do");
        App.run("tap Select Activity To Do > Exercise");
        App.run("tap To Do - Exercise > Save");
        App.waitFor("Form #CalendarForm");
        App.run("tap Exercise");
        App.run("tap Edit To Do");
        // With Any Time of Day off, the default 06:00 PM stores 18 × 60 = 1080. With rolling off,
        // EndDate equals StartDate.
        App.run("tap Any Time of Day > isSelectedLabel");
        App.run("tap Roll to next day until complete > isSelectedLabel");
        App.run("tap To Do - Exercise > Save");
        App.waitFor("06:00 PM");
        String[] todo = App.rows("SELECT StartDate, EndDate, TimeToDo FROM ActivitiesToDo").get(0);
        assertEquals(todo[0], todo[1]);
        assertEquals("1080", todo[2]);
        App.run("tap Exercise");
        // Deleting after the confirmation leaves no ActivitiesToDo row.
        App.run("tap Delete To Do");
        App.run("tap Delete To Do? > Delete");
        assertEquals("0", App.one("SELECT COUNT(*) FROM ActivitiesToDo"));
    }
}
