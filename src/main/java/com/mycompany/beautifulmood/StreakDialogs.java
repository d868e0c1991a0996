/*
 * Decides which streak message to show when the app opens, and builds the panels for it. The
 * streak is counted from distinct tracked days in TrackingDetails. showStreakAchievement then
 * picks a milestone dialog, a prompt to add a missed mood, or a short timed streak panel, and
 * afterwards raises the stored HighestStreak. onAppOpened runs this check before an optional
 * automatic backup. The AppNavigator passed in is shared: its database, settings, phrase
 * translation and currentDate are read throughout, and onAddMissedMood moves its currentDate back
 * a day.
 */
package com.mycompany.beautifulmood;

import java.util.Date;

public class StreakDialogs {
    AppNavigator context;

    public StreakDialogs(AppNavigator context){
        this.context = context;
    }

    private int countTrackedDaysAgo(int daysBack) {
        // TrackingDate is floored to a multiple of 86400 and compared with currentDate's value
        // minus daysBack days, which is 172800 lower for daysBack 2. Every row on that day is
        // counted.
        String query = "SELECT COUNT(*) FROM TrackingDetails " +
                "WHERE (TrackingDate/86400)*86400 = " + (DateUtil.getEpochSecondsOf(context.currentDate, false) - (86400 * daysBack));  //number of moods tracked on that day
        return context.db.queryInt(query);
    }

    private b.b.w.q createStreakBadge() {
        return createBadge(0.85);
    }

    private b.b.w.q createBadge(double width)
    {
        b.b.w.q streakPanel = new b.b.w.q(new b.b.w.i1.i());

        // With screenWidth 1000 and a ratio of 0.85 the badge is 850 wide; the int cast drops any
        // fraction.
        int w = (int)((double)context.screenWidth * width);
        b.b.f.g borderImage = new b.b.f.g(context.themeDir.o("FireStick_Border.png").Z(w));

        MoodRepository repository = new MoodRepository(context);
        int borderWidth = 2;
        b.b.w.n badge = ColorMapper.createSwatchLabel(
                repository.getSwatchColors(repository.currentSwatchId(), false),
                255,
                w);

        badge.K0().T0(borderWidth, borderWidth, borderWidth, borderWidth);

        // The swatch label is added before the border image in the same panel, and that panel is
        // wrapped in another one before it is returned.
        streakPanel.a6(badge);
        streakPanel.a6(borderImage);

        b.b.w.q wrapperPanel = new b.b.w.q(b.b.w.i1.b_2.q());
        wrapperPanel.a6(streakPanel);
        return wrapperPanel;
    }

    private b.b.w.q createMissedMoodDialog()
    {
        String missedMoodPhrase = context.translatePhrase("Hey! We noticed that you missed entering a mood yesterday - would you like to add it now to keep your streak going?");
        b.b.w.f button = context.createItemBase(context.translatePhrase("Yes I Do!"));
        // The listener captures this StreakDialogs; No Thanks is given only as a label.
        button.J6(SubmitClickListener.create(this));

        return DialogHelper.createInputDialogLabel(context, context.translatePhrase("Missing Mood"), missedMoodPhrase, button, context.translatePhrase("No Thanks"));
    }

    // Steps back one day and opens mood selection for the missed day
    static void onAddMissedMood(StreakDialogs dialogs, b.b.w.f1.a_2 event)
    {
        AppNavigator navigator = dialogs.context;
        // currentDate on the shared navigator moves back before the MoodScreen is built, so the
        // screen and any later reader of currentDate see the previous day.
        navigator.currentDate = DateUtil.addDays(navigator.currentDate, -1);
        MoodScreen moodScreen = new MoodScreen(dialogs.context, true);
        moodScreen.needsDateReset = true;
        moodScreen.buildMainScreen(navigator.currentDate);
    }

