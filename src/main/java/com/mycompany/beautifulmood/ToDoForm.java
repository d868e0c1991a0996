package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Collections;

public class ToDoForm {

    ToDoItem todo;
    boolean rollToDos = false;
    CalendarForm calendar;
    DatabaseHolder app;

    public ToDoForm(DatabaseHolder parent, int todoID, CalendarForm viewIn) {
        app = parent;
        // The roll flag starts from the stored RollToDos setting and is changed for this form only
        // by the roll toggle.
        rollToDos = NumberUtil.toBoolean(app.db.getIntSetting("RollToDos"));
        todo = new ToDoItem(parent.currentDate, todoID);
        calendar = viewIn;
    }

    /**
     * One row per prompt. Pressing its button stores that prompt on the to-do through access$300.
     */
    final b.b.w.q buildPromptRow(JournalDay currentPrompt, b.b.f.i associatePicker) {

        b.b.w.n promptName = app.createLabelLayout(currentPrompt.name, Fonts.primaryFont(app.fontSize), app.unit, app.gap);
        promptName.C1().c1(200);
        b.b.w.f xButton = app.createBlankItem();
        b.b.w.x.r0(xButton, '\ue3fa', app.scaleForTablet(2));
        b.b.w.q topPanel = new b.b.w.q(new b.b.w.i1.a_2());
        topPanel.c6("West", xButton);
        topPanel.c6(4, promptName);
        topPanel.P7(xButton);
        xButton.J6(PromptRowListener.create(this, currentPrompt, associatePicker));
        return topPanel;
    }

    /**
     * A negative timeToDo means no time is set, and the default is 18 * 60 = 1080.
     */
    final int timeOrDefault() {
        if (todo.timeToDo < 0) {
            return 18 * 60;
        } else {
            return todo.timeToDo;
        }
    }

    /**
     * Builds the any-time toggle row, with the time line under its "South" constraint.
     */
    private b.b.w.q buildTimeSection() {
        b.b.f.j timeLabel = app.createWrappedText(app.localize("Any Time of Day"), Fonts.textFont(app.fontSize));
        ToggleControl timeToggle = new ToggleControl(app, false);
        timeToggle.setSelectedState(todo.anyTimeOfDay);
        b.b.w.q anyTimeOfDayLine = buildToggleRow(timeLabel, timeToggle);
        b.b.f.j remindLabel = app.createWrappedText(app.localize("Remind Me"), Fonts.textFont(app.fontSize));
        ToggleControl gpsToggle = new ToggleControl(app, false);
        // The reminder row is built but not added to the panel.
        buildToggleRow(remindLabel, gpsToggle);
        gpsToggle.listener.J6(ToggleForwarder.create(this, gpsToggle));

        // The time line holds the Time label and the button that opens the time selector.
        b.b.w.g0 timeLabelText = app.createLabel(app.localize("Time"), Fonts.textFont(app.fontSize));
        b.b.w.q timePanel = new b.b.w.q(new b.b.w.i1.a_2());
        String currentTime = DateUtil.formatTime(timeOrDefault());
        b.b.w.f timeButton = app.createTextButton("  " + currentTime + "  ", Fonts.primaryFont(app.fontSize));
        timePanel.c6("West", timeLabelText);
        timePanel.c6("East", timeButton);
        timeButton.J6(
                BarScale.create(this, timeButton));
        b.b.w.q timeLine = new b.b.w.q(b.b.w.i1.b_2.s());
        timeLine.K0().h1(0, 0, app.spacing, app.spacing);
        timeLine.a6(timePanel);
        anyTimeOfDayLine.c6("South", timeLine);
        // Set from the stored flag here, and set again by access$500 on each toggle change.
        timeLine.T4(todo.anyTimeOfDay);
        timeToggle.listener.J6(CanvasListener.create(this, timeToggle, timeLine));
        return anyTimeOfDayLine;
    }

