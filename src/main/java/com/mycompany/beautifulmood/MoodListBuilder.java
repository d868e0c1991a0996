/*
 * Builds the scrollable list of one day's entries for the calendar screen from a list of Habit
 * rows, and gives each row a tap handler that opens a popup of actions. buildMoodList delegates to
 * buildMoodListWithFooter, which shows either an empty-state message with add buttons, or a header
 * followed by one card per entry. Each card's tap picks habit, to-do, journal or mood controls,
 * and those controls open editors, forms or delete confirmations. Deleting a mood first reads from
 * the database everything needed to restore it, then deletes and resets rows, and finally hands an
 * undo message and the restoring SQL to the shared calendar form. The static handlers near the end
 * receive the builder and, for row actions, the Habit, and forward to the instance methods.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Extends DateUtil, so isBeforeToday is inherited, while other DateUtil helpers are also called
 * through the class name; the three fields are set only in the constructor.
 */
public class MoodListBuilder extends DateUtil {

    /**
     * Shared navigator that supplies translations, the sizing values spacing, gap, unit and scale,
     * the database and the selected date; the mood-row tap handler overwrites app.currentDate.
     */
    AppNavigator app;
    /**
     * When true, an empty list shows the filter-miss message instead of the default one, and no
     * add buttons are placed.
     */
    boolean filterActive = false;
    /**
     * Calendar form that deletions write their selection reset and undo state into; it is also
     * passed to the editors, and its header panel sets the top limit for popups.
     */
    CalendarForm calendar;

    public MoodListBuilder(AppNavigator appL, boolean filterActiveL, CalendarForm calendarL) {
        app = appL;
        filterActive = filterActiveL;
        calendar = calendarL;
    }

    /**
     * Same as the footer variant with the footer box switched on.
     */
    public b.b.w.q buildMoodList(ArrayList<Habit> moods, CalendarDay day, int currentDate) {
        return buildMoodListWithFooter(moods, day, currentDate, true);
    }

    /**
     * Only moods.get(0) feeds the header, and rows are added from the last index down, so the last
     * element of the list appears first; currentDate is read only in the empty branch.
     */
    public b.b.w.q buildMoodListWithFooter(ArrayList<Habit> moods, CalendarDay day, int currentDate, boolean showFooter) {
        b.b.w.q container = new b.b.w.q(b.b.w.i1.b_2.s());
        container.U7(true);
        // A size can never be negative, so this branch handles exactly the empty list.
        if (moods.size() <= 0) {
            b.b.w.q moodForm = new b.b.w.q(b.b.w.i1.b_2.q());

            // Message precedence: a currentDate of -1 overrides the filter message, which
            // overrides the default; for example filterActive true with currentDate 5 gives the
            // filter message.
            String emptyMessage = app.translatePhrase("No moods entered");
            if (filterActive) {
                emptyMessage = app.translatePhrase("No moods found matching filter");
            }
            // Add buttons are placed only when a date is selected and no filter is active, because
            // the else-if is skipped whenever currentDate is -1.
            if (currentDate == -1) {
                emptyMessage = app.translatePhrase("No date selected");
            } else if (!filterActive) {
                moodForm.a6(buildAddButtons());
                moodForm.K0().h1(app.spacing, app.spacing, app.spacing, app.spacing);
            }

            container.O7(b.b.w.i1.b_2.u());
            b.b.w.q row2 = new b.b.w.q(b.b.w.i1.b_2.u());

            b.b.f.j label = app.createLabel(emptyMessage,
                    Fonts.headerStyle(app.scale));
            label.d8().M0(Constants.colorWhite);
            label.d8().h0(4);
            row2.a6(label);
            row2.a6(moodForm);
            // Three spacing units; a spacing of 8 gives 24.
            int extra = 3 * app.spacing;
            row2.K0().g1(2, extra);
            container.a6(row2);
        } else {
            container.a6(buildMoodHeader(moods.get(0), day));
            // Walks from the last index to 0; an entry with three items renders index 2, then 1,
            // then 0.
            for (int i = moods.size() - 1; i >= 0; i--) {
                Habit mood = moods.get(i);
                b.b.w.q row2 = new b.b.w.q(b.b.w.i1.b_2.s());
                b.b.w.q moodRow = buildMoodRow(mood);
                row2.a6(moodRow);
                // The spacer is skipped after index 0, the last row shown, so n rows get n - 1
                // spacers.
                if (i > 0) {
                    row2.a6(buildSpacer());
                }
                container.a6(row2);
            }
            // Checks app.currentDate rather than the currentDate argument; when the call returns
            // true, no add buttons follow the rows.
            if (isBeforeToday(app.currentDate) == false) {
                container.a6(buildAddButtons());
            }
            // The footer box spans app.screenWidth and is 10 * app.spacing high, for example 80
            // when spacing is 8.
            if (showFooter) {
                container.a6(new SizedBox(app.screenWidth).withHeight(10 * app.spacing));
            }
        }
        container.K0().h1(app.spacing, app.spacing, app.gap, app.gap);
        return container;
    }

