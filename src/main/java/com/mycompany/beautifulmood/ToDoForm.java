package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Collections;

public class ToDoForm {

    /**
     * This is the item being edited. Handlers write into it and both save methods read it, so
     * every panel built by this form edits the same object.
     */
    ToDoItem todo;
    /**
     * This is an in-memory copy of the RollToDos setting. onRollToggled changes it and the save
     * methods use it to choose EndDate, but nothing here writes the setting back.
     */
    boolean rollToDos = false;
    CalendarForm calendar;
    AppNavigator app;

    public ToDoForm(AppNavigator parent, int todoID, CalendarForm viewIn) {
        app = parent;
        rollToDos = BoolUtil.toBoolean(app.db.getIntSetting("RollToDos"));
        todo = new ToDoItem(parent.currentDate, todoID);
        calendar = viewIn;
    }

    /**
     * One row per prompt. Pressing its button stores that prompt on the to-do through onPromptSelected.
     */
    final b.b.w.q buildPromptRow(SectionRow currentPrompt, b.b.f.i associatePicker) {

        b.b.w.n promptName = app.createLabelLayout(currentPrompt.label, Fonts.primaryFont(app.scale), app.unit, app.gap);
        promptName.C1().c1(200);
        b.b.w.f xButton = app.createBlankItem();
        b.b.w.x.r0(xButton, '\ue3fa', app.scaleForTablet(2));
        b.b.w.q topPanel = new b.b.w.q(new b.b.w.i1.a_2());
        topPanel.c6("West", xButton);
        topPanel.c6(4, promptName);
        topPanel.P7(xButton);
        xButton.J6(ScheduleListener.create(this, currentPrompt, associatePicker));
        return topPanel;
    }

    /**
     * Returns the stored time, or 1080 when timeToDo is negative. That includes the -1 the save
     * methods store for any-time items. For example, 540 comes back unchanged and -1 gives 1080.
     */
    final int timeOrDefault() {
        if (todo.timeToDo < 0) {
            return 18 * 60;
        } else {
            return todo.timeToDo;
        }
    }

    private b.b.w.q buildTimeSection() {
        b.b.f.j timeLabel = app.createLabel(app.translatePhrase("Any Time of Day"), Fonts.textFont(app.scale));
        ToggleControl timeToggle = new ToggleControl(app, false);
        timeToggle.setSelectedState(todo.anyTimeOfDay);
        b.b.w.q anyTimeOfDayLine = buildToggleRow(timeLabel, timeToggle);
        b.b.f.j remindLabel = app.createLabel(app.translatePhrase("Remind Me"), Fonts.textFont(app.scale));
        ToggleControl reminderToggle = new ToggleControl(app, false);
        // The reminder row is built but not added to the panel.
        buildToggleRow(remindLabel, reminderToggle);
        reminderToggle.listener.J6(ToggleForwarder.create(this, reminderToggle));

        // The time line holds the Time label and the button that opens the time selector.
        b.b.w.g0 timeLabelText = app.createLabel(app.translatePhrase("Time"), Fonts.textFont(app.scale));
        b.b.w.q timePanel = new b.b.w.q(new b.b.w.i1.a_2());
        // The button starts at the stored or default time, padded with two spaces on each side.
        // onTimeSelected uses the same format when it relabels the button.
        String currentTime = DateUtil.formatTime(timeOrDefault());
        b.b.w.f timeButton = app.createItemWithStyle("  " + currentTime + "  ", Fonts.primaryFont(app.scale));
        timePanel.c6("West", timeLabelText);
        timePanel.c6("East", timeButton);
        timeButton.J6(
                TimeButtonListener.create(this, timeButton));
        b.b.w.q timeLine = new b.b.w.q(b.b.w.i1.b_2.s());
        timeLine.K0().h1(0, 0, app.spacing, app.spacing);
        timeLine.a6(timePanel);
        anyTimeOfDayLine.c6("South", timeLine);
        // Set from the stored flag here, and set again by onAnyTimeToggled on each toggle change.
        timeLine.T4(todo.anyTimeOfDay);
        timeToggle.listener.J6(CanvasListener.create(this, timeToggle, timeLine));
        return anyTimeOfDayLine;
    }

