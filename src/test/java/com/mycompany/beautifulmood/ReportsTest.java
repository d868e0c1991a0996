/*
 * Drives the mood app through its reports screens and checks the figures they show against data
 * the test writes itself. Each test first sets up a theme and, in most cases, inserts entries with
 * App.sql. It then starts the app, steps through screens with scripted taps and types, and reads
 * back either the form dump text or database rows. The helpers tie these steps together. seed
 * supplies seven fixed entries, and average and numbers recompute and extract the expected
 * figures. moodColourCells counts coloured cells, and moodDaysAgo with addMoodToday build streaks.
 * Tests that store choices also read them back from ReportSettings to check they persist.
 */
package com.mycompany.beautifulmood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class ReportsTest {

    /** Seven days of moods, six days ago to today, on the 0-10 scale (ColorID = mood / 2). */
    private static final double[] MOODS = {2, 4, 6, 8, 10, 8, 6};

    /**
     * Maps index 0..6 onto the seven days ending today, so day(6) is today and day(0) is six days
     * ago. Each call rereads the clock.
     */
    private static LocalDate day(int i) {
        return LocalDate.now().minusDays(6 - i);
    }

    /** Entries 100..106 at noon of day(i); Exercise (with a value) on days 3, 4, 6, Work on 0, 1; Happy on day 6. */
    private static void seed() throws Exception {
        for (int i = 0; i < 7; i++) {
            // Stores noon UTC of the day as epoch seconds, so the entry lands on that calendar
            // date when converted in UTC.
            long t = day(i).atStartOfDay(ZoneOffset.UTC).toEpochSecond() + 12 * 3600;
            // Gives ColorIDs 1, 2, 3, 4, 5, 4, 3 for the seven days.
            int color = (int) (MOODS[i] / 2);
            // Fixed IDs 100..106 let the activity and prompt rows below point at these entries.
            // SpecificMoodID is 1 only for today and -1 otherwise.
            App.sql("INSERT INTO TrackingDetails (TrackingDetailsID, TrackingTypeID, TrackingDate, ColorID, Notes, GUID, "
                    + "MoodIntDetailed, SpecificMoodID, DateEdited) VALUES (" + (100 + i) + ", 1, " + t + ", " + color
                    + ", '', 'g" + i + "', " + MOODS[i] + ", " + (i == 6 ? 1 : -1) + ", " + t + ")");
            if (i == 3 || i == 4 || i == 6) {
                // The value i * 10 makes the recorded Exercise values 30, 40 and 60.
                App.sql("INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID, ActivityValue) VALUES ("
                        + (100 + i) + ", 4, " + color + ", " + (i * 10) + ")");
            }
            if (i <= 1) {
                App.sql("INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID, ActivityValue) VALUES ("
                        + (100 + i) + ", 2, " + color + ", NULL)");
            }
        }
        // Attaches the prompt answer to entry 106, which is today's entry.
        App.sql("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) VALUES (106, 1, 'Sunny walk')");
    }

    /**
     * Recomputes the mean mood of the seeded days that the predicate accepts, formatted the way
     * the report prints it.
     */
    private static String average(Predicate<LocalDate> in) {
        double sum = 0;
        int n = 0;
        for (int i = 0; i < 7; i++) {
            if (in.test(day(i))) {
                sum += MOODS[i];
                n++;
            }
        }
        // All seven days give 44 / 7 = 6.2857, which becomes 62.857, rounds to 63 and yields
        // "6.3". If no day matches, sum / n is NaN, Math.round gives 0 and the result is "0.0".
        return Double.toString(Math.round(sum / n * 10) / 10.0);
    }

    /** The quoted numbers of the shown form after the marker, in order. */
    private static List<String> numbers(String form, String marker) {
        List<String> out = new ArrayList<>();
        // Matches a double-quoted number that may have spaces inside the quotes, such as "\" 8 \""
        // giving 8. A marker absent from the form makes indexOf return -1, and substring then
        // throws.
        Matcher m = Pattern.compile("\"\\s*(\\d+(\\.\\d+)?)\\s*\"").matcher(form.substring(form.indexOf(marker)));
        while (m.find()) {
            out.add(m.group(1));
        }
        return out;
    }

    /**
     * Seeds the data, opens the app and follows the two menu taps to the weekly reports. It
     * returns that form's dump.
     */
    private static String reports() throws Exception {
        App.withTheme("Alice");
        seed();
        App.start(false);
        App.waitFor("Form #BujoForm");
        App.run("tap icon:e5d2");
        App.run("tap icon:e24b");
        return App.waitFor("Form #ReportsWeekly");
    }

    @Test
    void reportsShowTheFiguresOfTheEntriesForEachPeriodAndKeepTheCompareChoice() throws Exception {
        LocalDate today = LocalDate.now();
        // The weekly report runs from the most recent Sunday, or from today if today is Sunday.
        LocalDate sunday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        String form = reports();
        assertEquals(average(d -> !d.isBefore(sunday)), numbers(form, "\"Mood Average\"").get(0));
        List<String> weekdays = numbers(form, "\"By Weekday\"").subList(0, 7);
        for (int i = 0; i < 7; i++) {
            // Converts ISO weekday numbers to a Sunday-first index: Sunday 7 % 7 = 0, Monday 1, up
            // to Saturday 6.
            int w = day(i).getDayOfWeek().getValue() % 7;
            // Days before this week's Sunday fall outside the weekly period, so their weekday slot
            // is expected to read 0.
            assertEquals(day(i).isBefore(sunday) ? "0" : Long.toString(Math.round(MOODS[i])), weekdays.get(w));
        }
        // Switches the compare choice. The query that follows checks that the choice was saved to
        // ReportSettings.
        App.run("tap    all time   ");
        assertEquals("All Time", App.rows("SELECT ReportDefault FROM ReportSettings WHERE ReportType = 'By Weekday'").get(0)[0]);

        App.run("tap    Monthly   ");
        form = App.waitFor("Form #ReportsMonthly");
        assertEquals(average(d -> d.getMonth() == today.getMonth()), numbers(form, "\"Mood Average\"").get(0));
        App.run("tap    Yearly   ");
        form = App.waitFor("Form #ReportsYearly");
        assertEquals(average(d -> d.getYear() == today.getYear()), numbers(form, "\"Mood Average\"").get(0));
        // The By Month list is January-first, so this month's value sits at index getMonthValue()
        // - 1.
        assertEquals(average(d -> d.getMonth() == today.getMonth()), numbers(form, "\"By Month\"").get(today.getMonthValue() - 1));

        App.run("tap    Custom   ");
        App.waitFor("Select Dates");
        // Confirms the date dialog without changing it. The 6.3 average shows that the default
        // range covers all seven seeded days.
        App.run("tap Ok");
        form = App.waitFor("Form #ReportsCustom");
        assertEquals("6.3", numbers(form, "\"Mood Average\"").get(0));
        assertEquals(List.of("8", "3"), numbers(form, "\"Activities\"").subList(0, 2));
        assertTrue(form.contains("\" Exercise x3 \"") && form.contains("\" Work x2 \""), form);
        // Counts by ColorID 1..5: colour 3 comes from day(2) and today, colour 4 from day(3) and
        // day(5), and each other colour from one day.
        assertEquals(List.of("1", "1", "2", "2", "1"), numbers(form, "\"Mood Count\"").subList(0, 5));
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH);
        // Reads the first number after the Streaks heading. The two range labels are formatted
        // "MMM d" in English.
        assertEquals("3", numbers(form, "Streaks\"").get(0));
        assertTrue(form.contains("\"" + md.format(day(3)) + " - " + md.format(day(5)) + "\""), form);
        assertTrue(form.contains("\"" + md.format(day(0)) + " - " + md.format(day(1)) + "\""), form);
        assertTrue(form.contains("\" Happy x1 \""), form);
        assertTrue(form.contains("\" Exercise - 100% \""), form);
        App.run("tap What are you grateful for?");
        App.waitFor("Sunny walk");
    }

    @Test
    void weeklyReportOfASundayBeginsThatSundayArrowsStepAWeekAndCustomTakesTheChosenDays() throws Exception {
        App.withTheme("Alice");
        seed();
        App.start(false);
        App.waitFor("Form #BujoForm");
        // Moves the app's current date to noon of this week's Sunday so the weekly report opens on
        // that week.
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        ((StartupController) host.Host.app).state.currentDate =
                java.util.Date.from(sunday.atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toInstant());
        App.run("tap icon:e5d2");
        App.run("tap icon:e24b");
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MMM d yyyy", Locale.ENGLISH);
        App.waitFor("\"" + f.format(sunday) + " - " + f.format(sunday.plusDays(6)) + "\"");
        // Each tap of this arrow steps back one week. After three taps the report covers Sunday -
        // 21 to Sunday - 15, which is before every seeded day, so no data is shown.
        App.run("tap icon:e408");
        App.waitFor("\"" + f.format(sunday.minusDays(7)) + " - " + f.format(sunday.minusDays(1)) + "\"");
        App.run("tap icon:e408");
        App.run("tap icon:e408");
        App.waitFor("No Data to Display");

        // a custom range of chosen days, both ends included
        App.run("tap    Custom   ");
        DateTimeFormatter picker = DateTimeFormatter.ofPattern("EEE MMM dd, yyyy", Locale.ENGLISH);
        // Targets a date picker by its shown text and sets it to an ISO date. The start picker
        // moves from day(0) to day(2), and the end picker moves from tomorrow to day(5).
        App.run("type " + picker.format(day(0)) + " " + day(2));
        App.run("type " + picker.format(LocalDate.now().plusDays(1)) + " " + day(5));
        App.run("tap Ok");
        String form = App.waitFor("\"" + f.format(day(2)) + " - " + f.format(day(5)) + "\"");
        // Days 2 to 5 inclusive have moods 6, 8, 10 and 8, and 32 / 4 gives 8.0.
        assertEquals("8.0", numbers(form, "\"Mood Average\"").get(0));
    }

    @Test
    void activityReportFromAReportsCardShowsMoodEffectCountsValuesAndStreaks() throws Exception {
        reports();
        App.run("tap    Custom   ");
        App.run("tap Ok");
        App.waitFor("Form #ReportsCustom");
        App.run("tap  Exercise x3 ");
        // Exercise falls on days 3, 4 and 6. Those days average (8 + 10 + 6) / 3 = 8.0, which is
        // 1.7 from the 6.3 overall average. The days without it (0, 1, 2 and 5) average 20 / 4 =
        // 5.0, which is 1.3 away. The days after it that have entries are days 4 and 5, averaging
        // 9.0, which is 2.7 away.
        String form = App.waitFor("Form #ActivityReport");
        // direct, day with, day without, day after; each with its distance from the 6.3 average
        assertEquals(List.of("8.0", "1.7", "8.0", "1.7", "5.0", "1.3", "9.0", "2.7"),
                numbers(form, "\"Mood Effect\"").subList(0, 8));
        assertTrue(form.contains("Label \"3x\""), form);
        // Lists the values 30, 40 and 60, then their mean 130 / 3 = 43.3 and their sum 130.
        assertEquals(List.of("30", "40", "60", "43.3", "130"), numbers(form, "\"Values Recorded\"").subList(0, 5));
        // The Exercise days have colours 4, 5 and 3, so colours 1 and 2 count zero.
        assertEquals(List.of("0", "0", "1", "1", "1"), numbers(form, "\"Mood Count\"").subList(0, 5));
        List<String> weekdays = numbers(form, "\"Weekday Count\"").subList(0, 7);
        for (int i = 0; i < 7; i++) {
            int w = day(i).getDayOfWeek().getValue() % 7;
            assertEquals(i == 3 || i == 4 || i == 6 ? "1" : "0", weekdays.get(w));
        }
        // longest run with it (this period, all time), then without it: the three days before it began
        assertEquals(List.of("2", "2"), numbers(form, "\"Longest With\"").subList(0, 2));
        assertEquals(List.of("3", "3"), numbers(form, "\"Longest Without\"").subList(0, 2));
        App.run("tap    Day With   ");
        // Tapping Day With stores that choice as the saved default for the activity mood-count
        // card.
        assertEquals("Day With", App.rows("SELECT ReportDefault FROM ReportSettings WHERE ReportType = 'Activities - Mood Count'").get(0)[0]);
    }

    /** How many shown components of the current form have each mood colour of the theme's swatch as background. */
    private static Map<Integer, Integer> moodColourCells() throws Exception {
        // Maps each colour value in the first ColorHistory swatch to its ColorID, so background
        // colours can be translated back into mood IDs.
        Map<Integer, Integer> colourToId = new HashMap<>();
        for (String[] r : App.rows("SELECT Color, ColorID FROM ColorSwatchDetails WHERE ColorSwatchID = "
                + "(SELECT ColorSwatchID FROM ColorHistory LIMIT 1)")) {
            colourToId.put(Integer.parseInt(r[0]), Integer.parseInt(r[1]));
        }
        Map<Integer, Integer> count = new TreeMap<>();
        // Walks the components depth-first with an explicit stack, starting from the result of
        // b.b.w.i.g().
        List<b.b.w.n> todo = new ArrayList<>(List.of(b.b.w.i.g()));
        while (!todo.isEmpty()) {
            b.b.w.n c = todo.remove(todo.size() - 1);
            // Only b.b.w.q instances are counted and descended into. Other components end their
            // branch.
            if (c instanceof b.b.w.q k) {
                Integer id = colourToId.get(k.K0().bgColor());
                if (id != null) {
                    count.merge(id, 1, Integer::sum);
                }
                // Pushes only children whose shown() is true, so hidden cells do not add to the
                // counts.
                k.children().stream().filter(b.b.w.n::shown).forEach(todo::add);
            }
        }
        return count;
    }

    @Test
    void yearInPixelsShowsTheMonthGridOrTheWeekdayGridAndKeepsTheChoice() throws Exception {
        reports();
        // The expected count per ColorID includes only seeded days within the current year,
        // because the pixel grid covers a single year.
        Map<Integer, Integer> expected = new TreeMap<>();
        for (int i = 0; i < 7; i++) {
            if (day(i).getYear() == LocalDate.now().getYear()) {
                expected.merge((int) (MOODS[i] / 2), 1, Integer::sum);
            }
        }
        App.run("tap    Yearly   ");
        App.run("tap Click here to view your pixels");
        String form = App.waitFor("\"Year In Pixels\"");
        // The month grid shows day labels up to 31 and the mood legend, but no weekday labels.
        assertTrue(form.contains("Label \"31\"") && form.contains("Label \"Amazing\"") && !form.contains("Label \"Su\""), form);
        assertEquals(expected, moodColourCells());
        App.run("tap    By Weekday   ");
        form = App.show();
        // The weekday grid shows weekday and month labels instead of day numbers. Both layouts
        // must colour the same cells.
        assertTrue(form.contains("Label \"Su\"") && form.contains("Label \"Dec \"") && !form.contains("Label \"31\""), form);
        assertEquals(expected, moodColourCells());
        assertEquals("By Weekday", App.rows("SELECT ReportDefault FROM ReportSettings WHERE ReportType = 'Year In Pixels'").get(0)[0]);
        App.run("tap icon:e317");
        App.run("tap Click here to view your pixels");
        form = App.waitFor("\"Year In Pixels\"");
        // After leaving and reopening the screen, the weekday grid comes back, which shows that
        // the saved choice was applied.
        assertTrue(form.contains("Label \"Su\"") && !form.contains("Label \"31\""), form);
    }

    @Test
    void monthlyMoodsIsReachedFromTheReportsMenuAndShowsTheMonthsAverageAndCount() throws Exception {
        // the month page's menu offers Reports; the menu of the reports screen offers Monthly Moods
        reports();
        App.run("tap icon:e5d2");
        App.run("tap icon:e878");
        LocalDate today = LocalDate.now();
        String form = App.waitFor("Monthly Moods " + today.getYear());
        double sum = 0;
        int n = 0;
        for (int i = 0; i < 7; i++) {
            if (day(i).getMonth() == today.getMonth()) {
                // The Monthly Moods figure averages ColorIDs rather than the 0-10 moods.
                sum += (int) (MOODS[i] / 2);
                n++;
            }
        }
        double avg = Math.round(sum / n * 10) / 10.0;
        // A whole average drops its decimals and the count follows after two spaces and an x. For
        // example, colours 1, 2, 3, 4, 5, 4, 3 give 3.1 and x7, while today alone gives 3 and x1.
        String figure = (avg == Math.rint(avg) ? Long.toString((long) avg) : Double.toString(avg)) + "  x" + n;
        String month = today.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH);
        assertTrue(form.contains("Label \"" + month + "\"\n") && form.contains("Label \"" + figure + "\""), form);
        App.run("tap icon:e317");
        App.waitFor("\"Mood Average\"");
        // a custom range gives the year it starts in
        App.run("tap    Custom   ");
        LocalDate yearAgo = today.minusYears(1);
        DateTimeFormatter picker = DateTimeFormatter.ofPattern("EEE MMM dd, yyyy", Locale.ENGLISH);
        // Moves the start picker to a year ago. The end picker is moved to the same date below.
        App.run("type " + picker.format(day(0)) + " " + yearAgo);
        App.run("type " + picker.format(today.plusDays(1)) + " " + yearAgo);
        App.run("tap Ok");
        App.waitFor("Form #ReportsCustom");
        App.run("tap icon:e5d2");
        App.run("tap icon:e878");
        // The Monthly Moods screen follows the year in which the custom range starts.
        App.waitFor("Monthly Moods " + yearAgo.getYear());
    }

    private static void addMoodToday() throws Exception {
        App.run("tap icon:e5d2");
        // Opens mood entry from the home menu. The e813 icon then picks the mood, which is saved
        // for today.
        App.run("tap icon:e145");
        App.waitFor("Form #MoodSelectionForm");
        App.run("tap icon:e813");
        App.run("tap Save");
    }

    private static void moodDaysAgo(int... days) throws Exception {
        for (int d : days) {
            long t = LocalDate.now().minusDays(d).atStartOfDay(ZoneOffset.UTC).toEpochSecond() + 12 * 3600;
            // Inserts entries without an ID at noon UTC, each with colour 4 and mood 8.0. The GUID
            // carries the day offset, so repeated offsets in one call share a GUID.
            App.sql("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, Notes, GUID, MoodIntDetailed, "
                    + "SpecificMoodID, DateEdited) VALUES (1, " + t + ", 4, '', 'd" + d + "', 8.0, -1, " + t + ")");
        }
    }

    @Test
    void streakPopupsAfterSavingAMoodMilestoneDayStreakAndMissedYesterday() throws Exception {
        App.withTheme("Alice");
        moodDaysAgo(2, 1);
        App.start(false);
        App.waitFor("Form #BujoForm");
        // Entries two days ago and yesterday plus today make a three-day run, which should raise a
        // new achievement.
        addMoodToday();
        App.waitFor("New Streak Achievement!");
        App.waitFor("Label \"3 Days\"");
        assertEquals("3", App.setting("HighestStreak"));
        App.run("tap Close");
        addMoodToday();
        // Saving a second mood today leaves the run at three days, so only the streak label
        // appears.
        App.waitFor("\"3 Day Streak\"");

        // Starts a second scenario in the same test with a gap yesterday.
        App.withTheme("Alice");
        moodDaysAgo(2);
        App.start(false);
        App.waitFor("Form #BujoForm");
        addMoodToday();
        App.waitFor("Missing Mood");
        // The missed day keeps the highest streak at 1 until yesterday is filled in.
        assertEquals("1", App.setting("HighestStreak"));
        App.run("tap Yes I Do!");
        App.waitFor("Form #MoodSelectionForm");
        App.run("tap Let's go!");
        App.run("tap icon:e812");
        App.run("tap Save");
        App.waitFor("New Streak Achievement!");
        // The e812 choice gives yesterday's entry ColorID 3. Comparing its UTC date from epoch
        // seconds matches how moodDaysAgo stores noon UTC.
        assertEquals(1, App.rows("SELECT * FROM TrackingDetails WHERE ColorID = 3 AND date(TrackingDate, 'unixepoch') = '"
                + LocalDate.now().minusDays(1) + "'").size());
        assertEquals("3", App.setting("HighestStreak"));
    }

    private static java.awt.image.BufferedImage screenshot() throws Exception {
        // Reads the PNG that the app writes under the data folder's home directory. The file is
        // reread on each call.
        return javax.imageio.ImageIO.read(App.data.resolve("home/screenshot.png").toFile());
    }

    @Test
    void shareWritesScreenshotPngAndHandsItOnAndTheJournalShareOffersThreeForms() throws Exception {
        App.withTheme("Alice");
        moodDaysAgo(2, 1);
        App.start(false);
        App.waitFor("Form #BujoForm");
        addMoodToday();
        App.waitFor("New Streak Achievement!");
        App.run("tap  Square ");
        assertTrue(screenshot() != null);
        // App.asked checks a recorded share request of kind, path and MIME type.
        assertTrue(App.asked("image " + App.data.resolve("home/screenshot.png") + " image/png"));

        App.withTheme("Alice");
        seed();
        App.sql("INSERT INTO PromptsSingle (PromptsSingleID, PromptPacksStartedID, PromptHeader, TrackingDetailsID, IsList, "
                + "DefaultNumberOfItems, DateOrder) VALUES (5, -1, 'Best part of today?', 106, 0, 1, 1)");
        App.sql("INSERT INTO PromptsSingleResponses (PromptsSingleID, PromptResponse) VALUES (5, 'Tea with Bo')");
        App.start(false);
        App.waitFor("Form #BujoForm");
        App.run("tap icon:e916");
        App.waitFor("Form #CalendarForm");
        // The journal share dialog offers three choices: Text, Square and Long.
        App.run("tap Share My #2021nderful Journal");
        App.waitFor("Shares the text only, no photo.");
        App.run("tap Text");
        // The text share sends the prompt header and its response with a null image and
        // text/plain.
        assertTrue(App.asked("Best part of today?\nTea with Bo image null text/plain"));
        App.run("tap Square");
        // Square writes a 1080 x 1080 image, and Long writes a 1080 x 1920 image to the same path.
        assertEquals(List.of(1080, 1080), List.of(screenshot().getWidth(), screenshot().getHeight()));
        App.run("tap Long");
        assertEquals(List.of(1080, 1920), List.of(screenshot().getWidth(), screenshot().getHeight()));
        assertTrue(App.asked("Best part of today?\nTea with Bo image " + App.data.resolve("home/screenshot.png") + " image/png"));
    }
}
