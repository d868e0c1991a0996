/*
 * Test helpers that run the app through host.Launcher's text commands and inspect its SQLite
 * database bMood.db with plain JDBC. The static data folder is the shared state: start(true) or a
 * first start makes a new temp folder and sets app.data, and every later start(false), rows and
 * sql use that same folder, so a start must run before any query. firstRun, withTheme, settings
 * and moodScreen chain these steps into the screens the tests begin from, waiting on shown text
 * after each tap.
 */
package com.mycompany.beautifulmood;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import host.Host;
import host.Launcher;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/** Starts the app the way host.Launcher does, in a fresh data folder, and reads its database. */
final class App {
    static Path data;

    private App() {}

    /** A cold start; with fresh set, in a new empty data folder. */
    static void start(boolean fresh) throws Exception {
        // data is null until the first start, so even start(false) makes a folder then.
        if (fresh || data == null) {
            data = Files.createTempDirectory("mood");
            System.setProperty("app.data", data.toString());
        }
        Launcher.start();
    }

    /** Starts the backend stand-in on a free loopback port and points the app at it. */
    static host.Backend backend() throws Exception {
        host.Backend b = new host.Backend(0);
        System.setProperty("app.backend", "http://127.0.0.1:" + b.port());
        return b;
    }

    static String run(String command) {
        String answer = Launcher.run(command);
        // Launcher answers with text; an answer starting with not found or error fails the test at
        // once, naming the command.
        assertTrue(!answer.startsWith("not found") && !answer.startsWith("error"), command + ": " + answer);
        return answer;
    }

    static String show() {
        return Launcher.run("show");
    }

    /** Waits (at most 20 s) until the current form shows the text, and returns the form. */
    static String waitFor(String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            String form = show();
            if (form.contains(text)) {
                return form;
            }
            Thread.sleep(100);
        }
        // fail throws, so the return below is never reached; Java still needs it.
        fail("never shown: " + text + "\n" + show());
        return null;
    }

    /** The first run: welcome screen, name, then the theme picker. */
    static void firstRun(String name) throws Exception {
        start(true);
        waitFor("Enter your first name");
        run("type Enter your first name " + name);
        run("tap icon:e5c8");
        waitFor("Select Theme");
        // The daily reminder at the day's last minute is never due, so a start shows the month
        // page whatever the hour the tests run at.
        sql("UPDATE Settings SET SettingValue = '1439' WHERE SettingName = 'NotificationsTime'");
    }

    /** A cold start on the same data, then the month page's menu, then Settings. */
    static void settings() throws Exception {
        start(false);
        waitFor("Form #BujoForm");
        run("tap icon:e5d2");
        waitFor("Change Theme");
        run("tap icon:e8b8");
        waitFor("Form #SettingsForm");
    }

    /** A cold start on the same data, then the main menu's Add Mood: the mood entry screen. */
    static void moodScreen() throws Exception {
        start(false);
        waitFor("Form #BujoForm");
        run("tap icon:e5d2");
        run("tap icon:e145");
        waitFor("Form #MoodSelectionForm");
    }

    static void waitGone(String text) throws InterruptedException {
        // Polls up to 100 × 100 ms, about 10 s, then checks once more so a last change still
        // counts.
        for (int i = 0; i < 100 && show().contains(text); i++) {
            Thread.sleep(100);
        }
        assertTrue(!show().contains(text), "still shown: " + text);
    }

    /** The first column of the first row, or null. */
    static String one(String sql) throws Exception {
        List<String[]> r = rows(sql);
        return r.isEmpty() ? null : r.get(0)[0];
    }

    static List<String[]> rows(String sql) throws Exception {
        List<String[]> out = new ArrayList<>();
        // Each call opens its own connection and closes it with the result set, so no connection
        // is held between the app's writes and the test's reads.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + data.resolve("bMood.db"));
                ResultSet r = c.createStatement().executeQuery(sql)) {
            while (r.next()) {
                // Every column comes back through getString, so numbers arrive as text and SQL
                // NULL as null.
                String[] row = new String[r.getMetaData().getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = r.getString(i + 1);
                }
                out.add(row);
            }
        }
        return out;
    }

    static void sql(String statement) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + data.resolve("bMood.db"))) {
            // Runs a single statement on a fresh connection, closed by the try.
            c.createStatement().execute(statement);
        }
    }

    /** The first run and a free theme used for this month, which ends on the mood entry screen. */
    static void withTheme(String name) throws Exception {
        firstRun(name);
        run("tap Let's do it!");
        run("tap Free");
        run("tap icon:e5ca");
        waitFor("#MoodSelectionForm");
    }

    static String setting(String name) throws Exception {
        List<String[]> r = rows("SELECT SettingValue FROM Settings WHERE SettingName = '" + name + "'");
        return r.isEmpty() ? null : r.get(0)[0];
    }

    static boolean asked(String text) {
        synchronized (Host.asked) {
            // Holding the list's lock while streaming keeps any writer that locks the same list
            // from changing it mid-scan.
            return Host.asked.stream().anyMatch(a -> a.contains(text));
        }
    }
}