    private b.b.w.q buildDetails() {
        b.b.w.q toDoDetails = new b.b.w.q(b.b.w.i1.b_2.s());
        toDoDetails.a6(SizedBox.create(app.screenWidth));
        b.b.w.q timeSection = buildTimeSection();

        toDoDetails.a6(timeSection);

        b.b.f.j rollLabel = app.createLabel(app.translatePhrase("Roll to next day until complete"), Fonts.textFont(app.scale));
        ToggleControl rollToggle = new ToggleControl(app, false);
        // The roll toggle starts from rollToDos, not from the item's own EndDate, so an edited
        // item shows the app-wide setting.
        rollToggle.setSelectedState(rollToDos);
        b.b.w.q rollToNextDayLine = buildToggleRow(rollLabel, rollToggle);
        toDoDetails.a6(rollToNextDayLine);

        rollToggle.listener.J6(
                RollListener.create(this, rollToggle));
        return toDoDetails;
    }

    /**
     * Shared by the any-time, reminder and roll rows. It places the label beside the toggle's
     * container on the east, then attaches the toggle's listener and refreshes it so the shown
     * state matches the state already set.
     */
    private b.b.w.q buildToggleRow(b.b.f.j dueDateLabel, ToggleControl reminderToggle) {
        b.b.w.q dueDatePanel = new b.b.w.q(new b.b.w.i1.a_2());
        dueDatePanel.c6(4, dueDateLabel);
        dueDatePanel.c6("East", reminderToggle.getContainer());
        reminderToggle.attachListener();
        dueDateLabel.d8().h0(1);
        reminderToggle.refresh();
        return dueDatePanel;

    }

    /**
     * Stores the chosen prompt's row id and label on the item, shows the label in the picker and
     * closes the prompt dialog. The choice is only saved when a save handler runs.
     */
    static void onPromptSelected(ToDoForm form, SectionRow prompt, b.b.f.i picker, b.b.w.f1.a_2 event) {
        ToDoItem todo = form.todo;
        todo.promptId = prompt.rowId;
        todo.promptName = prompt.label;
        picker.f8(todo.promptName);
        DialogHelper.popDialog();
    }

    /**
     * Opens the selector at the item's time, or at 1080 when none is set. Ok stores the choice
     * through onTimeSelected.
     */
    static void openTimeSelector(ToDoForm form, b.b.w.f timeButton, b.b.w.f1.a_2 event) {
        HourMinutePicker selector = new HourMinutePicker(form.app, form.timeOrDefault());
        b.b.w.f okButton = form.app.createItem(form.app.translatePhrase("Ok"));
        okButton.J6(RecordListener.create(form, selector, timeButton));
        DialogHelper.showDialogLevel(form.app, DialogHelper.createTitledDialog(form.app, form.app.translatePhrase("Select Time"), selector.createHourMinutePanel(), okButton), 2);
    }

    /**
     * Selecting any time only sets the flag. Clearing it also writes timeOrDefault back into
     * timeToDo, so an item holding -1 gets 1080 instead of staying negative.
     */
    static void onAnyTimeToggled(ToDoForm form, ToggleControl timeToggle, b.b.w.q timeLine, b.b.w.f1.a_2 event) {
        if (timeToggle.isSelected()) {
            timeLine.T4(true);
            form.todo.anyTimeOfDay = true;
        } else {
            timeLine.T4(false);
            ToDoItem todo = form.todo;
            todo.anyTimeOfDay = false;
            todo.timeToDo = form.timeOrDefault();
        }
        b.b.w.i.g().E7();
    }