    /**
     * Each call builds fresh toggles. The roll toggle starts from rollToDos, not from the item's
     * endDate.
     */
    private b.b.w.q buildDetails() {
        b.b.w.q toDoDetails = new b.b.w.q(b.b.w.i1.b_2.s());
        toDoDetails.a6(SizedBox.create(app.screenWidth));
        b.b.w.q westernPolarStar = buildTimeSection();

        toDoDetails.a6(westernPolarStar);

        b.b.f.j rollLabel = app.createWrappedText(app.localize("Roll to next day until complete"), Fonts.textFont(app.fontSize));
        ToggleControl rollToggle = new ToggleControl(app, false);
        rollToggle.setSelectedState(rollToDos);
        b.b.w.q rollToNextDayLine = buildToggleRow(rollLabel, rollToggle);
        toDoDetails.a6(rollToNextDayLine);

        rollToggle.listener.J6(
                RollListener.create(this, rollToggle));
        return toDoDetails;
    }

    /**
     * Shared by the any-time, reminder and roll rows: label first, toggle view under "East".
     */
    private b.b.w.q buildToggleRow(b.b.f.j dueDateLabel, ToggleControl gpsToggle) {
        b.b.w.q dueDatePanel = new b.b.w.q(new b.b.w.i1.a_2());
        dueDatePanel.c6(4, dueDateLabel);
        dueDatePanel.c6("East", gpsToggle.getView());
        dueDateLabel.d8().h0(1);
        gpsToggle.updateView();
        return dueDatePanel;

    }

    /**
     * Copies the prompt's id and name onto the to-do and shows the name in the picker.
     */
    static void access$300(ToDoForm form, JournalDay prompt, b.b.f.i picker, b.b.w.f1.a_2 event) {
        ToDoItem todo = form.todo;
        todo.promptId = prompt.id;
        todo.promptText = prompt.name;
        picker.f8(todo.promptText);
        ReportUtil.refresh();
    }

    /**
     * Opens the selector at the item's time, or at 1080 when none is set. Ok stores the choice
     * through access$1400.
     */
    static void access$400(ToDoForm form, b.b.w.f timeButton, b.b.w.f1.a_2 event) {
        TimeSelector selector = new TimeSelector(form.app, form.timeOrDefault());
        b.b.w.f okButton = form.app.createDialogButton(form.app.localize("Ok"));
        okButton.J6(TimeConfirmListener.create(form, selector, timeButton));
        ReportUtil.showPopup(form.app, ReportUtil.buildPopup(form.app, form.app.localize("Select Time"), selector.getView(), okButton), 2);
    }