    /**
     * All four buttons are always created, but when isBeforeToday(app.currentDate) is true only
     * the mood button is placed. Called from the non-empty branch only when that check is false,
     * so that branch always gets the two-column layout.
     */
    private b.b.w.q buildAddButtons() {
        b.b.w.q addButtons = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.f moodButton = buildMoodButton();
        b.b.w.f activityButton = buildActivityToDoButton();
        b.b.w.f toDoButton = buildToDoListButton();
        b.b.w.f startHabitButton = buildStartHabitButton();

        if (isBeforeToday(app.currentDate) == false) {
            // The left column holds Mood and Start Habit, and the right column holds Activity To
            // Do and To Do List.
            b.b.w.q leftColumn = new b.b.w.q(new b.b.w.i1.c_2(4));
            b.b.w.q rightColumn = new b.b.w.q(new b.b.w.i1.c_2(4));
            leftColumn.a6(wrapInRoundedPanel(moodButton));
            leftColumn.a6(wrapInRoundedPanel(startHabitButton));
            rightColumn.a6(wrapInRoundedPanel(activityButton));
            rightColumn.a6(wrapInRoundedPanel(toDoButton));
            addButtons.a6(leftColumn);
            addButtons.a6(rightColumn);
        } else {
            addButtons.a6(wrapInRoundedPanel(moodButton));
        }

        addButtons.K0().h1(app.spacing, app.spacing, app.spacing, app.spacing);
        return addButtons;
    }

    /**
     * Changes the passed button's own colour and style before wrapping it, so calling this twice
     * on the same button would apply the style again to the same object. The radius value 3 is the
     * fourth argument to the b.b.w.v0 constructor.
     */
    private b.b.w.q wrapInRoundedPanel(b.b.w.f button) {
        button.K0().M0(Constants.colorWhite);
        b.b.w.k1.g layout = button.K0();
        int radius = 3;
        b.b.w.k1.e_2 style = b.b.w.k1.e_2.u0();
        style.z0(true);
        style.t0(Constants.colorSlot6);
        style.I0(0);
        b.b.w.v0 size = new b.b.w.v0(0, 1, 1, radius);
        style.G0(size);
        layout.G0(style);
        b.b.w.q wrapper = new b.b.w.q(b.b.w.i1.b_2.q());
        wrapper.a6(button);
        wrapper.K0().h1(app.unit, app.unit, app.unit, app.unit);
        wrapper.P7(button);
        return wrapper;
    }

    private b.b.w.f buildMoodButton() {
        // The label is framed as " + Mood " from the translated word, and the listener is built by
        // MoodListAddMoodListener for this builder.
        b.b.w.f moodButton = app.createItemWithPadding(" + " + app.translatePhrase("Mood") + " ", Fonts.headerStyle(app.scale), app.unit);
        moodButton.J6(MoodListAddMoodListener.create(this));
        return moodButton;
    }

    private b.b.w.f buildStartHabitButton() {
        b.b.w.f startHabitButton = app.createItemWithPadding(" + " + app.translatePhrase("Start Habit") + " ", Fonts.headerStyle(app.scale), app.unit);
        // Uses a CalendarCallback bound to the calendar, sets its owner to the same calendar, and
        // attaches it to the button rather than setting a listener directly.
        CalendarCallback callbackObj = new CalendarCallback(app, calendar);
        callbackObj.owner = calendar;
        callbackObj.attach(startHabitButton);
        return startHabitButton;
    }

    private b.b.w.f buildActivityToDoButton() {
        b.b.w.f activityButton = app.createItemWithPadding(" + " + app.translatePhrase("Activity To Do") + " ", Fonts.headerStyle(app.scale), app.unit);
        // The listener comes from ButtonActionDelegate given this builder.
        activityButton.J6(ButtonActionDelegate.create(this));
        return activityButton;
    }

    /** "+ Activity To Do": the activity picker for a new activity to-do. */
    final void handleAction(b.b.w.f1.a_2 event) {
        ActivityEditor editor = new ActivityEditor(app);
        editor.toDoItems = CalendarForm.loadDayEvents(app.currentDate, app, 0);
        showActivitySelector(editor);
    }

    private b.b.w.f buildToDoListButton() {
        b.b.w.f toDoButton = app.createItemWithPadding(" + " + app.translatePhrase("To Do List") + " ", Fonts.headerStyle(app.scale), app.unit);
        toDoButton.J6(evt -> {
            String prompt = app.translatePhrase("Type what you need to do here") + "...";
            b.b.w.y0 todoField = app.buildForm(prompt, "", 0, 1, 1000, app.gap, 0, Fonts.labelStyle(app.scale));
            b.b.w.q panel = new ToDoForm(app, -1, calendar).buildEditor(todoField);
            DialogHelper.showDialogLevel(app, panel, 5);
            todoField.m7();
        });
        return toDoButton;
    }

    private b.b.w.q buildSpacer() {
        b.b.w.q spacerWrapper = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.n spacer = FormLayouts.createSpacer();
        spacerWrapper.c6(4, spacer);
        spacerWrapper.K0().T0(app.gap, app.gap, app.spacing, app.spacing);
        return spacerWrapper;
    }

