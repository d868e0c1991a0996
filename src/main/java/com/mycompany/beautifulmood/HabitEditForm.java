/*
 * Builds and runs the habit editor. build fills a form from habit, or from a fresh record, with
 * rows for the activity, seven weekday cells, a week-interval stepper, a reminder switch and time,
 * and Cancel and Save buttons. Those rows store the user's choices in the fields activity,
 * weekdayCells, weeks, reminderEnabled and reminderTime, and save reads them back, so build must
 * run before save. save checks the choices, writes the Habits and HabitsWeekday rows, calls
 * syncReminder for the server copy and copies the result into sourceHabit. close then leaves for
 * the calendar, Settings or returnForm.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * The habit editor opened from Settings (add button, a habit's "Edit") and from the calendar's
 * "+ Start Habit". A habit reminds of one activity on chosen weekdays every few weeks, optionally at
 * a reminder time. Saving writes Habits and HabitsWeekday; a habit with a reminder is also created
 * (or its time updated) on the habit server, whose id is kept in Habits.RemoteID.
 */
public class HabitEditForm {
    AppNavigator app;
    /**
     * Where close goes back to when no calendar opened the editor. If it is null, or its p1() is
     * "HabitForm" or "SettingsForm", close builds a new Settings form instead.
     */
    b.b.w.y returnForm;
    /** The calendar that opened the editor ("+ Start Habit"); it is built again on return. */
    CalendarForm calendar;
    /** The list's record when editing (null for a new habit). */
    ActivityRecord sourceHabit;
    /** The record the form edits. */
    ActivityRecord habit;
    /**
     * save reads this field, not the toggle. The listener added in buildReminderRow keeps it in
     * step with the toggle.
     */
    boolean reminderEnabled = false;
    /**
     * Minutes after midnight, so 1200 is 20:00. The settings test expects 1245 after only the
     * minutes are changed to 45. The field keeps the picked value while the reminder is off; save
     * then stores -1 instead.
     */
    int reminderTime = 1200;
    /** The chosen activity: label shows its name, activityTypeId its id (-1 = none yet). */
    PanelState activity = new PanelState();
    /**
     * Created in buildWeeksRow. save reads its value as the every-X-weeks count.
     */
    NumberStepper weeks;
    /**
     * Filled Sunday to Saturday by buildWeekdayRow. save reads the selection of index i as weekday
     * i, for i from 0 to 6.
     */
    ArrayList<DayCell> weekdayCells = new ArrayList<>();

    /**
     * Only stores its arguments; nothing is built until build is called.
     */
    public HabitEditForm(AppNavigator app, b.b.w.y returnForm) {
        this.app = app;
        this.returnForm = returnForm;
    }

    /** The "+ Add Habit" button under the Settings habit list. */
    public b.b.w.f createAddButton() {
        b.b.w.f add = app.createItemWithStyle(" + " + app.translatePhrase("Add Habit") + " ", Fonts.headerStyle(app.scale));
        // Each tap opens a separate editor with no return form and no habit, so its build starts
        // from newHabit.
        add.J6(evt -> {
            HabitEditForm editor = new HabitEditForm(app, null);
            app.navigateTo(editor.build(b.b.w.i.g()), "HabitForm");
        });
        return add;
    }

    /**
     * A new record gets the current colours, no reminder and an interval of one week.
     */
    private ActivityRecord newHabit() {
        ArrayList<Integer> colors = new MoodRepository(app).getCurrentColors();
        // An empty colour list is replaced by [1] before it reaches the ActivityRecord
        // constructor.
        if (colors.isEmpty()) {
            colors.add(1);
        }
        ActivityRecord record = new ActivityRecord(colors);
        record.hasReminder = false;
        record.ordinal = 1;
        return record;
    }

