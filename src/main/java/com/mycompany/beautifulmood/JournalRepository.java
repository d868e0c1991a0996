/*
 * Builds the daily journal dialog for a mood record: it reads prompts and tracked answers from the
 * database through SQL and writes prompt edits, deletions and ordering back to the Prompts table.
 * showJournalDialog must run first, because it stores the panes, prompt list, moods and to-do list
 * in fields that later builders and handlers read. Editing actions change those shared lists, pop
 * a fixed number of dialogs and then call showJournalDialog again to rebuild the view.
 * onItemEdited copies typed text into SectionRow.lines and queues a recovery draft at most every
 * ten seconds; saveAndClose saves the draft and chooses between the summary and empty panes.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class JournalRepository {
    /**
     * Shared application object. It supplies the database (db), the background worker, phrase
     * translation, scale and margin sizes, and the overlay field that PromptTapHandler sets to the
     * tapped answer field.
     */
    AppNavigator context;
    /**
     * Prompts of the open journal in display order. showJournalDialog assigns it, and saves and
     * reorders re-sort it with SectionRow.byOrder. One-time prompts are appended with rowId -1.
     */
    ArrayList<SectionRow> prompts;
    /**
     * Mood selector whose isShown flag is set on edits and on close. onItemEdited reads it without
     * a null check, so it must be set before any answer field is edited.
     */
    MoodSelector moodRecord;
    /**
     * Moods of the current record; hasTrackedMood scans it to decide whether a prompt bound to an
     * activity is shown.
     */
    ArrayList<MoodEntry> moods;
    /**
     * To-do items of the journal. promptId -1 marks a general item listed in the To Do section; a
     * positive promptId places the item under that prompt's block instead.
     */
    ArrayList<ToDoItem> todoItems;
    b.b.w.f listPane;
    b.b.w.q emptyPane;
    b.b.w.q todoPane;
    /**
     * Checked together with moodToggle.I2() before typing in an answer field resets the Mood
     * button label.
     */
    boolean moodPending = false;
    /**
     * Arrow panel that holds the next arrow at the moment. PromptTapHandler replaces it on each
     * tap, and hideIdleNextArrow acts on it.
     */
    b.b.w.q activePanel = null;
    /**
     * Created at most once, while still null, by showJournalDialog when the next arrow is enabled;
     * its task calls hideIdleNextArrow.
     */
    b.b.w.p1.e_2 nextArrowTimer = null;
    /**
     * Epoch milliseconds before which hideIdleNextArrow leaves the arrow alone; PromptTapHandler
     * sets it to the tap time plus 200 ms.
     */
    long debounceUntil = 0;
    /**
     * Epoch milliseconds of the last queued recovery draft. It starts at 0, so the first edit of a
     * session always queues one.
     */
    long lastSaveTime = 0;
    b.b.w.f moodToggle;
    b.b.w.f moodTitle;

    /**
     * Only the context is stored here; the journal state fields stay null until showJournalDialog
     * fills them.
     */
    public JournalRepository(AppNavigator context) {
        this.context = context;
    }

    /**
     * A filter of -1 selects the full set: tracked prompts plus the answers to one-time prompts,
     * merged by UNION.
     */
    public static ArrayList<SectionRow> loadPromptsForRange(DateRange range) {
        return JournalRepository.loadTrackedResponses(range, -1);
    }

    private void showPromptEditor(SectionRow item, boolean isEdit, CallbackHandler callback) {
        DialogHelper.showDialog(this.buildPromptEditor(item, isEdit, callback));
    }

    /**
     * Groups each answer dated in [range.start, range.end) under one SectionRow per prompt label.
     * The query sorts by prompt first, so all answers to a prompt come in a run, and a new
     * SectionRow starts whenever the translated label changes (case-insensitive). For example,
     * rows labelled A, A, B give two SectionRows: A with two TrackingEntry items and B with one.
     */
    public static ArrayList<SectionRow> loadTrackedResponses(DateRange range, int filterPromptId) {
        // TrackingDate holds epoch seconds, as date(..., 'unixepoch') shows. Column 0 is the MM/DD
        // display date and column 9 the year; the range bounds are joined into the SQL as numbers.
        String sql = "SELECT strftime('%m/%d', date(TrackingDate, 'unixepoch')), PromptNotes, ColorID, PromptName, P.PromptID, P.IsEnabled, P.OrderNum, TrackingDate, TD.TrackingDetailsID as TrackDetID, strftime('%Y', date(TrackingDate, 'unixepoch')) FROM TrackingDetails TD INNER JOIN PromptsTracked PT ON PT.TrackingDetailsID = TD.TrackingDetailsID INNER JOIN Prompts P ON P.PromptID = PT.PromptID WHERE TD.TrackingDate >= " + range.start + " AND TD.TrackingDate < " + range.end + " ";
        // With a prompt id, only that prompt's answers are returned, oldest first. With -1,
        // one-time prompt answers (PromptsSingle) are added with PromptID -1, IsEnabled 0 and
        // OrderNum 0, so they sort after enabled prompts and ahead of disabled prompts that have a
        // positive OrderNum.
        sql = filterPromptId != -1 ? sql + "AND P.PromptID = " + filterPromptId + " ORDER BY TrackingDate ASC, TrackDetID ASC" : sql + "UNION SELECT strftime('%m/%d', date(TrackingDate, 'unixepoch')), PromptResponse, ColorID, PromptHeader, -1 as PromptID, 0 as IsEnabled, 0 as OrderNum, TrackingDate, TD.TrackingDetailsID as TrackDetID, strftime('%Y', date(TrackingDate, 'unixepoch')) FROM PromptsSingle PT INNER JOIN PromptsSingleResponses P ON P.PromptsSingleID = PT.PromptsSingleID INNER JOIN TrackingDetails TD ON TD.TrackingDetailsID = PT.TrackingDetailsID WHERE TD.TrackingDate >= " + range.start + " AND TD.TrackingDate < " + range.end + " " + " ORDER BY IsEnabled DESC, OrderNum ASC, PromptID ASC, TrackingDate ASC, TrackDetID ASC ";
        Object[][] rows = new MoodDatabase().queryRowsArray(sql);
        SectionRow current = null;
        ArrayList<SectionRow> allPrompts = new ArrayList<SectionRow>();
        // Placeholder only: the first row sets currentLabel before any comparison is made.
        String currentLabel = "!|?";
        for (int i = 0; i < rows.length; ++i) {
            String dateStr = rows[i][0].toString();
            String requestPrompt = MoodDatabase.unescapeJava(rows[i][1].toString());
            // ColorID is parsed as a double and then truncated, so a text such as "3.0" becomes 3.
            int colorId = (int)Double.parseDouble(rows[i][2].toString());
            String label = AppNavigator.translate(MoodDatabase.unescapeJava(rows[i][3].toString()));
            int promptId = Integer.parseInt(rows[i][4].toString());
            int trackingDetailId = Integer.parseInt(rows[i][8].toString());
            if (current == null) {
                current = new SectionRow(label, promptId);
                currentLabel = label;
            }
            // A label that differs from the running one closes the finished group and opens a new
            // one under the new label and prompt id.
            if (!label.equalsIgnoreCase(currentLabel)) {
                allPrompts.add(current);
                current = new SectionRow(label, promptId);
                currentLabel = label;
            }
            current.items.add(new TrackingEntry(requestPrompt, dateStr, colorId, trackingDetailId));
        }
        // The last group is never added inside the loop, so it is appended here. With no rows,
        // current stays null and the list comes back empty.
        if (current != null && !allPrompts.contains(current)) {
            allPrompts.add(current);
        }
        return allPrompts;
    }

    /**
     * Shown by showJournalDialog only while HasSeenPromptPopUp is not set. The two translated
     * phrases are joined with a blank line.
     */
    private void showIntroTip() {
        String tip = this.context.translatePhrase("You can record general notes about your day here, or you can answer specific questions. We've got some ready for you like 'What am I grateful for?' and 'Who did I see today?'. If there's something we haven't thought of, you can always create your own!");
        DialogHelper.showAlert(this.context, tip += "\n\n" + this.context.translatePhrase("Add these prompts by clicking + in the top left corner."));
    }

    /**
     * Lists each prompt with at least one tracked answer in the range, once per prompt because of
     * the GROUP BY. Sorting is enabled prompts first, then OrderNum and PromptID, the same order
     * loadTrackedResponses uses. The SectionRows carry no entries.
     */
    public static ArrayList<SectionRow> loadPromptNames(DateRange range) {
        String sql = "SELECT PromptName, P.PromptID, OrderNum, IsEnabled FROM TrackingDetails TD INNER JOIN PromptsTracked PT ON PT.TrackingDetailsID = TD.TrackingDetailsID INNER JOIN Prompts P ON P.PromptID = PT.PromptID WHERE TD.TrackingDate >= " + range.start + " AND TD.TrackingDate < " + range.end + " GROUP BY PromptName, P.PromptID, OrderNum, IsEnabled " + " ORDER BY IsEnabled DESC, OrderNum ASC, P.PromptID ASC";
        Object[][] rows = new MoodDatabase().queryRowsArray(sql);
        ArrayList<SectionRow> allPrompts = new ArrayList<SectionRow>();
        for (int i = 0; i < rows.length; ++i) {
            String label = AppNavigator.translate(MoodDatabase.unescapeJava(rows[i][0].toString()));
            int promptId = Integer.parseInt(rows[i][1].toString());
            allPrompts.add(new SectionRow(label, promptId));
        }
        return allPrompts;
    }

    /**
     * Looks up the remote ids of habits tied to the prompt and hands them, with the new name, to
     * NotificationScheduler. savePrompt runs this on the worker after a rename.
     */
    void sendPromptHabitsReminderText(int promptId, String habitName) {
        Object[][] habitRows = this.context.db.queryRowsArray("Select RemoteID FROM Habits WHERE PromptID = " + promptId);
        NotificationScheduler.scheduleForActivity(habitRows, habitName);
    }

    /**
     * Ok of the reorder dialog. saveOrder then reads the rows of that dialog's layer in their
     * current order.
     */
    private b.b.w.f createOkButton(final b.b.w.q dialog) {
        b.b.w.f ok = this.context.createItem(this.context.translatePhrase("Ok"));
        ok.J6(evt -> this.saveOrder(dialog));
        return ok;
    }

    /**
     * One row per prompt that is visible or dirty, labelled with its name. Each row is given its
     * PromptID as text, which saveOrder parses back, so the row order becomes the new OrderNum
     * order.
     */
    final b.b.w.q buildReorderPanel() {
        b.b.w.q layer = new b.b.w.q(b.b.w.i1.b_2.s());
        layer.M4(true);
        int count = 0;
        for (SectionRow prompt : this.prompts) {
            if (!prompt.visible && !prompt.dirty) continue;
            b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
            b.b.f.j nameLabel = this.context.createLabelLayout(prompt.label, Fonts.body(this.context.scale), 0, this.context.margin);
            row.c6(4, nameLabel);
            row.P7(nameLabel);
            row.a5(Integer.toString(prompt.rowId));
            row.L4(true);
            layer.a6(row);
            ++count;
        }
        // Twelve or more rows switch on the same U7 setting that the add and edit dialogs always
        // use.
        if (count >= 12) {
            layer.U7(true);
        }
        b.b.w.f ok = this.createOkButton(layer);
        return DialogHelper.createTitledDialog(this.context, this.context.translatePhrase("Reorder Prompts"), layer, ok);
    }

    /**
     * Editable title for a one-time prompt. ChangeCallback gets the row and the field, the same
     * values handleChange uses to copy the typed text into item.label.
     */
    final b.b.w.y0 createPromptField(final SectionRow item) {
        b.b.w.y0 field = this.context.buildForm(this.context.translatePhrase("Enter prompt here..."), item.label, 0, 1, 1000, 0, 0, Fonts.header(this.context.scale));
        field.g7(2000);
        field.g5(0);
        field.i7(false);
        field.e7(true);
        field.X5(ChangeCallback.create(item, field));
        field.K0().M0(Constants.FIELD_COLOR);
        return field;
    }

    /**
     * Builds the field for lines[index] and appends it to item.widgets. Fields are made in line
     * order, and findNextField relies on that order to move focus.
     */
    final b.b.w.y0 createItemField(SectionRow item, int index) {
        String hint = this.formatItemNumber(index, item);
        b.b.w.y0 field = this.createItemInput(hint, item.lines.get(index), index, item);
        field.g5(0);
        item.widgets.add(field);
        field.X5((type, changedIndex) -> {
            // Typing into a prompt brings the mood button back
            if (this.moodPending && this.moodToggle.I2()) {
                this.moodToggle.T4(false);
                this.moodTitle.B6(" + " + this.context.translatePhrase("Mood") + " ");
                b.b.w.i.g().E7();
            }
        });
        return field;
    }

    /**
     * IndexChangeListener gets this repository, the row, the line index and the field, the same
     * values onItemEdited takes to store the text at that index.
     */
    private b.b.w.y0 createItemInput(String hint, String value, int index, SectionRow item) {
        b.b.w.y0 field = this.context.createFormWithTitleGap(hint, value, 0, 1, -1, this.context.margin);
        field.i7(false);
        field.g7(2000);
        field.e7(true);
        field.X5(IndexChangeListener.create(this, item, index, field));
        return field;
    }

    /**
     * Only general to-dos (promptId -1) are listed here; to-dos bound to a prompt appear inside
     * that prompt's block. The heading, list, add row and divider follow in that order.
     */
    private b.b.w.q buildToDoSection(b.b.w.q container) {
        b.b.w.q section = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.f.j heading = this.context.createLabel(this.context.translatePhrase("To Do List"), Fonts.header(this.context.scale));
        b.b.w.q listContainer = new b.b.w.q(b.b.w.i1.b_2.s());
        for (ToDoItem todo : this.todoItems) {
            if (todo.promptId != -1) continue;
            listContainer.a6(this.buildToDoRow(todo, this.context, this.moodToggle, this.moodTitle));
        }
        b.b.w.n divider = LayoutUtil.createSeparator();
        b.b.w.k1.g spacingLayout = divider.K0();
        int gap = this.context.margin;
        spacingLayout.T0(gap, gap, 0, 0);
        section.a6(heading);
        section.a6(listContainer);
        section.a6(this.buildToDoAddRow());
        section.a6(divider);
        b.b.w.k1.g paddingLayout = section.K0();
        int pad = this.context.margin;
        paddingLayout.h1(0, pad, pad, pad);
        return section;
    }

    /**
     * True when some mood has hidden set and a count equal to the given activity type id.
     * buildPromptBlock uses it to keep prompts bound to an unselected activity out of the journal.
     */
    private boolean hasTrackedMood(int moodId) {
        for (MoodEntry mood : this.moods) {
            if (!mood.hidden || mood.count != moodId) continue;
            return true;
        }
        return false;
    }

    /**
     * True if any prompt has content or any to-do is done; empty lists give false. saveAndClose
     * uses it to choose between the summary and the empty pane.
     */
    public static boolean hasAnyActiveItems(ArrayList<SectionRow> prompts, ArrayList<ToDoItem> todos) {
        for (SectionRow prompt : prompts) {
            if (!prompt.hasContent(todos)) continue;
            return true;
        }
        for (ToDoItem todo : todos) {
            if (!todo.done) continue;
            return true;
        }
        return false;
    }

    /**
     * True only for a done to-do with promptId -1. It decides whether fillSummary adds its To Do
     * block.
     */
    private boolean hasEnabledToDo(ArrayList<ToDoItem> todos) {
        for (ToDoItem todo : todos) {
            if (todo.promptId != -1 || !todo.done) continue;
            return true;
        }
        return false;
    }

    /**
     * Tracked answers are deleted before the prompt row. saveAndClose pops one dialog and four
     * more are popped here, and then the journal and the edit list are rebuilt from the shortened
     * prompt list.
     */
    private void deletePrompt(SectionRow item) {
        this.context.db.execute("DELETE FROM PromptsTracked WHERE PromptID = " + item.rowId);
        this.context.db.execute("DELETE FROM Prompts WHERE PromptID = " + item.rowId);
        this.prompts.remove(item);
        this.saveAndClose();
        DialogHelper.popDialogTimes(4);
        this.showJournalDialog(this.listPane, this.emptyPane, this.todoPane, this.prompts, this.moodToggle, this.moods, this.todoItems);
        this.showEditPrompts();
    }

    /**
     * The new line is appended first, so building the field at index size gives it the matching
     * slot in item.lines. The field is then added to the prompt's container, and disposeAfterLoad
     * for it is queued on the worker.
     */
    private void addItemLine(SectionRow item, b.b.w.q container) {
        this.context.overlay.n7();
        int size = item.lines.size();
        item.lines.add("");
        b.b.w.y0 field = this.createItemField(item, size);
        container.a6(field);
        b.b.w.i.g().E7();
        this.context.worker.j(() -> this.context.disposeAfterLoad(field));
    }

    private void showAddToDo() {
        ToDoForm editor = new ToDoForm(this.context, -1, null);
        b.b.w.f save = this.context.createItem(this.context.translatePhrase("Save"));
        save.J6(ToDoSaveListener.create(this, editor));
        String hint = this.context.translatePhrase("Type what you need to do here...");
        b.b.w.y0 field = this.context.buildForm(hint, "", 0, 1, 1000, this.context.margin, 0, Fonts.body(this.context.scale));
        DialogHelper.showDialogLevel(this.context, editor.buildEditorPanel(field, save), 5);
    }

    private void showToDoInfo() {
        b.b.w.f ok = this.context.createItem(this.context.translatePhrase("Ok, cool!"));
        ok.J6(DefaultActionListener.getInstance());
        DialogHelper.showDialog(DialogHelper.createNamedInputFull(this.context, this.context.translatePhrase("To Do List"),
                this.context.translatePhrase("If you have something you want to do, you can add it here. Please note that it will not be saved directly to this mood, rather it will be saved on its own, unless it gets checked off as complete."),
                ok, null, true));
    }

    /**
     * Two editors are made: one only loads the activities, the other shows them with the shared
     * PanelState. No Activity stores -1 there and resets the label to None, and savePrompt later
     * writes that id as ActivityTypeID.
     */
    private void showActivityPicker(b.b.f.j activityLabel, PanelState activity) {
        ActivityEditor repository = new ActivityEditor(this.context);
        ActivityEditor picker = new ActivityEditor(this.context);
        picker.activities = repository.loadActivities();
        b.b.w.f none = this.context.createItem(this.context.translatePhrase("No Activity"));
        none.J6(evt -> {
            activityLabel.e8(this.context.translatePhrase("None"));
            activity.activityTypeId = -1;
            DialogHelper.popDialog();
        });
        DialogHelper.showDialogLevel(this.context, DialogHelper.createTitledDialog(this.context, this.context.translatePhrase("Select Activity"), picker.buildPanelWithPage(null, activity, null), none), 2);
    }

    /**
     * Fills the field's side panel with one arrow button. ViewLayoutCallback gets the item, field
     * and panel, the same values onNextFieldClicked uses to move focus to the next field.
     */
    final void showNextArrow(b.b.w.q panel, SectionRow item, b.b.w.y0 field) {
        b.b.w.f next = this.context.createItemWithStyle("", Fonts.icon(this.context.scale));
        next.K0().M0(Constants.ARROW_COLOR);
        this.context.applyRoundedBorder(Constants.ARROW_BACKGROUND, next);
        b.b.w.x.r0(next, '\ue5c8', this.context.scaleForTablet(4));
        panel.u7();
        panel.T4(false);
        panel.C5(true);
        panel.a6(next);
        b.b.w.k1.g paddingLayout = panel.K0();
        int gap = this.context.margin;
        paddingLayout.h1(gap, gap, gap, 0);
        panel.P7(next);
        b.b.w.i.g().E7();
        next.J6(ViewLayoutCallback.create(this, item, field, panel));
    }

    /**
     * A prompt that has habits cannot be deleted. Otherwise the confirmation text names the
     * tracked count only when it is above zero; for example, 3 records gives the warning, "Count
     * of times recorded: 3" and the advice to disable instead.
     */
    final void confirmDeletePrompt(SectionRow item) {
        if (this.context.db.queryInt("SELECT COUNT(*) FROM Habits WHERE PromptID = " + item.rowId) > 0) {
            DialogHelper.showMessage(this.context,
                    this.context.translatePhrase("Cannot delete a prompt that has habits. If you want to delete this prompt, you must delete the habits from the Settings screen first."));
            return;
        }
        int timesRecorded = this.context.db.queryInt("SELECT COUNT(*) FROM PromptsTracked WHERE PromptID = " + item.rowId);
        String question = this.context.translatePhrase("Are you sure that you want to delete this prompt?");
        String message = timesRecorded > 0
                ? question + "\n\n"
                + this.context.translatePhrase("If you delete it, it will be removed from all of the moods it was tracked on. Count of times recorded")
                + ": " + timesRecorded + "\n\n" + this.context.translatePhrase("If you don't want these records removed, disable this prompt instead.") : question;
        b.b.w.f delete = this.context.createItem("Delete");
        delete.J6(evt -> this.deletePrompt(item));
        DialogHelper.showDialog(DialogHelper.createInputDialog(this.context, this.context.translatePhrase("Delete") + " - " + item.label, message, delete));
    }

    /**
     * Rejects an empty name, inserts a new row when rowId is -1, and then writes every column in
     * one UPDATE. With a callback, the editor was opened through createPrompt: the item is marked
     * not visible, and control returns to the caller without touching the journal. Without one,
     * the SectionRow is synced, the prompts are re-sorted, three dialogs are popped and the
     * journal is rebuilt.
     */
    final void savePrompt(SectionRow item, String name, ToggleControl listToggle, NumberStepper itemCount, PanelState enabled, boolean isEdit, PanelState activity, CallbackHandler callback) {
        if (name.equals("")) {
            DialogHelper.showMessage(this.context, this.context.translatePhrase("Prompt must have a name"));
            return;
        }
        int i = 0;
        if (callback != null) {
            item.visible = false;
        }
        String escaped = TextUtil.escapeSqlQuotes(name);
        // New prompt: a positive id for the name before the insert means the name is taken, and
        // the same lookup after the insert gives the new PromptID.
        if (item.rowId == -1) {
            if (this.findPromptId(escaped) > 0) {
                DialogHelper.showMessage(this.context, this.context.translatePhrase("Prompt with this name already exists"));
                return;
            }
            this.context.db.executeStatement("INSERT INTO Prompts (PromptName, IsUserDefined) VALUES ('" + escaped + "', 1)", true);
            item.rowId = this.findPromptId(escaped);
            ArrayList<SectionRow> prompts = this.prompts;
            if (prompts != null) {
                prompts.add(item);
            }
        }
        int defaultItems;
        // List prompts take the stepper value as their default count, for example 3 lines; other
        // prompts always keep one line.
        if (listToggle.isSelected()) {
            defaultItems = (int) itemCount.value;
        } else {
            defaultItems = 1;
        }
        // Every save places the prompt one past the highest OrderNum among enabled prompts, which
        // moves it to the end of the enabled order.
        int orderNum = this.context.db.queryInt("SELECT MAX(OrderNum) + 1 FROM Prompts WHERE IsEnabled = 1");
        // Only a rename updates the linked habit names and reschedules their reminders on the
        // worker.
        if (!item.label.equals(name)) {
            this.context.db.execute("UPDATE Habits SET HabitName = '" + escaped + "' WHERE PromptID = " + item.rowId);
            this.context.worker.j(() -> this.sendPromptHabitsReminderText(item.rowId, escaped));
        }
        MoodDatabase db = this.context.db;
        int enabledFlag = enabled.flag ? 1 : 0;
        BoolUtil.validate(enabledFlag != 0);
        int listFlag = listToggle.isSelected() ? 1 : 0;
        BoolUtil.validate(listFlag != 0);
        db.executeStatement("UPDATE Prompts SET PromptName = '" + escaped + "', IsEnabled = " + enabledFlag + ", IsList = " + listFlag
                + ", DefaultNumberOfItems = " + defaultItems + ", ActivityTypeID = " + activity.activityTypeId + ", OrderNum = " + orderNum
                + " WHERE PromptID = " + item.rowId, true);
        if (callback != null) {
            callback.onComplete();
            return;
        }
        item.visible = enabled.flag;
        item.pinned = listToggle.isSelected();
        item.minLines = defaultItems;
        item.label = name;
        item.order = orderNum;
        item.groupId = activity.activityTypeId;
        // Lines are rebuilt only when their count differs from the new default. Rebuilding clears
        // the typed text for that prompt; an equal count keeps the answers.
        if (item.lines.size() != item.minLines) {
            ArrayList<String> lines = item.lines;
            lines.removeAll(lines);
            for (; i < defaultItems; i++) {
                item.lines.add("");
            }
        }
        // Sorted before the redraw so the rebuilt journal shows the prompt at its new OrderNum
        // position.
        Collections.sort(this.prompts, SectionRow.byOrder);
        DialogHelper.popDialogTimes(3);
        this.showJournalDialog(this.listPane, this.emptyPane, this.todoPane, this.prompts, this.moodToggle, this.moods, this.todoItems);
        if (isEdit) {
            this.showEditPrompts();
        }
    }

    /**
     * The title reads Edit Prompt in edit mode; only in add mode does the delete icon get
     * T4(true). Its action goes through ListItemActionListener with this item, which leads to
     * confirmDeletePrompt.
     */
    private b.b.w.q buildEditorHeader(boolean isEdit, SectionRow item) {
        b.b.w.q header = new b.b.w.q(new b.b.w.i1.a_2(2));
        String title = this.context.translatePhrase("Add Prompt");
        b.b.w.f delete = this.context.createBlankItem();
        if (isEdit) {
            title = this.context.translatePhrase("Edit Prompt");
        } else {
            delete.T4(true);
        }
        delete.J6(ListItemActionListener.create(this, item));
        delete.K0().M0(Constants.DELETE_COLOR);
        b.b.w.x.r0(delete, '\ue872', this.context.scaleForTablet(4));
        b.b.f.j titleLabel = this.context.createLabel(title, Fonts.title(this.context.scale));
        titleLabel.d8().h0(4);
        header.c6(4, titleLabel);
        header.c6("East", delete);
        return header;
    }

    /**
     * Offers every prompt that is neither visible nor dirty, each row opening the editor in add
     * mode. Create New opens a blank editor with rowId -1, so savePrompt inserts a new Prompts
     * row.
     */
    final b.b.w.q buildAddPromptDialog() {
        b.b.w.q layer = new b.b.w.q(b.b.w.i1.b_2.s());
        layer.U7(true);
        String intro = this.context.translatePhrase("Choose from one of the prompts listed below to add it to your daily journal. This doesn't mean you have to fill it in every day, but you'll have the option to.")
                + "\n\n"
                + this.context.translatePhrase("If you want to keep track of something not in this list, use the Create New button to make your own prompt!");
        b.b.w.w font = Fonts.caption(this.context.scale);
        b.b.f.j introLabel = this.context.createLabelLayout(intro, font, this.context.margin, this.context.smallUnit);
        introLabel.d8().h0(4);
        layer.a6(introLabel);
        for (SectionRow prompt : this.prompts) {
            if (!prompt.visible && !prompt.dirty) {
                layer.a6(this.buildPromptListRow(prompt, false));
            }
        }
        b.b.w.f create = this.context.createItem(this.context.translatePhrase("Create New"));
        create.J6(evt -> this.openPromptEditor(new SectionRow("", -1), false));
        return DialogHelper.createTitledDialog(this.context, this.context.translatePhrase("Add Prompt"), layer, create);
    }

    /**
     * The add button opens the new to-do form, and the info icon explains that open to-dos are
     * saved on their own.
     */
    private b.b.w.q buildToDoAddRow() {
        b.b.w.q row = new b.b.w.q(b.b.w.i1.b_2.q());
        String text = "+ " + this.context.translatePhrase("To Do");
        b.b.w.w font = Fonts.body(this.context.scale);
        int gap = this.context.margin;
        b.b.w.f add = this.context.createItemLayout(text, font, gap, gap);
        b.b.w.f info = this.context.createBlankItem();
        b.b.w.x.r0(info, '\ue88e', this.context.scaleForTablet(3));
        row.a6(add);
        row.a6(info);
        b.b.w.k1.g paddingLayout = row.K0();
        paddingLayout.h1(this.context.margin, this.context.smallUnit, 0, 0);
        add.J6(evt -> this.showAddToDo());
        info.J6(evt -> this.showToDoInfo());
        return row;
    }

    /**
     * The row (rowId -1, marked one-time) joins the shared list first, so drafts and summaries
     * include it. Its editable title block is then appended to the journal content.
     */
    private void addOneTimePrompt(b.b.w.q container) {
        SectionRow item = new SectionRow("", -1);
        item.markOneTime();
        this.prompts.add(item);
        b.b.w.x0 field = this.createPromptField(item);
        container.a6(this.buildPromptBlock(item, field));
        b.b.w.i.g().E7();
        this.context.overlay.n7();
        field.m7();
    }

    /**
     * COALESCE gives defaults for missing columns: disabled, a list, one item, user-defined,
     * OrderNum 1000000 and no activity. Labels are translated only when LanguageID is above 1.
     */
    public static ArrayList<SectionRow> loadAllPrompts() {
        ArrayList<SectionRow> allPrompts = new ArrayList<>();
        MoodDatabase db = new MoodDatabase();
        Object[][] rows = db.queryRowsArray("SELECT PromptID, PromptName, COALESCE(IsEnabled, 0), COALESCE(IsList, 1), COALESCE(DefaultNumberOfItems, 1), COALESCE(IsUserDefined, 1), COALESCE(OrderNum, 1000000), COALESCE(ActivityTypeID, -1) FROM Prompts ORDER BY OrderNum, PromptID");
        int languageId = db.getIntSetting("LanguageID");
        for (int i = 0; i < rows.length; i++) {
            SectionRow prompt = new SectionRow(rows, i);
            allPrompts.add(prompt);
            if (languageId > 1) {
                prompt.label = AppNavigator.translate(prompt.label);
            }
        }
        return allPrompts;
    }

    private void showOneTimeInfo() {
        b.b.w.f ok = this.context.createItem(this.context.translatePhrase("Ok, cool!"));
        ok.J6(DefaultActionListener.getInstance());
        DialogHelper.showDialog(DialogHelper.createNamedInputFull(this.context, this.context.translatePhrase("One Time Prompt"),
                this.context.translatePhrase("If you have a specific journal prompt that you'd like to enter today, but don't see it as something you'll journal again, you can use this option. You'll fill the prompt out like any other, but it won't show up on any other days."),
                ok, null, true));
    }

    /**
     * Puts the prompt's activity id and the label into the shared PanelState, so the picker can
     * change both and savePrompt can read the id. The label reads None unless groupId is set, in
     * which case the activity name is looked up.
     */
    private b.b.w.q buildActivityRow(SectionRow item, PanelState activity) {
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.f choose = this.context.createItemWithStyle(this.context.translatePhrase("Associate to Activity"), Fonts.body(this.context.scale));
        choose.K0().M0(Constants.FIELD_COLOR);
        b.b.f.j activityLabel = this.context.createLabel(this.context.translatePhrase("None"), Fonts.body(this.context.scale));
        activityLabel.d8().h0(3);
        activityLabel.d8().M0(Constants.ACTIVITY_COLOR);
        if (item.groupId != -1) {
            activityLabel.e8(this.context.db.queryString("SELECT ActivityType FROM ActivityTypes WHERE ActivityTypeID = " + item.groupId));
        }
        String hint = this.context.translatePhrase("If you choose to associate a prompt to an activity, you'll only be able to enter that prompt if you've selected that activity for your current mood.");
        b.b.f.j hintLabel = this.context.createLabelLayout(hint, Fonts.note(this.context.scale), 0, this.context.smallUnit);
        hintLabel.d8().h0(4);
        row.c6("West", choose);
        row.c6(4, activityLabel);
        row.c6("South", hintLabel);
        row.P7(choose);
        b.b.w.k1.g paddingLayout = row.K0();
        int gap = this.context.margin;
        paddingLayout.h1(gap, gap, 0, 0);
        activity.activityTypeId = item.groupId;
        activity.label = activityLabel;
        choose.J6(evt -> this.showActivityPicker(activityLabel, activity));
        return row;
    }

    /**
     * Walks the rows in on-screen order and gives them OrderNum 1, 2, 3 and so on. position is
     * incremented before use, so the first row gets 1. Each value goes to the database and to the
     * matching SectionRow, and the journal and edit list are then rebuilt.
     */
    private void saveOrder(b.b.w.q layer) {
        int position = 0;
        while (position < layer.Q6()) {
            int promptId = Integer.parseInt(layer.O6(position).p1());
            position++;
            for (SectionRow prompt : this.prompts) {
                if (prompt.rowId == promptId) {
                    prompt.order = position;
                }
            }
            this.context.db.execute("UPDATE Prompts SET OrderNum = " + position + " WHERE PromptID = " + promptId);
        }
        Collections.sort(this.prompts, SectionRow.byOrder);
        DialogHelper.popDialogTimes(3);
        this.showJournalDialog(this.listPane, this.emptyPane, this.todoPane, this.prompts, this.moodToggle, this.moods, this.todoItems);
        this.showEditPrompts();
    }

    /**
     * Lists enabled (visible or dirty) prompts, then disabled ones, leaving out any row with rowId
     * -1. A group header with no rows gets T4(true). Reorder opens buildReorderPanel on top.
     */
    private b.b.w.q buildEditPromptsDialog() {
        b.b.w.q layer = new b.b.w.q(b.b.w.i1.b_2.s());
        layer.U7(true);
        b.b.w.n enabledHeader = this.context.createPanel(this.context.translatePhrase("Enabled").toUpperCase(), Fonts.caption(this.context.scale));
        layer.a6(enabledHeader);
        int disabledCount = 0;
        int enabledCount = 0;
        for (SectionRow prompt : this.prompts) {
            if (prompt.visible | prompt.dirty && prompt.rowId != -1) {
                layer.a6(this.buildPromptListRow(prompt, true));
                enabledCount++;
            }
        }
        if (enabledCount == 0) {
            enabledHeader.T4(true);
        }
        b.b.w.n disabledHeader = this.context.createPanel(this.context.translatePhrase("Disabled").toUpperCase(), Fonts.caption(this.context.scale));
        layer.a6(disabledHeader);
        for (SectionRow prompt : this.prompts) {
            if (!prompt.visible && !prompt.dirty && prompt.rowId != -1) {
                layer.a6(this.buildPromptListRow(prompt, true));
                disabledCount++;
            }
        }
        if (disabledCount == 0) {
            disabledHeader.T4(true);
        }
        b.b.w.f ok = this.context.createItem(this.context.translatePhrase("Ok"));
        ok.J6(DefaultActionListener.getInstance());
        b.b.w.f reorder = this.context.createItem(this.context.translatePhrase("Reorder Prompts"));
        reorder.J6(evt -> DialogHelper.showDialog(this.buildReorderPanel()));
        return DialogHelper.createTitledDialogButtons(this.context, this.context.translatePhrase("Edit Prompts"), layer, ok, reorder);
    }

    /**
     * The enabled flag starts true for a new prompt and from item.visible when editing. The Ok
     * lambda reads the name text at click time and passes the live controls to savePrompt.
     */
    private b.b.w.q buildPromptEditor(SectionRow item, boolean isEdit, CallbackHandler callback) {
        b.b.w.q body = new b.b.w.q(b.b.w.i1.b_2.s());
        String hint = this.context.translatePhrase("Enter prompt here...");
        String label = item.label;
        b.b.w.y0 nameField = this.context.buildForm(hint, label, 0, 1, -1, this.context.margin, 0, Fonts.body(this.context.scale));
        nameField.i7(false);
        nameField.X5(SizeListener.create(nameField));
        PanelState enabled = new PanelState(!isEdit || item.visible);
        b.b.w.q enabledRow = this.buildEnabledRow(isEdit, enabled);
        NumberStepper itemCount = new NumberStepper(this.context, item.minLines);
        ToggleControl listToggle = new ToggleControl(this.context, false);
        b.b.w.q listRow = this.buildListOptions(itemCount, listToggle, item);
        PanelState activity = new PanelState();
        b.b.w.q activityRow = this.buildActivityRow(item, activity);
        body.a6(nameField);
        body.a6(enabledRow);
        body.a6(listRow);
        body.a6(activityRow);
        b.b.w.k1.g paddingLayout = body.K0();
        int gap = this.context.smallUnit;
        paddingLayout.h1(gap, gap, 0, 0);
        b.b.w.f ok = this.context.createItem(this.context.translatePhrase("Ok"));
        ok.J6(evt -> this.savePrompt(item, nameField.x6(), listToggle, itemCount, enabled, isEdit, activity, callback));
        b.b.w.q header = this.buildEditorHeader(isEdit, item);
        return DialogHelper.createHomeDialog(this.context, header, body, ok);
    }

    /**
     * Returns the first prompt with a non-blank line and a positive matchIndex, or null when none
     * qualifies.
     */
    public static SectionRow findSavedResponsePrompt(ArrayList<SectionRow> prompts) {
        for (SectionRow prompt : prompts) {
            if (prompt.hasNonBlankLine() && prompt.matchIndex > 0) {
                return prompt;
            }
        }
        return null;
    }

    /**
     * The recovery draft is queued before the trimmed text is stored at item.lines[index], so that
     * draft holds the lines as they were before this change.
     */
    void onItemEdited(SectionRow item, int index, b.b.w.y0 field) {
        long now = new Date().getTime();
        MoodSelector selector = this.moodRecord;
        selector.isShown = true;
        // Autosave at most once every ten seconds while typing
        if (this.lastSaveTime + 10000L < now) {
            MoodScreen.queueRecoveryDraft(selector, this.context.db, this.moods, this.prompts, this.todoItems, this.context.worker);
            this.lastSaveTime = now;
        }
        item.lines.set(index, field.x6().trim());
        // For d6() values up to 5, h7 gets that value and the screen is refreshed, the same step
        // handleChange takes for title fields.
        if (field.d6() <= 5) {
            field.h7(field.d6());
            b.b.w.i.g().E7();
        }
    }

    /**
     * The + icon opens the add-prompt list. The edit icon goes through EntryClickListener to
     * onEntryClick, which opens the edit list.
     */
    private b.b.w.q buildHeader() {
        b.b.w.q header = new b.b.w.q(new b.b.w.i1.a_2(2));
        b.b.w.f add = this.context.createItem("");
        b.b.w.x.r0(add, '\ue145', this.context.scaleForTablet(4));
        b.b.w.f edit = this.context.createBlankItem();
        b.b.w.x.r0(edit, '\ue3c9', this.context.scaleForTablet(4));
        b.b.w.g0 title = this.context.createPanel(this.context.translatePhrase("Journal"), Fonts.title(this.context.scale));
        header.c6("West", add);
        header.c6(4, title);
        header.c6("East", edit);
        add.J6(evt -> DialogHelper.showDialog(this.buildAddPromptDialog()));
        edit.J6(EntryClickListener.create(this));
        return header;
    }

    /**
     * List prompts get 1-based numbers, so index 2 gives "3."; other prompts get "..." as their
     * hint.
     */
    private String formatItemNumber(int index, SectionRow item) {
        String number = index + 1 + ".";
        return !item.pinned ? "..." : number;
    }

    /**
     * The edit icon goes through FlagClickListener with the item and isEdit, which reaches
     * onFlagClick and opens the prompt editor in that mode.
     */
    private b.b.w.q buildPromptListRow(SectionRow item, boolean isEdit) {
        String label = item.label;
        b.b.w.w font = Fonts.body(this.context.scale);
        b.b.w.n nameLabel = this.context.createLabelLayout(label, font, this.context.smallUnit, this.context.margin);
        nameLabel.C1().c1(200);
        b.b.w.f edit = this.context.createBlankItem();
        b.b.w.x.r0(edit, '\ue3fa', this.context.scaleForTablet(2));
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        row.c6("West", edit);
        row.c6(4, nameLabel);
        row.P7(edit);
        edit.J6(FlagClickListener.create(this, item, isEdit));
        return row;
    }

    void saveToDo(ToDoForm editor) {
        if (editor.todo.text.trim().equals("")) {
            DialogHelper.showMessage(this.context, this.context.translatePhrase("To do cannot be blank"));
            return;
        }
        editor.todo.todoId = editor.saveToDo();
        this.todoItems.add(editor.todo);
        DialogHelper.popDialog();
        DialogHelper.popDialog();
        this.showJournalDialog(this.listPane, this.emptyPane, this.todoPane, this.prompts, this.moodToggle, this.moods, this.todoItems);
    }

    private b.b.w.q buildPromptSection(SectionRow item) {
        return this.buildPromptBlock(item, this.context.createLabel(item.label, Fonts.header(this.context.scale)));
    }

    /**
     * A hidden block comes back as an empty container, so callers can add the result either way.
     */
    final b.b.w.q buildPromptBlock(SectionRow item, b.b.w.n title) {
        // Disabled prompts, or prompts whose activity is not selected, are only shown when they already hold content
        if (!item.hasMatch(this.todoItems)) {
            if (!item.visible && !item.dirty && !item.hasContent(this.todoItems)) {
                return new b.b.w.q();
            }
            int activityTypeId = item.groupId;
            if (activityTypeId != -1 && !this.hasTrackedMood(activityTypeId) && !item.hasContent(this.todoItems)) {
                return new b.b.w.q();
            }
        }
        b.b.w.q block = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.q fields = this.buildItemList(item);
        b.b.w.f add = this.createAddItemButton(item, fields);
        b.b.w.q titleRow = new b.b.w.q(new b.b.w.i1.a_2());
        titleRow.c6(4, title);
        titleRow.c6("East", add);
        b.b.w.q todos = new b.b.w.q(b.b.w.i1.b_2.s());
        for (ToDoItem todo : this.todoItems) {
            int promptId = todo.promptId;
            int rowId = item.rowId;
            // Only to-dos bound to this saved prompt (rowId above 0) are listed under its fields;
            // general ones stay in the To Do section.
            if (promptId == rowId && rowId > 0) {
                todos.a6(this.buildToDoRow(todo, this.context, this.moodToggle, this.moodTitle));
            }
        }
        b.b.w.n divider = LayoutUtil.createSeparator();
        b.b.w.k1.g spacingLayout = divider.K0();
        int gap = this.context.margin;
        spacingLayout.T0(gap, gap, 0, 0);
        block.a6(titleRow);
        block.a6(fields);
        block.a6(todos);
        block.a6(divider);
        b.b.w.k1.g paddingLayout = block.K0();
        int pad = this.context.margin;
        paddingLayout.h1(0, pad, pad, pad);
        return block;
    }

    /**
     * Numbers are used only when more than one entry is filled. Non-empty lines come first, then
     * done to-dos of this prompt, in one sequence; for example, two lines and one to-do on a list
     * prompt read "1.", "2.", "3.".
     */
    private b.b.w.q buildPromptSummary(SectionRow item, ArrayList<ToDoItem> todos, boolean includeUnassigned) {
        b.b.w.q block = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.f.j title = this.context.createLabelLayout(item.label, Fonts.bold(this.context.scale), 0, 0);
        title.d8().M0(Constants.TITLE_COLOR);
        block.a6(title);
        int entryCount = item.countFilled(todos);
        boolean numbered = entryCount > 1;
        int index = 0;
        for (String line : item.lines) {
            if (!line.equals("")) {
                b.b.f.j lineLabel = this.context.createLabelLayout(line, Fonts.note(this.context.scale), 0, this.context.unit);
                if (numbered) {
                    lineLabel.e8(this.formatItemNumber(index, item) + " " + lineLabel.c8());
                }
                block.a6(lineLabel);
                index++;
            }
        }
        for (ToDoItem todo : todos) {
            int promptId = todo.promptId;
            int rowId = item.rowId;
            if (promptId != rowId || !todo.done) {
                continue;
            }
            // For a row with id -1, done general to-dos are listed only with includeUnassigned.
            // fillSummary passes true only for its own To Do block, so one-time prompts do not
            // repeat them.
            if (rowId == -1 && !includeUnassigned) {
                break;
            }
            b.b.f.j todoLabel = this.context.createLabelLayout(todo.text, Fonts.note(this.context.scale), 0, this.context.unit);
            if (numbered) {
                todoLabel.e8(this.formatItemNumber(index, item) + " " + todoLabel.c8());
            }
            block.a6(todoLabel);
            index++;
        }
        b.b.w.k1.g paddingLayout = block.K0();
        int gap = this.context.margin;
        paddingLayout.h1(gap, gap, 0, 0);
        return block;
    }

    public static b.b.w.q buildToDoRow(ToDoItem todo, AppNavigator context, b.b.w.f moodToggle, b.b.w.f moodTitle) {
        ToggleControl check = new ToggleControl(context, true);
        check.setSize(context.margin, 0);
        check.attachListener();
        if (todo.done) {
            check.select();
        }
        String text = todo.text;
        b.b.w.w font = Fonts.medium(context.scale);
        int gap = context.smallUnit;
        b.b.f.j label = context.createLabelLayout(text, font, gap, gap);
        label.d8().h0(1);
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        row.c6("West", check.getContainer());
        row.c6(4, label);
        check.listener.J6(evt -> {
            todo.done = check.isSelected();
            moodToggle.T4(false);
            try {
                moodTitle.B6(" + " + context.translatePhrase("Mood") + " ");
            } catch (Exception ignored) {
            }
            b.b.w.i.g().E7();
        });
        return row;
    }

    /**
     * Called by the arrow timer. It acts only after the 200 ms debounce from the last tap has
     * passed and while context.overlay.G6() is false; it then applies C5(false) and T4(true) to
     * the active arrow panel.
     */
    private void hideIdleNextArrow() {
        if (new Date().getTime() > this.debounceUntil && !this.context.overlay.G6()) {
            b.b.w.n panel = this.activePanel;
            if (panel != null) {
                panel.C5(false);
                this.activePanel.T4(true);
                b.b.w.i.g().E7();
            }
        }
    }

    /**
     * Built only in edit mode, since a new prompt starts enabled. The check icon's c1 value is 255
     * when enabled and 100 when not, and each tap flips the flag and that value together.
     */
    private b.b.w.q buildEnabledRow(boolean isEdit, PanelState enabled) {
        if (!isEdit) {
            return new b.b.w.q();
        }
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.g0 label = this.context.createPanel(this.context.translatePhrase("Is Enabled"), Fonts.body(this.context.scale));
        b.b.w.f toggle = this.context.createBlankItem();
        row.c6("West", label);
        row.c6("East", toggle);
        row.P7(toggle);
        b.b.w.k1.g paddingLayout = row.K0();
        int gap = this.context.smallUnit;
        paddingLayout.h1(gap, gap, 0, 0);
        b.b.w.x.r0(toggle, '\ue86c', this.context.scaleForTablet(3));
        toggle.K0().c1(enabled.flag ? 255 : 100);
        toggle.J6(evt -> {
            enabled.flag = !enabled.flag;
            if (enabled.flag) {
                toggle.K0().c1(255);
            } else {
                toggle.K0().c1(100);
            }
        });
        return row;
    }

    final void saveAndClose() {
        MoodScreen.saveRecoveryDraft(this.moodRecord, this.context.db, this.moods, this.prompts, this.todoItems);
        if (hasAnyActiveItems(this.prompts, this.todoItems)) {
            this.listPane.T4(true);
            this.fillSummary(this.prompts, this.todoPane, this.todoItems);
            this.emptyPane.T4(false);
            this.moodToggle.C5(true);
        } else {
            this.listPane.T4(false);
            this.emptyPane.T4(true);
        }
        DialogHelper.popDialog();
        MoodSelector selector = this.moodRecord;
        if (selector != null) {
            selector.isShown = true;
        }
    }

    /**
     * The Is List toggle starts from item.pinned, and the count row gets T4 with !item.pinned.
     * QueryActionBinder receives the count row and the toggle for later changes.
     */
    private b.b.w.q buildListOptions(NumberStepper itemCount, ToggleControl listToggle, SectionRow item) {
        b.b.w.q countRow = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.q stepper = itemCount.getComponent();
        b.b.w.g0 countLabel = this.context.createPanel(this.context.translatePhrase("Default # Of Items"), Fonts.body(this.context.scale));
        b.b.f.j countHint = this.context.createLabelLayout(this.context.translatePhrase("This number is just a default. If on any given day you want to fill out more than this, you can add more. Or if you want to fill out less, you can simply leave the extra lines blank."),
                Fonts.note(this.context.scale), 0, this.context.smallUnit);
        countHint.d8().h0(4);
        countRow.c6("West", countLabel);
        countRow.c6("East", stepper);
        countRow.c6("South", countHint);
        b.b.w.k1.g countPadding = countRow.K0();
        int gap = this.context.margin;
        countPadding.h1(gap, gap, 0, 0);
        b.b.w.q options = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.g0 listLabel = this.context.createPanel(this.context.translatePhrase("Is List"), Fonts.body(this.context.scale));
        listToggle.setSelected(item.pinned);
        b.b.w.q listRow = new b.b.w.q(new b.b.w.i1.a_2());
        listRow.c6("West", listLabel);
        listRow.c6("East", listToggle.getContainer());
        options.c6("North", listRow);
        options.c6("South", countRow);
        listRow.P7(listToggle.listener);
        b.b.w.k1.g optionsPadding = options.K0();
        int pad = this.context.margin;
        optionsPadding.h1(pad, pad, 0, 0);
        countRow.T4(!item.pinned);
        listToggle.listener.J6(QueryActionBinder.create(countRow, listToggle));
        return options;
    }

    /**
     * The context flag overrides the stored setting; otherwise ShowNextArrow must be exactly 1.
     */
    private boolean isNextArrowEnabled() {
        if (this.context.nextArrowDisabled) {
            return false;
        }
        return this.context.db.getIntSetting("ShowNextArrow") == 1;
    }

    /**
     * First returns the field after this one in the same prompt. If it is the last one, the first
     * field of a later prompt that has one is returned, or null past the end. Exceptions are
     * logged and the search carries on or gives null.
     */
    final b.b.w.y0 findNextField(SectionRow item, b.b.w.y0 field) {
        int i = 0;
        try {
            for (; i < item.widgets.size(); i++) {
                if (field.equals(item.widgets.get(i)) && i < item.widgets.size() - 1) {
                    return item.widgets.get(i + 1);
                }
            }
        } catch (Exception e) {
            b.b.l.q.j(e.toString());
        }
        // Otherwise move on to the first field of the following prompt
        try {
            int position = -1;
            for (int j = 0; j < this.prompts.size(); j++) {
                if (this.prompts.get(j).rowId == item.rowId) {
                    position = j;
                }
            }
            while (++position < this.prompts.size()) {
                SectionRow next = this.prompts.get(position);
                if (!next.widgets.isEmpty() && next.widgets.get(0) != null) {
                    return next.widgets.get(0);
                }
            }
        } catch (Exception e) {
            b.b.l.q.j(e.toString());
        }
        return null;
    }

    final void showEditPrompts() {
        DialogHelper.showDialog(this.buildEditPromptsDialog());
    }

    /**
     * The add control goes through PromptSaveListener with this container, which reaches
     * onPromptSave and appends a one-time prompt to it.
     */
    private b.b.w.q buildOneTimeRow(b.b.w.q container) {
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.c_2(4));
        String text = "+ " + this.context.translatePhrase("One Time Prompt");
        b.b.w.w font = Fonts.body(this.context.scale);
        int gap = this.context.margin;
        b.b.f.i add = this.context.createInputLayout(text, font, gap, gap);
        b.b.w.f info = this.context.createBlankItem();
        b.b.w.x.r0(info, '\ue88e', this.context.scaleForTablet(3));
        row.a6(add);
        row.a6(info);
        b.b.w.k1.g paddingLayout = row.K0();
        paddingLayout.h1(this.context.margin, this.context.smallUnit, 0, 0);
        add.a8(PromptSaveListener.create(this, container));
        info.J6(evt -> this.showOneTimeInfo());
        return row;
    }

    /**
     * Callers pass the quote-escaped name; savePrompt treats a result above 0 as an existing
     * prompt.
     */
    private int findPromptId(String name) {
        return this.context.db.queryInt("SELECT PromptID FROM Prompts WHERE PromptName = '" + name + "'");
    }

    final void openPromptEditor(SectionRow item, boolean isEdit) {
        this.showPromptEditor(item, isEdit, null);
    }

    /**
     * Wraps fillSummary in a new vertical container for callers that have no pane of their own.
     */
    public b.b.w.q buildSummary(ArrayList<SectionRow> prompts, ArrayList<ToDoItem> todos) {
        b.b.w.q summary = new b.b.w.q(b.b.w.i1.b_2.s());
        this.fillSummary(prompts, summary, todos);
        return summary;
    }

    /**
     * Stores the shared state and builds one block per prompt. Unsaved one-time rows (rowId and
     * matchIndex both -1) get an editable title; the others get a fixed label. Then the To Do
     * section, the one-time row and the dialog follow. The intro tip shows only the first time,
     * and the arrow timer is created once per repository.
     */
    public void showJournalDialog(b.b.w.f listPane, b.b.w.q emptyPane, b.b.w.q todoPane, ArrayList<SectionRow> prompts, b.b.w.f moodToggle, ArrayList<MoodEntry> moods, ArrayList<ToDoItem> todoItems) {
        this.listPane = listPane;
        this.emptyPane = emptyPane;
        this.todoPane = todoPane;
        this.prompts = prompts;
        this.moodToggle = moodToggle;
        this.moods = moods;
        this.todoItems = todoItems;
        b.b.w.q layer = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.q content = new b.b.w.q(b.b.w.i1.b_2.s());
        layer.U7(true);
        layer.a6(content);
        layer.a6(new Divider(this.context.dividerColor).build(1.0));
        for (SectionRow prompt : prompts) {
            if (prompt.rowId == -1 && prompt.matchIndex == -1) {
                content.a6(this.buildPromptBlock(prompt, this.createPromptField(prompt)));
                continue;
            }
            content.a6(this.buildPromptSection(prompt));
        }
        content.a6(this.buildToDoSection(content));
        layer.a6(this.buildOneTimeRow(content));
        b.b.w.f ok = this.context.createItem(this.context.translatePhrase("Ok"));
        ok.J6(UpdateListener.create(this));
        b.b.w.k1.g paddingLayout = layer.K0();
        int gap = this.context.smallUnit;
        paddingLayout.h1(gap, gap, 0, 0);
        DialogHelper.showOverlayPanel(this.context, DialogHelper.createDialogLayout(this.context, this.buildHeader(), layer, ok, null), false);
        if (!this.context.db.isSettingTrue("HasSeenPromptPopUp")) {
            this.context.db.setDoubleSetting("HasSeenPromptPopUp", 1.0);
            this.showIntroTip();
        }
        if (this.isNextArrowEnabled() && this.nextArrowTimer == null) {
            try {
                this.nextArrowTimer = new b.b.w.p1.e_2(() -> this.hideIdleNextArrow());
                this.nextArrowTimer.c(200, true, b.b.w.i.g());
            } catch (Exception e) {
                b.b.l.q.j(e.toString());
            }
        }
    }

    public b.b.w.q buildItemList(SectionRow item) {
        return this.buildItemListWithPadding(item, this.context.smallUnit);
    }

    /**
     * One row per line. Each row's East panel is the arrow panel that PromptTapHandler fills when
     * the field is tapped, and the handler is attached only when the next arrow is enabled.
     */
    public b.b.w.q buildItemListWithPadding(SectionRow item, int padding) {
        b.b.w.q list = new b.b.w.q(b.b.w.i1.b_2.s());
        for (int i = 0; i < item.lines.size(); i++) {
            b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
            b.b.w.g0 spacer = this.context.createEmptyContainer();
            b.b.w.q arrowPanel = new b.b.w.q(b.b.w.i1.b_2.p());
            row.c6("South", spacer);
            b.b.w.y0 field = this.createItemField(item, i);
            if (this.isNextArrowEnabled()) {
                field.G(new PromptTapHandler(this, field, arrowPanel, item));
            }
            row.c6(4, field);
            row.c6("East", arrowPanel);
            list.a6(row);
        }
        list.K0().h1(padding, padding, 0, 0);
        return list;
    }

    /**
     * Clears the container and rebuilds it from the current lists. Prompts without content are
     * skipped, and done general to-dos go into an added To Do block with id -1.
     */
    public void fillSummary(ArrayList<SectionRow> prompts, b.b.w.q container, ArrayList<ToDoItem> todos) {
        container.u7();
        container.a6(new Divider(this.context.dividerColor).build(1.0));
        for (SectionRow prompt : prompts) {
            if (prompt.hasContent(todos)) {
                container.a6(this.buildPromptSummary(prompt, todos, false));
            }
        }
        if (this.hasEnabledToDo(todos)) {
            container.a6(this.buildPromptSummary(new SectionRow(this.context.translatePhrase("To Do"), -1), todos, true));
        }
    }

    /**
     * Only list prompts can grow line by line; for the others the button gets T4(true).
     */
    public b.b.w.f createAddItemButton(SectionRow item, b.b.w.q container) {
        b.b.w.f add = this.context.createItemWithStyle(" + ", Fonts.large(this.context.scale));
        if (!item.pinned) {
            add.T4(true);
        }
        add.J6(evt -> this.addItemLine(item, container));
        return add;
    }

    /**
     * Editor opened from outside the journal. The callback makes savePrompt return to the caller
     * instead of rebuilding the journal.
     */
    public void createPrompt(CallbackHandler callback) {
        this.showPromptEditor(new SectionRow("", -1), false, callback);
    }

    /** The "next" arrow: moves to the next answer field. */
    static void onNextFieldClicked(JournalRepository owner, SectionRow item, b.b.w.y0 field, b.b.w.q panel, b.b.w.f1.a_2 event) {
        b.b.w.x0 nextField = owner.findNextField(item, field);
        // u7 runs on the panel and the screen refreshes even when no next field exists.
        panel.u7();
        b.b.w.i.g().E7();
        if (nextField != null) {
            nextField.j();
        }
    }

    /** The edit icon of a prompt row. */
    static void onFlagClick(JournalRepository owner, SectionRow item, boolean isEdit, b.b.w.f1.a_2 event) {
        owner.openPromptEditor(item, isEdit);
    }

    /** The delete icon of a prompt row. */
    static void dispatchListItemAction(JournalRepository owner, SectionRow item, b.b.w.f1.a_2 event) {
        owner.confirmDeletePrompt(item);
    }

    /** Typing into a one-time prompt's title field. */
    static void handleChange(SectionRow item, b.b.w.y0 field, int type, int index) {
        // The title is stored as typed, while answer lines are trimmed in onItemEdited.
        item.label = field.x6();
        if (field.d6() <= 5) {
            field.h7(field.d6());
            b.b.w.i.g().E7();
        }
    }

    /** Typing into the prompt editor's name field. */
    static void onSizeChanged(b.b.w.y0 nameField, int type, int index) {
        nameField.h7(nameField.d6());
        b.b.w.i.g().E7();
    }

    /** "Ok" of the journal dialog: saves and closes it. */
    static void onJournalOkClicked(JournalRepository owner, b.b.w.f1.a_2 event) {
        owner.saveAndClose();
    }

    /** "Edit" of the prompt list: opens the prompt editor list. */
    static void onEntryClick(JournalRepository owner, b.b.w.f1.a_2 event) {
        owner.showEditPrompts();
    }

    /** "Ok" of an info dialog. */
    static void onInfoOkClicked(b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
    }

    /** "Ok" of an info dialog. */
    static void closeInfoDialog(b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
    }

    /** "Ok" of an info dialog. */
    static void dismissInfoDialog(b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
    }

    /**
     * The prompt editor's save in its older form (list toggle as a plain ToggleControl, item count
     * as a MarkerPanel). Unjoined (README): nothing creates this listener; the live save is the lambda in
     * openPromptEditor, which calls savePrompt with a ToggleControl and a NumberStepper.
     */
    static void onLegacyPromptSave(JournalRepository owner, SectionRow item, b.b.w.y0 nameField, ToggleControl listToggle, MarkerPanel itemCount,
            PanelState enabled, boolean isEdit, PanelState activity, CallbackHandler callback, b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
    }

    /** The "+ One Time Prompt" button: adds a one-time prompt to the open journal. */
    static void onPromptSave(JournalRepository owner, b.b.w.q container, b.b.w.f1.a_2 event) {
        owner.addOneTimePrompt(container);
    }

    /**
     * Unjoined (README): nothing creates the listeners below (TrackedKeySaveTask, StateRefreshListener,
     * DialogCloseListener) and no lambda of this class has their captured values.
     */
    static void saveTrackedKey(JournalRepository owner, SectionRow item, String key) {
    }

    /** Unjoined: see saveTrackedKey. */
    static void onStateRefresh(JournalRepository owner, b.b.w.f1.a_2 event) {
    }

    /** Unjoined: see saveTrackedKey; closes the open dialog. */
    static void handleResult(JournalRepository owner, b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
    }
}
