/*
 * Drives the opening screens of the app: after a short countdown it starts setup and shows either
 * the welcome screen for name and language, or a daily check that opens the monthly recap, the
 * theme chooser, the mood entry screen or the journal. The shown flag records whether one of those
 * screens was opened, so checkAndShow falls back to the journal only when none was. The recap and
 * month-detail panels are built here and wired to small listener classes created with this
 * controller. Stored settings such as Name, NotificationsEnabled and NotificationsTime are read
 * from host.db.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MoodEntryController {
    /**
     * Holds the name being typed, trimmed on each change; it is loaded from the Name setting only
     * when the name section is built while it is still null.
     */
    String userName;
    /**
     * Set by the recap, theme chooser and mood screen paths; checkAndShow rebuilds the journal
     * only while it is still false.
     */
    boolean shown = false;
    AppNavigator host;
    /**
     * When true, a day without a record opens the theme chooser instead of the recap, and
     * isEntryDue always returns true; it is also passed on to ThemePickerPage.
     */
    boolean forced;

    public MoodEntryController(AppNavigator mainClass, boolean forceThemes) {
        host = mainClass;
        forced = forceThemes;
    }

    /**
     * Static entry point for a listener, so the listener only needs to hold the controller.
     */
    static void onCurrentMonthClicked(MoodEntryController controller, b.b.w.f1.a_2 event) {
        controller.showThemeChooser();
    }

    /**
     * The SetupTask is started in both branches, before the screen choice is made.
     */
    static void onCountdownFinished(MoodEntryController controller, boolean showWelcome) {
        new SetupTask(controller.host).execute();
        if (showWelcome) {
            controller.host.navigateTo(controller.buildWelcomeScreen(), "");
        } else {
            controller.checkAndShow();
        }
    }

    /**
     * Instead of one delayed run, it polls every second on the java.util.Timer thread and fires
     * once the whole elapsed seconds reach the target. With seconds = 2, the ticks near 0 ms and
     * 1000 ms give countdowns of 2 and 1, and the tick near 2000 ms gives 0, which cancels the
     * timer and calls runAfterCountdown from the timer thread.
     */
    private void startCountdown(int seconds, boolean runAfter) {

        Timer timer = new Timer();
        long startTime = System.currentTimeMillis();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Integer division floors to whole seconds, so 1999 ms counts as 1 and the wait is
                // never cut short.
                long elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000;
                long countdown = (long) seconds - elapsedSeconds;
                if (countdown <= 0) {
                    // Cancelling before the hand-off means no later tick can run the follow-up a
                    // second time.
                    timer.cancel();
                    runAfterCountdown(runAfter);
                }
            }

        }, 0, // start immediately
                1000); // repeat every 1 second
    }

    private void runAfterCountdown(boolean after) {
        // The flag is wrapped in a CountdownCallback and passed to b.b.w.i.c instead of being
        // acted on here, on the timer thread.
        b.b.w.i.c(CountdownCallback.create(this, after));
    }

    final void showThemeChooser() {
        // Opens the picker's main page under the name ThemeChooserForm with the flags false, true,
        // false, then marks a screen as shown.
        host.navigateWithFlags(new ThemePickerPage(host, forced)
                .buildMainPage(), false, true, false, "ThemeChooserForm");
        shown = true;
    }

    /**
     * Five fixed colour values go to ColorMapper.buildPalette with 255 as the second argument;
     * createAlternatePalette uses its own five values and shares one of them with this list.
     */
    public static b.b.w.q createMoodPalette() {
        ArrayList<Integer> colorChoices = new ArrayList<>();

        colorChoices.add(2906994);
        colorChoices.add(5278120);
        colorChoices.add(9741504);
        colorChoices.add(14204888);
        colorChoices.add(15194343);

        return ColorMapper.buildPalette(colorChoices, 255);
    }

    public static b.b.w.q createAlternatePalette() {
        ArrayList<Integer> colorChoices = new ArrayList<>();
        colorChoices.add(8493737);
        colorChoices.add(9942474);
        colorChoices.add(12437974);
        colorChoices.add(15194343);
        colorChoices.add(15657454);
        return ColorMapper.buildPalette(colorChoices, 255);
    }

    /**
     * Creates a blank item whose click listener holds this controller and thisForm, so the back
     * control can return to the screen that opened the month panel, and renders it as an icon
     * button.
     */
    private b.b.w.q buildActionBar(b.b.w.y thisForm) {
        ButtonFactory bf = new ButtonFactory(host);
        b.b.w.f next = host.createBlankItem();
        next.J6(MonthPanelBackListener.create(this, thisForm));
        return bf.createIconButton(next, '\ue317');
    }

    /**
     * Due only when notifications are enabled and the current minute of the day is strictly later
     * than NotificationsTime, which is compared as minutes after midnight.
     */
    private boolean isNotificationDue() {
        boolean timeHasCome = false;
        if (BoolUtil.isTrue(host.db.getIntSetting("NotificationsEnabled"))) {

            int time = host.db.getIntSetting("NotificationsTime");
            // minutes passed since midnight
            if (DateUtil.getEpochSeconds(new Date()) % 86400 / 60 > time) {
                // For 117,000 epoch seconds, 117000 % 86400 = 30600 and 30600 / 60 = 510, so
                // NotificationsTime 500 is due, but 510 is not because the test is strict.
                timeHasCome = true;
            }
        }
        return timeHasCome;
    }

    /**
     * Places the translated Language label on the West side and the name of the currently selected
     * language, with a rounded border, on the East side; clicks go to a ShareItemsCallback holding
     * lang and the same language list that was searched.
     */
    private b.b.w.q buildLanguageSection() {
        LanguageManager lang = new LanguageManager(host);
        b.b.w.q languageSetting = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.n lblLanguage = host.createPanel(host.translatePhrase("Language"), Fonts.labelStyle(host.scale));
        lblLanguage.K0().M0(Constants.colorWhite);
        ArrayList<ActionModel> languages = LanguageManager.getLanguages();
        ActionModel selected = lang.findSelectedLanguage(languages);
        b.b.w.f linkLanguage = host.createItemWithPadding(" " + selected.name + " ", Fonts.labelStyle(host.scale),
                host.unit);
        linkLanguage.K0().M0(Constants.colorWhite);
        host.applyRoundedBorder(Constants.colorSlot2, linkLanguage);
        linkLanguage.J6(ShareItemsCallback.create(this, lang, languages));
        languageSetting.c6("West", lblLanguage);
        languageSetting.c6("East", linkLanguage);
        // The padding is spacing × 1.6 cut to an int: spacing 10 gives 16, and with unit 10 the
        // last two inset values become 26.
        int padding = (int) (host.spacing * 2 * 0.8);
        languageSetting.K0().T0(host.spacing, 0, padding + host.unit, padding + host.unit);
        return languageSetting;
    }

    private b.b.w.q buildNameSection() {
        b.b.w.q npc = new b.b.w.q(new b.b.w.i1.a_2());

        // Reading the saved name only while userName is null keeps a name already typed when the
        // section is rebuilt.
        if (userName == null) {
            userName = host.db.getSetting("Name");
        }
        b.b.w.y0 customName = host.createFormWithTitleSpan(host.translatePhrase("Enter your first name"), userName, 0, 1);

        npc.c6(4, customName);

        HeaderBuilder hb = new HeaderBuilder(host.screenWidth);
        npc.c6("South", hb.build(1.0));
        customName.X5(NameFieldChangeListener.create(this, customName));
        customName.c7(NameFieldListener.create(customName));
        b.b.w.q wrapped = FormLayouts.wrap(host, npc);
        int padding = (int) (host.spacing * 2 * 0.8);
        wrapped.K0().T0(0, 0, padding, padding);
        return wrapped;
    }

    /**
     * Adds the panel to a new form, calls ta on the b.b.w.i.g() result, loads data into the form
     * through DataLoader, calls wa on the form and returns the panel's N5 result.
     */
    public static b.b.w.b0 showPanel(b.b.w.q languageSetting, AppNavigator host) {
        b.b.w.y badSettings = new b.b.w.y(new b.b.w.i1.i());
        badSettings.a6(languageSetting);

        b.b.w.i.g().ta(b.b.w.e1.d_2.o(1));
        DataLoader loader = new DataLoader(host);
        loader.load(badSettings);
        badSettings.wa();
        return languageSetting.N5();
    }

    private b.b.w.q buildTermsSection() {
        b.b.w.w footer = Fonts.termsStyle(host.scale);
        int newColor = Constants.colorWhite;
        b.b.w.q footerNotice = new b.b.w.q(new b.b.w.i1.c_2(4));
        // Each word of the translated lead-in becomes its own white panel, so a translation of any
        // word count is added word by word before the Privacy Policy link, an ampersand panel and
        // the Terms link, in that order.
        for (String w : TextUtil.splitBySpace(
                host.translatePhrase("By continuing, you agree to our"))) {
            b.b.w.n word = host.createPanel(w + " ", footer);
            word.K0().M0(newColor);
            footerNotice.a6(word);
        }
        b.b.w.f privacy = host.createItemWithStyle(host.translatePhrase("Privacy Policy"), footer);
        b.b.w.f terms = host.createItemWithStyle(host.translatePhrase("Terms and Conditions"), footer);
        terms.J6(TermsLinkListener.create());
        privacy.J6(PrivacyLinkListener.create());

        footerNotice.a6(privacy);
        b.b.w.n amp = host.createPanel(" & ", footer);
        amp.K0().M0(newColor);
        footerNotice.a6(amp);
        footerNotice.a6(terms);
        return footerNotice;
    }


    /**
     * Marks the report as monthly or yearly and gives it a DateRange for selectedDate plus one for
     * the same unit one step earlier: yearly false pairs the Month range of the date with that of
     * one month before, and yearly true pairs Year ranges one year apart.
     */
    final b.b.w.y buildMonthPanel(MoodReportScreen rep, Date selectedDate, b.b.w.y thisForm, boolean yearly) {
        // Clearing both flags first stops monthly and yearly from both being set when a report
        // object is reused.
        rep.resetRangeFlags();
        if ( ! yearly) {
            rep.monthly = true;
            rep.currentRange = new DateRange(selectedDate, "Month");
            Date previousMonth = DateUtil.addMonths(selectedDate, -1);
            rep.previousRange = new DateRange(previousMonth, "Month");
        } else {
            rep.yearly = true;
            rep.currentRange = new DateRange(selectedDate, "Year");
            Date oneYearAgo = DateUtil.addYears(selectedDate, -1);
            rep.previousRange = new DateRange(oneYearAgo, "Year");
        }
        b.b.w.i1.i layoutRecap = new b.b.w.i1.i();
        b.b.w.y content = new b.b.w.y(layoutRecap);
        content.U7(false);
        host.styleBackground(content);

        b.b.w.q monthAndTopics = new b.b.w.q(b.b.w.i1.b_2.s());
        monthAndTopics.U7(true);
        String monthName = DateUtil.formatMonthYearAbbrev(selectedDate, false);
        b.b.f.j labelTitle = host.createLabelLayout(monthName, Fonts.headerStyle(host.scale), 0, host.scaleForTablet(host.gap));
        if (yearly) {
            // For a yearly report the month-and-year title is replaced by the year number alone.
            labelTitle.e8(Integer.toString(DateUtil.getYearField(selectedDate)));
        }
        labelTitle.d8().h0(4);
        monthAndTopics.a6(labelTitle);
        monthAndTopics.a6(rep.buildMainPanel());
        content.a6(monthAndTopics);
        b.b.w.q barrow = buildActionBar(thisForm);
        layoutRecap.E(barrow, "auto auto 0 0");
        content.a6(barrow);

        b.b.w.m leave = new b.b.w.m("Back_NewMonth") {
            @Override
            public void p(b.b.w.f1.a_2 ev) {
                // When Q6() returns 0, back returns to thisForm; otherwise DialogHelper.popDialog
                // is called and no navigation happens.
                b.b.w.q hdc = b.b.w.i.g().Z8();
                if (hdc.Q6() == 0) {
                    host.navigateWithFlags(thisForm, true, false, false,"");
                } else {
                    boolean isVisible = false;
                    DialogHelper.popDialog();
                }
            }
        };
        content.ba(leave);
        return content;
    }

    private boolean isDecember(Date date) {
        boolean isDecember = false;
        int month = DateUtil.getMonthNumber(date);
        if (month == 12) { // december
            isDecember = true;
        }
        return isDecember;
    }

    static void onBackClicked(MoodEntryController controller, b.b.w.y form, b.b.w.f1.a_2 event) {
        controller.host.navigateWithFlags(form, true, false, false, "");
    }

    /**
     * lang.moodForm is assigned before buildLanguageMenu runs, and the menu is shown in a titled
     * Select Language dialog at level 5.
     */
    static void onLanguageClicked(MoodEntryController controller, LanguageManager lang, ArrayList<ActionModel> languages, b.b.w.f1.a_2 event) {
        lang.moodForm = controller;
        AppNavigator host = controller.host;
        DialogHelper.showDialogLevel(host, DialogHelper.createTitledDialog(host, host.translatePhrase("Select Language"), lang.buildLanguageMenu(languages), null), 5);
    }

    /**
     * A name that is empty after trimming shows a translated message over form and does not
     * navigate; otherwise the name is saved with capitalized words and the theme picker opens with
     * forced set to true.
     */
    static void onWelcomeNextClicked(MoodEntryController controller, b.b.w.y form, b.b.w.f1.a_2 event) {
        if (controller.userName.trim().equals("")) {
            AppNavigator host = controller.host;
            DialogHelper.showMessageDialog(host, host.translatePhrase("Name must be entered"), form);
        } else {
            controller.host.db.setSetting("Name", TextUtil.capitalizeWords(controller.userName));
            AppNavigator host = controller.host;
            host.navigateTo(new ThemePickerPage(host, true).buildPage(true), "ThemeChooserForm");
        }
    }

    static Boolean runWelcomeSync(BujoSyncService worker) {
        return worker.syncFromServer();
    }

    static void onNameChanged(MoodEntryController controller, b.b.w.y0 field, int type, int index) {
        // The stored value is trimmed, so "  x " becomes "x".
        controller.userName = field.x6().trim();
    }

    static void onNameFieldDone(b.b.w.y0 field, b.b.w.f1.a_2 event) {
        field.n7();
    }

    static void onTermsClicked(b.b.w.f1.a_2 event) {
        b.b.w.t.Y().y("https://www.app-site.example/terms-conditions");
    }

    static void onPrivacyClicked(b.b.w.f1.a_2 event) {
        b.b.w.t.Y().y("https://www.app-site.example/privacy-policy");
    }

    static Boolean runRecapSync(BujoSyncService worker) {
        return worker.syncFromServer();
    }

    /**
     * Each click builds a new month or year panel for date, with form as the screen its back
     * control returns to.
     */
    static void onViewDetailsClicked(MoodEntryController controller, MoodReportScreen rep, Date date, b.b.w.y form, boolean yearly, b.b.w.f1.a_2 event) {
        controller.host.navigateTo(controller.buildMonthPanel(rep, date, form, yearly), "");
    }

    /**
     * When forced, the result is always true. Otherwise && binds tighter than ||, so the entry is
     * hidden only when (today has an entry, or the reminder is not yet due and the open-app
     * setting is off) and the even-when-entered setting is off and host.pending is false. With no
     * entry today, a due reminder and both settings off, the bracket is false and the result stays
     * true.
     */
    public boolean isEntryDue() {
        boolean shouldShowEntry = false;
        Date today = new Date();
        DailyStateChecker checker = new DailyStateChecker();
        if (forced) {
            shouldShowEntry = true;
        } else {
            shouldShowEntry = true;
            if ((checker.hasEntryFor(today)
                    || !isNotificationDue()
                    && !host.db.isSettingTrue("ShowMoodEnteringScreenWhenAppOpens"))
                    && !host.db.isSettingTrue("ShowMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered")
                    && !host.pending) {
                shouldShowEntry = false;
            }
        }
        return shouldShowEntry;
    }


    /**
     * Shows the farewell recap for the month before now: that month's images, a Goodbye label, and
     * a link to the current month. When lastMonth is December, now is January, so the label shows
     * the year and the report covers the whole year.
     */
    public void showRecapScreen() {
        shown = true;
        b.b.w.i1.i layoutRecap = new b.b.w.i1.i();
        b.b.w.y content = new b.b.w.y(layoutRecap);
        content.U7(false);
        host.styleBackground(content);
        Date now = new Date();
        String currentMonthWord = DateUtil.getMonthNameOf(now);
        Date lastMonth = DateUtil.addMonths(now, -1);
        String previousMonthWord = DateUtil.getMonthNameOf(lastMonth);
        MoodRepository db = new MoodRepository(host);
        // details needs at least three entries for the default colour taken at index 2 below, and
        // must also cover any index that indexFor returns.
        ArrayList<ActivityType> details = db.getNextSwatchDetails(lastMonth);
        ImageLayoutHelper.layoutImages(content, layoutRecap, db.getObjectId(lastMonth), details, host);
        boolean isDecember = isDecember(lastMonth);
        if (isDecember) {
            previousMonthWord = Integer.toString(DateUtil.getYearField(lastMonth));
        }
        b.b.f.j labelGoodbye = host.createLabel(
                host.translatePhrase("Goodbye") + "\n"
                        + previousMonthWord + "\n", Fonts.sized(host.scale, 5.5));
        labelGoodbye.d8().h0(4);
        labelGoodbye.d8().M0(Constants.colorSlot7);

        b.b.w.q sayGoodbye = new b.b.w.q(b.b.w.i1.b_2.u());
        sayGoodbye.a6(labelGoodbye);
        content.a6(sayGoodbye);
        sayGoodbye.K0().g1(2, host.spacing * 3);

        MoodReportScreen rep = new MoodReportScreen(host);
        DateRange targetDate = new DateRange(lastMonth, "Month");
        if (isDecember) {
            targetDate = new DateRange(lastMonth, "Year");
        }
        // The third swatch's colour is the default; when the range has data, the colour of the
        // average's swatch replaces it, and the current-month button uses whichever is set.
        int colorId = details.get(2).color;
        if (rep.hasDataInRange(targetDate.start, targetDate.end)) {
            b.b.w.q avgSpan = new b.b.w.q(b.b.w.i1.b_2.q());

            double avg = rep.averageForRange(targetDate);
            // The same index picks both the swatch in details and the icon in moodIcons, so the
            // two lists must line up.
            int avgFloor = MoodEntry.indexFor(avg);
            ArrayList<Character> moodIcons = host.getMoodIcons();
            ActivityType swatch = details.get(avgFloor);
            colorId = swatch.color;
            b.b.w.g0 averageIcon = host.createEmptyContainer();
            averageIcon.K0().M0(colorId);
            b.b.w.x.r0(averageIcon, moodIcons.get(avgFloor), host.scaleForTablet(5));
            b.b.w.g0 averageText = host.createPanel(" " + host.translatePhrase("Mood Average") + ": " + avg + " ", Fonts.averageStyle(host.scale));
            avgSpan.a6(averageIcon);
            avgSpan.a6(averageText);
            sayGoodbye.a6(avgSpan);

            b.b.w.f btnDetails = host.createItemWithStyle("  " + host.translatePhrase("View Details") + "  ", Fonts.labelStyle(host.scale));
            btnDetails.K0().M0(ColorMapper.colorFor(colorId));
            host.applyRoundedBorder(colorId, btnDetails);
            b.b.w.q detailsRow = new b.b.w.q(new b.b.w.i1.a_2(2));
            detailsRow.c6(4, btnDetails);
            detailsRow.K0().h1(host.gap, host.gap, 0, 0);
            sayGoodbye.a6(detailsRow);

            btnDetails.J6(MonthDetailListener.create(this, rep, lastMonth, content, isDecember));
        }

        b.b.w.f btnMonth = host.createItemWithPadding(" " + currentMonthWord + " > ", Fonts.labelStyle(host.scale), host.gap);
        btnMonth.K0().M0(ColorMapper.colorFor(colorId));
        host.applyRoundedBorder(colorId, btnMonth);

        b.b.w.q monthLink = new b.b.w.q(b.b.w.i1.b_2.p());
        monthLink.a6(btnMonth);
        monthLink.K0().h1(host.spacing * 2, host.spacing * 2, host.spacing, host.spacing);
        monthLink.P7(btnMonth);
        content.a6(monthLink);
        layoutRecap.E(monthLink, "auto 0 0 auto");
        btnMonth.J6(NavigateToDayListener.create(this));

        // The sync worker is queued before navigation, and the PIN lock check runs last on the new
        // content.
        BujoSyncService worker = new BujoSyncService();
        host.worker.i(TaskRunAction.create(worker));
        host.navigateWithFlags(content, false, true, false,"");
        host.showPinLockIfNeeded(content);
    }


    /**
     * Returns immediately; run is carried through the two-second countdown to CountdownCallback.
     */
    public void afterShow(boolean run) {
        startCountdown(2, run);
    }

    public void checkAndShow() {
        // checkDailyState may set shown; the journal is rebuilt with false, true only when it did
        // not.
        checkDailyState();
        if (!shown) {
            BujoFormController bujoForm = new BujoFormController(host);
            bujoForm.rebuild(false, true);
        }
    }

    /**
     * Does nothing while the journal form is open. With no day record for today it opens the
     * recap, or the theme chooser when forced; with a record it opens the mood screen only if
     * isEntryDue, then clears host.pending, which isEntryDue reads.
     */
    public void checkDailyState() {
        if (StartupController.isJournalFormOpen()) {
            return;
        }
        Date today = new Date();
        DailyStateChecker checker = new DailyStateChecker();
        if (!checker.hasDayRecord(today)) {
            if (!forced) {
                showRecapScreen();
            } else {
                showThemeChooser();
            }
        } else {
            if (isEntryDue()) {
                b.b.l.q.j("No mood entered for today");
                MoodScreen mc = new MoodScreen(host,true);
                mc.resetToToday();
                shown = true;
                host.pending = false;
            }
        }
    }

    /**
     * Opens the mood entry screen for today right away, as the mood reminder notification asks.
     * Like the daily check, it marks a screen as shown and clears host.pending.
     */
    public void showMoodSelection() {
        MoodScreen mc = new MoodScreen(host, true);
        mc.resetToToday();
        shown = true;
        host.pending = false;
    }

    /**
     * Builds the waiting form: palette, a two-line title, and a status message at the foot, where
     * isFirstTimeWelcome selects the longer setup wording.
     */
    public b.b.w.y createForm(boolean isFirstTimeWelcome) {

        b.b.w.i1.i layoutFeeling = new b.b.w.i1.i();
        b.b.w.y yourFeelings = new b.b.w.y(layoutFeeling);
        yourFeelings.a6(createMoodPalette());
        b.b.w.n bMood = host.createPanel("beautiful", Fonts.bodyStyle(host.scale));
        b.b.w.n mood = host.createPanel("mood", Fonts.bodyStyle(host.scale));
        bMood.K0().M0(Constants.colorWhite);
        mood.K0().M0(Constants.colorWhite);
        bMood.K0().h0(4);
        mood.K0().h0(4);

        b.b.w.q titleBox = new b.b.w.q(b.b.w.i1.b_2.s());
        titleBox.a6(bMood);
        titleBox.a6(mood);
        yourFeelings.a6(titleBox);
        // top gap relative to the screen height
        double topGap = (double) host.screenHeight * 0.2;
        // With screenHeight 2000, topGap is 400.0 and the constraint becomes "400 auto auto auto".
        layoutFeeling.E(titleBox, (int) topGap + " auto auto auto");

        String lblQuickUpdate = host.translatePhrase("Hold on, we're just doing a quick update");
        if (isFirstTimeWelcome) {
            lblQuickUpdate = host.translatePhrase("Hold tight, we're just setting things up! This should take less than a minute.");
        }

        b.b.f.j quickUpdate = host.createLabel(lblQuickUpdate, Fonts.textStyle(host.scale));
        quickUpdate.d8().M0(Constants.colorSlot2);
        quickUpdate.d8().h0(4);
        b.b.w.q fadeIn = new b.b.w.q(b.b.w.i1.b_2.q());
        fadeIn.K0().h1(host.spacing * 2, host.spacing * 2, host.spacing, host.spacing);
        fadeIn.a6(quickUpdate);
        yourFeelings.a6(fadeIn);
        layoutFeeling.E(fadeIn, "auto auto 0 auto");
        return yourFeelings;
    }

    /**
     * Builds the first-run welcome form and queues a sync on host.worker during construction,
     * before the form is shown. The next button's listener receives this form.
     */
    public b.b.w.y buildWelcomeScreen() {
        b.b.w.i1.i layoutName = new b.b.w.i1.i();
        b.b.w.y welcomeMessage = new b.b.w.y(layoutName);
        welcomeMessage.a6(createMoodPalette());
        b.b.w.n welcome = host.createPanel(host.translatePhrase("Hello there!"), Fonts.bodyStyle(host.scale));
        welcome.K0().M0(Constants.colorWhite);
        welcomeMessage.a6(welcome);
        // With spacing 10 this is "40 auto auto 20".
        String welcomeConstraints = host.spacing * 4 + " auto auto " + host.spacing * 2;
        layoutName.E(welcome, welcomeConstraints);

        b.b.f.j lblMsg = host.createLabel(host.translatePhrase("Welcome to Beautiful Mood! Please introduce yourself."), Fonts.labelStyle(host.scale));
        lblMsg.d8().M0(Constants.colorWhite);
        b.b.w.q nameSpan = new b.b.w.q(b.b.w.i1.b_2.p());
        nameSpan.a6(lblMsg);
        nameSpan.K0().h1(0, 0, host.spacing, host.spacing * 2);
        welcomeMessage.a6(nameSpan);
        String nameConstraints = host.spacing * 5 + welcome.x1() + " auto auto " + host.spacing;
        layoutName.E(nameSpan, nameConstraints);
        b.b.w.q namePanel = new b.b.w.q(b.b.w.i1.b_2.s());
        namePanel.a6(buildNameSection());
        namePanel.a6(buildLanguageSection());
        welcomeMessage.a6(namePanel);
        double halfHeight = (double) host.screenHeight * 0.5;
        // The name and language sections start at half the screen height, so 1000 when
        // screenHeight is 2000.
        layoutName.E(namePanel, (int) halfHeight + " auto auto 0");

        b.b.w.f btnSkip = host.createBlankItem();
        btnSkip.J6(WelcomeNextClickListener.create(this, welcomeMessage));

        ButtonFactory bf = new ButtonFactory(host);
        b.b.w.n skipButtonPanel = bf.createIconButton(btnSkip, '\ue5c8');
        welcomeMessage.a6(skipButtonPanel);
        layoutName.E(skipButtonPanel, "auto 0 0 auto");


        b.b.w.q footerNotice = buildTermsSection();
        // The last inset takes the skip button's B1() value, tying the footer's spacing to that
        // button.
        footerNotice.K0().h1(host.spacing * 2, host.spacing * 2, host.spacing, skipButtonPanel.B1());
        welcomeMessage.a6(footerNotice);
        layoutName.E(footerNotice, "auto auto 0 0");
        BujoSyncService worker = new BujoSyncService();
        host.worker.i(WelcomeSyncAction.create(worker));
        return welcomeMessage;
    }

}