    /** Builds the editor form; Cancel and Save go back to previous (or to Settings). */
    public b.b.w.y build(b.b.w.y previous) {
        // A null previous keeps the returnForm given to the constructor.
        if (previous != null) {
            returnForm = previous;
        }
        if (habit == null) {
            habit = newHabit();
        }
        // Padding to seven entries lets buildWeekdayRow and save index days 0 to 6 without bounds
        // errors. For example, a record with two flags gets five false ones added.
        if (habit.weekdayFlags == null) {
            habit.weekdayFlags = new ArrayList<>();
        }
        while (habit.weekdayFlags.size() < 7) {
            habit.weekdayFlags.add(false);
        }
        b.b.w.y form = new b.b.w.y(b.b.w.i1.b_2.s());
        app.styleBackground(form);
        form.U7(true);
        // A set sourceHabit is what marks an edit rather than a new habit.
        String title = sourceHabit == null ? app.translatePhrase("Add Habit") : app.translatePhrase("Edit Habit");
        form.a6(app.createPanel(title, Fonts.headerStyle(app.scale)));
        form.a6(buildActivityRow());
        form.a6(buildWeekdayRow());
        form.a6(buildWeeksRow());
        form.a6(buildReminderRow());
        form.a6(buildButtons());
        return form;
    }

    private b.b.w.q buildActivityRow() {
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        String name = app.translatePhrase("None");
        // A groupId above 0 means the habit already has an activity. Its id is preloaded into
        // activity, so save's check passes without choosing again.
        if (habit.groupId > 0) {
            activity.activityTypeId = habit.groupId;
            name = habit.activityType;
        }
        activity.label = app.createLabel(name, Fonts.labelFont(app.scale));
        activity.label.a5("habitActivity");
        b.b.w.f choose = app.createItem(app.translatePhrase("Choose Activity"));
        // The picker is given activity, so its choice lands in activity.activityTypeId and its
        // label. This is how save learns the chosen id.
        choose.J6(evt -> {
            ActivityEditor picker = new ActivityEditor(app);
            DialogHelper.showDialogLevel(app, picker.buildPanelWithPage(null, activity, null), 2);
        });
        row.c6("West", app.createPanel(app.translatePhrase("Activity"), Fonts.labelFont(app.scale)));
        row.c6(4, activity.label);
        row.c6("East", choose);
        return row;
    }