    private b.b.w.q createMilestoneDialog(int streak, b.b.w.y returnTo)
    {
        b.b.w.q streakContainter = new b.b.w.q(b.b.w.i1.b_2.s());
        streakContainter.U7(true);
        b.b.f.j title = context.createLabelLayout(getMilestoneMessage(streak), Fonts.headingFont(context.scale), context.unit, context.spacing);
        b.b.f.j shareDirections = context.createLabelLayout(context.translatePhrase("Use one of the options below to share your mood theme and streak. Be sure to tag us @beautifulmoodapp if you share to Insta or FB!"), Fonts.bodyFont(context.scale), 0, context.spacing * 2);

        title.d8().h0(4);
        shareDirections.d8().h0(4);
        b.b.w.n streakLabel = context.createPanel(streak + " " + context.translatePhrase("Days"), Fonts.largeFont(context.scale));

        streakLabel.K0().h0(4);
        streakContainter.a6(title);
        streakContainter.a6(createBadge(0.75));
        streakContainter.a6(streakLabel);
        streakContainter.a6(shareDirections);

        // Finding the journal container and building the share rows all sit inside the try. Any
        // exception, including a failed cast of the found component, makes the method return null,
        // and the caller then shows no milestone dialog.
        try {
            b.b.w.q bujoContainer = (b.b.w.q) ComponentFinder.findByName(returnTo.Q8(), "headerAndBujoInner");
            SharePanelFactory shareFactory = new SharePanelFactory(context, new b.b.w.q(), bujoContainer, new b.b.w.q());
            ToggleControl shareToggle = new ToggleControl(context, false);
            shareToggle.select();

            b.b.w.q shareButtonsPanel = shareFactory.createShareButtonsPanel(shareToggle);
            b.b.w.q InitializeButton = shareFactory.createIncludeStreakRow(shareToggle);

            streakContainter.a6(shareButtonsPanel);
            streakContainter.a6(InitializeButton);
            return streakContainter;
        }
        catch(Exception ex)
        {
            //just ignore any exceptions here
        }
        return null;
    }

    private String getMilestoneMessage(int streak)
    {
        String exclamation = "";
        // The inverted mark is added only to the 3-day and 14-day messages, the two that begin
        // with the Name setting.
        if (context.languageId == 3)
            exclamation = "¡";

        // Every listed milestone returns early, so any other streak, such as 12, gets the generic
        // message with the number.
        if (streak == 3) {
            return exclamation + context.db.getSetting("Name").trim() + "! " + context.translatePhrase("You've been keeping track of your moods for 3 days straight. That's fantastic! You have taken the first steps toward building a healthy habit and we hope that you'll keep up the great work!");
        }
        if (streak == 7) {
            return context.translatePhrase("One full week of mood tracking? HECK YES! You're just getting started and we can expect great things from you!");
        }
        if (streak == 14) {
            return exclamation + context.db.getSetting("Name").trim().toUpperCase() + "! " + context.translatePhrase("You've now been tracking your moods for two full weeks. Keep crushing it!");
        }
        if (streak == 30) {
            return context.translatePhrase("HOLD UP. You've been here for a month? That's incredible. You're incredible. Keep rockin' it.");
        }
        if (streak == 50) {
            return context.translatePhrase("You've been with us for 50 whole days? A-M-A-Z-I-N-G! We are so proud of you!");
        }
        if (streak == 66) {
            return context.translatePhrase("This might seem like a strange milestone, but studies suggest that it takes 66 days for a habit to become automatic. Congrats on building this healthy habit for yourself!");
        }
        if (streak == 100) {
            return context.translatePhrase("100 days in a row? You are UNSTOPPABLE! Keep crushing it, and do something today to celebrate this amazing achievement.");
        }
        if (streak == 175) {
            return context.translatePhrase("OMG WHAT??? 175 days? You should be be incredibly proud that you've shown up for yourself every day, for nearly half a year!");
        }
        if (streak == 250) {
            return context.translatePhrase("250 days!!! You're more than 2/3 of the way to a whole year of tracking your mood. THAT IS FREAKING WILD!");
        }
        if (streak == 365) {
            return context.translatePhrase("1 YEAR? A WHOLE YEAR OF SHOWING UP FOR YOURSELF EVERY FREAKING DAY? Ah-mazing! For your one year Beautiful Mood achievement we suggest doing something nice for yourself today.");
        }
        else {
            return context.translatePhrase("Congrats on using Beautiful Mood for") + " " + streak + " " + context.translatePhrase("days! That's a great achievement and you should be incredibly proud!");
        }
    }

    private b.b.w.q createStreakPanel(int streak)
    {
        b.b.w.q streakContainter = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.q streakBadge = createStreakBadge();
        b.b.w.g0 streakLabel = context.createPanel(streak + " " + context.translatePhrase("Day Streak"), Fonts.largeFont(context.scale));

        // For language 2 the translated text is replaced by a fixed French string; a streak of 5
        // gives Série de 5 jours.
        if (context.languageId == 2)
            streakLabel.B6("Série de " + streak + " jours");

        streakLabel.K0().h0(4);
        streakContainter.a6(streakBadge);
        streakContainter.a6(streakLabel);
        return streakContainter;
    }