    /**
     * Builds one entry card with colour gutters from mood.color on both sides, a title and time
     * line, optional activity pages and a journal summary. A blank item placed North carries the
     * tap handler, and a share button follows when a saved-response prompt exists.
     */
    private b.b.w.q buildMoodRow(Habit mood) {
        b.b.w.q borderWrapper = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.q spacerWrapper = buildLeftGutter(mood.color);
        b.b.w.n spacerWrapper2 = buildLeftGutter(mood.color);
        spacerWrapper2.C5(false);

        b.b.w.q moodPanel = new b.b.w.q(b.b.w.i1.b_2.s());

        double scale = app.scale;
        b.b.w.q flowPanel = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.f.j typeLabel = app.createLabel(MoodDatabase.unescapeJava(mood.typeLabel),
                Fonts.labelStyle(scale));

        if (mood.extraValue > 0) {
            int endTime = -1;
            if (mood.records.isEmpty()) {
                endTime = app.db.queryInt("SELECT EndDate FROM ToDoList WHERE ToDoListID = " + mood.extraValue);
            } else {
                endTime = app.db.queryInt("SELECT EndDate FROM ActivitiesToDo WHERE ActivityToDoID = " + mood.extraValue);
            }
            if (endTime == -1) {
                typeLabel.e8(typeLabel.c8() + " \u221e");
            }
        }

        typeLabel.d8().h0(1);
        b.b.w.g0 timeLabel = app.createPanel(mood.timeLabel,
                Fonts.valueStyle(scale));
        typeLabel.K0().M0(Constants.colorSlot7);
        flowPanel.c6(4, typeLabel);
        flowPanel.c6("East", timeLabel);
        flowPanel.K0().g1(2, app.unit);
        moodPanel.a6(flowPanel);

        // Activity pages are added only when the entry has records.
        if (mood.records.isEmpty() == false) {
            b.b.w.q activitiesPanel = buildActivityControls(mood);
            moodPanel.a6(activitiesPanel);
        }
        // With a categoryId of 0 or less, this yields an empty list without querying.
        ArrayList<ToDoItem> completedTodos = loadCompletedToDos(mood.categoryId);
        JournalRepository repo = new JournalRepository(app);
        // The summary is added only when hasAnyActiveItems finds something among the sub items or
        // the completed to-dos.
        if (JournalRepository.hasAnyActiveItems(mood.subItems, completedTodos)) {
            moodPanel.a6(repo.buildSummary(mood.subItems, completedTodos));
        }

        b.b.w.f blankItem = app.createBlankItem();
        borderWrapper.P7(blankItem);
        // Order matters: a typeLabel equal to the translated "Habit" comes first, then any
        // extraValue other than -1 (so 0 also gets to-do controls), then journal entries; only
        // what remains gets mood controls.
        blankItem.J6(evt -> {
            if (mood.typeLabel.equals(app.translatePhrase("Habit"))) {
                showAnchoredPopup(blankItem, buildHabitCompleteRow(mood));
                return;
            }
            if (mood.extraValue != -1) {
                showAnchoredPopup(blankItem, buildToDoControls(mood));
                return;
            }
            if (mood.isJournal) {
                showAnchoredPopup(blankItem, buildJournalCompleteRow(mood));
                return;
            }
            // Sets the shared date to this entry's date before mood controls open; the delete
            // handler later uses it for the swatch name, the undo message and invalidateDay.
            app.currentDate = DateUtil.toDate(DateUtil.calendarOf(mood));
            showAnchoredPopup(blankItem, buildMoodControls(mood));
        });

        borderWrapper.c6("West", spacerWrapper);
        borderWrapper.c6("East", spacerWrapper2);
        borderWrapper.c6(4, moodPanel);
        borderWrapper.c6("North", blankItem);
        b.b.w.k1.g rowStyle = borderWrapper.K0();
        int gap = app.gap;
        rowStyle.h1(gap, gap, gap, gap);

        b.b.w.n moodPage = FormLayouts.wrapWithPadding(borderWrapper, Constants.colorSlot3, app.gap);
        moodPage.K0().T0(app.gap, app.gap, 0, 0);

        b.b.w.q moodWrapper = new b.b.w.q(b.b.w.i1.b_2.s());
        moodWrapper.a6(moodPage);

        // A null result means no saved-response prompt among the sub items, so no share button is
        // added.
        SectionRow promptPack = JournalRepository.findSavedResponsePrompt(mood.subItems);
        if (promptPack != null) {
            b.b.w.q shareWrapper = buildShareButton(promptPack);
            moodWrapper.a6(shareWrapper);
        }

        return moodWrapper;
    }

    public static ArrayList<ToDoItem> loadCompletedToDos(int trackingId) {
        ArrayList<ToDoItem> completedToDos = new ArrayList();
        // Returns before querying for ids of 0 or less, so rows whose CompletedTrackingID was
        // reset to 0 by a mood delete are never listed.
        if (trackingId <= 0) {
            return completedToDos;
        }
        MoodDatabase db = new MoodDatabase();
        Object[][] rows = db.queryRowsArray("SELECT ToDoString, PromptID, ToDoListID FROM ToDoList WHERE PromptID = -1 AND CompletedTrackingID = " + trackingId);
        for (int i = 0; i < rows.length; i++) {
            String toDoString = MoodDatabase.unescapeJava(rows[i][0].toString());
            // Columns arrive as objects and are parsed from their string form.
            int promptId = Integer.parseInt(rows[i][1].toString());
            int toDoId = Integer.parseInt(rows[i][2].toString());
            ToDoItem todo = new ToDoItem(toDoId, toDoString, promptId, "");
            todo.done = true;
            completedToDos.add(todo);
        }
        return completedToDos;
    }

