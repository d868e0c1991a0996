/*
 * Builds the monthly mood screen: a theme image whose day regions are colored by that month's
 * logged moods, with a month header, swipe navigation, a row of swatch icons, menus and a chain of
 * startup dialogs. rebuild looks up the month's theme in ColorHistory and passes it through
 * buildMoodScreen, buildScreen, buildThemeScreen and buildSwipeView. buildSwipeView makes sure
 * outlines and the image exist, then calls loadThemeLayers to stack the image, a color panel and
 * per-day outline layers. buildScreen stores moodEntries and swatchIndex before any drawing,
 * because addMoodOutlineDays, buildColorPanel and the challenge panels read them. changeMonth
 * moves activity.currentDate by one month and rebuilds; the static handlers at the end serve
 * dialog buttons and the theme download retry.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class BujoFormController {
    /**
     * Shared navigator; every builder here takes db access, sizes, translations, currentDate and
     * navigation from it.
     */
    AppNavigator activity;
    /**
     * Replaced on every rebuild. buildScreen passes this field, not its local variable of the same
     * name, to buildThemeScreen as originalForm, and the crash-backup "Yes" handler shows it
     * again.
     */
    b.b.w.y mainPanel = new b.b.w.y();
    /**
     * Starts with no entries and swatch 1; buildScreen overwrites both before any layer is drawn.
     */
    public BujoFormController(AppNavigator activity){
        this.activity = activity;
        moodEntries = new ArrayList<>();
        swatchIndex = 1;
    }
    /**
     * Adds one layer per day from startDay through 31, using BlankOutlines points. A bgColor of -1
     * means the theme has no fixed color, so colorSlot3 is used instead.
     */
    private void addBlankOutlineDays(int startDay, int objectID, b.b.w.q grandparent, float scaleValue, int bgColor){
        if (bgColor == -1){
            bgColor = Constants.colorSlot3;
        }
        // The upper bound is fixed at 31. With startDay = monthLengthDays + 1, a 30-day month
        // draws only day 31, a 28-day month draws days 29 to 31, and a 31-day month draws nothing.
        for (int i = startDay; i <= 31; i++){
            OutlineBounds ob = loadOutlines(objectID, i, true, scaleValue);
            b.b.w.q drawParent = new b.b.w.q(new b.b.w.i1.i());
            drawParent.a6(new OutlineLayer(bgColor, ob, null));
            grandparent.a6(drawParent);
        }
    }
    /**
     * For each day of the month, collects the entries whose startHour equals the day number and
     * groups them with DayGrouper. The groups are sorted by BY_ORDER, and the day gets one
     * OutlineLayer: the first group's id is the fill, and the later groups carry stroke styles.
     * Days without entries get no layer at all.
     */
    private void addMoodOutlineDays(int objectID, b.b.w.q grandparent, int monthLengthDays, float scaleValue){
        for (int i = 1; i <= monthLengthDays; i++){
            CalendarDay me = new CalendarDay(i, true);
            for (Habit e : moodEntries){
                // Every day scans the whole moodEntries list, so the work grows as days times
                // entries.
                if (e.startHour == i){
                    me.notes.add(e);
                }
            }
            if (me.notes.isEmpty() == false){
                OutlineBounds ob = this.getInnerOutlines(objectID, i, scaleValue);
                b.b.w.i1.i l = new b.b.w.i1.i();
                b.b.w.q drawParent = new b.b.w.q(l);
                ArrayList<DayHabit> gens = new DayGrouper().group(me.notes);
                Collections.sort(gens, DayHabit.BY_ORDER);
                int screenWidth = activity.screenWidth;
                // Widths are fractions of the screen width. For a 1080-pixel screen: 1080/150 = 7,
                // 1080/100 = 10, 1080/75 = 14.
                int penThin = screenWidth / 150;
                int penThinner = screenWidth / 100;
                int penThinnest = screenWidth / 75;
                // every mood after the first is drawn as strokes over the first mood's fill
                for (int z = 1; z < gens.size(); z++){
                    // Each later group gets three StrokeStyle entries of the widths above, all
                    // sharing the group's color id. If a group throws, the exception is ignored
                    // and that group keeps whatever outlines it already had.
                    try {
                        int colorID = gens.get(z).id;
                        ArrayList<StrokeStyle> styles = new ArrayList<>();
                        styles.add(new StrokeStyle(penThin, 0.4, colorID));
                        styles.add(new StrokeStyle(penThinner, 0.4, colorID));
                        styles.add(new StrokeStyle(penThinnest, 0.2, colorID));
                        gens.get(z).outlines = (styles);
                    }
                    catch (Exception ex){
                    }
                }
                // If gens has no first element or the layer fails, the exception is swallowed and
                // that day simply gets no layer.
                try {
                    int fillSlotID = gens.get(0).id;
                    // The layer receives the whole gens list. The first group's outlines are not
                    // set by the loop above.
                    drawParent.a6(new OutlineLayer(fillSlotID, ob, gens));
                    grandparent.a6(drawParent);
                }
                catch (Exception ex){
                    
                }
            }
        }
    }
    /**
     * Draws the inner outlines of all 31 days in colorSlot3, whatever the month length.
     * loadThemeLayers calls it only when bgColor is -1, and before the mood layers, so mood layers
     * come after it.
     */
    private void addInnerOutlineDays(int objectID, b.b.w.q grandparent, float scaleValue){
        for (int i = 1; i <= 31; i++){
            OutlineBounds ob = loadOutlines(objectID, i, false, scaleValue);
            b.b.w.q drawParent = new b.b.w.q(new b.b.w.i1.i());
            drawParent.a6(new OutlineLayer(Constants.colorSlot3, ob, null));
            grandparent.a6(drawParent);
        }
    }
    final void changeMonth(boolean next) {
        // back ends up true only for a move to an earlier month, and is handed to rebuild.
        boolean back = false;
        int sign = 1;
        if (next){                    
            back = false;
            sign = 1;
        }
        else {
            back = true;
            sign = -1;
        }
        // Calendar month arithmetic clamps the day to the target month, so January 31 plus one
        // month lands on the last day of February.
        Calendar prev = DateUtil.toCalendar(activity.currentDate);
        prev.add(Calendar.MONTH, sign);
        Date newDay = DateUtil.toDate(prev);

        MonthValidator miv = new MonthValidator();

        // Only a valid month is committed to activity.currentDate. Otherwise the date stays
        // unchanged and a ThemeChooser panel for newDay is shown at dialog level 10.
        if (miv.isValid(newDay)){
            activity.currentDate = newDay;
            rebuild(back, false);
        }
        else {
            ThemeChooser tc = new ThemeChooser(activity);
            DialogHelper.showDialogLevel(activity, tc.buildPanelFor(newDay), 10);
        }
    }
    /**
     * Order matters: image, color panel, inner outlines (only for bgColor -1), mood outlines, the
     * image again, then the blank days past the month's end. Throws if the image can't be loaded;
     * buildSwipeView and onThemeDownloaded catch that.
     */
    final void loadThemeLayers(float scaleValue, b.b.w.q grandparent, ObjectDefinition od, int monthLengthDays) throws Exception{
        b.b.w.b0 mbi = b.b.w.b0.k(b.b.l.x.g().a(od.mainBujoImageLocation));
        // The integer cast truncates the product of mbi.G() and scaleValue before Z receives it.
        b.b.w.b0 img = mbi.Z((int)(mbi.G() * scaleValue));
        grandparent.b6(img);
        // The panel's opacity argument comes from img.x().
        b.b.w.q ps = buildColorPanel(od.bgColor, img.x());
        grandparent.a6(ps);
        if (od.bgColor == -1){
            addInnerOutlineDays(od.objectId, grandparent, scaleValue);
        }
        addMoodOutlineDays(od.objectId, grandparent, monthLengthDays, scaleValue);
        // img goes to b6 a second time, after the outline layers. Moving either b6 call changes
        // the order in which grandparent receives its children.
        grandparent.b6(img);
        // Starting after the last real day means only nonexistent dates get blank layers, for
        // example 29, 30 and 31 in a 28-day February.
        addBlankOutlineDays(monthLengthDays + 1, od.objectId, grandparent, scaleValue, od.bgColor);
    }
    /**
     * Two translated paragraphs and a "Got it!" button bound to the BujoGotItListener singleton,
     * put into DialogHelper's south layout. rebuild shows it once, guarded by a settings flag.
     */
    private b.b.w.q buildWelcomeDialog(){
        String welcome = activity.translatePhrase("Welcome to the main display screen! This is where your theme will be colored in with the moods you've entered.");
        String paragraphs = welcome + "\n\n";
        paragraphs += activity.translatePhrase("Swipe left and right, or use the < > buttons to change between months.") + "\n";
        b.b.f.j tx = activity.createLabelLayout(paragraphs, Fonts.body(activity.scale), 0, activity.gap);
        tx.d8().h0(4);
        b.b.w.q buttonGroup = new b.b.w.q(b.b.w.i1.b_2.s());
        
        b.b.w.f gotIt = activity.createItemWithStyle(activity.translatePhrase("Got it!"), Fonts.button(activity.scale));  
        b.b.w.q cmp2 = FormLayouts.wrapButton(gotIt, activity);
        
        buttonGroup.a6(tx);
        buttonGroup.a6(cmp2);
        int g = activity.gap;
        buttonGroup.K0().h1(g, g, 0, 0);
        gotIt.J6(BujoGotItListener.getInstance());
        return DialogHelper.buildDefaultSouthLayout(activity, buttonGroup);
    }
    private b.b.w.q buildCrashBackupDialog(){
        b.b.w.f yes = new b.b.w.f(activity.translatePhrase("Yes"));
        b.b.w.f no = new b.b.w.f(activity.translatePhrase("No"));
        // "Yes" closes the dialog and shows mainPanel again. It then passes b.b.w.t.Y().m a task
        // that uploads pending backups, refreshes the UI and reports completion.
        yes.J6(evt -> {
            DialogHelper.popDialog();
            activity.showForm(mainPanel);
            b.b.w.t.Y().m(() -> {
                BackupManager.uploadPendingBackups(activity);
                activity.refreshUi();
                DialogHelper.showMessage(activity, activity.translatePhrase("Backup complete"));
            });
        });
        // "No" sets exportInProgress to 0.0 and only closes the dialog; no upload runs.
        no.J6(evt -> {
            activity.db.setDoubleSetting("exportInProgress", 0.0);
            DialogHelper.popDialog();
        });
        String title = activity.translatePhrase("Crashed During Backup");
        // The literal "77" in the translated sentence is replaced with the current progress, so a
        // progress of 40 reads "It is 40% complete currently."
        String text = TextUtil.replaceAll(activity.translatePhrase("It looks like the app crashed while trying to take a backup. Don't worry, this can happen the first time if you're backing up a large amount of data, but won't happen regularly. It is 77% complete currently. Would you like to continue?"), "77", Integer.toString(BackupManager.getBackupProgressPercent(activity)));        
        b.b.w.q dialog = DialogHelper.createInputDialogButtons(activity, title, text, yes, no);
        return dialog;
    }
    /**
     * With bgColor -1, the panel is built from the colors of swatch swatchIndex, so buildScreen
     * must have set that field first. Any other value gives a plain panel in that color, with the
     * settings below.
     */
    private b.b.w.q buildColorPanel(int bgColor, int opacity){
        if (bgColor == -1){
            MoodRepository sr = new MoodRepository(activity);
            return ColorMapper.tint(sr.getColors(swatchIndex), 255, opacity);
        }
        else {
            b.b.w.q ret = new b.b.w.q(new b.b.w.i1.a_2());
            ret.K0().y0(bgColor);
            ret.K0().E0(255);
            ret.K0().T0(2, 2, 2, 2);
            return ret;
        }
    }
    private b.b.w.q buildMoodScreen(ObjectDefinition od){
        MoodRepository sr = new MoodRepository(activity);
        // This setting decides whether getMonthEntries is asked to include activity colors.
        boolean useActivityColors = activity.db.isSettingTrue("UseActivityColorsInBujoScreen");
        ArrayList<Habit> all = sr.getMonthEntries(activity.currentDate, true, false, false, useActivityColors);
        int swatchID = sr.getSwatchId(activity.currentDate);
        return buildScreen(od, all, swatchID);
    }
    /**
     * Stores entries and swatch in the fields before buildThemeScreen, because the drawing methods
     * read the fields rather than parameters.
     */
    private b.b.w.q buildScreen(ObjectDefinition od, ArrayList<Habit> all, int swatchID){
        moodEntries = all;
        this.swatchIndex = swatchID;
        Date date = activity.currentDate;
        // The month length (28 to 31) limits the mood days and sets where the blank days start.
        int monthLengthDays = DateUtil.getDaysInMonthOf(date);
        b.b.w.q mainPanel = new b.b.w.q(b.b.w.i1.b_2.s());
        activity.styleBackground(mainPanel);
        // this.mainPanel is passed on purpose. It later reaches buildSwipeView as its grandparent
        // argument, which error dialogs use as their parent.
        b.b.w.q monthForm = buildThemeScreen(od, monthLengthDays, this.mainPanel); 
        mainPanel.a6(monthForm);
        mainPanel.U7(true);
        return mainPanel;
    }
    private b.b.w.q buildRecoveryDialog(){
        b.b.w.f yes = new b.b.w.f(activity.translatePhrase("Yes"));
        b.b.w.f no = new b.b.w.f(activity.translatePhrase("No"));
        // "Yes" closes the dialog and navigates to MoodScreen's evening screen, created with true
        // as its second argument.
        yes.J6(evt -> {
            DialogHelper.popDialog();
            MoodScreen moodScreen = new MoodScreen(activity, true);
            activity.navigateTo(moodScreen.buildEveningScreen(), "MoodSelectionForm");
        });
        // "No" is bound through UpdateCallback.create(this).
        no.J6(UpdateCallback.create(this));
        String title = activity.translatePhrase("Mood Recovered");
        String message = activity.translatePhrase("We noticed that you had an unsaved mood open when the app was closed. Would you like to resume this entry? If you do not resume the entry, it will not be able to be recovered.") + "\n\n" + activity.translatePhrase("If you don't want to continue seeing this message, you can disable Crash Protection in the Settings screen.");
        b.b.w.q dialog = DialogHelper.createInputDialogButtons(activity, title, message, yes, no);
        return dialog;
    }
    /**
     * Stacks an icon container tinted with fillColor above a small label.
     */
    private b.b.w.q buildIconButton(char iconName, int fillColor, String label){
        b.b.w.g0 bNew = activity.createEmptyContainer();
        bNew.K0().M0(fillColor);
        b.b.w.x.r0(bNew, iconName, activity.scaleForTablet(3));
        b.b.w.g0 text = activity.createPanel(label, Fonts.small(activity.scale));
        b.b.w.q vertStack = new b.b.w.q(b.b.w.i1.b_2.q());
        vertStack.a6(bNew);
        vertStack.a6(text);
        return vertStack;
    }
    /**
     * Needs at least five entries from getNextSwatchDetails. Indexes 0, 2 and 4 fill the upper row
     * (West, 4, East) and 1 and 3 the lower row; fewer entries throw. The exception then reaches
     * the try block in rebuild.
     */
    private b.b.w.q buildWeekGrid(){
        MoodRepository sr = new MoodRepository(activity);
        ArrayList<ActivityType> res = sr.getNextSwatchDetails(activity.currentDate);
        b.b.w.q ret = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.q iconsUpper = new b.b.w.q(new b.b.w.i1.a_2(2));
        b.b.w.q icon1 = buildIconButton('\ue53b', res.get(0).color, res.get(0).name);
        b.b.w.q icon2 = buildIconButton('\ue53b', res.get(2).color, res.get(2).name);
        b.b.w.q icon3 = buildIconButton('\ue53b', res.get(4).color, res.get(4).name);
        iconsUpper.c6("West", icon1);
        iconsUpper.c6(4, icon2);
        iconsUpper.c6("East", icon3);
        b.b.w.q iconsLower = new b.b.w.q(new b.b.w.i1.g(1, 2));
        b.b.w.q icon4 = buildIconButton('\ue53b', res.get(1).color, res.get(1).name);
        b.b.w.q icon5 = buildIconButton('\ue53b', res.get(3).color, res.get(3).name);
        iconsLower.a6(icon4);
        iconsLower.a6(icon5);
        iconsLower.K0().h1(activity.gap, activity.gap, activity.spacing * 2, activity.spacing * 2);
        
        ret.a6(iconsUpper);
        ret.a6(iconsLower);
        
        int sp = activity.spacing;
        ret.K0().h1(sp, sp, sp, sp);
        
        return ret;
    }
    /**
     * Static and opens its own MoodDatabase. buildSwipeView calls it before and after syncing to
     * see whether outlines exist for the object.
     */
    public static int countInnerOutlines(int objectID){
        MoodDatabase lc = new MoodDatabase();
        return lc.queryInt("SELECT COUNT(*) FROM ObjectInnerOutlines WHERE ObjectID = " + objectID); 
    }
    
    /**
     * Set only by buildScreen; addMoodOutlineDays reads it to find each day's entries.
     */
    ArrayList<Habit> moodEntries;
    /**
     * Puts the previous arrow, the date header and the next arrow in that order.
     */
    private b.b.w.q buildMonthHeader(Date date){
        b.b.w.q ret = new b.b.w.q(b.b.w.i1.b_2.q());
        ret.a6(buildArrowButton(false));
        ret.a6(buildDateHeader(date));
        ret.a6(buildArrowButton(true));
        return ret;
    }
    /**
     * Swatch id used by buildColorPanel and passed to the ChallengeManager panels.
     */
    int swatchIndex;
    private b.b.w.q buildDateHeader(Date date){
        String baseDate = DateUtil.getMonthNameOf(date);
        b.b.w.f month = activity.createItemWithStyle(baseDate, Fonts.sized(activity.scale, 5.5));
        month.K0().M0(Constants.colorText);                    
        month.K0().h0(4);
        // Tapping the month name opens a CalendarView for the current date.
        month.J6(evt -> new CalendarView("BujoForm", activity.currentDate, activity).show());
        b.b.w.q p = new b.b.w.q(new b.b.w.i1.a_2());
        
        p.c6(4, month);
        p.K0().h1(activity.gap, activity.gap, 0, 0);
        
        // A panel with the fixed text "November" in the same font feeds HeaderBuilder.build, so
        // that input does not change with the month shown.
        b.b.w.g0 hdrDimension = activity.createPanel("November", Fonts.sized(activity.scale, 5.5));
        p.c6("North", HeaderBuilder.build(hdrDimension.B1()));
        // The year line appears only when it differs from today's year; viewing a December of last
        // year adds that year below the month name.
        if (DateUtil.getYear(new Date()) != DateUtil.getYear(date)){
            String currentYear = Integer.toString(DateUtil.getYear(date));
            b.b.w.n layout = activity.createPanel(currentYear, Fonts.small(activity.scale));
            layout.K0().h0(4);
            layout.K0().M0(Constants.colorGray);
            p.c6("South", layout);
        }
        
        return p;
    }
    private b.b.w.q buildArrowButton(boolean next){
        int fontSize = activity.scaleForTablet(4);
        b.b.w.q buttonPanel = new b.b.w.q(new b.b.w.i1.e_2());
        
        b.b.w.f buttonSurface = activity.createBlankItem();
        if (next){
            b.b.w.x.r0(buttonSurface, '\ue409', fontSize);
        }
        else {
            b.b.w.x.r0(buttonSurface, '\ue408', fontSize);
        }
        buttonPanel.a6(buttonSurface);
        buttonPanel.K0().h1(0, 0, activity.spacing, activity.spacing);
        
        // FlagListener gets next, so the same builder serves both arrows.
        buttonPanel.P7(buttonSurface);
        buttonSurface.J6(FlagListener.create(this, next));
        
        return buttonPanel;
    }
    private b.b.w.q buildCrashRestoreDialog(){
        b.b.w.f yes = new b.b.w.f(activity.translatePhrase("Yes"));
        b.b.w.f no = new b.b.w.f(activity.translatePhrase("No"));
        // "Yes" goes through TaskForwarder and "No" through BujoFormActionBinder. The percentage
        // shown comes from getTempBackupProgress, not from the backup progress the backup dialog
        // uses.
        yes.J6(TaskForwarder.create(this));
        no.J6(BujoFormActionBinder.create(this));
        String title = activity.translatePhrase("Crashed During Restore");
        String text = TextUtil.replaceAll(activity.translatePhrase("It looks like the app crashed while trying to restore your data. Don't worry, this can happen the first time if you're restoring a large amount of data, but won't happen regularly. It is 77% complete currently. Would you like to continue the restore?"), "77", Integer.toString(BackupManager.getTempBackupProgress(activity)));        
        b.b.w.q dialog = DialogHelper.createInputDialogButtons(activity, title, text, yes, no);
        return dialog;
    }
    private OutlineBounds getInnerOutlines(int objectID, int day, float scaleValue){
        return loadOutlines(objectID, day, false, scaleValue);
    }
    // scaled outline points of one day together with their bounding box
    private OutlineBounds loadOutlines(int objectID, int day, boolean isBlank, float scaleValue){
        // isBlank picks BlankOutlines or ObjectInnerOutlines. Both are ordered by their id column,
        // so points keep their stored order.
        Object[][] res = null;
        if (isBlank){
            res = activity.db.queryRowsArray("SELECT x, y FROM BlankOutlines WHERE ObjectID = " + objectID + " AND DayNumber = " + day + " ORDER BY BlankOutlineID ASC");
        }
        else {
            res = activity.db.queryRowsArray("SELECT x, y FROM ObjectInnerOutlines WHERE ObjectID = " + objectID + " AND DayNumber = " + day + " ORDER BY InnerOutlineID ASC");
        }
        // Zero rows give empty arrays, with the min values left at Integer.MAX_VALUE and the max
        // values at 0.
        int[] xs = new int[res.length];
        int[] ys = new int[res.length];
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = 0;
        int maxY = 0;
        for (int i = 0; i < res.length; i++){
            int x = Integer.parseInt(res[i][0].toString());
            int y = Integer.parseInt(res[i][1].toString());
            // Compound assignment multiplies in float and truncates back to int: 101 with
            // scaleValue 1.5 gives 151.5, stored as 151.
            x *= scaleValue;
            y *= scaleValue;
            xs[i] = x;
            ys[i] = y;
            if (x < minX){
                minX = x;
            }
            if (y < minY){
                minY = y;
            }
            if (x > maxX){
                maxX = x;
            }
            if (y > maxY){
                maxY = y;
            }
        }
        OutlineBounds ret = new OutlineBounds(xs, ys, minX, minY, maxX, maxY);
        return ret;
    }
    
    public void reload(){
        // Rebuilds with both animate and reverse set to false.
        rebuild(false, false);
    }
    
    /**
     * Holds the image taken from the mood panel. The swipe handler acts only while its k6() equals
     * 1.0F.
     */
    b.b.f.c_2 bujoView;
    public void rebuild(boolean animate, boolean reverse) {
        Date startTime = new Date();
        
        // This first mainPanel is temporary: it holds the mood panel only long enough to get the
        // image, and is replaced further down.
        mainPanel = new b.b.w.y(b.b.w.i1.b_2.s());
        activity.styleBackground(mainPanel);
        
        // Finds the theme whose StartEpoch equals the start of the current month's range. COALESCE
        // turns a missing URL into '', and the column order must match what ObjectDefinition reads
        // from row 0.
        String q = "SELECT OD.ObjectID, ObjectName, MainBujoImageLocation, IconLocation, DefaultColorSwatchID, COALESCE(MainBujoURL, ''), BgColor, RemoteID FROM ColorHistory CH" +
  " INNER JOIN ObjectDefinitions OD ON OD.ObjectID = CH.ObjectID" +
  " WHERE StartEpoch = " + new DateRange(activity.currentDate, "Month").start;
        Object[][] result = activity.db.queryRowsArray(q);
        // A month with no theme record goes to the calendar form for the current day, and nothing
        // else here runs.
        if (result.length == 0){
            CalendarForm cf = new CalendarForm(activity, DateUtil.getDayOfMonth(activity.currentDate));
            activity.navigateTo(cf.getView(), "CalendarForm");
            return;
        }
        ObjectDefinition od = new ObjectDefinition(result, 0);
        b.b.w.n moodPanel = buildMoodScreen(od);
        mainPanel.a6(moodPanel);
        b.b.w.i.g().ta(null);
        
        this.mainPanel.ta(null);
        mainPanel.wa();
        // The image for bujoView comes from moodPanel.N5() after the calls above on the temporary
        // panel.
        b.b.w.b0 iconImage = moodPanel.N5();
        bujoView = new b.b.f.c_2(iconImage);
        mainPanel.u7();
        
        b.b.w.i1.i headerLayout = new b.b.w.i1.i();
        // headerLayout positions the calendar bar, the menu and the promo bar through its E
        // constraints below.
        mainPanel = new b.b.w.y(headerLayout);
        mainPanel.U7(false);
        activity.styleBackground(mainPanel);
        
        b.b.w.q headerPanel = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.q titlePanel = new b.b.w.q(b.b.w.i1.b_2.s());
        headerPanel.U7(true);
        headerPanel.a5("headerAndBujoInner");
        activity.styleBackground(headerPanel);
        b.b.w.q bujoContainer = new b.b.w.q(b.b.w.i1.b_2.q());
        bujoContainer.a5("ivCont");
        bujoContainer.a6(bujoView);
        
        // Failures while building the header or the week grid are swallowed. Pieces added before
        // the failure stay, so a failing week grid still leaves the month header and the image.
        try {
            headerPanel.a6(buildMonthHeader(activity.currentDate));        
            headerPanel.a6(bujoContainer);
            b.b.w.q weekContainer = buildWeekGrid();
            headerPanel.a6(weekContainer);
        }
        catch (Exception ex){
            
        }
        
        titlePanel.a6(headerPanel);
        titlePanel.K0().g1(0, activity.offsetForIphone(0));
        b.b.w.q slidePanel = new b.b.w.q(new b.b.w.i1.a_2());
        slidePanel.c6("North", titlePanel);
        
        b.b.w.f left = activity.createItemWithStyle(" ", Fonts.arrow(activity.scale));
        b.b.w.f right = activity.createItemWithStyle(" ", Fonts.arrow(activity.scale));
        
        b.b.w.w0 galleryForm = new b.b.w.w0(left, right, slidePanel);
        
        mainPanel.a6(galleryForm);
        
        // A swipe changes month only while bujoView.k6() is 1.0F; v8 means the next month and w8
        // the previous. s8 is called after every event.
        galleryForm.r8(evt -> {
            if (bujoView.k6() == 1.0F){
                if (galleryForm.v8()){
                    changeMonth(true);
                }
                else if (galleryForm.w8()){
                    changeMonth(false);
                }
            }
            galleryForm.s8();
        });
        ButtonFactory bf = new ButtonFactory(activity);
        b.b.w.f emojiSurface = activity.createBlankItem();
        emojiSurface.J6(evt -> {
            CalendarForm calendarForm = new CalendarForm(activity);
            activity.navigateWithHistory(calendarForm.getView(), true, "CalendarForm");
        });
        b.b.w.q calendarBar = bf.wrapIcon(emojiSurface, '\ue916');
        headerLayout.E(calendarBar, "auto 0 0 auto");
        mainPanel.a6(calendarBar);
        
        MainMenuBuilder mmb = new MainMenuBuilder(activity, false, false);
        b.b.w.q verticalMenuPanel = mmb.buildMenuView();
        headerLayout.E(verticalMenuPanel, "auto auto 0 0");
        mainPanel.a6(verticalMenuPanel);
        
        // Nothing is shown before promoStart. After it, a PromoBanner appears when viewing another
        // month or after promoEnd; otherwise a challenge panel appears, the join version if no
        // prompts have started and the start version otherwise.
        int bannerDate = DateUtil.getEpochSecondsOf(new Date(), false);
        if (bannerDate >= AppNavigator.promoStart){
            if (DateUtil.isThisMonth(activity.currentDate) == false || bannerDate >= AppNavigator.promoEnd){
                PromoBanner pb = new PromoBanner(activity, bujoContainer, headerPanel, calendarBar);
                b.b.w.q v = pb.build();
                headerLayout.E(v, "auto auto 0 auto");
                mainPanel.a6(v); 
            }
            else {
                ChallengeManager cm = new ChallengeManager(activity);
                b.b.w.q promoBar;
                if (PromptSeeder.countStartedPrompts() <= 0){
                    promoBar = cm.buildJoinPanel(calendarBar, swatchIndex);
                }
                else {
                    promoBar = cm.buildStartPanel(calendarBar, swatchIndex);
                }
                headerLayout.E(promoBar, "auto auto 0 auto");
                mainPanel.a6(promoBar);
            }
        }
        // Navigation happens before any dialog, so every dialog below opens over the new
        // mainPanel.
        activity.navigateWithFlags(mainPanel, animate, reverse, false, "BujoForm");
        RatingPrompt rp = new RatingPrompt(activity);
        // The flag is written before the dialog is shown, so the welcome appears only once. At
        // most one of welcome, rating prompt or premium announcement is shown per rebuild, in that
        // priority.
        if (activity.db.isSettingTrue("HasSeenUseActivityColorsInBujoScreenPopUp") == false){
            activity.db.setDoubleSetting("HasSeenUseActivityColorsInBujoScreenPopUp", 1.0);                    
            b.b.w.q welcomeDialog = buildWelcomeDialog();
            DialogHelper.showDialogWithOptions(activity, welcomeDialog, 10, mainPanel);
        }
        else if (rp.shouldShow()){
            rp.showRatingPrompt(mainPanel);
        }
        else if (activity.db.getIntSetting("WhatsNewID") < 5){
            if (activity.enabled){
                PromoHelper.showPremiumAnnouncement(activity, mainPanel);
                activity.db.setDoubleSetting("WhatsNewID", 5.0);
            }
        }
        // Only the first measurement counts: IsSlow is written only while it is -1. For example,
        // 500 ms stores 1 and 300 ms stores 0.
        long timeDiff = new Date().getTime() - startTime.getTime();
        if (activity.db.getIntSetting("IsSlow") == -1){                    
            int isSlow = 0;
            if (timeDiff >= 450){
                isSlow = 1;
            }
            activity.db.setDoubleSetting("IsSlow", isSlow);
        }

        // This chain is independent of the one above. The time-change alert deletes its setting so
        // it shows once; otherwise a sentinel record offers recovery; otherwise, while enabled,
        // backup, restore or generic crash dialogs are chosen.
        if (activity.db.getIntSetting("HasTimeChanged") == 1){
            DialogHelper.showGotItAlert(activity, activity.translatePhrase("It looks like your time has changed. If you received a notification at the wrong time, don't worry. All future notifications have been adjusted to your new time."), mainPanel);

            activity.db.execute("DELETE FROM Settings WHERE SettingName = 'HasTimeChanged'");   
        }
        else if (MoodScreen.hasSentinelRecord(activity.db)){                    
            b.b.w.q recoveryDialog = buildRecoveryDialog();
            DialogHelper.showDialogFull(activity, recoveryDialog, 5, false, true, false, mainPanel);
        }
        else if (activity.enabled && BackupManager.isExportInProgressElsewhere(activity)){
            if (BackupManager.isAutoBackupExportPending(activity)){
                b.b.w.q backupDialog = buildCrashBackupDialog();
                DialogHelper.showDialogFull(activity, backupDialog, 5, false, true, false, mainPanel);
            }
            else if (BackupManager.isAutoRestoreExportPending(activity)){
                b.b.w.q restoreDialog = buildCrashRestoreDialog();
                DialogHelper.showDialogFull(activity, restoreDialog, 5, false, true, false, mainPanel);
            }
            else {
                String m = BackupManager.getCrashMessage(activity);
                DialogHelper.showGotItAlert(activity, m, mainPanel);
            }
        }
        activity.showPinLockIfNeeded(mainPanel);
        // Cleared after every rebuild, so the checks gated on activity.enabled run only on a
        // rebuild made while it is true.
        activity.enabled = false;
    }
    /**
     * Makes sure inner outlines exist, syncing them by remoteId if the count is zero and failing
     * if it is still zero. Then it fetches the image if needed and draws the layers. On failure it
     * shows an error dialog with "Try Again" but still returns the month form, which may be partly
     * filled.
     */
    public b.b.w.q buildSwipeView(ObjectDefinition od, int monthLengthDays, float scale, b.b.w.y grandparent, b.b.w.f bGotIt, b.b.w.y originalForm){
        b.b.w.i1.i layout2 = new b.b.w.i1.i();                
        b.b.w.q monthForm = new b.b.w.q(layout2); 
        try {
            int numInnerOutlines = countInnerOutlines(od.objectId);
            if (numInnerOutlines <= 0){
                BujoSyncService bs = new BujoSyncService();
                bs.syncOutlines(od.remoteId, od.objectId);
            }

            numInnerOutlines = countInnerOutlines(od.objectId);
            if (numInnerOutlines <= 0){
                throw new Exception("Couldn't download lines");
            }

            // When b.b.l.x.g().e(...) is false for the image path, b.b.l.g.L0 is called with a
            // fixed string, and b.b.l.y.m is given the URL and the local path.
            if (b.b.l.x.g().e(od.mainBujoImageLocation) == false){
                b.b.l.g.L0("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:68.0) Gecko/20100101 Firefox/68.0");
                b.b.l.y.m(od.mainBujoUrl, od.mainBujoImageLocation, true);
            }
            loadThemeLayers(scale, monthForm, od, monthLengthDays);
        }
        catch (Exception ex){
            b.b.l.q.j(ex.toString());
            // In the catch block, b.b.l.x.g().c(...) is called on the image path. bGotIt is
            // relabelled "Cancel" and reused as the dialog's second button.
            b.b.l.x.g().c(od.mainBujoImageLocation);
            bGotIt.B6(activity.translatePhrase("Cancel"));
            b.b.w.f bTryAgain = activity.createItem(activity.translatePhrase("Try Again"));
            // RenderListener receives every argument needed to repeat the download and drawing
            // into the same monthForm.
            bTryAgain.J6(RenderListener.create(this, scale, monthForm, od, monthLengthDays, grandparent, bGotIt, originalForm));
            String title = activity.translatePhrase("Error");
            String text = activity.translatePhrase("Couldn't download theme. Please try again.");
            DialogHelper.showDialogWithOptions(activity, DialogHelper.createInputDialogButtons(activity, title, text, bTryAgain, bGotIt), 10, grandparent);
        }
        b.b.w.q slidePanel = new b.b.w.q(new b.b.w.i1.a_2());
        slidePanel.c6("West", monthForm);
        b.b.w.q itemContainer = new b.b.w.q(new b.b.w.i1.i());
        itemContainer.a6(slidePanel);
        itemContainer.a6(DialogHelper.createBottomBar(activity));
        b.b.w.q fullScreen = new b.b.w.q(b.b.w.i1.b_2.q());
        fullScreen.a6(itemContainer);
        
        return fullScreen;
    }
    public b.b.w.q buildThemeScreen(ObjectDefinition od, int monthLengthDays, b.b.w.y originalForm){
        // activity.textSize is the scale for outlines and image. originalForm goes to
        // buildSwipeView's grandparent argument and null to its originalForm argument, so a later
        // download failure takes the grandparent branch.
        float scale = activity.textSize;
        b.b.w.f bGotIt = activity.createItem(activity.translatePhrase("Got it!"));
        bGotIt.J6(BujoGotItListener.getInstance());
        b.b.w.q fullScreen = buildSwipeView(od, monthLengthDays, scale, originalForm, bGotIt, null);
        return fullScreen;
    }

    /** Recovery dialog "No": drops the unsaved mood. */
    static void onDiscardRecoveredMood(BujoFormController owner, b.b.w.f1.a_2 event) {
        // Removes the sentinel record that rebuild checks with MoodScreen.hasSentinelRecord, then
        // closes the dialog.
        MoodScreen.deleteSentinel(owner.activity.db);
        DialogHelper.popDialog();
    }

    /** Crash-during-restore dialog "Yes": continues the restore from the latest backup. */
    static void onResumeRestoreConfirmed(BujoFormController owner, b.b.w.f1.a_2 event) {
        AppNavigator activity = owner.activity;
        DialogHelper.popDialog();
        // Inside the task, initSession runs before restoreBackups, which is called with the
        // encryption key and false. The UI is then refreshed and a completion message shown.
        b.b.w.t.Y().m(() -> {
            activity.initSession();
            BackupManager.restoreBackups(activity, BackupManager.getOrCreateEncryptionKey(), false);
            activity.refreshUi();
            DialogHelper.showMessage(activity, activity.translatePhrase("Restore complete"));
        });
    }

    /** Crash-during-restore dialog "No": clears exportInProgress. */
    static void onRestoreDeclined(BujoFormController owner, b.b.w.f1.a_2 event) {
        // Only resets the setting and closes the dialog; no restore runs.
        owner.activity.db.setDoubleSetting("exportInProgress", 0.0);
        DialogHelper.popDialog();
    }

    /** Try Again after a failed theme download: downloads the theme image again. */
    static void onRender(BujoFormController owner, float scale, b.b.w.q monthForm, ObjectDefinition od, int monthLengthDays,
            b.b.w.y grandparent, b.b.w.f bGotIt, b.b.w.y originalForm, b.b.w.f1.a_2 event) {
        // Closes the error dialog and starts ThemeDownloader. The same DataLoader goes to both the
        // success and the failure listener, so whichever runs dismisses it.
        AppNavigator activity = owner.activity;
        DialogHelper.popDialog();
        ThemeDownloader downloader = new ThemeDownloader(activity);
        DataLoader progress = new DataLoader(activity);
        downloader.downloadTheme(od.mainBujoUrl, od.mainBujoImageLocation, od.objectId, od.remoteId,
                PickerCallbackListener.create(owner, progress, scale, monthForm, od, monthLengthDays, grandparent, bGotIt),
                ErrorLogListener.create(owner, progress, originalForm, bGotIt, grandparent), originalForm);
    }

    /** The theme image arrived: the layers are added to the month panel already shown. */
    static void onThemeDownloaded(BujoFormController owner, DataLoader progress, float scale, b.b.w.q monthForm, ObjectDefinition od,
            int monthLengthDays, b.b.w.y grandparent, b.b.w.f bGotIt, Object result) {
        // The progress is dismissed before drawing. If drawing throws, the error is logged and a
        // message with bGotIt appears over grandparent.
        progress.dismiss();
        try {
            owner.loadThemeLayers(scale, monthForm, od, monthLengthDays);
        }
        catch (Exception loadError) {
            progress.dismiss();
            b.b.l.q.c(loadError);
            DialogHelper.showMessageWithButton(owner.activity, owner.activity.translatePhrase("Couldn't download theme."), grandparent, bGotIt);
        }
        b.b.l.q.j("Success!");
    }

    /** The theme image download failed. */
    static void onThemeDownloadFailed(BujoFormController owner, DataLoader progress, b.b.w.y originalForm, b.b.w.f bGotIt, b.b.w.y grandparent,
            Object sender, Throwable err, int code, String message) {
        AppNavigator activity = owner.activity;
        progress.dismiss();
        // originalForm is null when the path began in buildThemeScreen, so the message then goes
        // over grandparent without navigating.
        if (originalForm != null) {
            activity.navigateWithFlags(originalForm, true, false, false, "");
            DialogHelper.showMessageWithButton(activity, activity.translatePhrase("Couldn't download theme."), originalForm, bGotIt);
        }
        else {
            DialogHelper.showMessageWithButton(activity, activity.translatePhrase("Couldn't download theme."), grandparent, bGotIt);
        }
        b.b.l.q.j("Error");
    }
}