    public static int getCurrentStreak()
    {
        // Walks tracked days backwards from today; stops at the first gap of more than one day
        MoodDatabase db = new MoodDatabase();
        int day;
        int streak = 0;
        int yesterday = DateUtil.getEpochSecondsOf(DateUtil.addDays(new Date(), -1), false);

        String query = "SELECT DISTINCT (TD.TrackingDate/86400)*86400 " +
                "FROM TrackingDetails TD " +
                "WHERE TD.ColorID <> -1 " +
                "AND (TD.TrackingDate/86400)*86400 <= " + (yesterday + 86400) + " " +
                "ORDER BY TD.TrackingDate DESC";

        Object[][] values = db.queryRowsArray(query);
        // The newest row must be today or yesterday, so it is checked against today.
        yesterday += 86400;
        // Example with today T and days 86400 apart: tracked days T, T-1 and T-3 count 1 for T and
        // 2 for T-1, then T-3 + 86400 is below T-1 and the loop stops at 2. With only T-1 and T-2
        // tracked the streak is 2, so an untracked today does not break it. A newest row of T-2
        // gives 0.
        for(int i=0; i< values.length; ++i)
        {
            day = Integer.parseInt(values[i][0].toString());
            if (day + 86400 < yesterday)
                break;

            streak++;
            yesterday = day;
        }

        return streak;
    }

    /**
     * True only when the day before currentDate has no rows and the day before that has at least
     * one, so a gap longer than one day does not prompt.
     */
    private boolean wasMissedYesterday(){
        int dayCount1 = countTrackedDaysAgo(1);
        int dayCount2 = countTrackedDaysAgo(2);
        int yesterday = dayCount1;
        int dayBeforeYesterday = dayCount2;
        return (yesterday <= 0) && (dayBeforeYesterday >= 1);
    }

    private void showStreakAchievement(b.b.w.y returnTo){
        // Runs only when currentDate is today, which also keeps wasMissedYesterday, based on
        // currentDate, in line with getCurrentStreak, based on the real date.
        if(DateUtil.getEpochSecondsOf(context.currentDate, false) != DateUtil.getEpochSecondsOf(new Date(), false))
            return;

        int showStreak = context.db.getIntSetting("ShowStreak");
        if(showStreak != 1)
            return;

        int streak = getCurrentStreak();
        int highestStreak = context.db.getIntSetting("HighestStreak");

        // A milestone shows only when it beats the stored HighestStreak, so each one appears once.
        // With HighestStreak 6 and streak 7 the dialog shows and 7 is stored, and a later open the
        // same day falls through to the timed panel. When the milestone dialog comes back null,
        // neither of the other branches runs.
        if(streak > highestStreak && (streak == 3 || streak == 7 || streak == 14 || streak == 30 ||
                streak == 50 || streak == 66 || streak == 100 || streak == 175 || streak == 250 ||
                streak == 365)) {
            b.b.w.q milestoneDialog = createMilestoneDialog(streak, returnTo);
            if(milestoneDialog != null) {
                String openShareMenu = context.translatePhrase("New Streak Achievement!");
                DialogHelper.showDialogWithOptions(context, DialogHelper.createTitledDialogLabel(context, openShareMenu, milestoneDialog, null, "Close"), 5, returnTo);
            }
        }
        else if((streak == 1) && wasMissedYesterday()){
            b.b.w.q missedMoodPanel = createMissedMoodDialog();
            DialogHelper.showPanel(missedMoodPanel, returnTo);
        }
        else if(streak >= 1 ) {
            b.b.w.q streakPanel = createStreakPanel(streak);
            DialogHelper.showTimedDialog(context, streakPanel, returnTo, 2, false, false);
        }

        // Runs whatever was shown, so the new high is stored even when the milestone dialog came
        // back null.
        if(streak > highestStreak){
            context.db.setDoubleSetting("HighestStreak", streak);
        }
    }

    public b.b.w.q createStreakView()
    {
        b.b.w.q streakPanel = createStreakPanel(getCurrentStreak());
        return DialogHelper.buildSlotLayoutFull(context, streakPanel, false, false, false, "North", false);
    }

    public void onAppOpened(b.b.w.y returnTo)
    {
        showStreakAchievement(returnTo);
        if (context.db.getIntSetting("AutomaticBackupsEnabled") == 1) {
            PremiumAccountScreen.autoBackup(context);
        }

    }
}
