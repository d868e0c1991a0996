/*
 * Builds a month calendar screen with a grid of day cells colored from per-day data, a list of
 * items for the selected day, month arrows and a swipe pager, an activity or keyword filter, and
 * an undo notice. It also has helpers that read to-dos, activity to-dos, prompts and scheduled
 * habits from the database and turn each row into a Habit. getView builds the content, and
 * layoutCalendar runs setDate first, which reloads weekChart and swatches and marks active days,
 * so that buildDaysGrid and buildListPanel can read them. context.currentDate is the shared date
 * that selectDay, changeMonth, setDate and rebuildForSelectedDate move. The filter and selection
 * fields decide which days are marked and which items are listed, and each navigation rebuilds the
 * view from them.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class CalendarForm {

    /**
     * Only selectedItems starts as an empty list; entries stays null until selectDay first runs,
     * which is why clearItems checks for null. After selectDay both fields refer to the same list.
     */
    ArrayList<Habit> entries, selectedItems = new ArrayList<Habit>();
    /**
     * Set by setDate for the month of context.currentDate. firstDayOffset is the number of cells
     * drawn before day 1, and prevMonthDays gives the numbers shown in those cells.
     */
    int daysInMonth, firstDayOffset, prevMonthDays;
    /**
     * -1 means no day is selected. Otherwise it holds the day number shown in the cell, the same
     * value as CalendarDay.mood.
     */
    int selectedDayIndex = -1;
    /**
     * Captured once at construction and never refreshed; loadMonthItems and the auto-selection in
     * buildDaysGrid compare against it.
     */
    Date today;
    CalendarDay selectedDay;
    /**
     * Replaced by layoutCalendar with the wrapped month header each time the calendar is laid out.
     */
    b.b.w.q headerPanel = new b.b.w.q();
    /**
     * Assigned in buildContentPanel; onRefreshTick, onPageSwiped and the scroll listener
     * dereference it, so they need getView to have run first.
     */
    b.b.w.w0 pager;
    /**
     * Created on each getView call with a callback to onRefreshTick.
     */
    b.b.w.p1.e_2 refresher;
    AppNavigator context;
    b.b.w.y view;
    /**
     * One DayEntry per day of the month, read at index day - 1 by buildDaysGrid and
     * markActiveDays; markActiveDays recolors some entries in place.
     */
    ArrayList<DayEntry> weekChart;
    /**
     * Read by collectItems through toIntegerIds, so it must be non-null there; filterByPosition
     * loads it on demand when getView has not run.
     */
    ArrayList<ActivityType> swatches;
    /**
     * Time in milliseconds; the scroll listener pushes it 100 ms into the future and onRefreshTick
     * waits until it has passed.
     */
    long ignoreClicksUntil = 0;
    /**
     * Computed on the first getView call and reused by each later build of the content panel.
     */
    b.b.w.b0 mainPanelStyle;
    DataLoader loader;
    /**
     * A non-empty label makes addUndoButton show the notice; changeMonth and undoChanges reset it
     * to empty.
     */
    String undoLabel = "";
    /**
     * Run in list order by undoChanges; changeMonth discards them without running them.
     */
    ArrayList<String> undoStatements = new ArrayList<String>();
    /**
     * -1 means no activity filter; any other value is compared with MoodEntry.code by
     * filterByActivity.
     */
    int activityFilter = -1;
    String activityFilterName = "";
    /**
     * Stored lower-cased by applyKeywordFilter; an empty string means no keyword filter.
     */
    String keywordFilter = "";

    public CalendarForm(AppNavigator context) {
        this.context = context;
        today = new Date();
        loader = new DataLoader(context);
    }

    /**
     * Starts with dayOfMonth selected and selectedItems empty, so buildDaysGrid calls selectDay
     * for that day when the grid is first built.
     */
    public CalendarForm(AppNavigator context, int dayOfMonth) {
        this.context = context;
        today = new Date();
        selectedDayIndex = dayOfMonth;
        loader = new DataLoader(context);
    }

    /**
     * The blank item takes the click, which selects the day and then rebuilds the whole panel for
     * the new date. Children are added as spacer, indicator, then the number text;
     * buildDayIndicator also sets the text item's background.
     */
    private b.b.w.q buildDayCell(CalendarDay day, b.b.w.q panel) {
        b.b.w.q node = new b.b.w.q(new b.b.w.i1.i());
        b.b.w.f text = context.createItemWithStyle(Integer.toString(day.mood), Fonts.largeStyle(context.scale));
        b.b.w.q textPanel = new b.b.w.q(new b.b.w.i1.e_2());
        textPanel.a6(text);
        b.b.w.f panelItem = context.createBlankItem();
        node.P7(panelItem);
        panelItem.J6(evt -> {
            selectDay(day);
            rebuildForSelectedDate(panel);
        });
        // Cells whose locked flag is false get N4(false); buildDayIndicator also skips them, so
        // they show only the spacer and number.
        if(!day.locked) {
            panelItem.N4(false);
        }
        node.a6(buildSpacer());
        node.a6(buildDayIndicator(day, text));
        node.a6(textPanel);
        return node;
    }

    /**
     * The title text opens a CalendarView for currentDate on click. The West arrow is built with
     * false and the East arrow with true, and the weekday header sits below.
     */
    private b.b.w.q buildMonthPanel(b.b.w.q panel) {
        String dateString = DateUtil.formatMonthYearAbbrev(context.currentDate, true);
        b.b.w.q p1 = new b.b.w.q(new b.b.w.i1.a_2(2));
        b.b.w.f text = context.createItemWithStyle(dateString, Fonts.largeStyle(context.scale));
        text.J6(evt -> new CalendarView("CalendarForm", context.currentDate, context).show());
        Integer center = 4;
        p1.c6(center, text);
        p1.c6("West", buildArrowButton(false, panel));
        p1.c6("East", buildArrowButton(true, panel));
        b.b.w.q parent = new b.b.w.q(new b.b.w.i1.a_2(2));
        parent.c6(center, p1);
        parent.c6("South", buildWeekdayHeader(context));
        return parent;
    }

    /**
     * Keeps the order of swatches; an empty list gives an empty list, and a null list throws
     * NullPointerException at the loop.
     */
    public static ArrayList<Integer> toIntegerIds(ArrayList<ActivityType> swatches) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (ActivityType w : swatches) {
            ids.add(w.id);
        }
        return ids;
    }

    /**
     * Cells start with the default colorSlot16 background. Locked cells take their indicator color
     * from day.metadata.color and their background from ColorMapper.backgroundFor of that color.
     */
    private b.b.w.q buildDayIndicator(CalendarDay day, b.b.w.g0 cell) {
        b.b.w.q panel;
        b.b.w.i1.i layout = new b.b.w.i1.i();
        panel = new b.b.w.q(layout);

        int def = Constants.colorSlot16;
        if (day.locked) {
            int color = day.metadata.color;
            def = ColorMapper.backgroundFor(color);
            b.b.w.q indicatorPanel = new b.b.w.q(new b.b.w.i1.e_2());

            b.b.w.f indicator = context.createBlankItem();
            indicator.K0().M0(color);
            b.b.w.x.r0(indicator, '\ue3fa', context.scaleForTablet(7));
            indicatorPanel.a6(indicator);
            // A white indicator color is swapped for colorSlot13 before it is passed to
            // buildActivityPanel; other colors pass unchanged.
            int rc = (color == Constants.colorWhite) ? Constants.colorSlot13 : color;
            panel.a6(indicatorPanel);
            // Only the cell whose day number equals selectedDayIndex gets the extra activity
            // panel, so buildDaysGrid must call selectDay before it builds that cell.
            if (day.mood == selectedDayIndex) {
                panel.a6(buildActivityPanel(rc));
            }
        }
        cell.K0().M0(def);
        return panel;
    }

    /**
     * Hands the current selection and the filter state to MoodListBuilder, then adds the scroll
     * listener that interacts with the pager.
     */
    private b.b.w.q buildListPanel() {
        b.b.w.q panel = new MoodListBuilder(context, hasFilter(), this).buildMoodList(selectedItems, selectedDay, selectedDayIndex);
        attachSwipeListener(panel);
        return panel;
    }

    /**
     * The flag passed in picks the icon and is also the flag given to CalendarFormFlagAction; the
     * bottom and right padding are twice the top and left.
     */
    private b.b.w.q buildArrowButton(boolean show, b.b.w.q panel) {
        b.b.w.q parent = new b.b.w.q();
        b.b.w.f buttonIcon = context.createBlankItem();
        int iconSize = context.scaleForTablet(4);

        if (show) {
            b.b.w.x.r0(buttonIcon, '\ue409', iconSize);
        } else {
            b.b.w.x.r0(buttonIcon, '\ue408', iconSize);
        }
        parent.a6(buttonIcon);
        parent.P7(buttonIcon);
        b.b.w.k1.g layout = parent.K0();
        int gap = context.spacing;
        layout.h1(gap, gap, gap * 2, gap * 2);
        buttonIcon.J6(CalendarFormFlagAction.create(this, show));
        return parent;
    }

    /**
     * Covers the month from its first day to the start of its last day. For a 30-day month the end
     * is start + 29 * 86400. daysInMonth must already be set by setDate; because from differs from
     * to, loadPrompts does not mark the rows as matched.
     */
    private ArrayList<Habit> loadDailyPrompts() {
        int epochSeconds = DateUtil.getEpochSecondsOf(DateUtil.getMonthStart(context.currentDate), false);
        int endSeconds = epochSeconds + ((daysInMonth - 1) * 86400);
        return loadPrompts(epochSeconds, endSeconds, context.currentDate);
    }

    /**
     * Stacks two icons: a colorSlot3 icon at size 3 and an icon in the given color at size 1. The
     * pair is placed on the South side of an outer panel.
     */
    private b.b.w.q buildActivityPanel(int color) {
        b.b.w.q frame = new b.b.w.q(b.b.w.i1.b_2.q());

        b.b.w.g0 header = context.createEmptyContainer();
        header.K0().M0(Constants.colorSlot3);
        b.b.w.x.r0(header, '\ue3fa', context.scaleForTablet(3));
        frame.a6(header);

        b.b.w.q bodyPanel = new b.b.w.q(new b.b.w.i1.e_2());
        b.b.w.g0 item = context.createEmptyContainer();
        item.K0().M0(color);
        b.b.w.x.r0(item, '\ue3fa', context.scaleForTablet(1));
        bodyPanel.a6(item);

        b.b.w.q rootPanel = new b.b.w.q(new b.b.w.i1.i());
        rootPanel.a6(frame);
        rootPanel.a6(bodyPanel);

        b.b.w.q outerPanel = new b.b.w.q(new b.b.w.i1.a_2());
        outerPanel.c6("South", rootPanel);
        return outerPanel;
    }

    private b.b.w.q buildTitleBar() {
        MoodRepository repo = new MoodRepository(context);
        return ColorMapper.buildHeader(repo.getCurrentColors(), 255);
    }

    /**
     * The button's click goes to ResumeListener with this form.
     */
    private b.b.w.q buildTopBar() {
        ButtonFactory factory = new ButtonFactory(context);
        b.b.w.f item = context.createBlankItem();
        item.J6(ResumeListener.create(this));
        return factory.iconButton(item, '\ue3f4');
    }

    /**
     * When MonthValidator accepts currentDate the main mood screen opens for that date; otherwise
     * a ThemeChooser panel is shown as a dialog at level 10.
     */
    private void openEntry() {
        if (new MonthValidator().isValid(context.currentDate)) {
            new MoodScreen(context, true).buildMainScreen(context.currentDate);
        } else {
            DialogHelper.showDialogLevel(context, new ThemeChooser(context).buildPanelFor(context.currentDate), 10);
        }
    }

    /**
     * Reads the columns in buildToDoQuery's order: to-do text, prompt id, minute of day, to-do id,
     * prompt name. Each row becomes a Habit with one SectionRow. startHour holds the day of month,
     * habitId the date epoch, startMinute the month and durationMinutes the year, the same layout
     * used by loadActivityItems and loadPrompts.
     */
    private static ArrayList<Habit> loadToDoItems(int dateEpoch, int dayOfMonth, int month, int year, AppNavigator context) {
        ArrayList<Habit> list = new ArrayList<Habit>();
        Object[][] records = context.db.queryRowsArray(buildToDoQuery(dateEpoch, context));
        for (int i = 0; i < records.length; i++) {
            String activityType = MoodDatabase.unescapeJava(records[i][0].toString());
            int promptId = Integer.parseInt(records[i][1].toString());
            int minuteOfDay = Integer.parseInt(records[i][2].toString());
            int code = Integer.parseInt(records[i][3].toString());
            String note = MoodDatabase.unescapeJava(records[i][4].toString());
            Habit item = new Habit();
            item.startHour = dayOfMonth;
            item.habitId = dateEpoch;
            item.startMinute = month;
            item.durationMinutes = year;
            item.timeLabel = DateUtil.formatTime(minuteOfDay);
            // rank keeps the raw minute of day so sorting and filterByPosition can compare against
            // a time.
            item.rank = minuteOfDay;
            item.typeLabel = context.translatePhrase("To Do");
            item.extraValue = code;
            // The row's text starts as the prompt name, which the query turns into an empty string
            // when the to-do has no prompt.
            SectionRow head = new SectionRow(note, -88);
            // A to-do without a prompt (id -1) puts its text in the label; a to-do with a prompt
            // keeps the prompt name and adds its text as a line instead.
            if (promptId == -1) {
                head.label = activityType;
            }
            head.matched = true;
            head.expanded = true;
            head.complete = true;
            if (promptId != -1) {
                head.lines.add(activityType);
            }
            item.subItems.add(head);
            item.selected = true;
            list.add(item);
        }
        return list;
    }

    public static ArrayList<ToDoItem> loadDayEvents(Date date, AppNavigator context, int completedActivities) {
        ArrayList<ToDoItem> results = new ArrayList<ToDoItem>();
        int dateEpoch = DateUtil.getEpochSecondsOf(date, false);
        Object[][] records = context.db.queryRowsArray(buildToDoQuery(dateEpoch, context));

        for (int i = 0; i < records.length; i++) {
            String text = MoodDatabase.unescapeJava(records[i][0].toString());
            int promptId = Integer.parseInt(records[i][1].toString());
            int time = Integer.parseInt(records[i][2].toString());
            int id = Integer.parseInt(records[i][3].toString());
            String prompt = MoodDatabase.unescapeJava(records[i][4].toString());
            results.add(new ToDoItem(id, text, promptId, prompt));
        }

        if (completedActivities > 0) {
            results.addAll(MoodListBuilder.loadCompletedToDos(completedActivities));
        }
        return results;
    }

    /**
     * Selects open to-dos (CompletedTrackingID = -1) that start and end on dateEpoch. The LEFT
     * JOIN keeps to-dos with no matching prompt, and COALESCE gives them an empty prompt name.
     */
    private static String buildToDoQuery(int dateEpoch, AppNavigator context) {
        String action = "SELECT ToDoString, TD.PromptID, TimeToDo, ToDoListID, COALESCE(P.PromptName, '') "
                + "FROM   (SELECT ToDoString, TimeToDo, ToDoListID, PromptID FROM ToDoList WHERE CompletedTrackingID = -1 "
                + "AND StartDate = " + dateEpoch + " AND EndDate = StartDate ";

        // Only when context.currentDate falls on the current day are open-ended to-dos (EndDate =
        // -1) that started on or before dateEpoch added. UNION drops rows that both branches
        // return.
        if (DateUtil.getEpochSecondsOf(context.currentDate, false) == DateUtil.getEpochSecondsOf(new Date(), false)) {
            action += " UNION SELECT ToDoString, TimeToDo, ToDoListID, PromptID FROM ToDoList WHERE CompletedTrackingID = -1 AND EndDate = -1 AND StartDate <= "
                    + dateEpoch;
        }

        action += ") as TD "
                + "LEFT JOIN Prompts P ON P.PromptID = TD.PromptID";

        return action;
    }

    /**
     * Builds a one-row, seven-column grid with one small label per name from
     * DateUtil.getWeekdayNames(2), each with colorSlot5 background.
     */
    public static b.b.w.q buildWeekdayHeader(AppNavigator context) {
        b.b.w.q pandel = new b.b.w.q(new b.b.w.i1.g(1, 7));
        String[] days = DateUtil.getWeekdayNames(2);
        for (String day : days) {
            b.b.w.n portion = context.createPanel(day, Fonts.smallStyle(context.scale));
            portion.K0().h0(4);
            portion.K0().M0(Constants.colorSlot5);
            pandel.a6(portion);
        }
        return pandel;
    }

    /**
     * Checks the keyword without trimming, while selectDay and markActiveDays apply the keyword
     * only when its trimmed value is non-empty.
     */
    final boolean hasFilter() {
        return (activityFilter != -1 || !keywordFilter.equals(""));
    }

    /**
     * Runs from the refresher. It calls pager.A8(true) only after ignoreClicksUntil has passed and
     * only while pager.x8() returns false.
     */
    private void onRefreshTick() {
        if (new Date().getTime() > ignoreClicksUntil && !pager.x8()) {
            pager.A8(true);
        }
    }

    /**
     * v8 true moves to the next month and w8 true to the previous one. s8 is called whatever the
     * outcome.
     */
    private void onPageSwiped() {
        if (pager.v8()) {
            changeMonth(true);
        } else if (pager.w8()) {
            changeMonth(false);
        }
        pager.s8();
    }

    /**
     * Resets all three filter fields and rebuilds the view; the day selection fields are left as
     * they are.
     */
    private void clearFilter() {
        activityFilter = -1;
        activityFilterName = "";
        keywordFilter = "";
        context.navigateWithFlags(getView(), false, true, false, "");
    }

    /**
     * The popup always offers the activity and keyword rows, and offers the clear row only while
     * hasFilter is true. The options are placed using the x1 value of the row that holds the
     * filter chip.
     */
    private void showFilterMenu(b.b.w.q row) {
        b.b.w.i1.i layout = new b.b.w.i1.i();
        b.b.w.q popup = new b.b.w.q(layout);
        popup.K0().y0(Constants.colorSlot14);
        popup.K0().E0(200);
        ButtonFactory factory = new ButtonFactory(context);
        b.b.w.q options = new b.b.w.q(b.b.w.i1.b_2.q());
        b.b.w.q byActivity = factory.createMenuRow(context.translatePhrase("By Activity"), createActivityFilterButton(), '\ue574', context.gap).container;
        b.b.w.q byKeyword = factory.createMenuRow(context.translatePhrase("By Keyword"), createKeywordFilterButton(), '\ue8ce', context.gap).container;
        options.a6(byActivity);
        options.a6(byKeyword);
        if (hasFilter()) {
            options.a6(factory.createMenuRow(context.translatePhrase("Clear Filter"), createTextButton(""), '\ue5cd', context.gap).container);
        }
        popup.a6(DialogHelper.createSpacer(context));
        popup.a6(options);
        layout.E(options, "auto auto " + row.x1() + " auto");
        DialogHelper.showOverlayPanel(context, popup);
    }

    /**
     * Pops the filter menu first, so the picker replaces it rather than stacking on it. The
     * picker's options come from the next swatch details for currentDate, and its clear button
     * goes to ClearListener.
     */
    private void showActivityFilter() {
        DialogHelper.popDialog();
        MoodRepository repo = new MoodRepository(context);
        ActivityEditor picker = new ActivityEditor(context);
        picker.valueOptions = repo.getNextSwatchDetails(context.currentDate);
        b.b.w.f clearButton = createTextButton(context.translatePhrase("Clear Filter"));
        DialogHelper.showDialogLevel(context, DialogHelper.createTitledDialog(context, context.translatePhrase("Select Activity"), picker.buildPanel(this), clearButton), 2);
    }

    /**
     * Pops the filter menu, then shows a text field with an OK button. The field's own action is
     * handled by LabelClickListener and the button by ObjectListener; both are built with this
     * form and the field.
     */
    private void showKeywordFilter() {
        DialogHelper.popDialog();
        b.b.w.y0 field = context.createFormOffset(context.translatePhrase("Enter filter here..."), context.spacing);
        b.b.w.q content = new b.b.w.q(b.b.w.i1.b_2.s());
        content.a6(field);
        b.b.w.f okButton = context.createItemBase(context.translatePhrase("OK"));
        field.c7(LabelClickListener.create(this, field));
        okButton.J6(ObjectListener.create(this, field));
        DialogHelper.show(DialogHelper.createTitledDialog(context, context.translatePhrase("Keyword Filter"), content, okButton));
        field.m7();
    }

    /**
     * setDate must run before the month panel and grid are built, because it sets the month
     * metrics and reloads weekChart. The grid must be built before the list, because buildDaysGrid
     * may call selectDay, which fills selectedItems that buildListPanel reads.
     */
    private void layoutCalendar(b.b.w.q panel) {
        panel.u7();
        setDate(context.currentDate);
        b.b.w.q header = new b.b.w.q(new b.b.w.i1.a_2());
        header.c6("North", buildMonthPanel(panel));
        Integer center = 4;
        header.c6(center, buildDaysGrid(panel));
        b.b.w.q wrapped = FormLayouts.wrap(header, Constants.colorSlot3, 0, true);

        panel.c6("North", wrapped);
        panel.c6(center, buildListPanel());
        headerPanel = wrapped;
        // iPhone layouts get context.gap converted to pixels as the second value passed to g1;
        // other devices pass 0.
        int padY = (context.isIphone) ? context.gap : 0;
        panel.K0().g1(0, context.toPixels(padY));
    }

    private void attachSwipeListener(b.b.w.q parent) {
        // Scrolling the list turns the pager off; onRefreshTick turns it back on
        parent.L(new b.b.w.f1.g() {

            // Each call restarts the 100 ms window, so onRefreshTick keeps waiting while calls
            // keep arriving.
            @Override
            public void a(int x, int y, int w, int h) {
                pager.A8(false);
                ignoreClicksUntil = new Date().getTime() + 100;
            }
        });
    }

    /**
     * Despite the parameter name, true adds one month to currentDate and false subtracts one.
     * Pending undo statements are dropped without running, and the selection is cleared so
     * buildDaysGrid can auto-select today when the new month is the current one.
     */
    final void changeMonth(boolean back) {
        undoLabel = "";
        undoStatements.removeAll(undoStatements);
        int offset = (back) ? 1 : -1;
        context.currentDate = DateUtil.addMonths(context.currentDate, offset);
        selectedDayIndex = -1;
        selectedItems = new ArrayList<Habit>();
        context.navigateWithFlags(getView(), !back, false, false, "CalendarForm");
    }

    /**
     * Runs every stored statement in order, then clears them. selectedItems is emptied while
     * selectedDayIndex is kept, so the rebuilt grid calls selectDay again for the same day and
     * reloads its items from the database.
     */
    private void undoChanges() {
        for (String statement : undoStatements) {
            context.db.execute(statement);
        }
        undoStatements.removeAll(undoStatements);
        undoLabel = "";
        selectedItems = new ArrayList<Habit>();
        context.navigateWithFlags(getView(), false, true, false, "CalendarForm");
    }

    /**
     * Called by selectDay before reloading. Because selectDay leaves selectedItems pointing at the
     * same list, this also empties the list and its Habit objects that were shown before.
     */
    private void clearItems() {
        if( entries == null) {
            return;
        }
        for (Habit s : entries) {
            for (MoodEntry w : s.records) {
                w.name = null;
                w.note = null;
            }
            s.records.clear();
            s.values.clear();
            for (SectionRow i : s.subItems) {
                i.label = null;
                for (String v : i.lines) {
                    v = null;
                }
                i.lines.clear();
                for (TrackingEntry a : i.items) {
                    a.value = null;
                    a.label = null;
                }
                i.items.clear();
                for (b.b.w.y0 b : i.widgets) {
                    b = null;
                }
                i.widgets.clear();

            }
            s.subItems.clear();
        }
        entries.clear();
    }

    /**
     * Moves currentDate to the day numbered abs(selectedDayIndex) in its own month. For example,
     * selectedDayIndex 14 in a March date gives March 14, and -1 gives March 1. The panel is then
     * laid out again and the loader refreshed.
     */
    final void rebuildForSelectedDate(b.b.w.q panel) {
        Calendar date = DateUtil.toCalendar(context.currentDate);
        int dateIndex = Math.abs(selectedDayIndex);
        date.set(Calendar.DAY_OF_MONTH, dateIndex);
        context.currentDate = DateUtil.toDate(date);
        panel.u7();
        layoutCalendar(panel);
        loader.refresh();
    }

    /**
     * Keeps, in input order, each Habit with at least one record whose code equals activityFilter;
     * Habits with only sub-items are dropped.
     */
    private ArrayList<Habit> filterByActivity(ArrayList<Habit> activities) {
        ArrayList<Habit> filtered = new ArrayList<Habit>();

        for (Habit s : activities) {
            boolean include = false;
            for (MoodEntry w : s.records) {
                if (w.code == activityFilter) {
                    include = true;
                }
            }
            if (include) {
                filtered.add(s);
            }
        }
        return filtered;
    }

    /**
     * currentDate is set before the check, so an early return still moves the shared date but
     * leaves the selection fields unchanged.
     */
    final void selectDay(CalendarDay day) {
        context.currentDate = day.metadata.date;
        int seconds = (int) (context.currentDate.getTime() / 1000L);
        // Ignore dates within the first 365 days of the epoch
        if (seconds < 31536000) {
            return;
        }
        MoodRepository repo = new MoodRepository(context);
        clearItems();
        entries = repo.getDayEntries(context.currentDate);
        // Adds scheduled habits missing from the day's entries, plus the day's prompts, activity
        // to-dos and to-dos. collectItems builds these from the current entries without repeating
        // them.
        ArrayList<Habit> earlier = filterEarlierThanDay(entries);
        entries.addAll(earlier);
        // Collections.sort is stable, so after the second sort entries are ordered by start, and
        // entries with equal start stay in rank order.
        Collections.sort(entries, Habit.byRank);
        Collections.sort(entries, Habit.byStart);

        // Both filters can apply here, keyword first and then activity, unlike markActiveDays,
        // which applies only one of them.
        if (!keywordFilter.trim().equals("")) {
            entries = MoodRepository.filterByText(keywordFilter, entries);
        }

        if (activityFilter != -1) {
            entries = filterByActivity(entries);
        }
        for (Habit s : entries) {
            Collections.sort(s.subItems, SectionRow.byOrder);
        }

        // Days before today are re-sorted by score, replacing the start-time order.
        if (DateUtil.isBeforeToday(context.currentDate)) {
            Collections.sort(entries, Habit.byScore);
        }

        // The selection fields are written last, after filtering, so selectedItems and entries are
        // the same filtered list.
        selectedDayIndex = day.mood;
        selectedItems = entries;
        selectedDay = day;
        
    }

    /**
     * Finds the days of the month that have open single-day activity to-dos or to-dos from today
     * onward. Each day becomes a Habit with a placeholder sub-item, so markActiveDays treats it as
     * non-empty.
     */
    private ArrayList<Habit> loadMonthItems() {
        ArrayList<Habit> activities = new ArrayList<Habit>();

        DateRange range = new DateRange(context.currentDate, "Month");
        int currentDay = DateUtil.getEpochSecondsOf(today, false);

        // The range start moves up to today. For example, with today being the 10th of the shown
        // month, days 1 to 9 return no rows. For a past month the start passes range.end, so the
        // query returns nothing.
        if (currentDay > range.start) {
            range.start = currentDay;
        }
        // SQLite's strftime('%d', …) yields a two-digit day such as "07", which Integer.parseInt
        // reads as 7. DISTINCT and UNION keep one row per start date and day.
        StringBuilder b = new StringBuilder("SELECT DISTINCT StartDate, DayInt FROM (SELECT StartDate, strftime('%d', date(StartDate, 'unixepoch')) as DayInt FROM ActivitiesToDo "
                + "WHERE CompletedTrackingID = -1 AND StartDate >= " + range.start + " AND StartDate <= " + range.end + " AND EndDate = StartDate "
                + "UNION SELECT StartDate, strftime('%d', date(StartDate, 'unixepoch')) as DayInt FROM ToDoList "
                + "WHERE CompletedTrackingID = -1 AND StartDate >= " + range.start + " AND StartDate <= " + range.end + " AND EndDate = StartDate");

        // When today lies in the range, today's day is added if any open-ended item has started by
        // today, so it is marked even without a dated item.
        if (currentDay >= range.start && currentDay <= range.end) {
            int dayNum = DateUtil.getDayOfMonth(today);
            b.append(" UNION SELECT " + currentDay + " AS StartDate, " + dayNum + " as DayInt "
                    + "FROM ActivitiesToDo WHERE CompletedTrackingID = -1 AND EndDate = -1 AND StartDate <= " + currentDay
                    + " UNION SELECT " + currentDay + " AS StartDate, " + dayNum + " as DayInt "
                    + "FROM ToDoList WHERE CompletedTrackingID = -1 AND EndDate = -1 AND StartDate <= " + currentDay);
        }
        b.append(")");
        Object[][] records = context.db.queryRowsArray(b.toString());

        for (int i = 0; i < records.length; i++) {
            int dateInt = Integer.parseInt(records[i][0].toString());
            int dayInt = Integer.parseInt(records[i][1].toString());

            Habit s = new Habit();
            s.startHour = dayInt;
            s.habitId = dateInt;
            s.subItems.add(new SectionRow("Name", -88));
            activities.add(s);
        }
        return activities;
    }

    /**
     * The keyword replaces any activity filter. The selection is reset so the rebuilt grid selects
     * a day again and reloads its list with the new filter.
     */
    final void applyKeywordFilter(b.b.w.y0 field) {
        String search = field.x6().toLowerCase();
        keywordFilter = search;
        activityFilter = -1;
        activityFilterName = "";
        selectedDayIndex = -1;
        selectedItems = new ArrayList<Habit>();
        context.navigateWithFlags(getView(), false, true, false, "");
    }

    /**
     * Reads open single-day activity to-dos for dateEpoch, plus open-ended ones when currentDate
     * is today. COALESCE shows the translation for context.languageId when one exists and the
     * ActivityType text otherwise.
     */
    private static ArrayList<Habit> loadActivityItems(int dateEpoch, int dayOfMonth, int month, int year, AppNavigator context) {
        ArrayList<Habit> list = new ArrayList<Habit>();
        String queryString = "SELECT DISTINCT COALESCE(T.Phrase, ActivityType), AT.ActivityTypeID, TimeToDo, ActivityToDoID FROM   "
                + "(SELECT ActivityTypeID, TimeToDo, ActivityToDoID FROM ActivitiesToDo WHERE CompletedTrackingID = -1 AND StartDate = "
                + dateEpoch + " AND EndDate = StartDate ";

        if (DateUtil.getEpochSecondsOf(context.currentDate, false) == DateUtil.getEpochSecondsOf(new Date(), false)) {
            queryString += " UNION SELECT ActivityTypeID, TimeToDo, ActivityToDoID FROM ActivitiesToDo WHERE CompletedTrackingID = -1 AND EndDate = -1 AND StartDate <= " + dateEpoch;
        }

        queryString += ") as TD "
                + "INNER JOIN ActivityTypes AT ON AT.ActivityTypeID = TD.ActivityTypeID "
                + "LEFT JOIN EnglishTranslations ET ON ET.Phrase = ActivityType "
                + "LEFT JOIN Translations T ON T.PhraseID = ET.EnglishTranslationID AND T.LanguageID = " + context.languageId;
        Object[][] data = context.db.queryRowsArray(queryString);

        for (int i = 0; i < data.length; i++) {
            String activityType = MoodDatabase.unescapeJava(data[i][0].toString());
            int code = Integer.parseInt(data[i][1].toString());
            int minuteOfDay = Integer.parseInt(data[i][2].toString());
            int pos = Integer.parseInt(data[i][3].toString());
            Habit s = new Habit();
            MoodEntry w = new MoodEntry();
            w.name = activityType;
            w.code = code;
            // Each row yields one Habit holding one MoodEntry whose code is the activity type id;
            // the to-do id is stored both as the Habit's extraValue and as the entry's position.
            w.listIndex = 0xf0f0f0;
            s.records.add(w);
            s.startHour = dayOfMonth;
            s.habitId = dateEpoch;
            s.startMinute = month;
            s.durationMinutes = year;
            s.timeLabel = DateUtil.formatTime(minuteOfDay);
            s.rank = minuteOfDay;
            s.typeLabel = context.translatePhrase("To Do");
            s.extraValue = pos;
            w.position = pos;
            list.add(s);
        }
        return list;
    }

    /**
     * prevMonthDays comes from the same date moved back one month; for a March date it is
     * February's length. reloadData runs last because markActiveDays needs daysInMonth.
     */
    private void setDate(Date date) {
        context.currentDate = date;
        daysInMonth = DateUtil.getDaysInMonthOf(date);
        firstDayOffset = DateUtil.getFirstWeekdayOfMonth(date);
        Calendar cal = DateUtil.toCalendar(date);
        cal.add(Calendar.MONTH, -1);
        Date dt = DateUtil.toDate(cal);

        prevMonthDays = DateUtil.getDaysInMonthOf(dt);
        reloadData();
    }

    public static ArrayList<Habit> loadActivitiesForDay(Date currentDate, AppNavigator context) {
        return loadActivityItems(DateUtil.getEpochSecondsOf(currentDate, false), DateUtil.getDayOfMonth(currentDate),
                DateUtil.getMonthNumber(currentDate), DateUtil.getYearField(currentDate), context);
    }

    /**
     * weekChart and swatches must both be loaded before markActiveDays, which recolors weekChart
     * and, through collectItems, reads swatches.
     */
    private void reloadData() {
        MoodRepository repo = new MoodRepository(context);
        weekChart = repo.getMonthDayColors(context.currentDate, activityFilter, keywordFilter);
        swatches = repo.getSwatchDetails(repo.currentSwatchId());
        markActiveDays();
    }

    /**
     * Shows the notice only while undoLabel is non-empty; its button goes to
     * CalendarFormReloadAction with this form.
     */
    private void addUndoButton(b.b.w.y panel) {
        if (!undoLabel.equals("")) {
            b.b.w.f button = context.createItem(context.translatePhrase("Undo"));
            button.J6(CalendarFormReloadAction.create(this));
            DialogHelper.showTopNotice(context, undoLabel, button, panel);
        }
    }

    /**
     * The calendar panel, filter row, top bar and menu are stacked in one layered panel, and the
     * pager wraps that panel with two blank-text items. layoutCalendar runs only after pager is
     * assigned, and the undo notice is added to the finished form.
     */
    private b.b.w.y buildContentPanel() {
        b.b.w.i1.i layout = new b.b.w.i1.i();

        b.b.w.q contentPanel = new b.b.w.q(layout);

        b.b.w.y mainForm = new b.b.w.y(new b.b.w.i1.i());
        mainForm.U7(false);
        mainForm.K0().B0(mainPanelStyle, true);

        b.b.w.q panel = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.q toolbar = buildTopBar();
        layout.E(toolbar, "auto 0 0 auto");

        b.b.w.q menu = new MainMenuBuilder(context, false, true).buildMenuView();
        layout.E(menu, "auto auto 0 0");

        b.b.w.q filterPanel = buildFilterRow();
        layout.E(filterPanel, "auto auto 0 auto");

        contentPanel.a6(panel);
        contentPanel.a6(filterPanel);
        contentPanel.a6(toolbar);
        contentPanel.a6(menu);

        b.b.w.f prevButton = context.createItemWithStyle(" ", Fonts.tinyStyle(context.scale));
        b.b.w.f nextButton = context.createItemWithStyle(" ", Fonts.tinyStyle(context.scale));
        pager = new b.b.w.w0(prevButton, nextButton, contentPanel);
        pager.r8(FormActionListener.create(this));
        mainForm.a6(pager);
        layoutCalendar(panel);
        addUndoButton(mainForm);

        return mainForm;
    }

    /**
     * Gathers the month's scheduled habits and prompts plus loadMonthItems' dated days, filters
     * them, and gives each day that still has something a colorSlot16 cell where its color was
     * white. For example, an item with startHour 5 changes weekChart.get(4). Here the activity
     * filter takes precedence, and the keyword applies only when no activity filter is set.
     */
    private void markActiveDays() {
        ArrayList<Habit> activities = loadAllItems(new ArrayList<Habit>());
        activities.addAll(loadMonthItems());

        if (activityFilter != -1) {
            activities = filterByActivity(activities);
        } else if (!keywordFilter.trim().equals("")) {
            activities = MoodRepository.filterByText(keywordFilter, activities);
        }

        for (Habit a : activities) {
            if (!a.records.isEmpty() || !a.subItems.isEmpty()) {
                int entry = a.startHour - 1;
                DayEntry day = weekChart.get(entry);
                if (day.color == Constants.colorWhite) {
                    day.color = Constants.colorSlot16;
                }
            }
        }
    }

    /**
     * The click goes to ClearListener whatever the text.
     */
    final b.b.w.f createTextButton(String text) {
        b.b.w.f button = context.createItemBase(text);
        button.J6(ClearListener.create(this));
        return button;
    }

    /**
     * The spacer's first padding value is a seventh of the screen width, or an eighth on tablets.
     * With integer division, a 1080-pixel screen gives 154, or 135 on a tablet.
     */
    private b.b.w.q buildSpacer() {
        int width = context.screenWidth / 7;
        if (context.isTablet) {
            width = context.screenWidth / 8;
        }

        b.b.w.q q = new b.b.w.q(new b.b.w.i1.a_2());
        q.K0().h1(width, 0, 1, 0);
        return q;
    }

    /**
     * rows rounds the day count plus leading cells up to whole weeks. For example, 31 days with
     * offset 5 give (31 + 5 + 6) / 7 = 6 rows.
     */
    private b.b.w.q buildDaysGrid(b.b.w.q panel) {
        int rows = ((daysInMonth + firstDayOffset + 6) / 7);

        b.b.w.q body = new b.b.w.q(new b.b.w.i1.g(rows, 7));

        int pos = 0, dimOffset = firstDayOffset - 1;
        // Draws firstDayOffset cells numbered up to the last day of the previous month. For
        // example, offset 3 with a 30-day previous month draws 28, 29, 30.
        for (int i = dimOffset; i >= 0; i--) {
            int prevnum = prevMonthDays - i;
            CalendarDay cell = new CalendarDay(prevnum, false);
            b.b.w.q node = buildDayCell(cell, panel);
            body.a6(node);
            pos++;
        }

        int dow = firstDayOffset;
        for (int i = 1; i <= daysInMonth; i++) {
            CalendarDay cell = new CalendarDay(i, true, dow, weekChart.get(i - 1));

            // selectDay must run before buildDayCell so the cell sees the new selectedDayIndex.
            // Today is auto-selected only when nothing is selected and the month is the current
            // one; a kept index is reloaded only when no items are loaded.
            if (selectedDayIndex == -1 && DateUtil.isThisMonth(context.currentDate) && DateUtil.isSameDay(cell.metadata.date, today)) {
                selectDay(cell);
            } else if (selectedDayIndex == i && selectedItems.isEmpty()) {
                selectDay(cell);
            }
            b.b.w.q node = buildDayCell(cell, panel);
            body.a6(node);
            pos++;
            // dow runs from firstDayOffset and wraps from 6 back to 0.
            dow++;
            if (dow == 7) {
                dow = 0;
            }
        }
        // Trailing cells numbered from 1 fill the last row. For example, 5 leading cells plus 31
        // days give 36, so cells 1 to 6 are added to reach 42.
        int sum = pos, i = 1;
        while (sum % 7 != 0) {
            CalendarDay cell = new CalendarDay(i, false);
            b.b.w.q node = buildDayCell(cell, panel);
            body.a6(node);
            sum++;
            i++;
        }
        return body;
    }

    /**
     * The chip is built with the row that holds it, so the click handler can place the filter menu
     * relative to that row.
     */
    private b.b.w.f buildFilterChip(b.b.w.q panel) {
        String text = " + " + context.translatePhrase("Filter") + " ";
        b.b.w.f ppanel = context.createItemWithPadding(text, Fonts.largeStyle(context.scale), context.unit);
        ppanel.K0().M0(Constants.colorWhite);
        context.applyRoundedBorder(Constants.colorSlot12, ppanel);
        ppanel.J6(CalendarClickListener.create(this, panel));
        return ppanel;
    }

    final b.b.w.f createActivityFilterButton() {
        b.b.w.f item = context.createBlankButton();
        item.J6(evt -> showActivityFilter());
        return item;
    }

    final b.b.w.f createKeywordFilterButton() {
        b.b.w.f item = context.createBlankButton();
        item.J6(evt -> showKeywordFilter());
        return item;
    }

    /**
     * The chip's text is replaced by the active filter, with the activity name taking precedence
     * over the keyword. The second padding value is gap * 2.5 truncated; gap 10 gives 25.
     */
    private b.b.w.q buildFilterRow() {
        b.b.w.q row = new b.b.w.q(b.b.w.i1.b_2.q());
        b.b.w.f frame = buildFilterChip(row);
        if (activityFilter != -1) {
            String label = " " + context.translatePhrase("Filter") + ": " + activityFilterName + " ";
            frame.B6(label);
        } else if (!keywordFilter.equals("")) {
            String label = " " + context.translatePhrase("Filter") + ": " + keywordFilter + " ";
            frame.B6(label);
        }
        row.a6(frame);
        row.P7(frame);
        b.b.w.k1.g layout = row.K0();
        int gap = context.spacing;
        layout.h1(gap, (int) (gap * 2.5), 0, 0);
        return row;
    }

    /**
     * Uses -1 as startTime, which makes collectItems cover the whole month.
     */
    private ArrayList<Habit> loadAllItems(ArrayList<Habit> activities) {
        return collectItems(activities, -1);
    }

    /**
     * Returns only new items: scheduled habits missing from entries, plus prompts, and in
     * single-day mode also activity to-dos and to-dos. The input entries are grouped into per-day
     * cells solely for the existence checks, so each startHour must be between 1 and daysInMonth
     * and swatches must be non-null.
     */
    private ArrayList<Habit> collectItems(ArrayList<Habit> entries, int startTime) {
        ArrayList<Habit> results = new ArrayList<Habit>();

        int month = DateUtil.getMonthNumber(context.currentDate);
        int year = DateUtil.getYearField(context.currentDate);

        ArrayList<Habit> cells = new ArrayList<Habit>();
        for (int i = 0; i < daysInMonth; i++) {
            cells.add(new Habit());
        }

        for (Habit e : entries) {
            Habit s = cells.get(e.startHour - 1);
            s.records.addAll(e.records);
            s.subItems.addAll(e.subItems);
        }
        HabitScheduler scheduler = new HabitScheduler();
        ArrayList<Integer> selectedActivities = toIntegerIds(swatches);

        // For each scheduled pair, second is the day of month used as the cell index and first is
        // stored as habitId.
        for (ActivityRecord h : scheduler.loadHabitsFor(context.currentDate, selectedActivities, startTime)) {
            for (IntPair r : h.entries) {
                Habit s = cells.get(r.second - 1);
                boolean exists = false;
                // A habit with a group id counts as present when the day has a record with that
                // code. One without a group id counts as present when a sub-item with its category
                // id reports content for an empty to-do list.
                if (h.groupId != -1) {
                    for (MoodEntry w : s.records) {
                        if (w.code == h.groupId) {
                            exists = true;
                        }
                    }
                } else {
                    for (SectionRow i : s.subItems) {
                        if (i.rowId == h.categoryId) {
                            if (i.hasContent(new ArrayList<ToDoItem>())) {
                                exists = true;
                            }
                        }
                    }
                }

                if (!exists) {
                    Habit item = new Habit();
                    if (h.groupId != -1) {
                        MoodEntry w = new MoodEntry();
                        w.name = h.activityType;
                        w.code = h.groupId;
                        w.listIndex = 0xf0f0f0;
                        item.records.add(w);
                    } else {
                        SectionRow it = new SectionRow(h.activityType, h.categoryId);
                        it.complete = true;
                        it.pinned = h.reminderEnabled;
                        it.minLines = h.repeatCount;
                        item.subItems.add(it);
                    }

                    item.startHour = r.second;
                    item.habitId = r.first;
                    item.startMinute = month;
                    item.durationMinutes = year;
                    item.timeLabel = (DateUtil.formatTime(h.reminderTime));
                    item.rank = h.reminderTime;
                    results.add(item);
                }
            }
        }

        // -1 loads prompts for the whole month. Otherwise startTime is a day number: day 3 gives
        // month start + 2 * 86400, and prompts, activity to-dos and to-dos are loaded for that
        // single day.
        if (startTime == -1) {
            results.addAll(loadDailyPrompts());
        } else {
            int epochSeconds = DateUtil.getEpochSecondsOf(DateUtil.getMonthStart(context.currentDate), false);
            int index = epochSeconds + ((startTime - 1) * 86400);
            results.addAll(loadPrompts(index, index, context.currentDate));
            results.addAll(loadActivityItems(index, startTime, month, year, context));
            results.addAll(loadToDoItems(index, startTime, month, year, context));
        }
        return results;
    }

    /**
     * Passes false, so items with rank -1 (no time) are left out.
     */
    public Habit getToday() {
        int minute = DateUtil.getCurrentMinuteOfDay();
        return getDayItemFor(minute, false);
    }

    /**
     * Returns one Habit per enabled, untracked single prompt dated between from and to. Prompts
     * dated after the current time are skipped unless the ShowFuturePrompts setting is non-zero.
     */
    public ArrayList<Habit> loadPrompts(int from, int to, Date currentDate) {
        ArrayList<Habit> list = new ArrayList<Habit>();

        int timeShift = DateUtil.getGmtOffsetSeconds();
        int month = DateUtil.getMonthNumber(currentDate), year = DateUtil.getYearField(currentDate);
        int epochSeconds = DateUtil.getEpochSecondsOf(new Date(), false);
        boolean futureEnabled = BoolUtil.toBoolean((int) context.db.getDoubleSetting("ShowFuturePrompts"));

        // A prompt's date is its pack's start plus one day per step of DateOrder after the first.
        // DateOrder 3 gives start + 172800. COALESCE supplies 1 for the list flag and line count,
        // and -1 for the reminder time.
        String query = "SELECT * FROM (SELECT PS.PromptPacksStartedID, ((PS.DateOrder - 1)*86400) + PPS.StartDate AS DateEpoch, PromptsSingleID, "
                + "PromptHeader, COALESCE(IsList, 1), COALESCE(DefaultNumberOfItems, 1), COALESCE(RemindTime, -1), PP.PromptPackName "
                + "FROM PromptPacksStarted PPS INNER JOIN PromptsSingle PS "
                + "ON PPS.PromptPacksStartedID = PS.PromptPacksStartedID "
                + "INNER JOIN PromptPacks PP ON PP.PromptPackID = PPS.PromptPackID "
                + "WHERE PPS.IsEnabled = 1 AND TrackingDetailsID IS NULL "
                + ")"
                + "WHERE DateEpoch >= " + from + " "
                + "AND DateEpoch <= " + to;
        Object[][] data = context.db.queryRowsArray(query);
        for (int i = 0; i < data.length; i++) {
            int packStartedId = Integer.parseInt(data[i][0].toString());
            int dateEpoch = Integer.parseInt(data[i][1].toString());
            if (dateEpoch <= epochSeconds || futureEnabled) {
                int code = Integer.parseInt(data[i][2].toString());
                String activityType = MoodDatabase.unescapeJava(data[i][3].toString());
                int multi = Integer.parseInt(data[i][4].toString());
                int lines = Integer.parseInt(data[i][5].toString());
                int minuteOfDay = Integer.parseInt(data[i][6].toString());
                String prompt = data[i][7].toString();
                // The day of month is taken from the prompt's epoch shifted by the GMT offset, so
                // it matches the cell index used by collectItems and markActiveDays.
                int dateInt = DateUtil.getDayOfMonth(DateUtil.dateFromEpoch(dateEpoch, timeShift));

                Habit s = new Habit();
                SectionRow item = new SectionRow(activityType, -1);
                item.pinned = BoolUtil.toBoolean(multi);
                item.complete = true;
                item.minLines = lines;
                item.startPos = packStartedId;
                item.matchIndex = code;
                item.fillLines();
                item.order = -2;
                // Only single-day loads (from equal to to, as collectItems uses for one day) mark
                // the row as matched; month loads leave it unmatched.
                if (from == to) {
                    item.matched = true;
                }
                s.startHour = dateInt;
                s.habitId = dateEpoch;
                s.startMinute = month;
                s.durationMinutes = year;
                s.timeLabel = (DateUtil.formatTime(minuteOfDay));
                // A missing reminder gives rank -1, which filterByPosition drops when unscheduled
                // items are excluded.
                s.rank = minuteOfDay;
                s.subItems.add(item);
                s.typeLabel = prompt;
                s.selected = true;
                list.add(s);
            }
        }
        return list;
    }

    /**
     * The content is rebuilt and a new refresher is started on every call. Any exception while
     * starting the refresher is turned into text and passed to b.b.l.q.j, and the view is still
     * returned.
     */
    public b.b.w.y getView() {
        if (mainPanelStyle == null) {
            mainPanelStyle = MoodEntryController.showPanel(buildTitleBar(), context);
        }
        view = buildContentPanel();
        try {
            refresher = new b.b.w.p1.e_2(() -> onRefreshTick());
            refresher.c(100, true, view);
        } catch (Exception e) {
            b.b.l.q.j(e.toString());
        }
        return view;
    }

    public Habit getDayItem(int time) {
        return getDayItemFor(time, true);
    }

    /**
     * Joins the records and sub-items of every item due by time into one Habit, then fills lines
     * for sub-items that have none.
     */
    public Habit mergeDayItems(int time, ArrayList<Habit> entries, boolean includeUnscheduled) {
        ArrayList<Habit> activities = filterByPosition(time, entries, includeUnscheduled);
        Habit merged = new Habit();
        for (Habit e : activities) {
            merged.records.addAll(e.records);
            merged.subItems.addAll(e.subItems);
        }
        for (SectionRow i : merged.subItems) {
            if (i.lines.isEmpty()) {
                i.fillLines();
            }
        }
        return merged;
    }

    /**
     * Reads the entries for currentDate's day from MoodRepository, then keeps and merges the items
     * due by time.
     */
    public Habit getDayItemFor(int time, boolean includeUnscheduled) {
        ArrayList<Habit> entries = new ArrayList<Habit>();
        MoodRepository repo = new MoodRepository(context);
        entries.addAll(repo.getEntriesForRange(new DateRange(context.currentDate, "Day"), false, true, true));
        return mergeDayItems(time, entries, includeUnscheduled);
    }

    public ArrayList<Habit> filterItems(int time, ArrayList<Habit> entries) {
        return filterByPosition(time, entries, true);
    }

    /**
     * When swatches is null, daysInMonth and swatches are loaded from currentDate so collectItems
     * can run without getView. Items are kept when rank is at most time, and rank -1 items only
     * when includeUnscheduled is true. For example, time 600 keeps rank 540 and drops rank 660.
     */
    public ArrayList<Habit> filterByPosition(int time, ArrayList<Habit> entries, boolean includeUnscheduled) {
        if (swatches == null) {
            daysInMonth = DateUtil.getDaysInMonthOf(context.currentDate);
            MoodRepository repo = new MoodRepository(context);
            swatches = repo.getNextSwatchDetails(context.currentDate);
        }

        ArrayList<Habit> activities = collectItems(entries, DateUtil.getDayOfMonth(context.currentDate));

        ArrayList<Habit> filtered = new ArrayList<Habit>();
        for (Habit s : activities) {
            if ((includeUnscheduled || s.rank != -1) && s.rank <= time) {
                filtered.add(s);
            }
        }
        return filtered;
    }

    /**
     * 1440 is the number of minutes in a day, so every item with a minute-of-day rank passes,
     * along with unscheduled ones.
     */
    public ArrayList<Habit> filterEarlierThanDay(ArrayList<Habit> entries) {
        return filterItems(1440, entries);
    }
    static void onCalendarClick(CalendarForm form, b.b.w.q row, b.b.w.f1.a_2 ev) {
        form.showFilterMenu(row);
    }

    /**
     * Passes forward straight to changeMonth, where true advances one month.
     */
    static void applyFlag(CalendarForm form, boolean forward, b.b.w.f1.a_2 ev) {
        form.changeMonth(forward);
    }

    static void applyReload(CalendarForm form, b.b.w.f1.a_2 ev) {
        form.undoChanges();
    }

    static void clearFilters(CalendarForm form, b.b.w.f1.a_2 ev) {
        form.clearFilter();
    }

    static void dispatchFormAction(CalendarForm form, b.b.w.f1.a_2 ev) {
        form.onPageSwiped();
    }

    static void dispatchKeywordDone(CalendarForm form, b.b.w.y0 field, b.b.w.f1.a_2 ev) {
        form.applyKeywordFilter(field);
    }

    /**
     * Calls n7 on the field before applying its text as the keyword filter; dispatchKeywordDone
     * applies it without that call.
     */
    static void dispatchKeywordOk(CalendarForm form, b.b.w.y0 field, b.b.w.f1.a_2 ev) {
        field.n7();
        form.applyKeywordFilter(field);
    }

    static void dispatchAddEntry(CalendarForm form, b.b.w.f1.a_2 ev) {
        form.openEntry();
    }
}