    /**
     * Joins shortDays[day.moodLevel], the first three characters of days[mood.startMinute - 1],
     * twoDigits(mood.startHour) and mood.durationMinutes. startMinute is read as 1-based, so a
     * value of 3 reads days[2], and each name must have at least three characters for substring to
     * succeed.
     */
    private b.b.w.q buildMoodHeader(Habit mood, CalendarDay day) {
        String[] days = DateUtil.getMonthNames();
        String[] shortDays = DateUtil.getShortWeekdayNames();
        String headerName = shortDays[day.moodLevel];
        headerName += ", " + days[mood.startMinute - 1].substring(0, 3);
        headerName += " " + DateUtil.twoDigits(mood.startHour);
        headerName += " " + mood.durationMinutes;

        b.b.w.n middlePanel = app.createPanel(headerName, Fonts.headerStyle(app.scale));
        middlePanel.K0().h0(1);

        // The same builder as the row gutters supplies both sides of the header, and both are
        // passed C5(false).
        b.b.w.n leftPadding = buildLeftGutter(mood.color);
        leftPadding.C5(false);
        b.b.w.n rightPadding = buildLeftGutter(mood.color);
        rightPadding.C5(false);

        b.b.w.q headerPanel = new b.b.w.q(b.b.w.i1.b_2.p());
        headerPanel.K0().h1(app.gap, app.gap, 0, 0);
        headerPanel.a6(leftPadding);
        headerPanel.a6(middlePanel);
        headerPanel.a6(rightPadding);

        b.b.w.q colorWrapper = FormLayouts.wrapWithPadding(headerPanel, Constants.colorSlot3, 0);

        b.b.w.q borderPanel = new b.b.w.q(b.b.w.i1.b_2.p());
        borderPanel.a6(colorWrapper);
        return borderPanel;
    }

    /**
     * Used for both sides of rows and headers despite its name: an empty inner panel given the
     * values spacing * 2, 0, margin, 0 is wrapped by FormLayouts.wrapWithColor in the given
     * colour.
     */
    private b.b.w.q buildLeftGutter(int color) {
        b.b.w.n flowPanel = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.k1.g layout = flowPanel.K0();
        layout.h1(app.spacing * 2, 0, app.margin, 0);
        b.b.w.q flowPanel2 = new b.b.w.q(new b.b.w.i1.a_2());
        flowPanel2.c6("West", flowPanel);
        b.b.w.q borderWrapper = FormLayouts.wrapWithColor(flowPanel2, color);

        b.b.w.q outerPanel = new b.b.w.q(new b.b.w.i1.a_2());
        outerPanel.c6("West", borderWrapper);
        outerPanel.K0().h1(0, 0, app.gap, app.gap);
        return outerPanel;
    }

    private b.b.w.f buildDeleteMoodButton(Habit mood) {
        b.b.w.f deleteMood = app.createItemWithStyle(app.translatePhrase("Delete Mood"),
                Fonts.buttonStyle(app.scale));
        deleteMood.K0().M0(Constants.colorDarkRed);
        // Order is essential: buildPromptSingleSql and buildCompletedTrackingUpdates read the rows
        // that the statements below delete or reset, so they must run first to capture them for
        // undo.
        deleteMood.J6(evt -> {
            ArrayList<String> promptSingleSql = buildPromptSingleSql(mood.categoryId);
            ArrayList<String> completedSql = buildCompletedTrackingUpdates(mood.categoryId);
            app.db.execute("DELETE FROM TrackingDetails WHERE TrackingDetailsID = " + mood.categoryId);
            app.db.execute("DELETE FROM ActivitiesTracked WHERE TrackingDetailsID = " + mood.categoryId);
            app.db.execute("DELETE FROM PromptsTracked WHERE TrackingDetailsID = " + mood.categoryId);
            // Responses are deleted before the PromptsSingle rows, because the subquery finds them
            // through PromptsSingle.TrackingDetailsID.
            app.db.execute("DELETE FROM PromptsSingleResponses WHERE PromptsSingleID IN (SELECT PromptsSingleID FROM PromptsSingle WHERE TrackingDetailsID = "
                    + mood.categoryId + ")");
            // Only standalone prompts (PromptPacksStartedID -1) are deleted; the next statement
            // runs after this one, so it detaches only the prompts that belong to packs.
            app.db.execute("DELETE FROM PromptsSingle WHERE PromptPacksStartedID = -1 AND TrackingDetailsID = " + mood.categoryId);
            app.db.execute("UPDATE PromptsSingle SET TrackingDetailsID = NULL WHERE TrackingDetailsID = " + mood.categoryId);
            // Completion links are reset to 0 rather than removed; loadCompletedToDos treats 0 as
            // having no link.
            app.db.execute("UPDATE ActivitiesToDo SET CompletedTrackingID = 0 WHERE CompletedTrackingID = " + mood.categoryId);
            app.db.execute("UPDATE ToDoList SET CompletedTrackingID = 0 WHERE CompletedTrackingID = " + mood.categoryId);
            // Uses app.currentDate, which the row tap set to this entry's date.
            String moodName = new MoodRepository(app).getSwatchName(app.currentDate, mood.score);
            String undoMessage = DateUtil.formatLongDate(app.currentDate) + " '" + moodName + "' mood deleted";
            // Rebuilds the TrackingDetails row with type 1, mapping habitId to TrackingDate, score
            // to ColorID, notes (quoted) to GUID, rating to MoodIntDetailed and flag to
            // SpecificMoodID.
            String restoreSql = "INSERT INTO TrackingDetails (TrackingDetailsID, TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID) VALUES ("
                    + mood.categoryId + ", 1, " + mood.habitId + ", " + mood.score + ", '" + mood.notes + "', "
                    + mood.rating + ", " + mood.flag + ")";
            // Statements that restore the deleted mood
            ArrayList<String> undoSql = buildActivityInserts(mood.records, mood.categoryId);
            // Undo list order: activities, prompt notes, single-prompt statements, completion
            // links, and the TrackingDetails row last.
            undoSql.addAll(buildPromptInserts(mood.subItems, mood.categoryId));
            undoSql.addAll(promptSingleSql);
            undoSql.addAll(completedSql);
            undoSql.add(restoreSql);
            // Clears the calendar's selection and stores the undo label and statements on it
            // before navigating back to its view.
            DateUtil.invalidateDay(app.currentDate);
            calendar.selectedItems = new ArrayList<>();
            calendar.undoLabel = undoMessage;
            calendar.undoStatements = undoSql;
            app.navigateWithFlags(calendar.getView(), false, true, false, "CalendarForm");
        });
        return deleteMood;
    }