    private b.b.w.q buildWeekdayRow() {
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.c_2(7));
        // Index 0 is Sunday. This order is the one stored as Day in HabitsWeekday and sent as
        // sunday to saturday by syncReminder.
        String[] names = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        for (int i = 0; i < 7; i++) {
            DayCell cell = new DayCell(app, Constants.colorSlot16, Constants.colorSlot4, Constants.colorSlot16, Constants.colorSlot4,
                    app.translatePhrase(names[i]), 1, habit.weekdayFlags.get(i));
            // The cell toggles itself on each tap (buildCell adds that listener).
            weekdayCells.add(cell);
            row.a6(cell.buildCell(Fonts.labelFont(app.scale), app.gap));
        }
        return row;
    }

    private b.b.w.q buildWeeksRow() {
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        // Math.max keeps the stepper at 1 or more, so a stored ordinal of 0 starts at 1.
        weeks = new NumberStepper(app, Math.max(1, habit.ordinal));
        row.c6(4, app.createPanel(app.translatePhrase("Every X Weeks"), Fonts.labelFont(app.scale)));
        row.c6("East", weeks.getComponent());
        return row;
    }

    private b.b.w.q buildReminderRow() {
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        ToggleControl toggle = new ToggleControl(app, false);
        toggle.setSelected(reminderEnabled);
        toggle.attachListener();
        b.b.w.f timeButton = app.createItem(DateUtil.formatTime(reminderTime));
        timeButton.a5("habitReminderTime");
        timeButton.T4(!reminderEnabled);
        // On each change, reminderEnabled takes the toggle's state, and the time button is updated
        // from it the same way as its initial state above.
        toggle.listener.J6(evt -> {
            reminderEnabled = toggle.isSelected();
            timeButton.T4(!reminderEnabled);
        });
        timeButton.J6(evt -> {
            HourMinutePicker picker = new HourMinutePicker(app, reminderTime);
            b.b.w.f ok = app.createItem(app.translatePhrase("Ok"));
            // Ok stores the picked time and shows it on the button before the dialog closes.
            // Closing the dialog any other way leaves reminderTime unchanged.
            ok.J6(e -> {
                reminderTime = picker.getSelectedTime();
                timeButton.B6(DateUtil.formatTime(reminderTime));
                DialogHelper.popDialog();
            });
            DialogHelper.showDialogLevel(app, DialogHelper.createTitledDialog(app, app.translatePhrase("Select Time"), picker.createHourMinutePanel(), ok), 2);
        });
        row.c6("West", app.createPanel(app.translatePhrase("Reminder"), Fonts.labelFont(app.scale)));
        row.c6(4, toggle.getContainer());
        row.c6("East", timeButton);
        return row;
    }

    private b.b.w.q buildButtons() {
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.c_2(2));
        b.b.w.f cancel = app.createItem(app.translatePhrase("Cancel"));
        b.b.w.f save = app.createItem(app.translatePhrase("Save"));
        cancel.J6(evt -> close());
        // The form is left only when save accepts the input; on refusal the alert shows and the
        // editor stays open.
        save.J6(evt -> {
            if (save()) {
                close();
            }
        });
        row.a6(cancel);
        row.a6(save);
        return row;
    }

    private void close() {
        if (calendar != null) {
            // The calendar's selection is reset before its view is shown again.
            calendar.selectedItems = new ArrayList<>();
            app.navigateWithFlags(calendar.getView(), false, true, false, "CalendarForm");
            return;
        }
        b.b.w.y target = returnForm;
        // Settings is built afresh so its habit list shows the change.
        if (target == null || "HabitForm".equals(target.p1()) || "SettingsForm".equals(target.p1())) {
            target = new SettingsForm(app).buildSettings();
            app.navigateWithFlags(target, false, true, false, "SettingsForm");
            return;
        }
        // Any other return form is shown again under its own name, or under an empty name when it
        // has none.
        app.navigateWithFlags(target, false, true, false, target.p1() == null ? "" : target.p1());
    }

    /** Validates, writes the habit and its weekdays, syncs the reminder; false when refused. */
    final boolean save() {
        // activityTypeId stays -1 until the picker sets it or buildActivityRow preloads one.
        if (activity.activityTypeId <= 0) {
            DialogHelper.showAlert(app, app.translatePhrase("Please choose an activity"));
            return false;
        }
        boolean anyDay = false;
        // The cells' states are copied into weekdayFlags before the day check, so a refused save
        // still keeps the taps in habit.
        for (int i = 0; i < 7; i++) {
            habit.weekdayFlags.set(i, weekdayCells.get(i).selected);
            anyDay |= weekdayCells.get(i).selected;
        }
        if (!anyDay) {
            DialogHelper.showAlert(app, app.translatePhrase("Please choose at least one day"));
            return false;
        }
        habit.groupId = activity.activityTypeId;
        // The activity name is read from ActivityTypes and used as HabitName; an id with no row
        // gives an empty name.
        Object[][] named = app.db.queryRowsArray("SELECT ActivityType FROM ActivityTypes WHERE ActivityTypeID = ?", habit.groupId);
        habit.activityType = named.length == 0 ? "" : named[0][0].toString();
        habit.ordinal = (int) weeks.value;
        habit.usesWeekdays = true;
        habit.hasReminder = reminderEnabled;
        // RemindTime is -1 whenever the reminder is off, whatever time was picked.
        habit.reminderTime = reminderEnabled ? reminderTime : -1;
        // A recordId of -1 marks a habit not stored yet. It gets the current time as its start, an
        // insert with PromptID, EndDate and RemoteID of -1, and its new id from MAX(HabitID). An
        // update changes only the name, the activity and the reminder time.
        if (habit.recordId == -1) {
            habit.startMinutes = DateUtil.getEpochSecondsOf(new java.util.Date(), false);
            app.db.execute("INSERT INTO Habits (HabitName, ActivityTypeID, PromptID, StartDate, EndDate, RemindTime, IsEnabled, RemoteID) VALUES (?, ?, -1, ?, -1, ?, 1, -1)",
                    habit.activityType, habit.groupId, habit.startMinutes, habit.reminderTime);
            habit.recordId = app.db.queryInt("SELECT MAX(HabitID) FROM Habits");
            // sequence holds the server id. -1 makes the check below create the habit remotely
            // when a reminder is on.
            habit.sequence = -1;
        } else {
            app.db.execute("UPDATE Habits SET HabitName = ?, ActivityTypeID = ?, RemindTime = ? WHERE HabitID = ?",
                    habit.activityType, habit.groupId, habit.reminderTime, habit.recordId);
        }
        // The weekday rows are replaced as a whole: after the delete, one row is written per
        // chosen day, each with the same interval. Monday and Tuesday every week give rows (id, 1,
        // 1) and (id, 2, 1).
        app.db.execute("DELETE FROM HabitsWeekday WHERE HabitID = ?", habit.recordId);
        for (int i = 0; i < 7; i++) {
            if (habit.weekdayFlags.get(i)) {
                app.db.execute("INSERT INTO HabitsWeekday (HabitID, Day, EveryXWeeks) VALUES (?, ?, ?)", habit.recordId, i, habit.ordinal);
            }
        }
        // A habit the server already knows is synced even with the reminder off, so its time there
        // becomes -1. A habit the server never knew, with no reminder, makes no call.
        if (reminderEnabled || habit.sequence > 0) {
            syncReminder();
        }
        // Device reminders are rebuilt from the stored rows only when the enableLocalNotifications
        // setting is 1.
        if (app.db.getIntSetting("enableLocalNotifications") == 1) {
            LocalNotifications.rescheduleAll(app);
        }
        // Copying into the list's record lets the caller's list show the change. The flags get
        // their own list, so later edits of habit don't reach it.
        if (sourceHabit != null) {
            sourceHabit.groupId = habit.groupId;
            sourceHabit.activityType = habit.activityType;
            sourceHabit.reminderTime = habit.reminderTime;
            sourceHabit.hasReminder = habit.hasReminder;
            sourceHabit.ordinal = habit.ordinal;
            sourceHabit.weekdayFlags = new ArrayList<>(habit.weekdayFlags);
        }
        return true;
    }

    /** Creates the habit on the server, or updates the time of the one it already has (-1: reminder off). */
    private void syncReminder() {
        try {
            // With a server id, only the reminder time (-1 when off) is sent, in the path. Nothing
            // else about the habit is updated there.
            if (habit.sequence > 0) {
                b.b.l.a0.b_2 request = b.b.l.a0.d_2.c("https://api.example/habitUpdateTime/" + habit.sequence + "/" + habit.reminderTime);
                request.q();
                request.p("X-API-KEY", "YOUR_API_KEY");
                request.o();
                return;
            }
            // A RemoteUserID of 0 or below means the device has no server user. Registering is
            // tried once; if it still gives no id, the habit stays local only.
            int remoteUserId = app.db.getIntSetting("RemoteUserID");
            if (remoteUserId <= 0) {
                remoteUserId = NotificationScheduler.registerRemoteUser();
            }
            if (remoteUserId <= 0) {
                return;
            }
            // The new habit is sent as weekly by weekday: one flag per day in Sunday-to-Saturday
            // order, the week interval as everyXWeeks, no end (-1) and no server id yet.
            HabitSchema schema = new HabitSchema();
            schema.selectedString.k(habit.activityType);
            schema.remoteHabitID.k(-1);
            schema.startEpoch.k(habit.startMinutes);
            schema.endEpoch.k(-1);
            schema.reminderTime.k(reminderTime);
            schema.everyXWeeks.k(habit.ordinal);
            schema.everyXDaysWeeksMonthsYears.k(1);
            schema.daysWeeksMonthsYearsType.k(0);
            schema.remoteUserID.k(remoteUserId);
            schema.hasReminder.k(1);
            schema.isByWeekday.k(1);
            schema.isEnabled.k(1);
            b.b.s.b_2[] days = {schema.sunday, schema.monday, schema.tuesday, schema.wednesday, schema.thursday, schema.friday, schema.saturday};
            for (int i = 0; i < 7; i++) {
                days[i].k(habit.weekdayFlags.get(i) ? 1 : 0);
            }
            b.b.l.a0.b_2 request = b.b.l.a0.d_2.c("https://api.example/habits");
            request.q();
            request.p("X-API-KEY", "YOUR_API_KEY");
            request.g(schema);
            // Only a returned id above 0 is kept, in habit.sequence and in Habits.RemoteID, so the
            // next save updates the habit instead of creating it.
            HabitSchema saved = (HabitSchema) request.l(HabitSchema.class).b();
            if (saved != null && saved.remoteHabitID.l() > 0) {
                habit.sequence = saved.remoteHabitID.l();
                app.db.execute("UPDATE Habits SET RemoteID = ? WHERE HabitID = ?", habit.sequence, habit.recordId);
            }
        } catch (Exception e) {
            b.b.l.q.j(e.toString());
        }
    }
}
