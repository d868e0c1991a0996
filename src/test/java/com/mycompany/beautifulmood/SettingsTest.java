/*
 * End-to-end checks of the Settings screen and nearby flows, each driven through App's tap and
 * type commands and verified through the Settings table, other SQLite tables, files under the
 * app's storage folder and the requests recorded in host.Host.asked. State that outlives a test in
 * one JVM (system properties, NotificationScheduler.pushKey, Host.asked) is reset before each
 * test, so every test begins offline and unregistered. Tests that need a server start one with
 * App.backend() and stop it in finally. Background work is awaited with until(), which polls a
 * condition; the few fixed sleeps come just before asserting that something did not happen.
 */
package com.mycompany.beautifulmood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsTest {

    /** Each test starts as a fresh install would: no backend reachable, no push registration yet. */
    @BeforeEach
    void freshProcess() {
        // System properties and static fields persist across tests in the same JVM, so both are
        // reset here rather than relying on test order.
        System.setProperty("app.backend", "http://127.0.0.1:9");
        System.clearProperty("app.push");
        NotificationScheduler.pushKey = "";
        // Cleared so that requests made during an earlier test cannot satisfy an App.asked check
        // in this one.
        host.Host.asked.clear();
    }

    /** A first run with a free theme, then the month page, its menu and Settings. */
    private static void openSettings() throws Exception {
        App.withTheme("Alice");
        App.start(false);
        App.waitFor("Form #BujoForm");
        // icon:e5d2 opens the main menu and icon:e8b8 picks Settings from it; the same pair recurs
        // throughout these tests.
        App.run("tap icon:e5d2");
        App.run("tap icon:e8b8");
        App.waitFor("Form #SettingsForm");
    }

    @Test
    void settingsChangeTheNameFlipTogglesAndTheMonthFontThenHomeReturns() throws Exception {
        openSettings();
        // Set to 3 first so that choosing the December font later must visibly change it, to 0.
        App.sql("UPDATE Settings SET SettingValue = '3' WHERE SettingName = 'MonthFontType'");
        App.run("type Your Name Bob");
        until(() -> "Bob".equals(settingOrNull("Name")));
        // Retyping the field with no text must not overwrite the stored name; the 300 ms pause
        // leaves time for a save that should not happen.
        App.run("type Your Name");
        Thread.sleep(300);
        assertEquals("Bob", App.setting("Name"));
        String[][] toggles = {
            {"Show Mood Selection Slider", "ShowMoodSlider"},
            {"Display Activity Colors On Mood Screen", "UseActivityColorsInBujoScreen"},
            {"Animate Mood Selection Screen", "AnimatedMoodScreen"},
            {"Show Mood Selection Screen When App Opens", "ShowMoodEnteringScreenWhenAppOpens"},
            {"Show Even If Mood Already Tracked For Day", "ShowMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered"},
            {"Show Future Prompts In Calendar", "ShowFuturePrompts"},
            {"Default To Dos to Roll to Next Day", "RollToDos"},
            {"Show Next Arrow on Journal Screen", "ShowNextArrow"},
            {"Show Time Instead of Name on Mood Selection Screen", "ShowTimeOnMoodScreenInsteadOfYourName"},
            {"Show Mood Entering Streak", "ShowStreak"},
            {"Open Mood Wheel Automatically When Selecting Specific Mood", "showMoodWheelByDefault"},
            {"Crash Protection", "enableCrashProtection"},
        };
        for (String[] t : toggles) {
            // Parsed as a double so stored text such as 1 or 1.0 both read as on; any non-zero
            // value counts.
            boolean on = Double.parseDouble(App.setting(t[1])) != 0;
            // Tapping the label that matches the current state flips the toggle: isSelectedLabel
            // while on, notSelectedLabel while off; the assertion then checks that the stored
            // value flipped for each of the twelve rows.
            App.run("tap " + t[0] + " > " + (on ? "isSelectedLabel" : "notSelectedLabel"));
            assertEquals(!on, Double.parseDouble(App.setting(t[1])) != 0, t[1]);
        }
        App.run("tap December");
        // Picking the December entry under Choose Font moves MonthFontType from 3 to 0.
        App.run("tap Choose Font > December");
        assertEquals(0, (int) Double.parseDouble(App.setting("MonthFontType")));
        // icon:e88a leaves Settings and returns to the month page.
        App.run("tap icon:e88a");
        App.waitFor("Form #BujoForm");
    }

    @Test
    void dailyReminderEnablesAfterThePushAnswerChangesTheTimeAndDisablesOnTheBackend() throws Exception {
        host.Backend backend = App.backend();
        try {
            openSettings();
            // The toggle starts on, so this tap turns it off and must cancel the push reminder
            // before the enable sequence below.
            App.run("tap Daily Notifications > isSelectedLabel");
            until(() -> App.asked("push notification: cancel daily reminder"));
            host.Host.asked.clear();
            // No push key yet: the host is asked and answers; the toggle is set back off meanwhile.
            App.run("tap Daily Notifications > notSelectedLabel");
            // Registration must have been requested from the host and a push key must now be set.
            assertTrue(App.asked("push registration") && !NotificationScheduler.getPushKey().isEmpty());
            // With a key present, this tap schedules the reminder at 11:59 PM and stores
            // NotificationsEnabled as 1.
            App.run("tap Daily Notifications > notSelectedLabel");
            until(() -> App.asked("push notification: schedule daily reminder at 11:59 PM"));
            assertEquals("1", App.setting("NotificationsEnabled"));
            App.run("tap 11:59 PM");
            App.run("tap Hour > 09");
            App.run("tap Minute > 30");
            App.run("tap Ok");
            until(() -> App.asked("push notification: schedule daily reminder at 09:30 PM"));
            App.waitFor("09:30 PM");
            // Captured once; the until() polls below re-read this same map for reminderTime and
            // isEnabled.
            java.util.Map<String, String> user = backend.users.get(Integer.parseInt(App.setting("RemoteUserID")));
            // reminderTime counts minutes after midnight: 9:30 PM is 21 × 60 + 30 = 1290, the same
            // number later stored as NotificationsTime.
            until(() -> "1290".equals(user.get("reminderTime")));
            assertEquals(NotificationScheduler.getPushKey(), user.get("pushKey"));
            assertEquals(String.valueOf(DateUtil.getTimezoneOffset()), user.get("gmtOffset"));
            // Enable locally adds a local MoodReminder at the chosen time next to the push
            // reminder.
            App.run("tap Enable locally > notSelectedLabel");
            until(() -> App.asked("local notification: schedule MoodReminder daily at 09:30 PM"));
            assertEquals(1290, (int) Double.parseDouble(App.setting("NotificationsTime")));
            // Cleared so the final assertFalse sees only the requests caused by the disable tap.
            host.Host.asked.clear();
            App.run("tap Daily Notifications > isSelectedLabel");
            until(() -> "0".equals(user.get("isEnabled")));
            assertEquals("0", App.setting("NotificationsEnabled"));
            // Disabling must not schedule a MoodReminder again.
            assertFalse(App.asked("schedule MoodReminder"));
        } finally {
            backend.stop();
        }
    }

    @Test
    void offlineTheReminderAHabitAndALanguageChangeSaveWithoutARemoteUser() throws Exception {
        // No backend is started here, so every save below must succeed locally.
        openSettings();
        App.run("tap Daily Notifications > isSelectedLabel");
        App.run("tap Daily Notifications > notSelectedLabel");
        App.run("tap Daily Notifications > notSelectedLabel");
        // Even offline, the same three taps end with the reminder stored as on.
        until(() -> "1".equals(settingOrNull("NotificationsEnabled")));
        App.run("tap + Add Habit");
        App.run("tap Choose Activity");
        App.run("tap Exercise");
        App.run("tap Mon");
        App.run("tap Reminder > notSelectedLabel");
        App.run("tap Save");
        App.waitFor("Every week on Monday");
        // RemoteID -1 is the value expected while the habit has never reached a server.
        assertEquals("-1", App.one("SELECT RemoteID FROM Habits"));
        App.run("tap English");
        App.run("tap Français");
        App.run("tap Oui");
        App.waitFor("Paramètres");
        // The language change must not create a remote user either.
        assertEquals("-1", App.setting("RemoteUserID"));
    }

    @Test
    void languagePickedAndConfirmedFillsTheTablesAndShowsItsTextWhileCancelKeepsIt() throws Exception {
        openSettings();
        App.run("tap English");
        App.run("tap Français");
        App.waitFor("Voulez-vous vraiment changer de langue ?");
        App.run("tap Oui");
        App.waitFor("Label \"Paramètres\"");
        assertEquals("2", App.setting("LanguageID"));
        // After the switch the English table holds over 500 rows and the French rows number more
        // than 80; that count is kept to prove that cancelling later adds none.
        assertTrue(App.rows("SELECT * FROM EnglishTranslations").size() > 500);
        int french = App.rows("SELECT * FROM Translations WHERE LanguageID = 2").size();
        assertTrue(french > 80);
        App.run("tap Français");
        App.run("tap Español");
        // The first Annuler cancels the confirmation and returns to the language list (Choisir la
        // langue); the second closes that list.
        App.run("tap Annuler");
        App.waitFor("Choisir la langue");
        App.run("tap Annuler");
        assertEquals("2", App.setting("LanguageID"));
        assertEquals(french, App.rows("SELECT * FROM Translations WHERE LanguageID = 2").size());
        // Both the Settings screen and, afterwards, the menu (Changer de thème) must now show
        // French text.
        App.waitFor("Votre nom");
        App.run("tap icon:e88a");
        App.waitFor("Form #BujoForm");
        App.run("tap icon:e5d2");
        App.waitFor("Changer de thème");
    }

    @Test
    void themePickerListsFreeThemesSyncsTheCatalogueAndUsesAThemeWithEditedColours() throws Exception {
        host.Backend backend = App.backend();
        try {
            App.firstRun("Alice");
            App.run("tap Let's do it!");
            // App.show() returns the screen dump the assertions search; passing it as the message
            // prints it on failure.
            String list = App.show();
            // The Free and Gems sections and the Forest theme are listed at once; Meadow appears
            // after the catalogue sync awaited on the next line.
            assertTrue(list.contains("Label \"Free\"") && list.contains("Label \"Gems\"") && list.contains("Label \"Forest\""), list);
            App.waitFor("Label \"Meadow\"");
            // The local ObjectID is read before choosing, to match against the ColorHistory row
            // later.
            String meadow = App.rows("SELECT ObjectID FROM ObjectDefinitions WHERE RemoteID = 32").get(0)[0];
            App.run("tap Meadow > Free");
            App.waitFor("Use This Theme?");
            // Choosing the theme downloads its main image into storage before the edit step.
            until(() -> Files.exists(App.data.resolve("storage/meadow.png")));
            App.run("tap Edit");
            App.waitFor("Select Colors");
            // Picks a swatch in the Light group; the last query traces its ColorSwatchID back to
            // that group name.
            App.run("tap Light > icon:e3fa");
            App.waitFor("Use This Theme?");
            // icon:e5ca confirms the theme, which must write a single ColorHistory row linking the
            // theme to the edited swatch.
            App.run("tap icon:e5ca");
            List<String[]> history = App.rows("SELECT ObjectID, ColorSwatchID FROM ColorHistory");
            assertEquals(1, history.size());
            assertEquals(meadow, history.get(0)[0]);
            assertEquals("Light", App.rows("SELECT DISTINCT CG.GroupName FROM ColorSwatchDetails CSD INNER JOIN ColorGroups CG"
                    + " ON CG.ColorGroupID = CSD.ColorGroupID WHERE CSD.ColorSwatchID = " + history.get(0)[1]).get(0)[0]);
            App.waitFor("Form #MoodSelectionForm");
            // The top and bottom images arrive after the theme is in use, so they are polled for
            // rather than checked at once.
            until(() -> Files.exists(App.data.resolve("storage/meadow_top.png"))
                    && Files.exists(App.data.resolve("storage/meadow_bottom.png")));
        } finally {
            backend.stop();
        }
    }

    @Test
    void pinLockAndAutomaticBackupsWithoutPremiumShowThePremiumButtonAndStayOff() throws Exception {
        host.Backend backend = App.backend();
        try {
            openSettings();
            // (?s) lets . match line breaks in the multi-line dump, and the \s+ gaps require the
            // Pin Lock label, a Container and the Premium button to follow one another with
            // nothing else between them.
            assertTrue(App.show().matches("(?s).*SpanLabel \"Pin Lock\"\\s+Container\\s+Button \" Premium\".*"));
            App.run("tap Pin Lock > Premium");
            App.waitFor("Form #PlanChooser");
            // Opening the plan chooser from Settings must record Settings as the screen to return
            // to after payment.
            assertEquals("Settings", App.setting("NavAfterPayment"));
            // icon:e408 backs out of the plan chooser without buying.
            App.run("tap icon:e408");
            App.waitFor("Label \"Settings\"");
            App.run("tap Automatic Backups > Premium");
            App.waitFor("Form #PlanChooser");
            App.run("tap icon:e408");
            App.waitFor("Label \"Settings\"");
            // Backing out must leave the pin unset (-1), backups off and the in-memory pinEnabled
            // flag false.
            assertEquals("-1", App.setting("PinCode"));
            assertEquals("0", App.setting("AutomaticBackupsEnabled"));
            assertFalse(((StartupController) host.Host.app).state.pinEnabled);
        } finally {
            backend.stop();
        }
    }

    @Test
    void ratingPromptSendsHighScoresToTheStoreLowOnesToFeedbackAndNoThanksStoresTheDate() throws Exception {
        App.withTheme("Alice");
        App.start(false);
        App.waitFor("Form #BujoForm");
        // Unix seconds 70 days back; the ten entries fall one day apart, from 70 to 61 days ago,
        // so the oldest is well past fourteen days.
        long old = System.currentTimeMillis() / 1000 - 70 * 86400;
        for (int i = 0; i < 10; i++) {
            App.sql("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed) VALUES (1, "
                    + (old + i * 86400) + ", 3, 'g" + i + "', 50)");
        }
        // The restart is what checks the rating conditions; the prompt must appear and be marked
        // as seen at once.
        App.start(false);
        App.waitFor("Rate Us");
        assertEquals("1", App.setting("UserHasSeenRatingScreen"));
        // A rating of 9 leads to the store offer while 7 below leads to the feedback mail, so the
        // cut lies between them.
        App.run("type Rating 9");
        App.run("tap Ok");
        App.waitFor("Rate On Store");
        App.run("tap Go To Store");
        assertTrue(App.asked("open url https://play.google.com/store/apps/details?id="));
        assertEquals("1", App.setting("AppRated"));

        // Clearing the seen flag brings the prompt back even though AppRated is already 1.
        App.sql("UPDATE Settings SET SettingValue = '0' WHERE SettingName = 'UserHasSeenRatingScreen'");
        App.start(false);
        App.waitFor("Rate Us");
        App.run("type Rating 7");
        App.run("tap Ok");
        App.waitFor("Tell Us Why?");
        App.run("tap Write");
        assertTrue(App.asked("mail to [info@company.example] subject Suggestions for Beautiful Mood"));

        App.sql("UPDATE Settings SET SettingValue = '0' WHERE SettingName = 'UserHasSeenRatingScreen'");
        App.start(false);
        App.waitFor("Rate Us");
        // Declining stores today's date, and the restart that follows must not prompt again.
        App.run("tap No Thanks");
        assertEquals(DateUtil.formatNow(false), App.setting("DateRatingDeclined"));
        App.start(false);
        App.waitFor("Form #BujoForm");
        assertFalse(App.show().contains("Rate Us"));
    }

    @Test
    void themesNewOnTheBackendAreSyncedWhenThePickerOpensAndListedNextTimeWithoutAPromptForFreeUsers() throws Exception {
        App.withTheme("Alice");
        App.start(false);
        App.waitFor("Form #BujoForm");
        // Started after the first launch, so opening the picker below is the first chance the app
        // has to see the new theme.
        host.Backend backend = App.backend();
        try {
            App.run("tap icon:e5d2");
            App.run("tap icon:e43f");
            App.waitFor("Form #ThemeChooserForm");
            // The new theme is not listed during this visit; its row arrives in the background.
            assertFalse(App.show().contains("Meadow"));
            // Waits for exactly one definition row with RemoteID 32; a failing query gives -1,
            // which keeps the loop waiting.
            until(() -> rowsOrNone("SELECT * FROM ObjectDefinitions WHERE RemoteID = 32") == 1);
            Thread.sleep(300);
            // A free user must not get the new-themes notice even once the sync has finished.
            assertFalse(App.show().contains("New themes are available!"));
            // icon:e317 leaves the theme picker; on reopening, Meadow must be listed.
            App.run("tap icon:e317");
            App.waitFor("Form #BujoForm");
            App.run("tap icon:e5d2");
            App.run("tap icon:e43f");
            App.waitFor("Label \"Meadow\"");
        } finally {
            backend.stop();
        }
    }

    @Test
    void dailyReminderWithoutAPushKeyStaysOffAndExplainsOnEverySecondTry() throws Exception {
        // The host is told to deny push registration, so no key is ever obtained.
        System.setProperty("app.push", "deny");
        openSettings();
        App.run("tap Daily Notifications > isSelectedLabel");
        until(() -> App.asked("push notification: cancel daily reminder"));
        // Failed attempts alternate: this first one is silent, the second shows the explanation,
        // and the third, after Got it!, is silent again.
        App.run("tap Daily Notifications > notSelectedLabel");
        assertFalse(App.show().contains("having trouble enabling notifications"));
        App.run("tap Daily Notifications > notSelectedLabel");
        App.waitFor("We're having trouble enabling notifications.");
        App.run("tap Got it!");
        App.run("tap Daily Notifications > notSelectedLabel");
        Thread.sleep(300);
        assertFalse(App.show().contains("having trouble enabling notifications"));
        assertEquals("0", App.setting("NotificationsEnabled"));
        // The setting stays 0 and no daily reminder is ever scheduled.
        assertFalse(App.asked("schedule daily reminder"));
    }

    @Test
    void ratingPromptNeedsTenEntriesOverFourteenDaysAndIsShownOnce() throws Exception {
        App.withTheme("Alice");
        App.start(false);
        App.waitFor("Form #BujoForm");
        // Unix seconds; the nine entries sit 30 days back, 60 s apart.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 9; i++) {
            App.sql("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed) VALUES (1, "
                    + (now - 30 * 86400 + i * 60) + ", 3, 'g" + i + "', 50)");
        }
        App.start(false);
        App.waitFor("Form #BujoForm");
        // Nine entries, however old, are not enough.
        assertFalse(App.show().contains("Rate Us"), "nine entries");
        App.sql("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed) VALUES (1, "
                + now + ", 3, 'g9', 50)");
        // Ten entries now, but the oldest is 13 days and 1 hour back, short of fourteen days.
        App.sql("UPDATE TrackingDetails SET TrackingDate = " + (now - 13 * 86400 - 3600) + " WHERE GUID <> 'g9'");
        App.start(false);
        App.waitFor("Form #BujoForm");
        assertFalse(App.show().contains("Rate Us"), "thirteen days");
        // Moving g0 to 14 days and 60 s back crosses the limit, so the next start shows the
        // prompt.
        App.sql("UPDATE TrackingDetails SET TrackingDate = " + (now - 14 * 86400 - 60) + " WHERE GUID = 'g0'");
        App.start(false);
        App.waitFor("Rate Us");
        // The first showing sets the seen flag, so a further start must not show it.
        App.start(false);
        App.waitFor("Form #BujoForm");
        assertFalse(App.show().contains("Rate Us"), "shown twice");
    }

    @Test
    void pinCodeChosenBehindThePremiumCheckMustBeTypedTwiceAlikeThenIsStored() throws Exception {
        openSettings();
        // The pinEnabled flag on this object is checked at the end.
        AppNavigator app = ((StartupController) host.Host.app).state;
        ToggleControl toggle = new ToggleControl(app, false);
        // What the Pin Lock toggle does for a premium user (SettingsForm.pinLockSection).
        host.Host.runAndWait(() -> {
            PinCodeScreen pinScreen = new PinCodeScreen(app);
            pinScreen.toggle = toggle;
            DialogHelper.showOverlayPanel(app, pinScreen.build(), false);
        });
        App.waitFor("Choose Pin Code");
        // "Confirm Pin Code > 1" names the confirm panel so that tap reaches its 1 key; the eight
        // keys spell 1234 and then 1235, which do not match.
        for (String key : new String[] {"1", "2", "3", "4", "Confirm Pin Code > 1", "2", "3", "5"}) {
            App.run("tap " + key);
        }
        App.waitFor("The Pin Codes did not match, please try again");
        assertEquals("-1", App.setting("PinCode"));
        // Splits into the single keys 1, 2, 5, <, 3, 4: the < removes the 5, leaving 1234 as the
        // new choice.
        for (String key : "125<34".split("")) {
            App.run("tap " + key);
        }
        App.waitFor("Confirm Pin Code");
        for (String key : "1234".split("")) {
            App.run("tap " + key);
        }
        // A matching confirmation stores the code, selects the toggle, sets pinEnabled and closes
        // the screen.
        assertEquals("1234", App.setting("PinCode"));
        assertTrue(toggle.isSelected() && app.pinEnabled);
        assertFalse(App.show().contains("Confirm Pin Code"));
    }

    @Test
    void languageChangeSyncsThemeNamesForItAndEnglishOrTheSameLanguageNeedNoReload() throws Exception {
        host.Backend backend = App.backend();
        try {
            openSettings();
            // Re-picking the current language closes the list without the confirmation dialog.
            App.run("tap English");
            App.run("tap English");
            assertFalse(App.show().contains("Select Language"));
            App.run("tap English");
            App.run("tap Français");
            App.run("tap Oui");
            App.waitFor("Label \"Paramètres\"");
            // Three theme names in French are expected after the sync; rowsOrNone keeps polling
            // while the query fails.
            until(() -> rowsOrNone("SELECT * FROM BujoTranslations WHERE LanguageID = 2") == 3);
            App.run("tap icon:e88a");
            App.waitFor("Form #BujoForm");
            App.run("tap icon:e5d2");
            App.run("tap icon:e43f");
            // The theme picker must now show the French section name.
            App.waitFor("Label \"Gemmes\"");
            App.run("tap icon:e317");
            App.waitFor("Form #BujoForm");
            App.run("tap icon:e5d2");
            App.run("tap icon:e8b8");
            App.run("tap Français");
            App.run("tap English");
            // Switching back to English asks for confirmation as well and restores LanguageID 1.
            App.waitFor("Are you sure that you want to change your language?");
            App.run("tap Yes");
            App.waitFor("Label \"Settings\"");
            assertEquals("1", App.setting("LanguageID"));
        } finally {
            backend.stop();
        }
    }

    @Test
    void freeUpSpaceRemovesOnlyTheImagesOfThemesNoMonthUses() throws Exception {
        openSettings();
        // A theme counts as used when a ColorHistory row refers to it; the first row of each query
        // is taken.
        String used = App.rows("SELECT MainBujoImageLocation FROM ObjectDefinitions WHERE ObjectID IN (SELECT ObjectID FROM ColorHistory)").get(0)[0];
        String unused = App.rows("SELECT MainBujoImageLocation FROM ObjectDefinitions WHERE ObjectID NOT IN (SELECT ObjectID FROM ColorHistory)").get(0)[0];
        assertTrue(Files.exists(App.data.resolve("storage/" + unused)));
        App.run("tap Free Up Space");
        App.run("tap Clear Images");
        // Three files are reported removed, the unused image among them, while the used image
        // stays.
        App.waitFor("Images removed: 3");
        assertFalse(Files.exists(App.data.resolve("storage/" + unused)));
        assertTrue(Files.exists(App.data.resolve("storage/" + used)));
    }

    @Test
    void settingsInfoExplainsTheSettingsAndContactUsComposesAnEmailWithTheRemoteId() throws Exception {
        openSettings();
        // icon:e317 here opens the Settings Info panel.
        App.run("tap icon:e317");
        App.waitFor("Settings Info");
        App.run("tap Contact Us");
        // The mail subject carries the remote user id, -1 here because no backend registration
        // happened.
        assertTrue(App.asked("mail to [support@mail.example] subject In App Message (-1)"));
        App.run("tap OK");
        assertFalse(App.show().contains("Settings Info"));
    }

    @Test
    void changingTheThemeFromTheMenuReplacesThisMonthsRowAndReturnsToTheMonthPage() throws Exception {
        App.withTheme("Alice");
        App.start(false);
        App.waitFor("Form #BujoForm");
        // withTheme leaves a single ColorHistory row; other is the name of the first theme that is
        // not in it.
        String first = App.rows("SELECT ObjectID FROM ColorHistory").get(0)[0];
        String other = App.rows("SELECT ObjectName, ObjectID FROM ObjectDefinitions WHERE ObjectID <> " + first).get(0)[0];
        App.run("tap icon:e5d2");
        App.run("tap icon:e43f");
        // Choosing another theme and confirming must replace that row rather than add a second
        // one.
        App.run("tap " + other + " > Free");
        App.waitFor("Use This Theme?");
        App.run("tap icon:e5ca");
        App.waitFor("Form #BujoForm");
        List<String[]> history = App.rows("SELECT ObjectID FROM ColorHistory");
        assertEquals(1, history.size());
        assertEquals(App.rows("SELECT ObjectID FROM ObjectDefinitions WHERE ObjectName = '" + other + "'").get(0)[0], history.get(0)[0]);
    }

    @Test
    void turningAParentToggleOffClearsItsSubSettingAndCrashProtectionOffDropsTheSavedDraft() throws Exception {
        openSettings();
        App.run("tap Show Mood Selection Screen When App Opens > notSelectedLabel");
        App.run("tap Show Even If Mood Already Tracked For Day > notSelectedLabel");
        // The sub-setting is on before its parent is turned off.
        assertEquals("1", App.setting("ShowMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered"));
        App.run("tap Show Mood Selection Screen When App Opens > isSelectedLabel");
        // Turning the parent off clears both values and hides the sub-toggle.
        assertEquals("0", App.setting("ShowMoodEnteringScreenWhenAppOpens"));
        assertEquals("0", App.setting("ShowMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered"));
        assertFalse(App.show().contains("Show Even If Mood Already Tracked For Day"));
        // A TrackingDetails row with id -88 is planted; turning Crash Protection off must delete
        // it.
        App.sql("INSERT INTO TrackingDetails (TrackingDetailsID, TrackingTypeID, TrackingDate, ColorID, GUID) VALUES (-88, 1, 0, 3, 'draft')");
        App.run("tap Crash Protection > isSelectedLabel");
        assertEquals(0, App.rows("SELECT * FROM TrackingDetails WHERE TrackingDetailsID = -88").size());
    }

    /**
     * Gives null while the setting cannot be read yet, so until() keeps polling instead of failing
     * on the exception.
     */
    private static String settingOrNull(String name) {
        try {
            return App.setting(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives -1 when the query throws, which never equals an expected count, so polling continues.
     */
    private static int rowsOrNone(String sql) {
        try {
            return App.rows(sql).size();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Polls every 100 ms up to 100 times (about 10 s), then checks once more; the failure message
     * lists every host request seen, showing what the app did instead.
     */
    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean(), () -> "never happened; host was asked " + host.Host.asked);
    }
}