    private b.b.w.f buildEditMoodButton(Habit mood) {
        b.b.w.f editMood = app.createItemWithStyle(app.translatePhrase("Edit Mood"),
                Fonts.buttonStyle(app.scale));
        editMood.K0().M0(Constants.colorSlot5);
        // The listener comes from DayTapListener given this builder and the row.
        editMood.J6(DayTapListener.create(this, mood));
        return editMood;
    }

    /** "Edit Mood": the edit panel of the entry, with its prompts reloaded. */
    static void onDayTapped(MoodListBuilder builder, Habit mood, b.b.w.f1.a_2 event) {
        AppNavigator app = builder.app;
        MoodScreen moodScreen = new MoodScreen(app, false);
        moodScreen.editMode = true;
        // Closes the current dialog before the edit dialog opens.
        DialogHelper.popDialog();
        // Replaces the row's sub items with every prompt and its responses from MoodRepository, so
        // the shared Habit object is changed and not only the dialog.
        mood.subItems = new MoodRepository(app).getAllPromptsWithResponses(mood.categoryId);
        DialogHelper.showDialogSimple(app, moodScreen.buildEditDialog(mood, builder.calendar), 0, false);
    }

    private b.b.w.q buildActivityControls(Habit mood) {
        b.b.w.q activitiesPanel = new b.b.w.q(new b.b.w.i1.c_2());
        // One page per record, each built by MoodEntry.buildPage with its own listIndex.
        for (MoodEntry activity : mood.records) {
            b.b.w.n activityButton = activity.buildPage(
                    Fonts.activityStyle(app.scale), app, activity.listIndex);
            activityButton.K0().h1(app.unit, app.unit, 0, app.gap);
            activitiesPanel.a6(activityButton);
        }
        return activitiesPanel;
    }

    final b.b.w.q buildToDoControls(Habit mood) {
        b.b.w.q controlsPanel = new b.b.w.q(b.b.w.i1.b_2.s());

        b.b.w.f completeToDo = app.createItem(app.translatePhrase("Complete To Do"));
        b.b.w.q completeToDoWrapper = wrapWithSideButton(completeToDo,
                Constants.colorSlot2, (char) 0xe876, app);
        // Uses the same MoodListBuilderHabitAction factory as the Complete Habit button.
        completeToDo.J6(MoodListBuilderHabitAction.create(this, mood));

        b.b.w.f editToDo = app.createItem(app.translatePhrase("Edit To Do"));
        b.b.w.q editToDoWrapper = wrapWithSideButton(editToDo,
                Constants.colorSlot6, (char) 0xe3c9, app);
        // onEditToDoClicked and onDeleteToDoClicked choose the activity or plain to-do path by
        // whether records is empty.
        editToDo.J6(MoodListActionBinder.create(this, mood));

        b.b.w.f deleteToDo = app.createItem(app.translatePhrase("Delete To Do"));
        b.b.w.q deleteToDoWrapper = wrapWithSideButton(deleteToDo,
                Constants.colorDarkRed, (char) 0xe872, app);
        deleteToDo.J6(RowCallback.create(this, mood));

        controlsPanel.a6(completeToDoWrapper);
        controlsPanel.a6(editToDoWrapper);
        controlsPanel.a6(deleteToDoWrapper);
        return FormLayouts.wrapPanel(app, controlsPanel, true, 0);
    }

