/*
 * End-to-end tests of backup, export and restore, driven through App's text commands ("tap",
 * "type", "file") and direct SQL on the app's database. Each test seeds two mood entries with
 * settingsWithEntries, opens Settings, and then checks the written files, the Settings table, the
 * mail requests recorded by App.asked and the request log of a host.Backend started by that test.
 * A second device is simulated by calling App.withTheme and App.start again. Server-side tests
 * first upload the first device's data with uploadAsUser7, which sets PremiumUserID to 7 so that
 * the account branch runs. Every backend is stopped in a finally block, so a failed assertion does
 * not leave it running.
 */
package com.mycompany.beautifulmood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class BackupTest {

    /** Two entries three and two days ago; the first with the activity Relax and a journal answer. */
    private static void addEntries() throws Exception {
        // Both rows use the same epoch for TrackingDate and DateEdited. The child rows below find
        // guid-a's generated TrackingDetailsID through INSERT … SELECT by GUID, because the id is
        // not known to the test.
        App.sql("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID, DateEdited)"
                + " VALUES (1, strftime('%s','now','-3 days'), 4, 'guid-a', 8.0, -1, strftime('%s','now','-3 days'))");
        App.sql("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID, DateEdited)"
                + " VALUES (1, strftime('%s','now','-2 days'), 2, 'guid-b', 4.0, -1, strftime('%s','now','-2 days'))");
        // ActivityTypeID 1 is the activity the backup and exports later render by name, so the
        // assertions look for that text rather than the id.
        App.sql("INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID, ActivityValue)"
                + " SELECT TrackingDetailsID, 1, 1, NULL FROM TrackingDetails WHERE GUID = 'guid-a'");
        App.sql("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes)"
                + " SELECT TrackingDetailsID, 1, 'Walked by the river' FROM TrackingDetails WHERE GUID = 'guid-a'");
    }

    private static void openSettings() throws Exception {
        // Each tap is followed by waitFor so that the next tap lands on a screen that has finished
        // loading.
        App.run("tap icon:e5d2");
        App.waitFor("Change Theme");
        App.run("tap icon:e8b8");
        App.waitFor("Form #SettingsForm");
    }

    /** A first run, the month page, the entries, Settings. */
    private static void settingsWithEntries(String name) throws Exception {
        // Order matters: the theme is chosen before start, the month page must be up before rows
        // are inserted, and Settings is opened last so its screen reads the new entries.
        App.withTheme(name);
        App.start(false);
        App.waitFor("Form #BujoForm");
        addEntries();
        openSettings();
    }

    private static void set(String name, String value) throws Exception {
        // The first statement inserts an empty row only when the name is missing, and the second
        // sets the value, so set behaves as an upsert whether or not the setting exists. Name and
        // value are spliced into the SQL text, so neither may contain a single quote.
        App.sql("INSERT INTO Settings (SettingName, SettingValue) SELECT '" + name + "', '' WHERE NOT EXISTS"
                + " (SELECT 1 FROM Settings WHERE SettingName = '" + name + "')");
        App.sql("UPDATE Settings SET SettingValue = '" + value + "' WHERE SettingName = '" + name + "'");
    }

    /** The entries as "guid mood rating activity/prompt text", in GUID order. */
    private static String entries() throws Exception {
        StringBuilder sb = new StringBuilder();
        // Ordering by GUID rather than TrackingDetailsID keeps the string comparable after a
        // restore, where ids can differ. Each line reads GUID, ColorID, rating, date, activities,
        // prompts, so the ColorID sits right after the GUID.
        for (String[] r : App.rows("SELECT TD.GUID, TD.ColorID, TD.MoodIntDetailed, TD.TrackingDate,"
                + " (SELECT group_concat(ActivityTypeID) FROM ActivitiesTracked A WHERE A.TrackingDetailsID = TD.TrackingDetailsID),"
                + " (SELECT group_concat(PromptID || ':' || PromptNotes) FROM PromptsTracked P WHERE P.TrackingDetailsID = TD.TrackingDetailsID)"
                + " FROM TrackingDetails TD ORDER BY TD.GUID")) {
            sb.append(String.join(" ", r)).append('\n');
        }
        return sb.toString();
    }

    private static void onEdt(Runnable r) {
        // Waiting for the call and then for idle lets the assertions after onEdt see the dialogs
        // and database writes that the call queued.
        Host.runAndWait(r);
        Host.awaitIdle();
    }

    /** Settings, Backup Your Data, Ok: the backup file's path. */
    private static Path writeBackupFile() throws Exception {
        App.run("tap Backup Your Data");
        App.waitFor("Select Dates");
        App.run("tap Ok");
        // The path is built rather than read from the screen. The backup is expected under home in
        // the app's data directory, and the mail assertion in the first test confirms the same
        // path.
        return App.data.resolve("home/BeautifulMoodBackup.txt");
    }

    @Test
    void backupYourDataWritesTheFileToTheAppHomeAndMailsIt() throws Exception {
        settingsWithEntries("Alice");
        Path file = writeBackupFile();
        // The mail request has an empty recipient list and the backup file as its attachment.
        assertTrue(App.asked("mail to [] subject BeautifulMoodBackup.txt body Export file attached attachment " + file));
        // The file is encoded, so it is decoded into SQL text before searching. The activity shows
        // up as its name, not its id.
        String statements = new BackupDecoder().decode(Files.readString(file));
        assertTrue(statements.contains("INSERT INTO TrackingImport"), statements);
        assertTrue(statements.contains("'guid-a'") && statements.contains("'guid-b'"), statements);
        assertTrue(statements.contains("'Walked by the river'") && statements.contains("'Relax'"), statements);
        // After a finished export the type of the last export stays recorded and the in-progress
        // flag is cleared to "0". Crash recovery relies on this flag.
        assertEquals("manualExportType1", App.setting("exportType"));
        assertEquals("0", App.setting("exportInProgress"));
    }

    @Test
    void csvAndTextExportsHoldTheDatesMoodsActivitiesAndJournal() throws Exception {
        settingsWithEntries("Alice");
        // Dates are taken from SQLite in local time because the CSV and text exports print local
        // dates.
        String day1 = App.rows("SELECT date(TrackingDate, 'unixepoch', 'localtime') FROM TrackingDetails WHERE GUID = 'guid-a'").get(0)[0];
        String day2 = App.rows("SELECT date(TrackingDate, 'unixepoch', 'localtime') FROM TrackingDetails WHERE GUID = 'guid-b'").get(0)[0];
        App.run("tap Export To CSV");
        App.waitFor("Select Dates");
        App.run("tap Ok");
        Path csv = App.data.resolve("home/BeautifulMood.csv");
        assertTrue(App.asked("subject BeautifulMood.csv body Export file attached attachment " + csv));
        List<String> lines = Files.readAllLines(csv);
        assertEquals("\"Date\",\"Time\",\"Mood\",\"Mood Number\",\"Activities\",\"Journal\"", lines.get(0));
        // For guid-a, ColorID 4 prints as "Good" and MoodIntDetailed 8.0 as "8". Its prompt note
        // lands in the Journal column.
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("\"" + day1 + "\"") && l.contains("\"Good\",\"8\",\"Relax(2)\"")
                && l.contains("Walked by the river")), lines.toString());
        // guid-b has neither activities nor prompts, so its Activities and Journal columns are
        // both empty strings.
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("\"" + day2 + "\"") && l.contains("\"Bad\",\"4\",\"\",\"\"")), lines.toString());

        App.run("tap Export To Text");
        App.run("tap Export By Date");
        String text = Files.readString(App.data.resolve("home/BeautifulMoodJournal.txt"));
        // The text export lists the date, then the mood with its number, the activities, the
        // prompt question and the answer, each on its own line.
        assertTrue(text.contains(day1) && text.contains("Mood - Good (8)\nActivities - Relax(2)\nWhat are you grateful for?\nWalked by the river\n"), text);
        assertTrue(text.contains(day2) && text.contains("Mood - Bad (4)\n"), text);

        App.run("tap Export To Text");
        App.run("tap Export Prompts Only");
        String prompts = Files.readString(App.data.resolve("home/BeautifulMoodPrompts.txt"));
        // The prompts-only file starts with the question and lists each answer after " - ".
        assertTrue(prompts.startsWith("What are you grateful for?\n") && prompts.contains(" - Walked by the river\n"), prompts);
        assertTrue(App.asked("subject BeautifulMoodJournal.txt") && App.asked("subject BeautifulMoodPrompts.txt"));
    }

    @Test
    void restoreFromFileGivesTheSameEntriesUpdatesOnlyWhenAskedAndRefusesOtherFiles() throws Exception {
        settingsWithEntries("Alice");
        // The to-do is added before the backup is written, so the backup carries it and the
        // restore can be checked for it too.
        App.sql("INSERT INTO ToDoList (ToDoString, StartDate, EndDate, TimeToDo, SendReminder, PromptID, CompletedTrackingID, ToDoGUID)"
                + " VALUES ('Water plants', strftime('%s','now','-2 days'), -1, -1, 0, -1, -1, 'todo-a')");
        String before = entries();
        Path file = Files.createTempFile("backup", ".txt");
        // The backup is copied to a temp file so it survives the second start, which may replace
        // the app's data directory.
        Files.copy(writeBackupFile(), file, java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        App.withTheme("Bob");
        App.start(false);
        App.waitFor("Form #BujoForm");
        openSettings();
        // "file" sets what the next file chooser returns. It must come before the tap that opens
        // the chooser.
        App.run("file " + file);
        App.run("tap Restore From Backup");
        String confirm = App.waitFor("Confirm Mood Restore");
        // On an empty device both records are new, so the confirm dialog has no "Update" option.
        assertTrue(confirm.contains("has 2 mood records") && !confirm.contains("\"Update\""), confirm);
        App.run("tap Let's Do It!");
        App.waitFor("Restore Complete");
        assertEquals(before, entries());

        // Without "Update" an entry already here stays as it is; with it, the backup's wins.
        App.sql("UPDATE TrackingDetails SET ColorID = 1 WHERE GUID = 'guid-a'");
        App.sql("UPDATE ToDoList SET ToDoString = 'Changed'");
        App.run("tap Got it!");
        App.run("file " + file);
        App.run("tap Restore From Backup");
        App.waitFor("2 of these moods already exist");
        App.run("tap Let's Do It!");
        App.waitFor("Restore Complete");
        assertEquals(before.replace("guid-a 4 ", "guid-a 1 "), entries());
        App.run("tap Got it!");
        App.run("file " + file);
        App.run("tap Restore From Backup");
        App.waitFor("2 of these moods already exist");
        App.run("tap Update");
        App.run("tap Let's Do It!");
        App.waitFor("Restore Complete");
        // With Update chosen, the backup's ColorID 4 returns and the to-do text goes back to
        // 'Water plants'.
        assertEquals(before, entries());
        assertEquals("Water plants", App.one("SELECT group_concat(ToDoString) FROM ToDoList"));

        App.run("tap Got it!");
        Path other = Files.createTempFile("notes", ".txt");
        Files.writeString(other, "Shopping list: milk, eggs");
        App.run("file " + other);
        App.run("tap Restore From Backup");
        // A plain text file that is not a backup is refused, and the entries stay unchanged.
        App.waitFor("Could not restore file. Only files generated by");
        assertEquals(before, entries());
    }

    @Test
    void withoutPremiumAutomaticBackupsShowThePremiumButtonAndRestoreGoesToTheFile() throws Exception {
        settingsWithEntries("Alice");
        String settings = App.show();
        // The " Premium" button must follow the Automatic Backups row and come before Backup Your
        // Data, that is, it sits on that row.
        int row = settings.indexOf("Button \"Automatic Backups\"");
        int premium = settings.indexOf("Button \" Premium\"", row);
        assertTrue(row > 0 && premium > row && premium < settings.indexOf("Button \"Backup Your Data\""), settings);
        assertFalse(settings.contains("Secret Key"), settings);
        App.run("file none");
        App.run("tap Restore From Backup");
        assertFalse(App.show().contains("From Automatic Backup"));
        assertTrue(App.asked("file chooser (.txt, text/plain) -> none"));
    }

    @Test
    void behindPremiumCheckEnablingAutomaticBackupsUploadsAndShowsTheKey() throws Exception {
        host.Backend backend = App.backend();
        try {
            settingsWithEntries("Alice");
            set("PremiumUserID", "7");
            onEdt(() -> BackupManager.showAutoBackupPrompt(b.b.w.i.g(), AppNavigator.current));
            App.waitFor("Would you like to enable automatic backups");
            App.run("tap Yes Please!");
            // The key is read from Settings, then looked for quoted in the dialog. It is 16
            // characters long.
            String key = App.setting("EncryptionPassword");
            String dialog = App.waitFor("Backups Enabled");
            assertTrue(dialog.contains("\"" + key + "\""), dialog);
            assertEquals(16, key.length());
            assertEquals("1", App.setting("AutomaticBackupsEnabled"));
            // Enabling first lists the user's backups and then uploads. LastBackupTime records
            // that the upload happened.
            assertTrue(backend.log.contains("GET /backupList/7") && backend.log.contains("POST /backupDataNew"), backend.log.toString());
            assertTrue(Integer.parseInt(App.setting("LastBackupTime")) > 0);
        } finally {
            backend.stop();
        }
    }

    @Test
    void behindPremiumCheckASecondDeviceWithAnotherKeyIsOfferedTheRestoreBeforeANewKey() throws Exception {
        host.Backend backend = App.backend();
        try {
            settingsWithEntries("Alice");
            // The first device's upload leaves a backup on the server under user 7 with a key that
            // the second device does not have.
            uploadAsUser7();

            App.withTheme("Bob");
            App.start(false);
            App.waitFor("Form #BujoForm");
            set("PremiumUserID", "7");
            App.sql("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID, DateEdited)"
                    + " VALUES (1, strftime('%s','now','-1 days'), 3, 'guid-c', 6.0, -1, strftime('%s','now','-1 days'))");
            onEdt(() -> BackupManager.showAutoBackupPrompt(b.b.w.i.g(), AppNavigator.current));
            App.run("tap Yes Please!");
            // Because a backup already exists, the second device is offered a restore instead of a
            // new key. Backups stay off and no second upload is made.
            App.waitFor("Restore Backup");
            assertEquals("0", App.setting("AutomaticBackupsEnabled"));
            assertEquals(1, backend.log.stream().filter(l -> l.equals("POST /backupDataNew")).count());
            App.run("tap I don't know my key");
            App.waitFor("Unknown Key");
            // Choosing to go on without the known key makes a new key, turns backups on and
            // uploads again, which gives two POSTs in all.
            App.run("tap Yes Please!");
            App.waitFor("Backups Enabled");
            assertEquals("1", App.setting("AutomaticBackupsEnabled"));
            assertEquals(2, backend.log.stream().filter(l -> l.equals("POST /backupDataNew")).count());
        } finally {
            backend.stop();
        }
    }

    @Test
    void behindPremiumCheckEmailMeSendsTheSecretKeyToTheAccountAddress() throws Exception {
        host.Backend backend = App.backend();
        try {
            settingsWithEntries("Alice");
            set("PremiumUserID", "7");
            set("PremiumEmail", "ann@example.com");
            onEdt(() -> BackupManager.showAutoBackupPrompt(b.b.w.i.g(), AppNavigator.current));
            App.run("tap Yes Please!");
            App.waitFor("Backups Enabled");
            App.run("tap Email Me");
            // The mail goes to the PremiumEmail address, and its body is exactly the stored key.
            assertTrue(App.asked("mail to [ann@example.com] subject Beautiful Mood Backup Key body " + App.setting("EncryptionPassword")));
            App.waitFor("\"Close\"");
        } finally {
            backend.stop();
        }
    }

    /** Uploads this device's entries as user 7 (the premium branch's call); gives the key. */
    private static String uploadAsUser7() throws Exception {
        set("PremiumUserID", "7");
        // uploadPendingBackups is the call that sends changed months. Because it runs through
        // onEdt, the key it may create is already saved when it is read on the next line.
        onEdt(() -> BackupManager.uploadPendingBackups(AppNavigator.current));
        return App.setting("EncryptionPassword");
    }

    @Test
    void behindPremiumCheckUploadAfterASaveSendsEachChangedMonthEncrypted() throws Exception {
        host.Backend backend = App.backend();
        try {
            settingsWithEntries("Alice");
            String key = uploadAsUser7();
            // The month part of the URL has no leading zero: CAST to int turns "03" into 3, giving
            // "year/3".
            String month = App.rows("SELECT strftime('%Y', TrackingDate, 'unixepoch') || '/' || CAST(strftime('%m', TrackingDate, 'unixepoch') AS int)"
                    + " FROM TrackingDetails WHERE GUID = 'guid-b'").get(0)[0];
            String body = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                    URI.create("http://127.0.0.1:" + backend.port() + "/backupData/7/" + month)).build(),
                    HttpResponse.BodyHandlers.ofString()).body();
            // The regex takes the string value of the "backupData" field from the JSON body. (?s)
            // lets .* cross line breaks.
            String data = body.replaceAll("(?s).*\"backupData\"\\s*:\\s*\"([^\"]*)\".*", "$1");
            String sql = CryptoUtil.decrypt(CryptoUtil.unpack(data), key);
            // The decrypted SQL holds guid-b while the raw response does not, so the month was
            // stored encrypted with the key.
            assertTrue(sql.contains("'guid-b'") && !body.contains("guid-b"), body);
            assertEquals("0", App.setting("exportInProgress"));

            // Nothing changed since: no upload. A newer entry: its month again.
            int posts = (int) backend.log.stream().filter(l -> l.equals("POST /backupDataNew")).count();
            uploadAsUser7();
            assertEquals(posts, backend.log.stream().filter(l -> l.equals("POST /backupDataNew")).count());
            // DateEdited is moved one hour ahead so the entry counts as changed after the last
            // upload. That produces exactly one more POST, for guid-b's month.
            App.sql("UPDATE TrackingDetails SET ColorID = 5, DateEdited = strftime('%s','now','+1 hour') WHERE GUID = 'guid-b'");
            uploadAsUser7();
            assertEquals(posts + 1, backend.log.stream().filter(l -> l.equals("POST /backupDataNew")).count());

            // Offline nothing is sent and the month stays pending until the next upload.
            String last = App.setting("LastBackupTime");
            App.sql("UPDATE TrackingDetails SET ColorID = 3, DateEdited = strftime('%s','now','+2 hours') WHERE GUID = 'guid-b'");
            backend.stop();
            // With the server stopped the upload fails, LastBackupTime keeps its value and the
            // month stays pending. The new backend below then receives it.
            uploadAsUser7();
            assertEquals(last, App.setting("LastBackupTime"));
            host.Backend again = App.backend();
            try {
                uploadAsUser7();
                assertTrue(again.log.contains("POST /backupDataNew"), again.log.toString());
            } finally {
                again.stop();
            }
        } finally {
            backend.stop();
        }
    }

    @Test
    void behindPremiumCheckRestoreFromTheServerNeedsTheRightSecretKey() throws Exception {
        host.Backend backend = App.backend();
        try {
            settingsWithEntries("Alice");
            String before = entries();
            String key = uploadAsUser7();

            App.withTheme("Bob");
            App.start(false);
            App.waitFor("Form #BujoForm");
            set("PremiumUserID", "7");
            // The third argument is passed as null here. The call checks the server for user 7's
            // backup and opens the restore dialog.
            onEdt(() -> BackupManager.promptRestoreIfBackupExists(b.b.w.i.g(), AppNavigator.current, null));
            App.waitFor("Restore Backup");
            App.run("type Your Secret Key WRONGKEY12345678");
            App.run("tap Import");
            App.waitFor("Secret key is not correct");
            // A wrong key imports nothing, and entries() is empty on the new device.
            assertEquals("", entries());
            App.run("tap Got it!");
            App.run("type Your Secret Key " + key);
            App.run("tap Import");
            App.waitFor("Import Complete");
            assertEquals(before, entries());
            // A correct key is saved as EncryptionPassword so that later uploads use it.
            assertEquals(key, App.setting("EncryptionPassword"));
            App.run("tap Yes Please!");
            App.waitFor("Automatic backups are enabled!");
            assertEquals("1", App.setting("AutomaticBackupsEnabled"));
        } finally {
            backend.stop();
        }
    }

    @Test
    void behindPremiumCheckRestoreOnOpenBringsInTheOtherDevicesEntries() throws Exception {
        host.Backend backend = App.backend();
        try {
            settingsWithEntries("Alice");
            String before = entries();
            String key = uploadAsUser7();

            // Key, user and AutoRefreshOnOpen are set before start so the second device launches
            // already linked to the first device's backup.
            App.withTheme("Bob");
            set("PremiumUserID", "7");
            set("EncryptionPassword", key);
            set("AutoRefreshOnOpen", "1");
            App.start(false);
            App.waitFor("Form #BujoForm");
            assertEquals("", entries());
            // checkAndRestoreOnOpen is not public, so it is reached by reflection. Runnable cannot
            // throw checked exceptions, which is why the reflective failure is wrapped in
            // IllegalStateException.
            Method onOpen = BackupManager.class.getDeclaredMethod("checkAndRestoreOnOpen", AppNavigator.class);
            onOpen.setAccessible(true);
            onEdt(() -> {
                try {
                    onOpen.invoke(null, AppNavigator.current);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            assertEquals(before, entries());
            App.waitFor("Form #BujoForm");
        } finally {
            backend.stop();
        }
    }

    @Test
    void crashRecoveryContinuesAnInterruptedRestoreAndNamesAnInterruptedExport() throws Exception {
        host.Backend backend = App.backend();
        try {
            settingsWithEntries("Alice");
            String before = entries();
            // Year and month are read as integers to match the int columns of the tracking tables
            // created below.
            String[] month = App.rows("SELECT CAST(strftime('%Y', TrackingDate, 'unixepoch') AS int), CAST(strftime('%m', TrackingDate, 'unixepoch') AS int)"
                    + " FROM TrackingDetails WHERE GUID = 'guid-b'").get(0);
            String key = uploadAsUser7();

            // Another session copied the server's list and stopped before restoring its month.
            App.withTheme("Bob");
            set("PremiumUserID", "7");
            set("EncryptionPassword", key);
            // Both tables are created by hand. BackupTrackingTemp holds the server's list of
            // months and BackupTracking holds the months already restored, which is empty here.
            for (String table : new String[] {"BackupTracking", "BackupTrackingTemp"}) {
                App.sql("CREATE TABLE " + table + " (BackupTrackingID INTEGER PRIMARY KEY ASC, Year int, Month int, DateTaken int)");
            }
            // One pending month, guid-b's, is listed. None have been restored, so the recovery
            // dialog reports 0%.
            App.sql("INSERT INTO BackupTrackingTemp (Year, Month, DateTaken) VALUES (" + month[0] + ", " + month[1] + ", strftime('%s','now'))");
            set("exportInProgress", "1");
            set("exportType", "autoRestore");
            set("exportSession", "another-session");
            App.start(false);
            assertTrue(App.waitFor("Crashed During Restore").contains("It is 0% complete currently."));
            App.run("tap Yes");
            App.waitFor("Restore complete");
            assertEquals(before, entries());
            // Finishing the recovered restore clears the in-progress flag.
            assertEquals("0", App.setting("exportInProgress"));

            set("exportInProgress", "1");
            set("exportType", "manualExportType2");
            set("exportSession", "another-session");
            App.start(false);
            App.waitFor("It looks like the app crashed while trying to export to CSV.");
        } finally {
            backend.stop();
        }
    }

    private static String[] pickers() {
        // The first two "Picker" labels on the screen are taken as the start and the end date
        // pickers, in that order.
        Matcher m = Pattern.compile("Picker \"([^\"]+)\"").matcher(App.show());
        assertTrue(m.find());
        String start = m.group(1);
        assertTrue(m.find());
        return new String[] {start, m.group(1)};
    }

    @Test
    void exportDatesRefuseAnEndBeforeTheStartAndTakeTheWholeEndDay() throws Exception {
        settingsWithEntries("Alice");
        String day2 = App.rows("SELECT date(TrackingDate, 'unixepoch', 'localtime') FROM TrackingDetails WHERE GUID = 'guid-b'").get(0)[0];
        App.run("tap Export To CSV");
        App.waitFor("Select Dates");
        // A start in 2099 lies after the default end date, so Ok is refused and no CSV is written.
        App.run("type " + pickers()[0] + " 2099-01-01");
        App.run("tap Ok");
        App.waitFor("End date must be after start date");
        assertFalse(Files.exists(App.data.resolve("home/BeautifulMood.csv")));

        App.run("type " + pickers()[0] + " " + day2);
        // Start and end on the same day still include guid-b, which was stored at the current time
        // of day, so the end date covers the whole day. The file holds the header plus that one
        // row.
        App.run("type " + pickers()[1] + " " + day2);
        App.run("tap Ok");
        List<String> lines = Files.readAllLines(App.data.resolve("home/BeautifulMood.csv"));
        assertEquals(2, lines.size(), lines.toString());
        assertTrue(lines.get(1).startsWith("\"" + day2 + "\""), lines.toString());
    }
}