    /**
     * Turning any-time off sets timeToDo to 1080 if it was negative, so the item then always
     * carries a time.
     */
    static void access$500(ToDoForm form, ToggleControl timeToggle, b.b.w.q timeLine, b.b.w.f1.a_2 event) {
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

    static void access$600(ToDoForm form, ToggleControl reminderToggle, b.b.w.f1.a_2 event) {
        ToDoItem todo = form.todo;
        int reminder = reminderToggle.isSelected() ? 1 : 0;
        NumberUtil.toInt(reminder != 0);
        // Stores the toggle state as 1 or 0.
        todo.sendReminder = reminder;
    }

    /**
     * Saves to ActivitiesToDo and resets the calendar's items before its form is rebuilt and
     * shown.
     */
    static void access$700(ToDoForm form, b.b.w.f1.a_2 event) {
        form.saveActivityToDo();
        form.calendar.items = new ArrayList<>();
        form.app.showForm(form.calendar.createForm(), false, true, false, "CalendarForm");
    }

    static void access$800(ToDoForm form, b.b.w.f1.a_2 event) {
        ReportUtil.showHelp(form.app,
                form.app.localize("Use this to-do list for any activity you want to do. If you choose 'Roll to next day until complete', it will stay on the list until it's done, rather than just for the day it's made on.")
                + "\n\n"
                + form.app.localize("When you're entering a mood, activities that you've added as to-dos will show up in a special category called 'Habits/To Do List', listed first in Activities!"));
    }

    /**
     * Text that is blank, or only whitespace, is refused with a warning, and nothing is saved.
     */
    static void access$900(ToDoForm form, b.b.w.f1.a_2 event) {
        if (form.todo.text.trim().equals("")) {
            ReportUtil.showWarning(form.app, form.app.localize("To do cannot be blank"));
            return;
        }
        form.saveToDo();
        form.calendar.items = new ArrayList<>();
        form.app.showForm(form.calendar.createForm(), false, true, false, "CalendarForm");
    }

    /**
     * Copies the field text into the item on every change; changeType and index are not used.
     */
    static void access$1000(ToDoForm form, b.b.w.y0 toDoField, int changeType, int index) {
        form.todo.text = toDoField.x6();
    }

    static void access$1100(ToDoForm form, b.b.f.i picker, b.b.w.f1.a_2 event) {
        ArrayList prompts = JournalRepository.getPrompts();
        // The prompt list is sorted in place with JournalDay.sortComparator before the rows are
        // built.
        Collections.sort(prompts, JournalDay.sortComparator);
        b.b.w.q promptList = new b.b.w.q(b.b.w.i1.b_2.s());
        promptList.U7(true);
        for (JournalDay prompt : (ArrayList<JournalDay>) prompts) {
            promptList.a6(form.buildPromptRow(prompt, picker));
        }
        b.b.w.f noPromptButton = form.app.createPrimaryButton("No Prompt");
        noPromptButton.J6(NoPromptListener.create(form, picker));
        ReportUtil.showPopup(form.app, ReportUtil.buildPopup(form.app, form.app.localize("Select Prompt"), promptList, noPromptButton), 2);
    }

    static void access$1200(ToDoForm form, b.b.w.f1.a_2 event) {
        ReportUtil.showHelp(form.app,
                form.app.localize("Use this to-do list for anything you want to do. If you choose 'Roll to next day until complete', it will stay on the list until it's done, rather than just for the day it's made on.")
                + "\n\n"
                + form.app.localize("You can associate a to-do to a prompt, so that it will appear under that prompt like a regular entry, once it is completed. Otherwise it will appear in a general To Do list.")
                + "\n\n"
                + form.app.localize("When you're entering a mood, you'll be able to check off any to-dos that you've completed from the Journal!"));
    }

    static void access$1300(ToDoForm form, ToggleControl rollToggle, b.b.w.f1.a_2 event) {
        // Only the form's flag changes; it takes effect when the item is saved.
        form.rollToDos = rollToggle.isSelected();
    }

    static void access$1400(ToDoForm form, TimeSelector selector, b.b.w.f timeButton, b.b.w.f1.a_2 event) {
        form.todo.timeToDo = selector.getSelectedTime();
        timeButton.B6("  " + DateUtil.formatTime(form.todo.timeToDo) + "  ");
        ReportUtil.refresh();
    }

    /**
     * Clears the association: promptId becomes -1 and the text empty, and the picker shows "None".
     */
    static void access$1500(ToDoForm form, b.b.f.i picker, b.b.w.f1.a_2 event) {
        ToDoItem todo = form.todo;
        todo.promptId = -1;
        todo.promptText = "";
        picker.f8(form.app.localize("None"));
        ReportUtil.refresh();
    }

    public b.b.w.q buildActivityPanel(String title) {
        b.b.w.q toDoDetailsPanel = buildDetails();
        b.b.w.f saveButton = app.createPrimaryButton(app.localize("Save"));
        saveButton.J6(SaveListener.create(this));
        b.b.w.f xButton = app.createBlankItem();
        // The title is shown after "To Do - ".
        b.b.w.q topRow = PanelBuilder.buildHeader(app.localize("To Do") + " - " + title, xButton, app);
        xButton.J6(
                HeaderListener.create(this));
        b.b.w.q oceanBorder = ReportUtil.buildDialog(app, topRow, toDoDetailsPanel, saveButton);
        return oceanBorder;
    }

    public b.b.w.q buildEditor(b.b.w.y0 toDoField) {
        b.b.w.f saveButton = app.createPrimaryButton(app.localize("Save"));
        saveButton.J6(EditMoodListener.create(this));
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
        toDoField.p6().K0().O0(Fonts.textFont(app.fontSize));

        toDoField.X5(
                NavigationListener.create(this, toDoField));
        topPanel.a6(toDoField);
        b.b.w.q tryToAddPage = buildDetails();
        topPanel.a6(tryToAddPage);
        b.b.w.g0 associatePromptText = app.createLabel(app.localize("Associate to Prompt"), Fonts.titleFont(app.fontSize));
        b.b.f.i associatePicker =
                app.createPicker(app.localize("None"), Fonts.textFont(app.fontSize), 0, app.unit);
        // The picker shows the stored prompt text only when promptId is above 0; otherwise it
        // keeps "None".
        if (todo.promptId > 0) {
            associatePicker.f8(todo.promptText);
        }
        associatePicker.d8().h0(1);
        b.b.w.q promptPanel = new b.b.w.q(new b.b.w.i1.a_2());
        promptPanel.c6("North", associatePromptText);
        promptPanel.c6("South", associatePicker);
        promptPanel.K0().h1(app.gap, app.gap, 0, 0);
        topPanel
                .a6(promptPanel);

        associatePicker.a8(PromptPickerListener.create(this, associatePicker));
        String toDoTitle = app.localize("Add To Do");
        // The title reads "Edit To Do" only for ids above 0.
        if (todo.id > 0) {
            toDoTitle = app.localize("Edit To Do");
        }

        b.b.w.f xButton = app.createBlankItem();
        xButton.J6(ToDoHelpListener.create(this));
        b.b.w.q topRow = PanelBuilder.buildHeader(toDoTitle, xButton, app);
        b.b.w.q mainPanel = ReportUtil.buildDialog(app, topRow, topPanel, saveButton);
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
        // Without rolling, the item ends on its start day. With rolling, endDate is -1.
        if (rollToDos == false) {
            todo.endDate = todo.startDate;
        } else {
            todo.endDate = -1;
        }
        // An id of -1 marks a new item.
        if (todo.id == -1) {
            app.db.execute("INSERT INTO ToDoList (ToDoString, StartDate, EndDate, TimeToDo, SendReminder, PromptID, CompletedTrackingID, ToDoGUID) "
                    + "VALUES ('"
                    + TextUtil.escapeSql(todo.text)
                    + "', "
                    + todo.startDate
                    + ", "
                    + todo.endDate
                    + ", "
                    + todo.timeToDo
                    + ", "
                    + todo.sendReminder
                    + ", "
                    + todo.promptId
                    + ", -1, "
                    + "lower(hex(randomblob(16))))");
            todo.id = app.db.queryInt("SELECT ToDoListID FROM ToDoList WHERE ToDoString = '" + TextUtil.escapeSql(todo.text) + "' AND StartDate = " + todo.startDate + " ORDER BY ToDoListID DESC LIMIT 1");
        } else {
            app.db.execute("UPDATE ToDoList SET StartDate = " + todo.startDate + ", EndDate = " + todo.endDate + ", TimeToDo = " + todo.timeToDo + ", SendReminder = " + todo.sendReminder + ", PromptID = " + todo.promptId + " WHERE ToDoListID = " + todo.id);
        }
        return todo.id;
    }

    final void saveActivityToDo() {
        // Items for any time of day store no time.
        if (todo.anyTimeOfDay) {
            todo.timeToDo = -1;
        }
        if (rollToDos == false) {
            todo.endDate = todo.startDate;
        } else {
            todo.endDate = -1;
        }
        if (todo.id == -1) {
            app.db.execute("INSERT INTO ActivitiesToDo (ActivityTypeID, StartDate, EndDate, TimeToDo, SendReminder, CompletedTrackingID, ToDoGUID) "
                    + "VALUES (" + todo.activityTypeId + ", " + todo.startDate + ", " + todo.endDate + ", " + todo.timeToDo + ", " + todo.sendReminder + ", -1, lower(hex(randomblob(16))))");
        } else {
            app.db.execute("UPDATE ActivitiesToDo SET StartDate = " + todo.startDate + ", EndDate = " + todo.endDate + ", TimeToDo = " + todo.timeToDo + ", SendReminder = " + todo.sendReminder + " WHERE ActivityToDoID = " + todo.id);
        }
    }

}