    /**
     * sendReminder becomes 1 when the reminder toggle is selected and 0 otherwise. It is written
     * to the SendReminder column on save.
     */
    static void onReminderToggled(ToDoForm form, ToggleControl reminderToggle, b.b.w.f1.a_2 event) {
        ToDoItem todo = form.todo;
        int reminder = reminderToggle.isSelected() ? 1 : 0;
        BoolUtil.toInt(reminder != 0);
        todo.sendReminder = reminder;
    }

    /**
     * Unlike onToDoSaveClicked, this checks no text, since an activity to-do row stores an
     * ActivityTypeID rather than a string.
     */
    static void onActivitySaveClicked(ToDoForm form, b.b.w.f1.a_2 event) {
        form.saveActivityToDo();
        form.calendar.selectedItems = new ArrayList<>();
        form.app.navigateWithFlags(form.calendar.getView(), false, true, false, "CalendarForm");
    }

    static void showActivityHelp(ToDoForm form, b.b.w.f1.a_2 event) {
        DialogHelper.showAlert(form.app,
                form.app.translatePhrase("Use this to-do list for any activity you want to do. If you choose 'Roll to next day until complete', it will stay on the list until it's done, rather than just for the day it's made on.")
                + "\n\n"
                + form.app.translatePhrase("When you're entering a mood, activities that you've added as to-dos will show up in a special category called 'Habits/To Do List', listed first in Activities!"));
    }

    static void onToDoSaveClicked(ToDoForm form, b.b.w.f1.a_2 event) {
        // Text that is empty or only whitespace shows an alert and returns before anything is
        // saved or the view changes. For example, "   " trims to "" and is rejected.
        if (form.todo.text.trim().equals("")) {
            DialogHelper.showAlert(form.app, form.app.translatePhrase("To do cannot be blank"));
            return;
        }
        form.saveToDo();
        // The calendar's selectedItems is replaced with an empty list before its view is rebuilt
        // and shown.
        form.calendar.selectedItems = new ArrayList<>();
        form.app.navigateWithFlags(form.calendar.getView(), false, true, false, "CalendarForm");
    }

    static void onToDoTextChanged(ToDoForm form, b.b.w.y0 toDoField, int changeType, int index) {
        form.todo.text = toDoField.x6();
    }

    static void openPromptChooser(ToDoForm form, b.b.f.i picker, b.b.w.f1.a_2 event) {
        ArrayList prompts = JournalRepository.loadAllPrompts();
        // Prompts are sorted with SectionRow.byOrder before their rows are built, so the dialog
        // lists them in that order above the No Prompt button.
        Collections.sort(prompts, SectionRow.byOrder);
        b.b.w.q promptList = new b.b.w.q(b.b.w.i1.b_2.s());
        promptList.U7(true);
        for (SectionRow prompt : (ArrayList<SectionRow>) prompts) {
            promptList.a6(form.buildPromptRow(prompt, picker));
        }
        b.b.w.f noPromptButton = form.app.createItem("No Prompt");
        noPromptButton.J6(NoPromptListener.create(form, picker));
        DialogHelper.showDialogLevel(form.app, DialogHelper.createTitledDialog(form.app, form.app.translatePhrase("Select Prompt"), promptList, noPromptButton), 2);
    }

    static void showToDoHelp(ToDoForm form, b.b.w.f1.a_2 event) {
        DialogHelper.showAlert(form.app,
                form.app.translatePhrase("Use this to-do list for anything you want to do. If you choose 'Roll to next day until complete', it will stay on the list until it's done, rather than just for the day it's made on.")
                + "\n\n"
                + form.app.translatePhrase("You can associate a to-do to a prompt, so that it will appear under that prompt like a regular entry, once it is completed. Otherwise it will appear in a general To Do list.")
                + "\n\n"
                + form.app.translatePhrase("When you're entering a mood, you'll be able to check off any to-dos that you've completed from the Journal!"));
    }

    static void onRollToggled(ToDoForm form, ToggleControl rollToggle, b.b.w.f1.a_2 event) {
        // Only the in-memory flag changes. It decides EndDate when a save runs.
        form.rollToDos = rollToggle.isSelected();
    }

