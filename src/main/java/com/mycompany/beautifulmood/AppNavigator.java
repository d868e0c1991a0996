/*
 * Builds the app's styled controls, holds screen metrics and session settings, and keeps a history
 * stack of named forms that drives forward and back navigation. The constructor stores the
 * instance in the static current field and runs initSession. initSession reads the device model,
 * derives spacing, header height, text size and scale from the screen size, and loads language and
 * PIN settings from MoodDatabase. The widget factories chain shorter overloads down to one layout
 * method that fills in defaults and applies those spacing values. navigateCore pushes NavEntry
 * records (a form name plus a date), and navigateBack pops them, rebuilds the previous form by
 * name and restores currentDate. The translation helpers map an English phrase to its ID and then
 * to the newest translation for the language, falling back to the input text.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppNavigator {
    /**
     * Filled by registerCallback; takeCallback removes an entry as it hands it out, so each
     * registration is used once.
     */
    Map<String, b.b.x.c_2> callbacks = new HashMap<String, b.b.x.c_2>();
    boolean pending = false;
    MoodDatabase db;
    b.b.x.h worker;
    /**
     * Navigation stack with the newest entry last: navigateCore pushes, navigateBack pops, and
     * getCurrentFormName reads backwards from the end.
     */
    ArrayList<NavEntry> history = new ArrayList<NavEntry>();
    boolean enabled = true;
    /**
     * Set by initSession from ScreenMetrics; unit, gap, margin, padding and spacing are all
     * derived from the width.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    int spacing = 0;
    int padding = 0;
    int gap = 0;
    int margin = 0;
    float textSize;
    public b.b.w.p1.d_2 themeDir;
    int unit = 0;
    int smallUnit = 0;
    boolean isLargePhone = false;
    boolean isIphone = false;
    boolean isTablet = false;
    String deviceModel = "";
    /**
     * Set by computeHeaderHeight in initSession and added by offsetForIphone; initSession also
     * subtracts it from the height when it works out the text size ratio.
     */
    int headerHeight = 0;
    int bigSpacing = 0;
    Date loadedDate;
    /**
     * Date given to new history entries; navigateBack restores it from the entry it returns to.
     */
    Date currentDate = new Date();
    b.b.w.y0 overlay = new b.b.w.y0();
    /**
     * Values of 1 or less make translatePhrase and translateInLanguage return their input
     * unchanged.
     */
    int languageId = 1;
    /**
     * Text shown once by DialogHelper.showMessageDialog after the next navigation that does not
     * ignore it, then reset to empty.
     */
    String pendingForm = "";
    boolean active = true;
    /**
     * Checked together with pinUnlocked by showPinLockIfNeeded; the Close button of that overlay
     * sets pinUnlocked for the rest of the session.
     */
    boolean pinEnabled = false;
    boolean pinUnlocked = false;
    String pinCode = "";
    double scale;
    ScreenController currentController = null;
    String sessionId = "";
    int lastIndex = -1;

    /** The navigator created last; used by helpers that are called without one. */
    static AppNavigator current;

    /**
     * current is assigned before initSession runs. compact has to be computed afterwards, because
     * screenWidth stays 0 until initSession sets it.
     */
    public AppNavigator() {
        current = this;
        initSession();
        compact = screenWidth < 720;
    }

    /**
     * Returns the epoch millis of the first day of the date's month: DateUtil.clearTime runs
     * first, then Calendar field 5 (DAY_OF_MONTH) is set to 1. navigateCore compares these values
     * to tell whether two dates fall in the same month.
     */
    private long firstDayMillis(Date date) {
        Calendar calendar = DateUtil.toCalendar(date);
        DateUtil.clearTime(calendar);
        calendar.set(5, 1);
        return DateUtil.toDate(calendar).getTime();
    }

    public static int promoStart = 1607990400;
    public static int promoEnd = 1609459200;
    public static int trialLimit = 3;
    /**
     * The else binds to the outer if. A large phone that is not a tablet gets 88 if
     * isNewIphoneModel holds and 132 if not; any other device gets 54 if isBigIphoneModel holds
     * and 40 if not. It reads isTablet and deviceModel, so isLargeDevice must run first.
     */
    private int computeHeaderHeight() {
        if (isLargePhone && !isTablet)
            if (isNewIphoneModel())
                return 88;
            else
                return 132;
        else
        if (isBigIphoneModel())
            return 54;
        else
            return 40;
    }

    // Returns true for iOS devices; an iPad is also flagged as a tablet.
    private boolean detectTablet(String deviceModel) {
        boolean result = false;
        if (b.b.w.t.Y().b0().equalsIgnoreCase("ios") ||
                deviceModel.length() >= 6 && deviceModel.substring(0, 6).equalsIgnoreCase("iPhone")) {
            result = true;
        }

        // An "iPad" prefix also sets isTablet as a side effect, which computeHeaderHeight,
        // isLargeDevice and the scale in initSession read later.
        if (deviceModel.length() >= 4 && deviceModel.substring(0, 4).equalsIgnoreCase("iPad")) {
            isTablet = true;
            result = true;
        }
        return result;
    }

    public b.b.f.j createLabel(String text, b.b.w.w style) {
        return createLabelLayout(text, style, 0, 0);
    }

    /**
     * Padding is passed as paddright twice and then paddleft twice, the same order
     * createItemLayout uses and the reverse of buildForm.
     */
    public b.b.f.j createLabelLayout(String text, b.b.w.w style, int paddleft, int paddright) {
        b.b.f.j lbl = new b.b.f.j(text);
        if (style != null)
            lbl.d8().O0(style);
        lbl.d8().M0(Constants.colorSlot5);
        lbl.K0().r1((byte) 0);
        lbl.K0().h1(paddright, paddright, paddleft, paddleft);
        lbl.K0().T0(0,0,0,0);
        lbl.C1().c1(200);
        return lbl;
    }

    public b.b.w.m1.k createContainer(b.b.w.w style) {
        return createContainerLayout(style, gap, 0);
    }

    /**
     * createContainer passes gap as the left value; the padding order matches createLabelLayout.
     */
    public b.b.w.m1.k createContainerLayout(b.b.w.w style, int paddleft, int paddright) {
        b.b.w.m1.k bt = new b.b.w.m1.k();
        bt.a8(4);
        if (style != null)
            bt.K0().O0(style);
        bt.K0().M0(Constants.colorSlot4);
        bt.K0().G0(null);
        bt.K0().E0(0);
        bt.C1().c1(200);
        bt.K0().r1((byte) 0);
        bt.K0().h1(paddright, paddright, paddleft, paddleft);
        bt.K0().T0(0,0,0,0);
        return bt;
    }

    /**
     * Each overload in this chain fills in one more default and forwards: an empty customTitle,
     * column 0, colSpan 1, priority -1, paddleft 0, paddright 0, and finally Fonts.standard(scale)
     * as the header font.
     */
    public b.b.w.y0 createForm(String title) {
        return createFormWithTitle(title, "");
    }

    /**
     * Same defaults as createForm with an empty custom title, except the caller gives the left
     * padding.
     */
    public b.b.w.y0 createFormOffset(String title, int paddleft) {
        return createFormWithTitleGap(title, "", 0, 1, -1, paddleft);
    }

    public b.b.w.y0 createFormWithTitle(String title, String customTitle) {
        return createFormWithTitleIndex(title, customTitle, 0);
    }

    public b.b.w.y0 createFormWithTitleIndex(String title, String customTitle, int column) {
        return createFormWithTitleSpan(title, customTitle, column, 1);
    }

    public b.b.w.y0 createFormWithTitleSpan(String title, String customTitle, int column, int colSpan) {
        return createFormWithTitlePriority(title, customTitle,column, colSpan, -1);
    }

    public b.b.w.y0 createFormWithTitlePriority(String title, String customTitle, int column, int colSpan, int priority) {
        return createFormWithTitleGap(title, customTitle, column, colSpan, priority, 0);
    }

    public b.b.w.y0 createFormWithTitleGap(String title, String customTitle, int column, int colSpan, int priority, int paddleft) {
        return createFormWithTitleMargin(title, customTitle, column, colSpan, priority, paddleft, 0);
    }

    public b.b.w.y0 createFormWithTitleMargin(String title, String customTitle, int column, int colSpan, int priority, int paddleft, int paddright) {
        b.b.w.y0 frm = buildForm(title, customTitle, column, colSpan, priority, paddleft, paddright, Fonts.standard(scale));


        return frm;
    }

    /**
     * The constructor receives customTitle first and title second. The same colSpan, font, byte
     * settings, padding and T0 values go to both frm.K0() and frm.p6().K0(); only the colours
     * differ (colorSlot7 and colorGray), and G0 and E0 are set on frm.K0() alone.
     */
    public b.b.w.y0 buildForm(String title, String customTitle, int column, int colSpan, int priority, int paddleft, int paddright, b.b.w.w headerFont) {
        b.b.w.y0 frm = new b.b.w.y0(customTitle, title);
        frm.Z6(column);
        // A priority of -1 means none is given, so Y6 is skipped.
        if(priority != -1) {
            frm.Y6(priority);
        }
        frm.K0().M0(Constants.colorSlot7);
        frm.p6().K0().M0(Constants.colorGray);
        frm.K0().h0(colSpan);
        frm.p6().K0().h0(colSpan);
        frm.K0().O0(headerFont);
        frm.p6().K0().O0(headerFont);
        frm.K0().G0(null);
        frm.K0().E0(0);
        frm.K0().r1((byte) 0);
        frm.K0().b1((byte) 0);
        frm.p6().K0().r1((byte) 0);
        frm.p6().K0().b1((byte) 0);
        frm.K0().h1(paddleft, paddleft, paddright, paddright);
        frm.p6().K0().h1(paddleft, paddleft, paddright, paddright);
        frm.K0().T0(0,0,0,0);
        frm.p6().K0().T0(0,0,0,0);
        // Attaches a TouchListener built with this navigator and the form.
        frm.W5(TouchListener.create(this, frm));
        return frm;
    }

    /**
     * Builds a new raw list of five boxed char values on every call, in the order added here.
     */
    public ArrayList getMoodIcons() {
        ArrayList lst = new ArrayList();
        lst.add((char)0xe814);
        lst.add((char)0xe811);
        lst.add((char)0xe812);
        lst.add((char)0xe813);
        lst.add((char)0xe815);
        return lst;
    }

    /**
     * Example: 3 becomes 5 on a tablet and stays 3 elsewhere, which is how createPremiumButton
     * sizes its icon; 0 becomes -1 on a tablet.
     */
    public int scaleForTablet(int i) {
        if(isTablet)
            return i * 2 - 1;
        else
            return i;
    }

    public int offsetForLargePhone(int i) {
        if(isLargePhone)
            return i + bigSpacing;
        else
            return i;
    }

    public int offsetForIphone(int i) {
        if(isIphone)
            return i + headerHeight;
        else
            return i;
    }

    /**
     * The label comes from createPanel with the small font, and the wrapping panel's K0().g1
     * receives 0 and spacing.
     */
    public b.b.w.q createTitleBar(String title) {
        b.b.w.q pnl = new b.b.w.q(b.b.w.i1.b_2.q());
        b.b.w.g0 lbl = createPanel(title, Fonts.small(scale));
        pnl.K0().g1(0, spacing);
        pnl.a6(lbl);

        return pnl;
    }

    /**
     * One-shot lookup: a registered callback is removed as it is returned. A second call with the
     * same key gets a new default callback whose a(...) hands the message to b.b.l.q.j and the
     * throwable to b.b.l.q.c, and whose b(...) does nothing.
     */
    public b.b.x.c_2 takeCallback(String key) {
        b.b.x.c_2 callback = callbacks.get(key);
        if(callback == null) {
            callback = new b.b.x.c_2() {
                @Override
                public void a(Object o, Throwable throwable, int i, String s) {
                    b.b.l.q.j(s);
                    b.b.l.q.c(throwable);
                }

                @Override
                public void b(Object o) {

                }
            };
        } else {
            callbacks.remove(key);
        }

        return callback;
    }

    /**
     * The label is the translated word "Premium" after one space, the icon size is
     * scaleForTablet(3), and the action listener comes from ControlListener.create with the given
     * theme.
     */
    public b.b.w.f createPremiumButton(ThemeSource theme) {
        b.b.w.f btn = createItemLayout(" " + translatePhrase("Premium"), Fonts.standard(scale), spacing, gap);
        btn.K0().M0(Constants.colorWhite);
        b.b.w.x.r0(btn, (char) 0xeb4c, scaleForTablet(3));
        applyRoundedBorder(Constants.colorSlot2, btn);
        btn.J6(ControlListener.create(this, theme));
        return btn;
    }

    /**
     * Example: a width of 300 and a control width of 100 give 100 on each side. A control wider
     * than width gives a negative difference, which is clamped to 0. The vertical value passed on
     * is spacing.
     */
    public b.b.w.q centerInWidth(b.b.w.f controlCenter, int width) {
        int centerDiff = (width - controlCenter.x1()) / 2;
        centerDiff = centerDiff < 0 ? 0 : centerDiff;
        b.b.w.q pnlWrapper = positionAt(controlCenter, spacing, centerDiff);

        return pnlWrapper;
    }

    public b.b.w.q positionAt(b.b.w.f controlCenter, int hRow, int centerDiff) {
        b.b.w.q pnl = new b.b.w.q(b.b.w.i1.b_2.p());
        pnl.a6(controlCenter);
        pnl.K0().h1(centerDiff, centerDiff, hRow, hRow);

        return pnl;
    }

    // Walks back past entries of the current form; all Reports views count as one form.
    public String getCurrentFormName() {
        // With fewer than two entries there is no earlier form, so the empty string comes back.
        if(history.size() <= 1)
            return "";
        String t = history.get(history.size() - 1).formName;
        String name = "";
        // Example: the history CalendarForm, ReportsWeekly, ReportsMonthly gives t =
        // ReportsMonthly. At i=2 ReportsWeekly is skipped because both names start with Reports,
        // and at i=3 CalendarForm stops the loop. If every earlier entry matches, name ends up as
        // the oldest entry's name.
        int i = 2;
        while(i <= history.size()) {
            name = history.get(history.size() - i).formName;
            if(!t.equalsIgnoreCase(name)) {
                if (name.length() >= 7 && (name.substring(0, 7).equals("Reports") &&
                        t.length() >= 7 && t.substring(0, 7).equals("Reports")))
                    i++;
                else
                    break;
            } else {
                i++;
            }
        }

        return name;
    }

    /**
     * Uses the given language instead of the languageId field, with phraseId -1 so that the
     * English ID is looked up first.
     */
    public String translateWithLanguage(int languageId, String source) {
        return translateIn(source, -1, languageId);
    }

    public String translatePhrase(String source) {
        return translateInLanguage(source, -1);
    }

    public void refreshCurrentForm() {
        showForm(b.b.w.i.g());
    }

    public String translateInLanguage(String source, int translationId) {
        return translateIn(source, translationId, languageId);
    }

    /**
     * Creates a new DataLoader on each call and hands it the form to show.
     */
    public void showForm(b.b.w.y frm) {
        new DataLoader(AppNavigator.this).show(frm);
    }

    /**
     * TextUtil.escapeSqlQuotes runs before the phrase is placed in the SQL text, and both sides
     * are compared lower-cased, so the case of the input makes no difference. translateIn treats a
     * result of 0 or less as not found.
     */
    public static int findEnglishTranslationId(String source) {
        source = TextUtil.escapeSqlQuotes(source);
        MoodDatabase moodDB = new MoodDatabase();
        int idEngl = moodDB.queryInt("SELECT " + "EnglishTranslationID" + " FROM " + "EnglishTranslations" + " WHERE lower(" + "Phrase" + ") = '" + source.toLowerCase() + "'");
        return idEngl;
    }

    public String translateIn(String phrase, int phraseId, int languageId) {

        // Language IDs of 1 or less return before any database query.
        if(languageId <= 1)
            return phrase;

        if (phraseId == -1) {
            phraseId = findEnglishTranslationId(phrase);
        }

        if(phraseId <= 0)
            return phrase;

        return lookupTranslation(phrase, languageId, phraseId);
    }

    /**
     * When several rows match, ORDER BY TranslationID DESC LIMIT 1 picks the one with the highest
     * ID. A result that is blank after trim, or a language of 1 or less, returns source unchanged.
     */
    public static String lookupTranslation(String source, int languageId, int phraseId) {
        MoodDatabase moodDB = new MoodDatabase();
        String phraseNew = source;
        if (languageId > 1) {
            phraseNew = moodDB.queryString("SELECT " + "Phrase" + " FROM " + "Translations" + " WHERE LanguageID" +
                    " = " + languageId + " AND PhraseID = " + phraseId + " ORDER BY " +
                    "TranslationID" + " DESC" + " LIMIT 1");
            // MoodDatabase.unescapeJava runs on the stored text before the blank check.
            phraseNew = MoodDatabase.unescapeJava(phraseNew);

            if(phraseNew.trim().equals(""))
                phraseNew = source;
        }

        return phraseNew;
    }

    /**
     * Unlike translatePhrase, this reads LanguageID from the settings on every call and needs no
     * navigator instance; the remaining steps are the same as in translateIn.
     */
    public static String translate(String source) {
        MoodDatabase moodDB = new MoodDatabase();

        int languageId = moodDB.getIntSetting("LanguageID");

        if(languageId <= 1)
            return source;

        int phraseId = findEnglishTranslationId(source);

        if(phraseId <= 0)
            return source;

        return lookupTranslation(source, languageId, phraseId);
    }

    /**
     * Nothing is shown when no PIN is enabled, when it was already unlocked this session, or when
     * frm is the PinLock overlay itself, which keeps the overlay from being shown over itself.
     */
    public void showPinLockIfNeeded(b.b.w.y frm) {
        if(pinEnabled && !pinUnlocked && !DialogHelper.getFormName(frm).equalsIgnoreCase("PinLock")) {
            b.b.w.q pnl = new b.b.w.q(b.b.w.i1.b_2.u());
            CellController controller = new CellController(AppNavigator.this);

            pnl.a6(controller.createView());
            b.b.w.f btn = createItemWithPadding("Close", Fonts.standard(scale), spacing);
            applyRoundedBorder(Constants.colorSlot16, btn);
            // Close marks the session as unlocked, so later calls show nothing, and then dismisses
            // the overlay.
            btn.J6(evt -> {
                pinUnlocked = true;
                DialogHelper.dismissOverlay();
            });
            b.b.w.q pnlBox = new b.b.w.q(new b.b.w.i1.a_2(2));
            pnlBox.c6(4, pnl);

            b.b.w.q pnlWrapper = new b.b.w.q(new b.b.w.i1.i());
            // A spacer of size 250 from DialogHelper goes above the box.
            pnlWrapper.a6(DialogHelper.createSizedSpacer(this, ((250))));
            pnlWrapper.a6(pnlBox);
            DialogHelper.showOverlayPanel(this, pnlWrapper, false, true, "PinLock", frm);

        }
    }

    public void navigateTo(b.b.w.y frm, String name) {
        navigateWithHistory(frm, false, name);
    }

    public void navigateWithHistory(b.b.w.y frm, boolean bForward, String name) {
        navigateWithFlags(frm, false, false, bForward, name);
    }

    /**
     * iconCntrl and a wrapper holding iconCntrl2 share one row, which goes into a panel built with
     * b.b.w.i1.b_2.p(), the same layout positionAt uses.
     */
    public b.b.w.q createTwoItemRow(b.b.w.g0 iconCntrl, b.b.w.g0 iconCntrl2) {
        b.b.w.q topRow = new b.b.w.q(new b.b.w.i1.i());
        b.b.w.q iconWrapper = new b.b.w.q(new b.b.w.i1.a_2(2));
        iconWrapper.c6(4, iconCntrl2);
        topRow.a6(iconCntrl);
        topRow.a6(iconWrapper);
        b.b.w.q centerWrapper = new b.b.w.q(b.b.w.i1.b_2.p());
        centerWrapper.a6(topRow);

        return centerWrapper;
    }

    public void navigateWithFlags(b.b.w.y frm, boolean bForward, boolean bSameForm, boolean bKeepProgressDialog, String name) {
        navigateCore(frm, bForward, bSameForm, bKeepProgressDialog, name, false);
    }

    public void navigateCore(b.b.w.y frm, boolean bForward, boolean bSameForm, boolean bKeepProgressDialog, String name, boolean bIgnorePending) {
        DataLoader loader = new DataLoader(AppNavigator.this);
        loader.dismiss();

        // For the same form, both the current form and the new one get b.b.w.e1.d_2.o(1);
        // otherwise only the current form gets d_2.t(0, bForward, 200).
        if(bSameForm) {
            b.b.w.i.g().ta(b.b.w.e1.d_2.o(1));
            frm.sa(b.b.w.e1.d_2.o(1));
        } else {
            b.b.w.i.g().ta(b.b.w.e1.d_2.t(0, bForward, 200));
        }

        // A back command from createBackButton is added only when frm.M8() returns null, so a form
        // that already has one keeps it.
        frm.K7(true);
        if(frm.M8() == null) {
            frm.ba(createBackButton(this));
        }

        // An empty name leaves history untouched. navigateBack relies on this by passing "", so
        // the entry it returns to is not pushed a second time.
        if(!name.equalsIgnoreCase("")) {
            String lastName = "";
            long lastMillis = 0;
            if(history.size() > 0) {
                lastName = history.get(history.size() - 1).formName;
                lastMillis = firstDayMillis(history.get(history.size() - 1).date);
            }
            // Collapses a run of entries with the newest entry's name into one entry, unless the
            // new form has exactly that name. Example: CalendarForm(March), CalendarForm(April)
            // followed by Settings removes the March entry.
            while(history.size() > 1 && lastName.equalsIgnoreCase(history.get(history.size() - 2).formName)) {
                if (lastName.equals(name))
                    break;
                history.remove(history.size() - 2);
            }

            // Moving to a differently named form stamps every existing entry with currentDate.
            if(!lastName.equals(name)) {
                for(NavEntry entry: history) {
                    entry.date = currentDate;
                }
            }

            // A form with the same name is pushed again only when currentDate falls in a different
            // month from the last entry, as compared by firstDayMillis. MoodSelectionForm and
            // ThemeChooserForm always push an entry with an empty name, which navigateBack skips
            // over.
            if (!name.equalsIgnoreCase("MoodSelectionForm") && !name.equalsIgnoreCase("ThemeChooserForm")) {
                if (!name.equalsIgnoreCase(lastName) || firstDayMillis(currentDate) != lastMillis)
                    history.add(new NavEntry(name, currentDate));
            }
            else
                history.add(new NavEntry("", currentDate));
        }
        frm.a5(name);
        frm.wa();

        // bIgnorePending keeps pendingForm for a later navigation; otherwise it is shown over the
        // new form and cleared.
        if(!bIgnorePending && !pendingForm.equals("")) {
            DialogHelper.showMessageDialog(this, pendingForm, frm);
            pendingForm = "";
        }
        System.gc();
    }

    public void goBack() {
        if(b.b.w.i.g().Z8().Q6() == 0)
            goBackToPrevious();
        else
            DialogHelper.popDialogWith(false);
    }

    public void disposeAfterLoad(b.b.w.y0 frm) {
        while(overlay.G6()) {
        }
        frm.m7();
    }

    public void goBackToPrevious() {
        navigateBack(true);
    }

    /**
     * With two or more entries, the newest is removed and the one before it is rebuilt from its
     * name. With one entry or none, b.b.w.t.Y().T0() is called instead.
     */
    public void navigateBack(boolean bForward) {
        if (history.size() > 1) {
            NavEntry entry = history.get(history.size() - 2);
            String currentName = history.get(history.size() - 1).formName;
            // bSameForm is true when the target has the same name as the form being left, and it
            // selects the same-form branch in navigateCore.
            boolean bSameForm = entry.formName.equalsIgnoreCase(currentName);
            history.remove(history.size() - 1);
            // currentDate is restored first so that the rebuilt screen, such as CalendarForm's day
            // of month, and later pushes use the date saved with the entry.
            currentDate = entry.date;
            b.b.w.y frm = null;
            if (entry.formName.equalsIgnoreCase("CalendarForm")) {
                CalendarForm calendarForm = new CalendarForm(AppNavigator.this, DateUtil.getDayOfMonth(currentDate));
                frm = calendarForm.getView();
            } else if (entry.formName.equalsIgnoreCase("BujoForm")) {
                // BujoForm is rebuilt by its controller, and the method returns here, so
                // navigateWithFlags is not called for it.
                BujoFormController bujoController = new BujoFormController(AppNavigator.this);
                bujoController.rebuild(true, false);
                return;
            } else if (entry.formName.equalsIgnoreCase("ThemeChooserForm")) {
                ThemePickerPage themePicker = new ThemePickerPage(AppNavigator.this);
                frm = themePicker.buildMainPage();
            } else if(entry.formName.equalsIgnoreCase("MoodSelectionForm")) {
                MoodScreen formKey = new MoodScreen(AppNavigator.this, true);
                frm = formKey.buildEveningScreen();
            } else if (entry.formName.length() > 7 && entry.formName.substring(0, 7).equalsIgnoreCase("Reports")) {
                String period = entry.formName.substring(7);
                MoodReportScreen formKey = new MoodReportScreen(AppNavigator.this);
                formKey.resetRangeFlags();
                if(period.equalsIgnoreCase("Yearly"))
                    formKey.yearly = true;
                else if(period.equalsIgnoreCase("Monthly"))
                    formKey.monthly = true;
                else
                    formKey.weekly = true;
                frm = formKey.createReportScreen();
            } else if(entry.formName.equalsIgnoreCase("")) {
                // An empty name is the placeholder pushed for MoodSelectionForm or
                // ThemeChooserForm. It is removed as well, and navigateBack runs again through
                // goBackToPrevious.
                history.remove(history.size() - 1);
                goBackToPrevious();
                return;
            }
            // A name that matches no branch leaves frm null: the entry has been removed, but no
            // form is shown.
            if(frm != null)
                navigateWithFlags(frm, bForward, bSameForm, false, "");
        } else
            b.b.w.t.Y().T0();
    }

    /**
     * The command's p override calls goBack on this navigator.
     */
    public b.b.w.m createBackButton(AppNavigator nav) {
        b.b.w.m cmd = new b.b.w.m("Back") {
            @Override
            public void p(b.b.w.f1.a_2 ev) {
                AppNavigator.this.goBack();
            }
        };
        return cmd;
    }

    public b.b.w.f createBlankItem() {
        return createItem("");
    }

    public boolean isBigIphoneModel() {
        boolean result = false;

        try {
            String model = deviceModel;
            result = model.equalsIgnoreCase("iPhone 6 Plus") || model.equalsIgnoreCase("iPhone 6S Plus") ||
                    model.equalsIgnoreCase("iPhone 7 Plus") || model.equalsIgnoreCase("iPhone 8 Plus");

        } catch(Exception e) {
            b.b.l.q.j(e.toString());
        }
        return result;
    }

    public b.b.w.f createItem(String title) {
        return createItemWithStyle(title, null);
    }

    /**
     * Both model checks are exact, case-insensitive matches on deviceModel, which isLargeDevice
     * sets; computeHeaderHeight reads them.
     */
    public boolean isNewIphoneModel() {
        boolean result = false;
        try {
            String model = deviceModel;
            result = model.equalsIgnoreCase("iPhone12,1") || model.equalsIgnoreCase("iPhone XR") || model.equalsIgnoreCase("iPhone 11");

        } catch(Exception e) {
            b.b.l.q.j(e.toString());
        }
        return result;
    }

    public b.b.w.f createItemWithStyle(String title, b.b.w.w style) {
        return createItemWithPadding(title, style, 0);
    }

    /**
     * Also stores deviceModel, treating a null from b.c.a.a_2.b() as "", and sets isIphone
     * whenever detectTablet returns true, tablets included. Any exception is handed to b.b.l.q.j
     * and leaves the result false.
     */
    public boolean isLargeDevice() {
        boolean result = false;
        try {
            String deviceModel = b.c.a.a_2.b();
            if(deviceModel == null)
                deviceModel = "";
            this.deviceModel = deviceModel;
            if (detectTablet(deviceModel)) {
                isIphone = true;
                // Example: "iPhone12,1" becomes "12,1" after the first six characters, giving
                // major 12, so the result is true unless isTablet. "iPhone10,3" and "iPhone10,6"
                // also qualify, but other 10.x models do not. Models without a comma match by the
                // prefixes "iPhone 11", "iPhone X" or "iPad Pro".
                if(deviceModel.contains(",")) {
                    String strVersion = deviceModel.substring(6);
                    int commaPos = strVersion.indexOf(",");
                    int majorVersion = Integer.parseInt(strVersion.substring(0, commaPos));
                    int minorVersion = Integer.parseInt(strVersion.substring(commaPos + 1));
                    if ((majorVersion >= 11 || majorVersion == 10 && (minorVersion == 6 || minorVersion == 3)) && !isTablet) {
                        result = true;
                    }
                } else if(deviceModel.length() >= 9 && (deviceModel.substring(0, 9).equalsIgnoreCase("iPhone 11"))) {
                    result = true;
                } else if(deviceModel.length() >= 8 && (deviceModel.substring(0, 8).equalsIgnoreCase("iPhone X") ||
                        deviceModel.substring(0, 8).equalsIgnoreCase("iPad Pro"))) {
                    result = true;
                }
            }
        } catch(Exception e) {
            b.b.l.q.j(e.toString());
        }
        return result;
    }

    /**
     * paddleft is used for both sides.
     */
    public b.b.w.f createItemWithPadding(String key, b.b.w.w style, int paddleft) {
        return createItemLayout(key, style, paddleft, paddleft);
    }

    /**
     * Padding is given as right, right, left, left, the same order as createLabelLayout.
     */
    public b.b.w.f createItemLayout(String key, b.b.w.w style, int pdleft, int pdright) {
        b.b.w.f btn = createItemBase(key);
        if (style != null)
            btn.K0().O0(style);
        btn.K0().M0(Constants.colorSlot4);
        btn.K0().r1((byte) 0);
        btn.K0().b1((byte) 0);
        btn.K0().h1(pdright, pdright, pdleft, pdleft);
        btn.K0().T0(0,0,0,0);
        btn.K0().E0(0);
        btn.C1().c1(200);
        return btn;
    }

    public b.b.w.f createBlankButton() {
        return createItemBase("");
    }

    /**
     * Every item made by the item factories gets this listener, which calls n7() on the shared
     * overlay field.
     */
    public b.b.w.f createItemBase(String key) {
        b.b.w.f btn = new b.b.w.f(key);
        btn.J6(evt -> overlay.n7());
        return btn;
    }

    /**
     * Uses the "EEE MMM dd, yyyy" pattern and equal padding on all four sides; createDateItem then
     * sets the date through U7.
     */
    public b.b.w.m1.k createDateLabel(b.b.w.w style, int paddleft) {
        b.b.w.m1.k dateVal = new b.b.w.m1.k();
        dateVal.W7(new b.b.m.f("EEE MMM dd, yyyy"));
        dateVal.a8(1);
        if (style != null)
            dateVal.K0().O0(style);
        dateVal.K0().M0(Constants.colorSlot4);
        dateVal.K0().G0(null);
        dateVal.K0().E0(0);
        dateVal.K0().r1((byte) 0);
        dateVal.K0().h1(paddleft, paddleft, paddleft, paddleft);
        dateVal.K0().T0(0,0,0,0);
        dateVal.C1().c1(200);

        return dateVal;
    }

    /**
     * Only dismisses a loader through a new DataLoader; nothing is shown or rebuilt here.
     */
    public void refreshUi() {
        DataLoader loader = new DataLoader(AppNavigator.this);
        loader.dismiss();
    }

    public b.b.w.m1.k createDateItem(Date sessionDate, b.b.w.w style, int paddleft) {
        b.b.w.m1.k dateVal = createDateLabel(style, paddleft);

        dateVal.U7(sessionDate);

        return dateVal;
    }

    public void styleBackground(b.b.w.q p) {
        p.K0().y0(Constants.colorSlot3);
        p.K0().E0(255);
    }

    public b.b.w.g0 createEmptyContainer() {
        return createContainerItem("");
    }

    public void applyRoundedBorder(int clr, b.b.w.f btn) {
        b.b.w.k1.g stl = btn.K0();
        b.b.w.k1.e_2 border = b.b.w.k1.e_2.u0();
        border.z0(true);
        border.t0(clr);
        border.I0(0);
        border.G0(new b.b.w.v0(0.0f, 1, 1, 3.0f));
        stl.G0(border);
    }

    public b.b.w.g0 createContainerItem(String key) {
        return createPanel(key, null);
    }

    /**
     * Same border steps as applyRoundedBorder, for a b.b.w.n control instead of a b.b.w.f.
     */
    public void applyRoundedBorderTo(int clr, b.b.w.n control) {
        b.b.w.k1.g stl = control.K0();
        b.b.w.k1.e_2 border = b.b.w.k1.e_2.u0();
        border.z0(true);
        border.t0(clr);
        border.I0(0);
        border.G0(new b.b.w.v0(0.0f, 1, 1, 3.0f));
        stl.G0(border);
    }

    public b.b.w.g0 createPanel(String key, b.b.w.w style) {
        return createPanelLayout(key, style, 0, 0);
    }

    /**
     * The order of steps matters: isLargeDevice sets deviceModel and isTablet before
     * computeHeaderHeight reads them, and headerHeight has to be set before the text size ratio is
     * computed.
     */
    public final void initSession() {
        b.b.w.t.Y().R0(true);
        themeDir = b.b.w.k1.j.p("/theme");
        db = new MoodDatabase();
        // SQLite's randomblob(16) as lower-case hex gives a 32-character session ID.
        sessionId = db.queryString("SELECT lower(hex(randomblob(16)))");
        b.b.l.q.j("sessionGUID:" + sessionId);
        loadedDate = DateUtil.today();
        screenWidth = ScreenMetrics.width();
        screenHeight = ScreenMetrics.height();
        // Example for a width of 1080: smallUnit 4, unit 9, margin 13 (13.5 truncated), gap 18,
        // padding 26, spacing 36, and later bigSpacing 72.
        smallUnit = screenWidth / 240;
        int mediumUnit = screenWidth / 180;
        unit = screenWidth / 120;
        margin = (int) ((double) unit * 1.5D);
        gap = unit * 2;
        padding = margin * 2;
        spacing = gap * 2;
        isLargePhone = isLargeDevice();
        headerHeight = computeHeaderHeight();
        bigSpacing = spacing * 2;
        int screenWidth = this.screenWidth;
        // Example: width 1536, height 2048 and header 40 give pixelSize 0.75 and a ratio of about
        // 0.765. Because that is above 0.63, pixelSize is cut by the excess to about 0.649. For
        // 1080 by 1920 the ratio is about 0.574, so 0.527 stays.
        double pixelSize = ((double) screenWidth * 1.0D) / 2048D;
        double ratio = ((double) screenWidth * 1.0D) / (double) (screenHeight - headerHeight);
        pixelSize = ratio > .63D ? pixelSize * (1.0D - (ratio - 0.63D)) : pixelSize;
        textSize = (float) (BoolUtil.round(pixelSize, 2)).doubleValue();
        // Uses the same conversion as toPixels, for 10 units, divided by 10; tablets get 1.5 times
        // that value.
        scale = (double)b.b.w.t.Y().s(10, true) / 10D;
        if (isTablet)
            scale = scale * 1.5;
        worker = b.b.x.h.k("easyThread:");
        // A failed or non-positive LanguageID read leaves the default of 1.
        try {
            int lid = db.getIntSetting("LanguageID");
            if(lid > 0)
                languageId = lid;
        } catch(Exception e) {
        }
        pinCode = db.getSetting("PinCode");
        // A PinCode of "-1" leaves the PIN off; any other stored code turns it on only for premium
        // accounts.
        if(!pinCode.equals("-1") && PremiumAccountScreen.isPremium(this))
            pinEnabled = true;
    }

    /**
     * All three checks use getCurrentFormName, which returns the nearest earlier entry whose name
     * differs from the newest one, not the newest entry itself.
     */
    public boolean isCalendarShown() {
        return getCurrentFormName().equalsIgnoreCase("CalendarForm");
    }

    public boolean isBujoShown() {
        return getCurrentFormName().equalsIgnoreCase("BujoForm");
    }

    public boolean isReportsShown() {
        String formName = getCurrentFormName();
        return ((formName.length() >= 7 && formName.substring(0, 7).equals("Reports")));
    }


    public b.b.f.j createDefaultLabel(String title) {
        return createLabel(title, null);
    }

    public b.b.w.g0 createPanelLayout(String key, b.b.w.w style, int pdleft, int pdright) {
        b.b.w.g0 pnl = new b.b.w.g0(key);
        if (style != null)
            pnl.K0().O0(style);
        pnl.K0().M0(Constants.colorSlot5);
        pnl.K0().r1((byte) 0);
        pnl.K0().h1(pdright, pdright, pdleft, pdleft);
        pnl.K0().T0(0,0,0,0);
        return pnl;
    }

    /**
     * Overwrites any earlier callback under the same key; takeCallback removes it when it is used.
     */
    public void registerCallback(String key, b.b.x.c_2 callback) {
        callbacks.put(key, callback);
    }

    public b.b.f.i createInput(String title, b.b.w.w style) {
        return createInputLayout(title, style, 0, 0);
    }

    /**
     * Text styling goes on d8(), with zero padding there, while the outer padding is set on K0().
     */
    public b.b.f.i createInputLayout(String title, b.b.w.w style, int pdleft, int pdright) {
        b.b.f.i tf = new b.b.f.i(title);
        if(style != null)
            tf.d8().O0(style);
        tf.d8().M0(Constants.colorSlot4);
        tf.d8().r1((byte) 0);
        tf.d8().h1(0, 0, 0, 0);
        tf.d8().T0(0,0,0,0);
        tf.K0().r1((byte) 0);
        tf.K0().h1(pdright, pdright, pdleft, pdleft);
        tf.K0().T0(0,0,0,0);
        tf.K0().E0(0);
        tf.C1().c1(200);
        return tf;
    }

    // === Members the other classes read under these names ===

    /** True while the app is stopped; cleared when it is opened or a notification is tapped. */
    boolean suspended = false;
    /** Set once the local notifications have been scheduled in this session. */
    boolean notificationsReady = false;
    /** Set false once a theme is used. */
    boolean themePending = false;
    /** The Settings automatic-backups rows while that section is shown; null otherwise. */
    BackupSession listener = null;
    /** True on small screens (less than 720 pixels wide), where reports use tighter rows. */
    boolean compact = false;
    /** Colour of the divider lines in the journal dialog. */
    int dividerColor = Constants.colorSlot12;
    /** When true the journal's "next" arrow is never shown, whatever ShowNextArrow says. */
    boolean nextArrowDisabled = false;

    /** Millimetres to pixels on this screen. */
    public int toPixels(int mm) {
        return b.b.w.t.Y().s(mm, true);
    }

    /** Shows the form again when it is not the current one (after the app is resumed). */
    public void setMainForm(b.b.w.y frm) {
        // A null form, or the one already current, is ignored.
        if (frm != null && frm != b.b.w.i.g()) {
            frm.wa();
        }
    }

    /** The Premium button (createPremiumButton): opens the plan chooser. */
    public void openPlanChooser(ThemeSource theme) {
        // Stores "Settings" under NavAfterPayment when theme.theme is null and "ThemeChooser"
        // otherwise, then pushes a PlanChooser history entry.
        if (theme.theme == null)
            db.setSetting("NavAfterPayment", "Settings");
        else
            db.setSetting("NavAfterPayment", "ThemeChooser");
        navigateTo(new PremiumScreen(this, b.b.w.i.g(), theme).buildScreen(), "PlanChooser");
    }
}