    final b.b.w.q buildMoodControls(Habit mood) {
        b.b.w.q controlsPanel = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.f editMoodButton = buildEditMoodButton(mood);
        b.b.w.f deleteMoodButton = buildDeleteMoodButton(mood);

        b.b.w.q editMoodWrapper = wrapWithSideButton(editMoodButton,
                Constants.colorSlot5, (char) 0xe3c9, app);
        b.b.w.q deleteMoodWrapper = wrapWithSideButton(deleteMoodButton,
                Constants.colorDarkRed, (char) 0xe872, app);

        controlsPanel.a6(editMoodWrapper);
        // A spacer separates edit from delete, so the destructive button sits apart.
        controlsPanel.a6(FormLayouts.createSpacer());
        controlsPanel.a6(deleteMoodWrapper);
        return FormLayouts.wrapPanel(app, controlsPanel, true, 0);
    }

    /**
     * Static so it needs no builder: it gives both the text button and a new empty icon item the
     * colour colorId, sets the button style, and places the text part West and the icon East. The
     * icon char and scaleForTablet(4) go to b.b.w.x.r0.
     */
    public static b.b.w.q wrapWithSideButton(b.b.w.f originalButton, int colorId, char icon, AppNavigator app) {
        b.b.w.f icon2 = app.createItem("");
        icon2.K0().M0(colorId);
        originalButton.K0().M0(colorId);
        originalButton.K0().O0(Fonts.buttonStyle(app.scale));
        b.b.w.x.r0(icon2, icon, app.scaleForTablet(4));
        b.b.w.q outerPanel = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.q adjustedWrapper = new b.b.w.q(b.b.w.i1.b_2.p());
        adjustedWrapper.a6(originalButton);
        adjustedWrapper.K0().g1(3, app.spacing * 4);
        outerPanel.c6("West", adjustedWrapper);

        outerPanel.c6("East", icon2);
        outerPanel.K0().h1(app.gap, app.gap, app.spacing, app.spacing);
        outerPanel.P7(originalButton);
        return outerPanel;
    }

    private b.b.w.q buildShareButton(SectionRow promptPack) {
        b.b.w.q wrapper = new b.b.w.q(new b.b.w.i1.a_2(2));
        b.b.w.f ShareWrapper = app.createItemWithPadding("Share My #2021nderful Journal", Fonts.labelStyle(app.scale), app.gap);
        int colorId = Constants.colorSlot6;
        int color = Constants.colorWhite;
        try {
            // Defaults are colorSlot6 and white. When the calendar has a fifth swatch, its colour
            // id and mapped colour replace them; any exception from the lookup, such as fewer than
            // five swatches, keeps the defaults.
            colorId = calendar.swatches.get(4).color;
            color = ColorMapper.toColor(colorId);
        } catch (Exception e) {

        }

        ShareWrapper.K0().M0(color);
        app.applyRoundedBorder(colorId, ShareWrapper);

        wrapper.c6(4, ShareWrapper);
        wrapper.K0().h1(app.gap, app.gap, 0, 0);

        // The share dialog opens at level 5 with the prompt pack found for this row.
        ShareWrapper.J6(evt -> DialogHelper.showDialogLevel(app, ShareDialogFactory.createShareDialog(promptPack, app), 5));
        return wrapper;
    }

    final b.b.w.q buildHabitCompleteRow(Habit mood) {
        b.b.w.q moodForm = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.f completeHabit = app.createItem(app.translatePhrase("Complete Habit"));
        b.b.w.q completeHabitWrapper = wrapWithSideButton(completeHabit,
                Constants.colorSlot2, (char) 0xe876, app);
        // Shares the listener factory with Complete To Do, so both reach applyHabit.
        completeHabit.J6(MoodListBuilderHabitAction.create(this, mood));
        moodForm.a6(completeHabitWrapper);
        return FormLayouts.wrapPanel(app, moodForm, true, 0);
    }

    final b.b.w.q buildJournalCompleteRow(Habit mood) {
        b.b.w.q moodForm = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.f completeHabit = app.createItem(app.translatePhrase("Complete Journal"));
        b.b.w.q completeHabitWrapper = wrapWithSideButton(completeHabit,
                Constants.colorSlot2, (char) 0xe876, app);
        completeHabit.J6(evt -> {
            MoodScreen moodScreen = new MoodScreen(app, true);
            ArrayList<SectionRow> promptSections = mood.subItems;
            moodScreen.toDoItems = new ArrayList<>();
            app.navigateTo(moodScreen.buildForCurrent(mood.records, promptSections), "HabitForm");
        });
        moodForm.a6(completeHabitWrapper);
        return FormLayouts.wrapPanel(app, moodForm, true, 0);
    }

    public void showActivitySelector(ActivityEditor editor) {
        // Clears every open dialog first, so the selector replaces any popup. This builder is
        // passed as the callback to both the select dialog and its panel.
        DialogHelper.clearDialogs();
        b.b.w.q content = editor.buildSelectDialog(null, this, app.translatePhrase("Select Activity To Do"));
        DialogHelper.showDialogLevel(app, DialogHelper.createHomeDialog(app, content, editor.buildPanelForCallback(this), null), 2);
    }

    final void showAnchoredPopup(b.b.w.f blankItem, b.b.w.q moodForm) {
        // Y is the larger of the item's J0 value and a floor below the calendar header (header Z0
        // plus the iPhone offset and gap). With a floor of 120, an item at 80 gives 120 and one at
        // 300 gives 300; X is I0 plus half of Y1.
        int positionY = calendar.headerPanel.Z0() + app.offsetForIphone(0) + app.gap;
        int posX = blankItem.I0() + blankItem.Y1() / 2;
        int buttonY = blankItem.J0();
        if (buttonY >= positionY) {
            positionY = buttonY;
        }
        DialogHelper.showPopup(app, posX, positionY, moodForm);
    }