    static void onTimeSelected(ToDoForm form, HourMinutePicker selector, b.b.w.f timeButton, b.b.w.f1.a_2 event) {
        // Stores the picked time and relabels the button in the same padded format used when it
        // was built.
        form.todo.timeToDo = selector.getSelectedTime();
        timeButton.B6("  " + DateUtil.formatTime(form.todo.timeToDo) + "  ");
        DialogHelper.popDialog();
    }

    /**
     * A promptId of -1 with an empty name means no prompt. buildEditorPanel shows a stored name
     * only when promptId is above 0.
     */
    static void onNoPromptSelected(ToDoForm form, b.b.f.i picker, b.b.w.f1.a_2 event) {
        ToDoItem todo = form.todo;
        todo.promptId = -1;
        todo.promptName = "";
        picker.f8(form.app.translatePhrase("None"));
        DialogHelper.popDialog();
    }

    /**
     * Builds the activity to-do dialog: the details panel, a title of To Do plus the given title
     * with a close button, and a Save button. It has no text field or prompt picker, matching the
     * ActivitiesToDo columns that saveActivityToDo writes.
     */
    public b.b.w.q buildActivityPanel(String title) {
        b.b.w.q toDoDetailsPanel = buildDetails();
        b.b.w.f saveButton = app.createItem(app.translatePhrase("Save"));
        saveButton.J6(SaveListener.create(this));
        b.b.w.f xButton = app.createBlankItem();
        b.b.w.q topRow = PanelBuilder.buildTitledPanel(app.translatePhrase("To Do") + " - " + title, xButton, app);
        xButton.J6(
                HeaderListener.create(this));
        b.b.w.q oceanBorder = DialogHelper.createHomeDialog(app, topRow, toDoDetailsPanel, saveButton);
        return oceanBorder;
    }

    /**
     * Supplies a Save button with a listener for this form; buildEditorPanel can also be called
     * directly with another button.
     */
    public b.b.w.q buildEditor(b.b.w.y0 toDoField) {
        b.b.w.f saveButton = app.createItem(app.translatePhrase("Save"));
        saveButton.J6(NavListenerAdapter.create(this));
        return buildEditorPanel(toDoField, saveButton);
    }

    public b.b.w.q buildEditorPanel(b.b.w.y0 toDoField, b.b.w.f saveButton) {
        b.b.w.q topPanel = new b.b.w.q(b.b.w.i1.b_2.s());
        topPanel.U7(true);
        topPanel.K0().h1(app.gap, app.gap, 0, 0);
        toDoField.k7(todo.text);
        toDoField.i7(false);
        toDoField.e7(true);
        toDoField.g7(2000);
        toDoField.p6().K0().O0(Fonts.textFont(app.scale));

        toDoField.X5(
                PositionListener.create(this, toDoField));
        topPanel.a6(toDoField);
        b.b.w.q tryToAddPage = buildDetails();
        topPanel.a6(tryToAddPage);
        b.b.w.g0 associatePromptText = app.createLabel(app.translatePhrase("Associate to Prompt"), Fonts.titleFont(app.scale));
        b.b.f.i associatePicker =
                app.createInputLayout(app.translatePhrase("None"), Fonts.textFont(app.scale), 0, app.unit);
        // Only a positive promptId replaces the None placeholder with the stored prompt name.
        if (todo.promptId > 0) {
            associatePicker.f8(todo.promptName);
        }
        associatePicker.d8().h0(1);
        b.b.w.q promptPanel = new b.b.w.q(new b.b.w.i1.a_2());
        promptPanel.c6("North", associatePromptText);
        promptPanel.c6("South", associatePicker);
        promptPanel.K0().h1(app.gap, app.gap, 0, 0);
        topPanel
                .a6(promptPanel);

        associatePicker.a8(EditMoodListener.create(this, associatePicker));
        String toDoTitle = app.translatePhrase("Add To Do");
        if (todo.todoId > 0) {
            toDoTitle = app.translatePhrase("Edit To Do");
        }

        b.b.w.f xButton = app.createBlankItem();
        xButton.J6(NavigationListener.create(this));
        b.b.w.q topRow = PanelBuilder.buildTitledPanel(toDoTitle, xButton, app);
        b.b.w.q mainPanel = DialogHelper.createHomeDialog(app, topRow, topPanel, saveButton);
        return mainPanel;
    }

