/*
 * Builds the habit list screen and carries out the edit, enable, disable and delete actions on
 * each habit. loadHabits reads the Habits table left-joined with its weekday and day-number rows
 * and folds repeated rows into one record per habit; createHabitList turns each record into a row
 * whose icon opens a popup built by createActionPanel. The static methods are entry points for
 * listeners, which pass in this controller and the captured habit, status label or panel. Enable,
 * disable and delete first call a remote endpoint when the habit has a reminder with a known
 * sequence, and change the local database only if that call succeeds.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

public class HabitListController {
    /**
     * Supplies the database, translations, scale, gap and widget factories used throughout the
     * controller.
     */
    AppNavigator activity;

    public HabitListController(AppNavigator activity) {
        this.activity = activity;
    }

    /**
     * Deletes a habit and its schedule rows, keeping remote state and local reminders in step, and
     * closes exactly one dialog on either outcome.
     */
    final void deleteHabit(ActivityRecord habit, b.b.w.q panel) {
        // Stays true for habits with no reminder or with sequence -1, so those are deleted locally
        // without any network call.
        boolean synced = true;
        if (habit.hasReminder && habit.sequence != -1)
            synced = this.requestDeleteHabit(habit.sequence);

        // The reminder is cancelled before the sync result is checked, so it is cancelled even
        // when the remote delete fails and the rows are kept.
        if (this.activity.db.getIntSetting("enableLocalNotifications") == 1 && habit.hasReminder)
            LocalNotifications.cancelReminder(habit.recordId);

        if (synced) {
            // Child rows in HabitsWeekday and HabitsDayNumber are removed before the Habits row
            // they reference by HabitID.
            this.activity.db.execute("DELETE FROM HabitsWeekday WHERE HabitID = " + habit.recordId);
            this.activity.db.execute("DELETE FROM HabitsDayNumber WHERE HabitID = " + habit.recordId);
            this.activity.db.execute("DELETE FROM Habits WHERE HabitID = " + habit.recordId);
            panel.C5(false);
            panel.T4(true);
        } else {//gagal update ke web
            String op = activity.translatePhrase("delete");
            String message = this.buildErrorMessage(op);

            // On failure the dialog is popped before showing the alert and returning early; the
            // success path pops it after the table updates instead.
            DialogHelper.popDialog();
            DialogHelper.showAlert(this.activity, message);
            return;
        }
        DialogHelper.popDialog();
    }

    /**
     * Appends the sequence to the delete path, e.g. 42 gives habitDelete/42, sends the request
     * with an X-API-KEY header and returns true only when the response code equals 200; any other
     * code counts as a failed sync.
     */
    private boolean requestDeleteHabit(int HabitReminderID){
        String URI = "https://api.example/habitDelete/";

        b.b.l.a0.b_2 req = b.b.l.a0.d_2.c(URI+HabitReminderID);
        req.q();
        req.p("X-API-KEY", "YOUR_API_KEY");
        return req.o().a() == 200;
    }

    /**
     * Stores the enabled flag (0 or 1) for a habit, keeping the remote copy, local reminders, the
     * in-memory record and its status label in step; one dialog is closed on either outcome.
     */
    final void setHabitEnabled(ActivityRecord habit, int enabled, b.b.w.g0 statusLabel) {
        boolean synced = true;

        // As in deleteHabit, habits without a reminder or with sequence -1 skip the remote call
        // and are treated as synced.
        if (habit.hasReminder && habit.sequence != -1)
            synced = this.requestEnableOrDisable(habit.sequence, enabled);

        if(this.activity.db.getIntSetting("enableLocalNotifications") == 1 && habit.hasReminder){
            // Disabling cancels only this habit's reminder, while enabling reschedules every
            // reminder once the stored flag is set, below.
            if(enabled == 0) {
                LocalNotifications.cancelReminder(habit.recordId);
            }
        }

        if (synced) {
            // The raw int is written to IsEnabled; the check on the next line treats any non-zero
            // value as enabling.
            this.activity.db.execute("UPDATE Habits SET IsEnabled = " + enabled + " WHERE HabitID = " + habit.recordId);
            if (enabled != 0 && this.activity.db.getIntSetting("enableLocalNotifications") == 1 && habit.hasReminder)
                LocalNotifications.rescheduleAll(this.activity);
            // Must be set before updateStatusLabels, which reads habit.enabled to decide whether
            // to show DISABLED.
            habit.enabled = BoolUtil.toBoolean(enabled);

            this.updateStatusLabels(habit, statusLabel);
        } else {
            String enable = activity.translatePhrase("enable");
            // Picks the verb for the alert: 0 gives the translated disable phrase, any other value
            // the enable phrase.
            String op = (enabled == 0) ? activity.translatePhrase("disable") : enable;
            // Runs on every failed sync, whether enabling or disabling, although IsEnabled was
            // left unchanged.
            LocalNotifications.rescheduleAll(this.activity);
            String message = this.buildErrorMessage(op);

            DialogHelper.popDialog();
            DialogHelper.showAlert(this.activity, message);
            return;
        }
        DialogHelper.popDialog();
    }

    /**
     * Builds the path as sequence then flag, e.g. sequence 42 and flag 0 give
     * habitEnableOrDisable/42/0; success again means a response code of 200.
     */
    private boolean requestEnableOrDisable(int HabitReminderID, int ReminderIsActive){
        String URI = "https://api.example/habitEnableOrDisable/";

        b.b.l.a0.b_2 req = b.b.l.a0.d_2.c(URI+HabitReminderID+"/"+ReminderIsActive);
        req.q();
        req.p("X-API-KEY", "YOUR_API_KEY");
        return req.o().a() == 200;
    }

    /**
     * Each create...Button method builds a styled item with a translated caption and attaches a
     * listener that captures this controller plus the values the matching static entry point
     * takes.
     */
    private b.b.w.f createDeleteButton(ActivityRecord habit, b.b.w.q destinationPanel) {
        b.b.w.f deleteHabit = this.activity.createItemWithStyle(this.activity.translatePhrase("Delete Habit"), Fonts.textFont(this.activity.scale));
        deleteHabit.J6(HandlerForwarder.create(this, habit, destinationPanel));

        return deleteHabit;
    }

    private b.b.w.f createDisableButton(ActivityRecord habit, b.b.w.g0 statusLabel) {
        b.b.w.f disableHabit = this.activity.createItemWithStyle(this.activity.translatePhrase("Disable Habit"), Fonts.textFont(this.activity.scale));
        disableHabit.J6(DisableHabitListener.create(this, habit, statusLabel));

        return disableHabit;
    }

    private b.b.w.f createEditButton(ActivityRecord habit) {
        b.b.w.f editHabit = this.activity.createItemWithStyle(this.activity.translatePhrase("Edit Habit"), Fonts.textFont(this.activity.scale));
        editHabit.J6(EditHabitListener.create(this, habit));

        return editHabit;
    }

    /**
     * Stacks the popup actions vertically: an enabled habit gets Edit, a spacer and Disable, a
     * disabled habit gets only Enable, and Delete always comes last after a spacer.
     */
    final b.b.w.q createActionPanel(ActivityRecord habit, b.b.w.g0 statusLabel, b.b.w.q destinationPanel) {
        b.b.w.q actionsPanel = new b.b.w.q(b.b.w.i1.b_2.s());

        b.b.w.f editHabit = this.createEditButton(habit);
        b.b.w.f disableHabit = this.createDisableButton(habit, statusLabel);
        b.b.w.f enableHabit = this.createEnableButton(habit, statusLabel);
        b.b.w.f deleteHabit = this.createDeleteButton(habit, destinationPanel);

        b.b.w.q editHabitSideButton = MoodListBuilder.wrapWithSideButton(editHabit, Constants.colorSlot5, (char)0xE3c9, this.activity);
        b.b.w.q disableHabitSideButton = MoodListBuilder.wrapWithSideButton(disableHabit, Constants.colorSlot2, (char)0xE628, this.activity);
        b.b.w.q enableHabitSideButton = MoodListBuilder.wrapWithSideButton(enableHabit, Constants.colorSlot2, (char)0xE627, this.activity);
        b.b.w.q deleteHabitSideButton = MoodListBuilder.wrapWithSideButton(deleteHabit, Constants.colorDarkRed, (char)0xE872, this.activity);

        if (habit.enabled) {
            actionsPanel.a6(editHabitSideButton);
            actionsPanel.a6(FormLayouts.spacer());

            actionsPanel.a6(disableHabitSideButton);
        } else {
            actionsPanel.a6(enableHabitSideButton);
        }
        actionsPanel.a6(FormLayouts.spacer());

        actionsPanel.a6(deleteHabitSideButton);

        return FormLayouts.wrapWithPadding(this.activity, actionsPanel, true, 0);
    }

    private b.b.w.f createEnableButton(ActivityRecord habit, b.b.w.g0 statusLabel) {
        b.b.w.f enableHabit = this.activity.createItemWithStyle(this.activity.translatePhrase("Enable Habit"), Fonts.textFont(this.activity.scale));
        enableHabit.J6(EnableHabitListener.create(this, habit, statusLabel));

        return enableHabit;
    }

    /**
     * Builds one list row: a title line with the icon, habit name and status text, then a line
     * with the schedule description and, for habits with a reminder, a clock icon and the reminder
     * time; spacer adds a separator below the row.
     */
    private b.b.w.q createHabitRow(ActivityRecord habit, boolean spacer) {
        char deleted = (char)0xe0b9;
        char ok = (char)0xe574;
        int iconSize = this.activity.scaleForTablet(3);

        b.b.w.q row = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.f closedLock = this.activity.createBlankItem();

        row.P7(closedLock);

        closedLock.K0().M0(Constants.colorSlot2);
        // The icon glyph depends only on whether groupId is -1.
        b.b.w.x.r0(closedLock, (habit.groupId == -1) ? deleted : ok, iconSize);

        b.b.f.j titleLabel = this.activity.createLabelLayout(habit.activityType, Fonts.labelFont(this.activity.scale), this.activity.gap, 0);
        b.b.w.g0 statusLabel = this.activity.createPanel("", Fonts.smallFont(this.activity.scale));
        // This same label object is handed to the icon's listener at the end, so later actions can
        // update it in place.
        this.updateStatusLabels(habit, statusLabel);

        b.b.w.q titlePad = new b.b.w.q(new b.b.w.i1.a_2()); // used to layout the title panel

        titlePad.c6("West", closedLock);
        titlePad.c6(4, titleLabel);
        titlePad.c6("East", statusLabel);
        titlePad.K0().h1(this.activity.gap, this.activity.gap, 0, 0);

        b.b.w.q subTitlePad = new b.b.w.q(new b.b.w.i1.a_2());

        b.b.f.j descLabel = this.activity.createLabel(this.describeSchedule(habit), Fonts.smallFont(this.activity.scale));
        b.b.w.g0 clockLabel = this.activity.createPanel("", Fonts.textFont(this.activity.scale));

        // Without a reminder clockLabel stays an empty panel with no icon or text.
        if (habit.hasReminder) {
            b.b.w.x.r0(clockLabel, (char)0xe7f4, this.activity.scaleForTablet(3));
            clockLabel.B6(DateUtil.formatTime(habit.reminderTime));
        }

        subTitlePad.c6(4, descLabel);
        subTitlePad.c6("East", clockLabel);
        subTitlePad.K0().g1(2, this.activity.gap);

        row.a6(titlePad);
        row.a6(subTitlePad);

        if (spacer) row.a6(FormLayouts.spacer());
        row.K0().h1(this.activity.gap, this.activity.gap, 0, 0);

        // The listener captures the icon as its anchor plus the habit, status label and row, the
        // same values showActionMenu takes after the controller.
        closedLock.J6(ExportDialogListener.create(this, closedLock, habit, statusLabel, row));

        return row;
    }

    /**
     * Produces the human-readable schedule: weekday habits list their days, other habits use
     * monthOffset as the unit and dayOfMonth as the interval count.
     */
    private String describeSchedule(ActivityRecord habit) {
        String desc = "";

        // Weekday habits name each day whose flag is true, in index order; with English phrases,
        // ordinal 1 and two flagged days give Every week on followed by those two day names.
        if (habit.usesWeekdays) {
            desc = this.activity.translatePhrase("Every") + " " + this.formatWeeks(habit.ordinal) + this.activity.translatePhrase("on") + " ";

            for (int i = 0; i < habit.weekdayFlags.size(); ++i) {
                if (habit.weekdayFlags.get(i) == true) {
                    desc += DateUtil.getWeekdayName(i, 0)+ ", ";
                }
            }

            // Drops the comma and space left after the last day name.
            return desc.substring(0, desc.length() - 2);

        }

        // Unit by monthOffset: 0 days, 1 weeks, 2 months, 3 years; any other value leaves the
        // description empty.
        switch (habit.monthOffset) {
            case 0: { // every day
                // Interval 1 reads Every day; any other interval, e.g. 3, reads Every 3 days.
                if (habit.dayOfMonth == 1) {
                    desc += this.activity.translatePhrase("Every day");
                } else {
                    desc += this.activity.translatePhrase("Every") + " " + habit.dayOfMonth + " " + this.activity.translatePhrase("days").toLowerCase();
                }
                break;
            }

            case 1: { // week
                desc += this.activity.translatePhrase("Every") + " " + this.pluralize(habit.dayOfMonth, "week") + this.activity.translatePhrase("on") + " ";
                // The weekday comes from startDate, and getDayOfWeek's result is passed to
                // getWeekdayName minus one.
                desc += DateUtil.getWeekdayName(DateUtil.getDayOfWeek(habit.startDate) - 1, 0);
                break;
            }

            case 2: { // month
                desc += this.activity.translatePhrase("Every") + " " + this.pluralize(habit.dayOfMonth, "month") + this.activity.translatePhrase("on the") + " ";
                // The day number is taken from startDate and written as an ordinal for the current
                // languageId.
                desc += TextUtil.ordinal(DateUtil.getDayOfMonth(habit.startDate), this.activity.languageId);
                break;
            }

            case 3: { // year
                desc += this.activity.translatePhrase("Every") + " " + this.pluralize(habit.dayOfMonth, "year") + this.activity.translatePhrase("on") + " ";
                desc += DateUtil.formatMonthDayLocalized(habit.startDate, true);
                break;
            }
        }

        return desc;
    }

    /**
     * Joins the shared error prefix with a translated hint that embeds the already translated
     * verb, e.g. with English phrases it ends try to delete this habit again later.
     */
    private String buildErrorMessage(String op) {
        String message = ErrorMessages.prefix();
        message += this.activity.translatePhrase("If the error persists, return to the settings page and try to");
        message += " "+op+" " + this.activity.translatePhrase("this habit again later.");

        return message;
    }

    /**
     * For languageId above 1 the translated plural is always used with the count, e.g. 1 gives 1
     * plus the translated weeks; otherwise English rules apply, so 1 gives week and 3 gives 3
     * weeks. The trailing space separates the result from the next phrase.
     */
    private String pluralize(int count, String noun) {
        if (this.activity.languageId > 1) {
            return count+" "+this.activity.translatePhrase(noun+"s").toLowerCase()+" ";
        }

        return ((count == 1) ? noun : (count+" "+(noun+"s")))+" ";
    }

    private String formatWeeks(int ew) {
        return this.pluralize(ew, "week");
    }

    /**
     * Replaces the current dialog with a confirmation dialog whose Delete it! button carries the
     * controller, habit and panel needed for the actual delete; nothing is deleted here.
     */
    static void showDeleteConfirmation(HabitListController controller, ActivityRecord habit, b.b.w.q destinationPanel, b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
        b.b.w.f confirmButton = controller.activity.createItem(controller.activity.translatePhrase("Delete it!"));
        confirmButton.J6(HabitDeleteConfirmListener.create(controller, habit, destinationPanel));
        DialogHelper.show(DialogHelper.createInputDialog(controller.activity, controller.activity.translatePhrase("Delete Habit") + "?",
                controller.activity.translatePhrase("Are you sure that you want to delete") + " - " + habit.activityType + "? " + controller.activity.translatePhrase("This cannot be undone."),
                confirmButton));
    }

    static void disableHabit(HabitListController controller, ActivityRecord habit, b.b.w.g0 statusLabel, b.b.w.f1.a_2 event) {
        controller.setHabitEnabled(habit, 0, statusLabel);
    }

    /**
     * Closes the current dialog and opens HabitEditForm with the habit as sourceHabit and a new
     * ActivityRecord built from it as the form's working habit; reminder fields are set on the
     * form only when the habit has a reminder.
     */
    static void openEditHabit(HabitListController controller, ActivityRecord habit, b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
        HabitEditForm editForm = new HabitEditForm(controller.activity, null);
        editForm.sourceHabit = habit;
        editForm.habit = new ActivityRecord(habit);
        if (habit.hasReminder) {
            editForm.reminderEnabled = true;
            editForm.reminderTime = habit.reminderTime;
        }
        controller.activity.navigateTo(editForm.build(b.b.w.i.g()), "");
    }

    static void enableHabit(HabitListController controller, ActivityRecord habit, b.b.w.g0 statusLabel, b.b.w.f1.a_2 event) {
        controller.setHabitEnabled(habit, 1, statusLabel);
    }

    /**
     * Builds a new action panel on every call, so the popup reflects the habit's current enabled
     * state.
     */
    static void showActionMenu(HabitListController controller, b.b.w.f anchor, ActivityRecord habit, b.b.w.g0 statusLabel, b.b.w.q destinationPanel, b.b.w.f1.a_2 event) {
        DialogHelper.showPopupAtButton(controller.activity, anchor, controller.createActionPanel(habit, statusLabel, destinationPanel));
    }

    static void onDeleteConfirmed(HabitListController controller, ActivityRecord habit, b.b.w.q destinationPanel, b.b.w.f1.a_2 event) {
        controller.deleteHabit(habit, destinationPanel);
    }

    /**
     * Clears the label, writes EXPIRED when an end is set and endMinutes is below the current
     * epoch seconds, then DISABLED when the habit is disabled; the later write wins, so a disabled
     * and expired habit shows DISABLED.
     */
    private void updateStatusLabels(ActivityRecord habit, b.b.w.g0 statusLabel) {
        statusLabel.B6("");

        if (habit.hasEnd) {
            long secondsNow = DateUtil.getEpochSecondsOf(new Date(), false);

            if (habit.endMinutes < secondsNow) {
                // EXPIRED
                statusLabel.B6(activity.translatePhrase("EXPIRED"));
            }
        }

        if (!habit.enabled) {
            // DISABLED
            statusLabel.B6(activity.translatePhrase("DISABLED"));
        }
    }

    public ArrayList<ActivityRecord> loadHabits() {
        ArrayList<ActivityRecord> habits = new ArrayList<ActivityRecord>();

        MoodRepository moodRepository = new MoodRepository(this.activity);
        ArrayList<Integer> colors = moodRepository.getCurrentColors();

        int offset = DateUtil.getGmtOffsetSeconds();

        // The ActivityRecord row constructor receives these columns in this order; missing weekday
        // and day-number data come back as -1 through COALESCE.
        String requestColumn = "H.HabitID, H.HabitName, H.ActivityTypeID, H.PromptID, H.StartDate, H.EndDate, H.RemindTime ";
        String requestWeekdays = ", COALESCE(HW.Day, -1), COALESCE(HW.EveryXWeeks, -1)";
        String requestDayNumber = ", COALESCE(HD.EveryX, -1), COALESCE(HD.TimeType, -1)";
        String requestCurrentData = ", H.IsEnabled, 0, 1 ";
        String requestRemoteID = ", COALESCE(RemoteID, -1)";
        String requestLeftJoin = " FROM Habits H LEFT JOIN HabitsWeekday HW ON H.HabitID = HW.HabitID LEFT JOIN HabitsDayNumber HD ON H.HabitID = HD.HabitID";
        String queryString = "SELECT "+requestColumn+requestWeekdays+requestDayNumber+requestCurrentData+requestRemoteID+requestLeftJoin;

        // Enabled habits come first, then by name; a habit with several weekday rows yields
        // several result rows.
        String requestOrderBy = " ORDER BY H.IsEnabled DESC, H.HabitName ";
        queryString += requestOrderBy;
        Object[][] rows = this.activity.db.queryRowsArray(queryString); // SELECT rs query

        // Returning early keeps the placeholder record below from being added to an empty result
        // by the final contains check.
        if (rows.length == 0) return habits;
        int i;
        ArrayList<ActivityRecord> temp = new ArrayList<ActivityRecord>();
        for (i=0; i<rows.length; ++i) {
            ActivityRecord record = new ActivityRecord(rows, i, colors, offset);
            temp.add(record);
        }

        // Weekday rows needs to be united by HabitID.
        ActivityRecord tempHabit = new ActivityRecord(colors);
        // Merges consecutive records with the same recordId by setting the first one's weekday
        // flags wherever a later one has true; e.g. rows for habit 7 with Monday, habit 7 with
        // Wednesday, then habit 9 give habit 7 with both days followed by habit 9.
        for (ActivityRecord record : temp) {
            if (record.recordId == tempHabit.recordId) {
                for (i = 0; i < record.weekdayFlags.size(); ++i) {
                    if (record.weekdayFlags.get(i) == true) {
                        tempHabit.weekdayFlags.set(i, true);
                    }
                }
            } else {
                // A group is added only when a different recordId starts, so the last group is
                // still pending when the loop ends.
                if (tempHabit.recordId != -1) habits.add(tempHabit);
                tempHabit = record;
            }
        }

        // Adds that pending last group; with a single habit this is the only add.
        if (!habits.contains(tempHabit)) habits.add(tempHabit);

        return habits;
    }

    /**
     * Builds one row per loaded habit, e.g. with three habits rows 0 and 1 get a spacer below and
     * the last does not, then pads the list on all four sides.
     */
    public b.b.w.q createHabitList() {
        ArrayList<ActivityRecord> habits = this.loadHabits();
        b.b.w.q list = new b.b.w.q(b.b.w.i1.b_2.s());

        int i;
        for (i=0; i<habits.size(); ++i) {
            boolean spacer = (i+1) != habits.size();
            b.b.w.q row = this.createHabitRow(habits.get(i), spacer);
            list.a6(row);
        }

        list.K0().h1(this.activity.gap, this.activity.gap, this.activity.gap, this.activity.gap);

        return list;
    }
}