    final void openToDoEditor(Habit mood) {
        ToDoItem activity = new ToDoItem(mood.extraValue, false);
        b.b.w.y0 todoField = app.buildForm(app.translatePhrase("Type what you need to do here..."), activity.text, 0, 1, 1000, app.gap, 0, Fonts.labelStyle(app.scale));
        ToDoForm editor = new ToDoForm(app, activity.todoId, calendar);
        editor.todo = activity;
        // An endTime of -1, the same marker that adds the infinity sign on the row, sets rollToDos
        // on the editor.
        if (activity.endTime == -1) {
            editor.rollToDos = true;
        }
        b.b.w.q panel = editor.buildEditor(todoField);
        DialogHelper.showDialogLevel(app, panel, 5);
    }

    final void openActivityEditor(Habit mood) {
        // The true flag selects the activity to-do form, and activityTypeId is then used to look
        // up the panel title.
        ToDoItem activity = new ToDoItem(mood.extraValue, true);
        ToDoForm editor = new ToDoForm(app, activity.todoId, calendar);
        editor.todo = activity;
        if (activity.endTime == -1) {
            editor.rollToDos = true;
        }

        String activityName = MoodDatabase.unescapeJava(app.db.queryString("SELECT ActivityType FROM ActivityTypes WHERE ActivityTypeID = " + activity.activityTypeId));
        b.b.w.q panel = editor.buildActivityPanel(activityName);
        DialogHelper.showDialogLevel(app, panel, 5);
    }

    final void confirmDeletePrompt(Habit mood) {
        b.b.w.f deleteButton = app.createItem(app.translatePhrase("Delete"));
        deleteButton.J6(evt -> {
            // Deletes the ActivitiesToDo row by extraValue, then resets the selection and returns
            // to the calendar.
            app.db.execute("DELETE FROM ActivitiesToDo WHERE ActivityToDoID = " + mood.extraValue);
            calendar.selectedItems = new ArrayList<>();
            app.navigateWithFlags(calendar.getView(), false, true, false, "CalendarForm");
        });

        // Reads records.get(0).name, so at least one record is required; onDeleteToDoClicked calls
        // this only when records is non-empty.
        DialogHelper.show(DialogHelper.createInputDialog(app, app.translatePhrase("Delete To Do?"),
                app.translatePhrase("Are you sure you want to delete this to do (")
                + mood.records.get(0).name + ")?", deleteButton));
    }

    final void confirmDeleteToDoItem(Habit mood) {
        b.b.w.f deleteButton = app.createItem(app.translatePhrase("Delete"));
        deleteButton.J6(evt -> {
            app.db.execute("DELETE FROM ToDoList WHERE ToDoListID = " + mood.extraValue);
            calendar.selectedItems = new ArrayList<>();
            app.navigateWithFlags(calendar.getView(), false, true, false, "CalendarForm");
        });

        // Reads subItems.get(0).label, so at least one sub item is required.
        DialogHelper.show(DialogHelper.createInputDialog(app, app.translatePhrase("Delete To Do?"),
                app.translatePhrase("Are you sure you want to delete this to do (")
                + mood.subItems.get(0).label + ")?", deleteButton));
    }

    final void openHabitForm(Habit mood) {
        // This local MoodScreen named calendar hides the calendar field for the rest of the
        // method.
        MoodScreen calendar = new MoodScreen(app, true);
        ArrayList<SectionRow> promptSections = mood.subItems;
        Iterator<SectionRow> promptSubItems = mood.subItems.iterator();
        while (promptSubItems.hasNext()) {
            SectionRow promptSubItem = promptSubItems.next();
            // Sub items with no lines are filled before the screen is built, so the screen
            // receives the loaded lines.
            if (promptSubItem.lines.isEmpty()) {
                promptSubItem.fillLines();
            }
        }
        app.navigateTo(calendar.buildScreen(mood.records, promptSections, mood.extraValue), "HabitForm");
    }

    /**
     * One INSERT per record, mapping code to ActivityTypeID, length to ColorID and tag.value to
     * ActivityValue; empty records give an empty list.
     */
    final ArrayList<String> buildActivityInserts(ArrayList<MoodEntry> records, int trackingId) {
        ArrayList<String> activitySql = new ArrayList();
        Iterator<MoodEntry> actSqlIter = records.iterator();
        while (actSqlIter.hasNext()) {
            MoodEntry record = actSqlIter.next();
            activitySql.add("INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID, ActivityValue) VALUES (" + trackingId + "," + record.code + ", " + record.length + ", " + record.tag.value + ")");
        }
        return activitySql;
    }