    /**
     * Inserts or updates the ToDoList record for this item and returns its id.
     */
    public int saveToDo() {
        // Items for any time of day store no time.
        if (todo.anyTimeOfDay) {
            todo.timeToDo = -1;
        }
        // Without rolling, EndDate equals StartDate; with rolling, -1 is stored instead. For
        // example, a startDate of 20 with rollToDos false stores EndDate 20.
        if (rollToDos == false) {
            todo.endTime = todo.startDate;
        } else {
            todo.endTime = -1;
        }
        // A new row gets CompletedTrackingID -1 and a GUID of 32 lowercase hex characters made by
        // SQLite from randomblob(16).
        if (todo.todoId == -1) {
            app.db.execute("INSERT INTO ToDoList (ToDoString, StartDate, EndDate, TimeToDo, SendReminder, PromptID, CompletedTrackingID, ToDoGUID) "
                    + "VALUES ('"
                    + TextUtil.escapeSqlQuotes(todo.text)
                    + "', "
                    + todo.startDate
                    + ", "
                    + todo.endTime
                    + ", "
                    + todo.timeToDo
                    + ", "
                    + todo.sendReminder
                    + ", "
                    + todo.promptId
                    + ", -1, "
                    + "lower(hex(randomblob(16))))");
            todo.todoId = app.db.queryInt("SELECT ToDoListID FROM ToDoList WHERE ToDoString = '" + TextUtil.escapeSqlQuotes(todo.text) + "' AND StartDate = " + todo.startDate + " ORDER BY ToDoListID DESC LIMIT 1");
        } else {
            // The other columns are updated by building the SQL string, and the text is written in
            // a second, parameterized update after escapeNonAscii. The insert path instead embeds
            // the text with its quotes escaped.
            app.db.execute("UPDATE ToDoList SET StartDate = " + todo.startDate + ", EndDate = " + todo.endTime + ", TimeToDo = " + todo.timeToDo + ", SendReminder = " + todo.sendReminder + ", PromptID = " + todo.promptId + " WHERE ToDoListID = " + todo.todoId);
            app.db.execute("UPDATE ToDoList SET ToDoString = ? WHERE ToDoListID = ?", MoodDatabase.escapeNonAscii(todo.text), todo.todoId);
        }
        // After an insert this holds the new id, so a later save on the same form takes the update
        // path.
        return todo.todoId;
    }

    final void saveActivityToDo() {
        // Items for any time of day store no time.
        if (todo.anyTimeOfDay) {
            todo.timeToDo = -1;
        }
        if (rollToDos == false) {
            todo.endTime = todo.startDate;
        } else {
            todo.endTime = -1;
        }
        if (todo.todoId == -1) {
            app.db.execute("INSERT INTO ActivitiesToDo (ActivityTypeID, StartDate, EndDate, TimeToDo, SendReminder, CompletedTrackingID, ToDoGUID) "
                    + "VALUES (" + todo.activityTypeId + ", " + todo.startDate + ", " + todo.endTime + ", " + todo.timeToDo + ", " + todo.sendReminder + ", -1, lower(hex(randomblob(16))))");
        } else {
            app.db.execute("UPDATE ActivitiesToDo SET StartDate = " + todo.startDate + ", EndDate = " + todo.endTime + ", TimeToDo = " + todo.timeToDo + ", SendReminder = " + todo.sendReminder + " WHERE ActivityToDoID = " + todo.todoId);
        }
    }

}
