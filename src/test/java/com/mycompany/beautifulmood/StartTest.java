/*
 * Checks app start-up: first-run name entry, which form a normal start opens, how a stop/start
 * pair and a day change behave, where notification taps lead, and the main menu. Each test starts
 * the app through App.start, passing true only in the first-run test, and waits on form names or
 * visible text before asserting.
 */
package com.mycompany.beautifulmood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.nio.file.Files;
import java.util.Date;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void firstRunRefusesAnEmptyNameThenStoresItWithTheSchemaAndOffersThemes() throws Exception {
        App.start(true);
        App.waitFor("Enter your first name");
        App.run("tap icon:e5c8");
        // An empty name is refused with a message and nothing is stored.
        App.waitFor("Name must be entered");
        assertEquals("", App.setting("Name"));
        App.run("tap Got it!");
        App.run("type Enter your first name Zoë");
        App.run("tap icon:e5c8");
        App.waitFor("Select Theme");
        App.waitFor("Hello Zoë!");
        assertEquals("Zo\\u00eb", App.setting("Name"));
        assertEquals("107", App.setting("Version"));
        assertEquals(1, App.rows("SELECT name FROM sqlite_master WHERE name = 'TrackingDetails'").size());
    }

    @Test
    void dailyStartShowsTheEntryScreenWhenDueElseTheMonthPage() throws Exception {
        App.withTheme("Alice");
        App.start(false);
        App.waitFor("Form #BujoForm");
        // Turning this setting on must make the next start open the mood entry screen.
        App.sql("UPDATE Settings SET SettingValue = '1' WHERE SettingName = 'ShowMoodEnteringScreenWhenAppOpens'");
        App.start(false);
        App.waitFor("Form #MoodSelectionForm");
    }

    @Test
    void stopAndStartReuseTheFormAndADayChangeReschedulesReminders() throws Exception {
        App.withTheme("Alice");
        App.start(false);
        App.waitFor("Form #BujoForm");
        // Kept so that assertSame below proves the restart hands back this very object, not a new
        // one.
        b.b.w.y month = b.b.w.i.g();
        App.run("stop");
        ((StartupController) Host.app).state.loadedDate = new Date(System.currentTimeMillis() - 2 * 86400000L);
        Host.asked.clear();
        App.run("start");
        assertSame(month, b.b.w.i.g());
        assertTrue(App.asked("local notification: cancel all"));
    }

    @Test
    void notificationTapsOpenMoodSelectionOrTheHabitFormAndPushErrorsAreKept() throws Exception {
        App.withTheme("Alice");
        App.start(false);
        App.waitFor("Form #BujoForm");
        App.run("notify Habit1");
        App.waitFor("Form #HabitForm");
        App.start(false);
        App.waitFor("Form #BujoForm");
        App.run("notify " + LocalNotifications.MOOD_REMINDER_ID);
        App.waitFor("Form #MoodSelectionForm");
        ((StartupController) Host.app).f("registration refused", 3);
        assertEquals("registration refused", Files.readString(App.data.resolve("storage/PushError.txt")));
    }

    @Test
    void mainMenuOpensSettingsAndAddMood() throws Exception {
        App.withTheme("Alice");
        App.start(false);
        App.waitFor("Form #BujoForm");
        App.run("tap icon:e5d2");
        App.waitFor("Change Theme");
        App.run("tap icon:e8b8");
        App.waitFor("Form #SettingsForm");
        App.start(false);
        App.waitFor("Form #BujoForm");
        App.run("tap icon:e5d2");
        // icon:e145 in the menu opens mood entry.
        App.run("tap icon:e145");
        App.waitFor("Form #MoodSelectionForm");
    }
}