    /**
     * Skips empty lines and sections whose rowId is -1; every other line becomes a PromptsTracked
     * insert with its quotes escaped. A section with rowId 4 and lines "a" and "" yields one
     * insert.
     */
    final ArrayList<String> buildPromptInserts(ArrayList<SectionRow> promptSections, int trackingId) {
        ArrayList<String> promptSql = new ArrayList();

        Iterator<SectionRow> promptSectionIterator = promptSections.iterator();
        while (promptSectionIterator.hasNext()) {
            SectionRow section = promptSectionIterator.next();
            Iterator<String> promptIter = section.lines.iterator();

            while (promptIter.hasNext()) {
                String promptLine = promptIter.next();
                if (promptLine.equals("") == false
                        && section.rowId != -1) {
                    promptSql.add("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) VALUES ("
                            + trackingId + "," + section.rowId + ", '"
                            + TextUtil.escapeSqlQuotes(promptLine) + "')");
                }
            }
        }
        return promptSql;
    }

    /**
     * For each single prompt on the tracking row, it adds the statements that re-insert its
     * responses and re-link the prompt. Standalone prompts, which the delete removes, also get an
     * INSERT that recreates them with DateOrder -1.
     */
    final ArrayList<String> buildPromptSingleSql(int promptTrackId) {
        ArrayList<String> sql = new ArrayList();
        MoodDatabase db = app.db;
        Object[][] singles = db.queryRowsArray("SELECT PromptHeader, PromptsSingleID, PromptPacksStartedID FROM PromptsSingle WHERE TrackingDetailsID = " + promptTrackId);
        for (int i = 0; i < singles.length; i++) {
            String header = TextUtil.escapeSqlQuotes(singles[i][0].toString());
            int promptsSingleID = Integer.parseInt(singles[i][1].toString());
            int packsStartedID = Integer.parseInt(singles[i][2].toString());

            Object[][] responses = db.queryRowsArray("SELECT PromptResponse FROM PromptsSingleResponses WHERE PromptsSingleID = " + promptsSingleID);
            for (int r = 0; r < responses.length; r++) {
                String response = TextUtil.escapeSqlQuotes(responses[r][0].toString());
                sql.add("INSERT INTO PromptsSingleResponses (PromptsSingleID, PromptResponse) VALUES (" + promptsSingleID + ", '" + response + "')");
                // Added once per response, so a prompt with three responses yields three identical
                // updates, and a pack prompt with no responses gets no re-link.
                sql.add("UPDATE PromptsSingle SET TrackingDetailsID = " + promptTrackId + " WHERE PromptsSingleID = " + promptsSingleID);
            }
            if (packsStartedID == -1) {
                sql.add("INSERT INTO PromptsSingle (PromptsSingleID, TrackingDetailsID, PromptPacksStartedID, DateOrder, PromptHeader) VALUES (" + promptsSingleID + ", " + promptTrackId + ", -1, -1, '" + header + "')");
            }
        }
        return sql;
    }

    /**
     * Captures which activity to-dos and to-dos point at this tracking id, so undo can restore the
     * links after the delete resets them to 0.
     */
    final ArrayList<String> buildCompletedTrackingUpdates(int habitTrackingId) {
        ArrayList<String> sql = new ArrayList();

        Object[][] activitiesCompleted = app.db.queryRowsArray("SELECT ActivityToDoID FROM ActivitiesToDo WHERE CompletedTrackingID = " + habitTrackingId);
        for (int i = 0; i < activitiesCompleted.length; i++) {
            int id = Integer.parseInt(activitiesCompleted[i][0].toString());
            sql.add("UPDATE ActivitiesToDo SET CompletedTrackingID = " + habitTrackingId + " WHERE ActivityToDoID = " + id);
        }

        Object[][] habitsCompleted = app.db.queryRowsArray("SELECT ToDoListID FROM ToDoList WHERE CompletedTrackingID = " + habitTrackingId);
        for (int i = 0; i < habitsCompleted.length; i++) {
            int id = Integer.parseInt(habitsCompleted[i][0].toString());
            sql.add("UPDATE ToDoList SET CompletedTrackingID = " + habitTrackingId + " WHERE ToDoListID = " + id);
        }

        return sql;
    }

    /** "+ Mood": the mood selection screen. */
    static void onAddMoodClicked(MoodListBuilder builder, b.b.w.f1.a_2 event) {
        MoodScreen moodScreen = new MoodScreen(builder.app, true);
        // Navigates to the evening mood screen under the name MoodSelectionForm.
        builder.app.navigateTo(moodScreen.buildEveningScreen(), "MoodSelectionForm");
    }

    /** "Complete To Do" / "Complete Habit": the habit form for the row. */
    static void applyHabit(MoodListBuilder builder, Habit mood, b.b.w.f1.a_2 event) {
        // Complete To Do and Complete Habit both open the same habit form.
        builder.openHabitForm(mood);
    }

    /** "Edit To Do": the activity editor for an activity to-do, else the to-do editor. */
    static void onEditToDoClicked(MoodListBuilder builder, Habit mood, b.b.w.f1.a_2 event) {
        // Closes the action popup before opening an editor; a non-empty records list marks an
        // activity to-do.
        DialogHelper.popDialog();
        if (!mood.records.isEmpty()) {
            builder.openActivityEditor(mood);
        } else {
            builder.openToDoEditor(mood);
        }
    }

    /** "Delete To Do": asks before deleting the activity to-do or the to-do. */
    static void onDeleteToDoClicked(MoodListBuilder builder, Habit mood, b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
        if (!mood.records.isEmpty()) {
            builder.confirmDeletePrompt(mood);
        } else {
            builder.confirmDeleteToDoItem(mood);
        }
    }
}
