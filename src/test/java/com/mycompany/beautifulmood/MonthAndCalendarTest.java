/*
 * Tests of the month page, the calendar and the month navigation, built on rows written straight
 * into the app's database and on a walk of the on-screen component tree. Dates are stored as local
 * wall-clock time read as UTC seconds, so epoch and the +36000 offset (10:00) place entries on
 * exact days of THIS_MONTH. themeFor copies the first ColorHistory row so that another month shows
 * the same swatch, and level reads the colour for a mood level from this month's swatch. tree and
 * collect flatten the UI from b.b.w.i.g(), and outlines and dayColor search that flat list for the
 * drawn outline layers and the calendar day marks that the assertions compare.
 */
package com.mycompany.beautifulmood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class MonthAndCalendarTest {
    /**
     * Computed once when the class loads, so tests that run across a month boundary still all use
     * the same month.
     */
    static final LocalDate THIS_MONTH = LocalDate.now().withDayOfMonth(1);

    /** The app stores dates as the local wall clock read as UTC seconds. */
    static long epoch(LocalDate d) {
        // atStartOfDay in UTC turns a date into the stored form. For example, day 1 plus 36000
        // seconds is that day at 10:00.
        return d.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
    }

    static String name(LocalDate d, String pattern) {
        return d.format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    /** A mood entry at 10:00 on that day of this month; returns its id. */
    static String entry(int day, int colorId) throws Exception {
        // The GUID is random so repeated calls never clash. The rating is twice the ColorID: level
        // 5 stores 10.
        App.sql("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID) VALUES (1, "
                + (epoch(THIS_MONTH.withDayOfMonth(day)) + 36000) + ", " + colorId + ", '" + java.util.UUID.randomUUID() + "', "
                + (colorId * 2) + ", -1)");
        // MAX(TrackingDetailsID) is the row just inserted as long as ids only grow, and it is
        // returned as a string for splicing into SQL.
        return App.rows("SELECT MAX(TrackingDetailsID) FROM TrackingDetails").get(0)[0];
    }

    /** Gives the month starting at first the same theme as this month. */
    static void themeFor(LocalDate first) throws Exception {
        // The first ColorHistory row is copied with a StartEpoch and EndEpoch covering exactly
        // that month, from its first day to the first of the next.
        App.sql("INSERT INTO ColorHistory (TrackingTypeID, ColorSwatchID, StartEpoch, EndEpoch, ObjectID) SELECT TrackingTypeID, ColorSwatchID, "
                + epoch(first) + ", " + epoch(first.plusMonths(1)) + ", ObjectID FROM ColorHistory LIMIT 1");
    }

    /** The colour of a mood level (ColorID) in this month's swatch. */
    static int level(int colorId) throws Exception {
        // The swatch is the one whose history starts on the first of THIS_MONTH. That row must
        // exist, so withTheme has to run first.
        return Integer.parseInt(App.rows("SELECT Color FROM ColorSwatchDetails WHERE ColorID = " + colorId
                + " AND ColorSwatchID = (SELECT ColorSwatchID FROM ColorHistory WHERE StartEpoch = " + epoch(THIS_MONTH) + ")").get(0)[0]);
    }

    static List<b.b.w.n> tree() {
        List<b.b.w.n> out = new ArrayList<>();
        collect(b.b.w.i.g(), out);
        return out;
    }

    /**
     * Depth-first and pre-order: the node itself comes first, then the node returned by layered()
     * for a b.b.w.y that has one, then the children of a b.b.w.q, in order.
     */
    static void collect(b.b.w.n c, List<b.b.w.n> out) {
        out.add(c);
        if (c instanceof b.b.w.y f && f.layered() != null) {
            collect(f.layered(), out);
        }
        if (c instanceof b.b.w.q k) {
            for (b.b.w.n x : k.children()) {
                collect(x, out);
            }
        }
    }

    static boolean hasIcon(b.b.w.n c, String key) {
        // The pattern matches bind left to right, so key is compared only once both casts hold.
        return c instanceof b.b.w.g0 g && g.icon() instanceof b.b.w.x x && key.equals(x.key());
    }

    /**
     * The colours of the month page's day outlines (taken with the theme image into its
     * ImageViewer), in day order: those of days with entries, or else those without.
     */
    static List<List<Integer>> outlines(boolean withEntries) {
        List<List<Integer>> out = new ArrayList<>();
        for (b.b.w.n c : tree()) {
            // Outlines are not part of the tree itself. They are drawn into the icon source of
            // each b.b.f.c_2, so that source gets its own walk.
            if (c instanceof b.b.f.c_2 viewer) {
                List<b.b.w.n> drawn = new ArrayList<>();
                collect(viewer.icon().source(), drawn);
                for (b.b.w.n d : drawn) {
                    // A layer with groups counts as a day with entries. isEmpty() != withEntries
                    // selects the layers with groups when withEntries is true and the layers
                    // without groups otherwise.
                    if (d instanceof OutlineLayer layer && layer.groups.isEmpty() != withEntries) {
                        out.add(layer.colors());
                    }
                }
            }
        }
        return out;
    }

    /** The colour of the mood mark (icon e3fa) in the calendar cell of that day of the shown month. */
    static int dayColor(int day) {
        for (b.b.w.n c : tree()) {
            // The day number is found as a b.b.w.f node whose text equals it. Its grandparent's
            // subtree is searched for the icon, so the mark must sit within two levels of the
            // number.
            if (c instanceof b.b.w.f && String.valueOf(day).equals(c.text())) {
                List<b.b.w.n> cell = new ArrayList<>();
                collect(c.parent().parent(), cell);
                for (b.b.w.n m : cell) {
                    if (hasIcon(m, "icon:e3fa")) {
                        return m.K0().fgColor();
                    }
                }
            }
        }
        // The screen dump in the message shows what was shown when no cell matched.
        throw new AssertionError("no day " + day + "\n" + App.show());
    }

    static void monthPage() throws Exception {
        App.start(false);
        App.waitFor("Form #BujoForm");
        // The welcome dialog appears only on some starts, so it is dismissed when present and
        // ignored when not.
        if (App.show().contains("Welcome to the main display screen!")) {
            App.run("tap Got it!");
        }
    }

    @Test
    void monthPageColoursTheDayOutlinesFromTheMonthsEntriesAndShowsTheLegend() throws Exception {
        App.withTheme("Alice");
        entry(1, 5);
        entry(1, 1);
        entry(1, 5);
        entry(2, 3);
        LocalDate shorter = THIS_MONTH.minusMonths(1);
        // Steps back from last month to the nearest month with fewer than 31 days. For example, a
        // 30-day month leaves day 31 without a place on the page.
        while (shorter.lengthOfMonth() == 31) {
            shorter = shorter.minusMonths(1);
        }
        App.sql("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID) VALUES (1, "
                + (epoch(shorter) + 36000) + ", 2, 'other month', 4, -1)");
        App.start(false);
        String page = App.waitFor("Form #BujoForm");
        for (String level : new String[] {"Terrible", "Bad", "Neutral", "Good", "Amazing"}) {
            assertTrue(page.contains("Label \"" + level + "\""), page);
        }
        // Day 1: the most frequent colour fills the outline, the other one strokes it.
        assertEquals(List.of(List.of(level(5), level(1)), List.of(level(3))), outlines(true));

        // With activity colours on, a day also shows the moods set for its activities.
        App.sql("INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID) SELECT TrackingDetailsID, 1, 2 FROM TrackingDetails WHERE ColorID = 3");
        App.sql("UPDATE Settings SET SettingValue = '1' WHERE SettingName = 'UseActivityColorsInBujoScreen'");
        App.start(false);
        App.waitFor("Form #BujoForm");
        assertEquals(List.of(List.of(level(5), level(1)), List.of(level(3), level(2))), outlines(true));

        // A shorter month blanks the outlines of the days it lacks with the theme's background.
        for (LocalDate m = THIS_MONTH.minusMonths(1); !m.isBefore(shorter); m = m.minusMonths(1)) {
            themeFor(m);
            App.run("tap icon:e408");
        }
        App.waitFor("\"" + name(shorter, "MMMM") + "\"");
        int background = Integer.parseInt(App.rows("SELECT BgColor FROM ObjectDefinitions WHERE ObjectID = (SELECT ObjectID FROM ColorHistory LIMIT 1)").get(0)[0]);
        // The only outlines without entries are the 31 − length days the month lacks. For a 28-day
        // month that is three outlines, each filled with the background colour.
        assertEquals(java.util.Collections.nCopies(31 - shorter.lengthOfMonth(), List.of(background)), outlines(false));
        assertEquals(List.of(List.of(level(2))), outlines(true));
    }

    @Test
    void monthPageShowsTheWelcomeRatingAndWhatsNewDialogsOnceEachAsTheSettingsSay() throws Exception {
        App.withTheme("Alice");
        App.start(false);
        String page = App.waitFor("Form #BujoForm");
        assertTrue(page.contains("Welcome to the main display screen!"), page);
        // The setting may be stored as "1.0", so ".0" is stripped before comparing.
        assertEquals("1", App.setting("HasSeenUseActivityColorsInBujoScreenPopUp").replace(".0", ""));

        long old = epoch(LocalDate.now().minusDays(20)) + 36000;
        // Ten entries dated 20 days back, one minute apart, are what bring up the rating dialog on
        // the next start. The welcome dialog does not return.
        for (int i = 0; i < 10; i++) {
            App.sql("INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID) VALUES (1, "
                    + (old + i * 60) + ", 3, 'r" + i + "', 6, -1)");
        }
        App.start(false);
        page = App.waitFor("Form #BujoForm");
        assertTrue(page.contains("Rate Us") && !page.contains("Welcome to the main display screen!"), page);
        assertEquals("1", App.setting("UserHasSeenRatingScreen").replace(".0", ""));

        // A WhatsNewID of 4 triggers that dialog once and raises the ID to 5, so the fourth start
        // below shows none of the dialogs.
        App.sql("UPDATE Settings SET SettingValue = '4' WHERE SettingName = 'WhatsNewID'");
        App.start(false);
        page = App.waitFor("Form #BujoForm");
        assertTrue(page.contains("What's New In Beautiful Mood?") && !page.contains("Rate Us"), page);
        assertEquals("5", App.setting("WhatsNewID").replace(".0", ""));

        App.start(false);
        page = App.waitFor("Form #BujoForm");
        assertFalse(page.contains("Layers"), page);
    }

    @Test
    void monthPageTellsOfATimeChangeOnceThenOffersToResumeAnUnsavedMoodThenTellsOfACrashedExport() throws Exception {
        App.withTheme("Alice");
        monthPage();
        App.sql("INSERT INTO Settings (SettingName, SettingValue) VALUES ('HasTimeChanged', '1')");
        // The row with TrackingDetailsID -88 stands for a mood left unsaved.
        App.sql("INSERT INTO TrackingDetails (TrackingDetailsID, TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID)"
                + " VALUES (-88, 1, " + (epoch(LocalDate.now()) + 36000) + ", 4, 'unsaved', 8, -1)");
        App.start(false);
        // The time-change notice comes first on its own, and the same start does not offer the
        // recovery. The setting is then deleted.
        String page = App.waitFor("It looks like your time has changed.");
        assertFalse(page.contains("Mood Recovered"), page);
        assertEquals(null, App.setting("HasTimeChanged"));

        App.start(false);
        App.waitFor("Mood Recovered");
        App.run("tap No");
        // Declining the recovery deletes the -88 row, so the next start shows no offer.
        assertEquals(0, App.rows("SELECT * FROM TrackingDetails WHERE TrackingDetailsID = -88").size());
        App.start(false);
        assertFalse(App.waitFor("Form #BujoForm").contains("Mood Recovered"));

        App.sql("INSERT INTO TrackingDetails (TrackingDetailsID, TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID)"
                + " VALUES (-88, 1, " + (epoch(LocalDate.now()) + 36000) + ", 4, 'unsaved', 8, -1)");
        App.start(false);
        App.waitFor("Mood Recovered");
        App.run("tap Yes");
        App.waitFor("Form #MoodSelectionForm");

        App.sql("DELETE FROM TrackingDetails WHERE TrackingDetailsID = -88");
        // Each setting is deleted before it is inserted, so repeated names cannot leave two rows.
        // The session differs from the current one, which marks the export as crashed.
        for (String[] kv : new String[][] {{"exportInProgress", "1"}, {"exportSession", "an earlier session"}, {"exportType", "manualExportType2"}}) {
            App.sql("DELETE FROM Settings WHERE SettingName = '" + kv[0] + "'");
            App.sql("INSERT INTO Settings (SettingName, SettingValue) VALUES ('" + kv[0] + "', '" + kv[1] + "')");
        }
        App.start(false);
        App.waitFor("It looks like the app crashed while trying to export to CSV.");
    }

    @Test
    void calendarColoursDaysFromEntriesMarksOpenToDosAndHabitsListsATappedDayAndTurnsMonths() throws Exception {
        App.withTheme("Alice");
        entry(1, 5);
        entry(1, 5);
        entry(1, 1);
        entry(2, 3);
        // Next month (all its days ahead of today): a to-do on the 20th, a habit on the 21st.
        LocalDate next = THIS_MONTH.plusMonths(1);
        long toDoDay = epoch(next.withDayOfMonth(20));
        App.sql("INSERT INTO ToDoList (ToDoString, StartDate, EndDate, TimeToDo, SendReminder, PromptID, CompletedTrackingID, ToDoGUID)"
                + " VALUES ('Buy milk', " + toDoDay + ", " + toDoDay + ", -1, 0, -1, -1, 'td1')");
        long habitDay = epoch(next.withDayOfMonth(21));
        App.sql("INSERT INTO Habits (HabitName, ActivityTypeID, PromptID, StartDate, EndDate, RemindTime, IsEnabled, RemoteID)"
                + " VALUES ('Exercise', (SELECT ActivityTypeID FROM ActivityTypes WHERE ActivityType = 'Exercise'), -1, " + habitDay + ", " + habitDay + ", 540, 1, -1)");
        App.sql("INSERT INTO HabitsDayNumber (HabitID, EveryX, TimeType) VALUES ((SELECT MAX(HabitID) FROM Habits), 1, 0)");
        monthPage();
        App.run("tap icon:e916");
        App.waitFor("Form #CalendarForm");
        // Day 1: levels 5, 5, 1 average to 3.67, shown as level 4.
        assertEquals(level(4), dayColor(1));
        assertEquals(level(3), dayColor(2));
        // The day checked for no entries is 3, or 4 when today is the 3rd, so the cell for today
        // is never the one checked.
        int empty = LocalDate.now().getDayOfMonth() == 3 ? 4 : 3;
        assertEquals(Constants.colorWhite, dayColor(empty));
        App.run("tap 1");
        String list = App.show();
        assertTrue(list.contains(name(THIS_MONTH, "EEE, MMM dd yyyy")), list);
        // The tapped day lists its date and only its own moods: day 1's "Amazing" and "Terrible",
        // but not day 2's "Neutral".
        assertTrue(list.contains("\"Amazing\"") && list.contains("\"Terrible\"") && !list.contains("\"Neutral\""), list);

        App.run("tap icon:e409");
        App.waitFor(name(next, "MMM yyyy"));
        // The open to-do on the 20th and the habit on the 21st are both marked with colorSlot16,
        // while the 19th stays white.
        assertEquals(Constants.colorSlot16, dayColor(20));
        assertEquals(Constants.colorSlot16, dayColor(21));
        assertEquals(Constants.colorWhite, dayColor(19));
        App.run("tap 20");
        list = App.show();
        // Each tapped day lists only its own item: the to-do on the 20th, the habit on the 21st.
        assertTrue(list.contains("Buy milk") && !list.contains("Exercise"), list);
        App.run("tap 21");
        list = App.show();
        assertTrue(list.contains("Exercise") && !list.contains("Buy milk"), list);

        // Two taps move from next month back to last month.
        App.run("tap icon:e408");
        App.run("tap icon:e408");
        App.waitFor(name(THIS_MONTH.minusMonths(1), "MMM yyyy"));
    }

    @Test
    void monthArrowsOpenThemedMonthsOfferTheChooserForOthersAndOnlyInformTwoMonthsAhead() throws Exception {
        App.withTheme("Alice");
        themeFor(THIS_MONTH.plusMonths(1));
        monthPage();
        App.run("tap icon:e409");
        App.waitFor("\"" + name(THIS_MONTH.plusMonths(1), "MMMM") + "\"");
        App.run("tap icon:e409");
        // Two months ahead has no theme. The app only informs, with no "Yes Please!", and Cancel
        // closes the notice.
        App.waitFor("Cannot Choose Theme");
        assertFalse(App.show().contains("Yes Please!"));
        App.run("tap Cancel");
        assertFalse(App.show().contains("Cannot Choose Theme"));
        App.run("tap icon:e408");
        App.waitFor("\"" + name(THIS_MONTH, "MMMM") + "\"");
        App.run("tap icon:e408");
        // Last month has no theme, so moving back to it offers the chooser for that month.
        App.waitFor("Choose Theme?");
        App.run("tap Yes Please!");
        App.waitFor("Form #ThemeChooserForm");
        App.waitFor(name(THIS_MONTH.minusMonths(1), "MMMM yyyy"));
        App.run("tap Free");
        App.run("tap icon:e5ca");
        App.waitFor("\"" + name(THIS_MONTH.minusMonths(1), "MMMM") + "\"");
        // Picking the free theme adds exactly one ColorHistory row starting on the first of last
        // month.
        assertEquals(1, App.rows("SELECT * FROM ColorHistory WHERE StartEpoch = " + epoch(THIS_MONTH.minusMonths(1))).size());
    }

    @Test
    void monthPickerOpensTheChosenMonthOnTheCalendarAndOnTheMonthPage() throws Exception {
        App.withTheme("Alice");
        LocalDate before = THIS_MONTH.minusMonths(1);
        themeFor(before);
        monthPage();
        App.run("tap " + name(THIS_MONTH, "MMMM"));
        // When last month falls in the previous year, the picker's year is moved back before the
        // month is chosen.
        if (before.getYear() != THIS_MONTH.getYear()) {
            App.run("tap icon:e408");
        }
        App.run("tap " + name(before, "MMM"));
        App.run("tap Ok");
        App.waitFor("Form #BujoForm");
        App.waitFor("\"" + name(before, "MMMM") + "\"");

        App.run("tap icon:e916");
        App.waitFor("Form #CalendarForm");
        App.run("tap " + name(before, "MMM yyyy"));
        App.run("tap icon:e408");
        App.run("tap " + name(before, "MMM"));
        App.run("tap Ok");
        App.waitFor("Form #CalendarForm");
        // On the calendar the picker starts at the shown month's year. Moving the year back once
        // and choosing the same month opens that month a year earlier.
        App.waitFor(name(before.minusYears(1), "MMM yyyy"));
    }

    @Test
    void calendarAddOffersTheThemeChooserForAMonthWithoutThemeElseOpensTheEntryScreen() throws Exception {
        App.withTheme("Alice");
        monthPage();
        App.run("tap icon:e916");
        App.run("tap icon:e408");
        App.waitFor(name(THIS_MONTH.minusMonths(1), "MMM yyyy"));
        // Adding from a month without a theme offers the chooser. Declining it and going forward
        // to this month lets the same tap open the entry screen.
        App.run("tap icon:e3f4");
        App.waitFor("Choose Theme?");
        App.run("tap No Thanks");
        App.run("tap icon:e409");
        App.waitFor(name(THIS_MONTH, "MMM yyyy"));
        App.run("tap icon:e3f4");
        App.waitFor("Form #MoodSelectionForm");
    }

    @Test
    void calendarFiltersByActivityAndByKeywordThenClears() throws Exception {
        App.withTheme("Alice");
        String work = entry(1, 3);
        App.sql("INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID) VALUES (" + work
                + ", (SELECT ActivityTypeID FROM ActivityTypes WHERE ActivityType = 'Work'), 3)");
        String hike = entry(2, 5);
        App.sql("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) VALUES (" + hike
                + ", (SELECT MIN(PromptID) FROM Prompts), 'Went hiking up the hill')");
        int last = THIS_MONTH.lengthOfMonth();
        long lastDay = epoch(THIS_MONTH.withDayOfMonth(last));
        // The to-do on the month's last day shows whether filters hide it and whether clearing
        // brings it back.
        App.sql("INSERT INTO ToDoList (ToDoString, StartDate, EndDate, TimeToDo, SendReminder, PromptID, CompletedTrackingID, ToDoGUID)"
                + " VALUES ('Buy milk', " + lastDay + ", " + lastDay + ", -1, 0, -1, -1, 'td1')");
        monthPage();
        App.run("tap icon:e916");
        App.waitFor("Form #CalendarForm");

        App.run("tap + Filter");
        App.run("tap By Activity");
        App.run("tap Work");
        App.waitFor("Filter: Work");
        assertEquals(level(3), dayColor(1));
        // Filtering by Work leaves only day 1 coloured. Day 2 and the to-do day turn white.
        assertEquals(Constants.colorWhite, dayColor(2));
        assertEquals(Constants.colorWhite, dayColor(last));
        App.run("tap 2");
        assertTrue(App.show().contains("No moods found matching filter"));
        App.run("tap 1");
        assertTrue(App.show().contains("\"Neutral\""));

        App.run("tap Filter: Work");
        App.run("tap By Keyword");
        App.run("type Enter filter here... HIKING");
        // The keyword is typed in capitals but shown in lower case, and it matches "hiking" in the
        // day-2 note, so only day 2 stays coloured.
        App.waitFor("Filter: hiking");
        assertEquals(Constants.colorWhite, dayColor(1));
        assertEquals(level(5), dayColor(2));
        App.run("tap 2");
        assertTrue(App.show().contains("\"Amazing\""), App.show());
        App.run("tap 1");
        assertTrue(App.show().contains("No moods found matching filter"));

        App.run("tap Filter: hiking");
        App.run("tap Clear Filter");
        App.waitFor("+ Filter");
        assertEquals(level(3), dayColor(1));
        assertEquals(level(5), dayColor(2));
        // Clearing the filter restores both mood days and the to-do mark.
        assertEquals(Constants.colorSlot16, dayColor(last));
    }

    @Test
    void aMissingThemeImageIsDownloadedThroughTheBackendOnTryAgain() throws Exception {
        host.Backend backend = App.backend();
        try {
            // The first run happens with the backend up, so the theme image downloads and can then
            // be deleted from storage.
            App.firstRun("Alice");
            App.waitFor("Meadow");
            App.run("tap Let's do it!");
            App.run("tap Meadow > Free");
            App.waitFor("#OutlineLayer");
            App.run("tap icon:e317");
            App.waitFor("Select Theme");
        } finally {
            backend.stop();
        }
        java.nio.file.Files.delete(App.data.resolve("storage/meadow.png"));
        App.run("tap Meadow > Free");
        // With the backend stopped and the image gone, choosing the theme fails: a retry message
        // appears and no outline layer is shown.
        App.waitFor("Couldn't download theme. Please try again.");
        assertFalse(App.show().contains("#OutlineLayer"));
        backend = App.backend();
        try {
            App.run("tap Try Again");
            App.waitFor("#OutlineLayer");
            assertFalse(App.show().contains("Try Again"));
            // Try Again against a fresh backend makes exactly one request, for the image, and the
            // file is written back with content.
            assertEquals(List.of("GET /images/meadow.png"), backend.log);
            assertTrue(java.nio.file.Files.size(App.data.resolve("storage/meadow.png")) > 0);
        } finally {
            backend.stop();
        }
    }
}
