/*
 * Lets the user pick activities for a mood entry and manage the activity and group catalog stored
 * in the ActivityTypes and ActivityGroups tables. loadActivities reads every activity with its
 * translated name, group and value settings and sorts it by group rank, then name.
 * buildActivityPanel lays the sorted list out as one block per run of equal rank. show stores the
 * panels and list it is given in fields, and the add, edit, delete and reorder dialogs later reuse
 * them to rebuild the picker; applyChanges then copies the working list into allActivities. Dialog
 * actions write to the database first and then update the in-memory lists, or hand the refresh to
 * screenCallback or activityCallback when buildMainPanel set one.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Collections;

public class ActivityEditor {
    AppNavigator app;
    /**
     * Master list of entries. applyChanges replaces its contents with new entries built from the
     * activities list, and adds, deletes and group changes are mirrored into it.
     */
    ArrayList<MoodEntry> allActivities;
    /**
     * Working list of the open picker, assigned by show; it stays null until show or
     * onAddActivityClicked assigns it.
     */
    ArrayList<MoodEntry> activities;
    ArrayList<SectionRow> prompts;
    ArrayList<ToDoItem> toDoItems;
    ArrayList<ActivityType> valueOptions;
    
    /**
     * Original entry of the row whose edit button was pressed. showNewActivityDialog resets it to
     * null, and createDeleteButton and saveGroupOrder test that null to choose between reopening
     * the new-activity and the edit-activity dialog. applyPanels copies the saved fields back onto
     * it.
     */
    MoodEntry selectedActivity;
    /**
     * Group button of the activity dialog most recently built by buildGroupRow; showNewGroupDialog
     * and onGroupChosen relabel it with the chosen group's name.
     */
    b.b.w.f groupNameButton;
    b.b.w.q groupPanel;
    b.b.w.q activityPanel;
    
    /**
     * Set by show and forwarded as the activityCode or mood argument of buildActivityList and
     * addActivity, not compared with any ActivityGroupID.
     */
    int groupId;
    b.b.w.f toolbarButton;
    b.b.w.f doneButton;
    /**
     * When non-null, runSection passes it to queueRecoveryDraft and sets its isShown flag after
     * the changes are applied.
     */
    MoodSelector returnScreen;
    /**
     * Set by buildMainPanel. After an activity is added, re-enabled or the groups are reordered,
     * this callback takes over the refresh, but only when screenCallback is null.
     */
    MoodListBuilder activityCallback;
    /**
     * Set by buildMainPanel and checked before activityCallback wherever both could refresh the
     * screen.
     */
    CallbackHandler screenCallback;
    
    /**
     * Leaves allActivities, activities and valueOptions null; onAddActivityClicked creates the two
     * lists when it finds them missing.
     */
    public ActivityEditor(AppNavigator app) {
        this.app = app;
    }
    
    public ActivityEditor(AppNavigator app, ArrayList<MoodEntry> allActivities, ArrayList<ActivityType> valueOptions, b.b.w.f toolbarButton) {
        this.app = app;
        this.allActivities = allActivities;
        this.valueOptions = valueOptions;
        this.toolbarButton = toolbarButton;
    }
    
    /**
     * Two passes rely on Collections.sort being stable. Sorting by name first and then by rank
     * leaves entries ordered by byRank, and entries that byRank treats as equal keep their name
     * order; for example c and a in one rank end up as a, c. allActivities is always re-sorted as
     * well, whichever list is passed in.
     */
    final void sortActivities(ArrayList<MoodEntry> theActivities) {
        Collections.sort(allActivities, MoodEntry.byName);
        Collections.sort(allActivities, MoodEntry.byRank);
        Collections.sort(theActivities, MoodEntry.byName);
        Collections.sort(theActivities, MoodEntry.byRank);
    }
    
    /**
     * Icon button used both as the edit button of list rows and as the Enabled toggle. A disabled
     * activity starts with c1(100), the same value the toggle handler in showEditActivityDialog
     * uses for disabled, with 255 for enabled.
     */
    private b.b.w.f createToggleButton(MoodEntry activity) {
        b.b.w.f theButton = app.createBlankItem();
        b.b.w.x.r0(theButton, '\ue86c', app.scaleForTablet(3));
        if(!activity.enabled)
            theButton.K0().c1(100);
        
        return theButton;
    }
    
    final void showDefaultValueDialog(DayCell amountOption, MoodEntry theActivity, DayCell previousOption, DayCell noneOption) {
        SizedBox sizer = new SizedBox(app.screenWidth);
        // loadActivities stores the text "null" when ValueDefault is missing, so that text is
        // treated as no default and the field starts empty.
        String defaultText = !theActivity.tag.defaultText.equalsIgnoreCase("null") ? theActivity.tag.defaultText : "";
        b.b.w.y0 valueField = app.createFormWithTitleGap(app.translatePhrase("Enter activity value default here..."), defaultText, 5, 1, -1, app.spacing);
        
        b.b.w.q panel = new b.b.w.q(b.b.w.i1.b_2.s());
        panel.a6(valueField);
        panel.a6(sizer.ofRatio(1.0));
        
        b.b.w.f okButton = app.createItemBase(app.translatePhrase("OK"));
        okButton.J6(evt -> {
            // The value type becomes 1 and the three option cells are switched before the empty
            // check. An empty entry therefore still leaves Set Amount chosen, keeps the old
            // defaultText and returns without popping the dialog.
            ActivityValue valueText = theActivity.tag;
            valueText.valueType = 1;
            valueText.updateSelection();
            amountOption.select();
            previousOption.activate();
            noneOption.activate();
            String value = valueField.x6();
            if(value.equalsIgnoreCase("")) {
                DialogHelper.showAlert(app, app.translatePhrase("Value cannot be empty"));
                return;
            }
            // The label is padded with three spaces on each side; an entry of 5 gives "   Set
            // Amount: 5   " in English.
            amountOption.button.B6("   " + amountLabel(value) + "   ");
            theActivity.tag.defaultText = value;
            DialogHelper.popDialog();
        });
        DialogHelper.show(DialogHelper.createTitledDialog(app, app.translatePhrase("Select Default Value"), panel, okButton));
        app.overlay.n7();
        app.worker.j(() -> app.disposeAfterLoad(valueField));
    }
    
    private void applyDefaultValue(MoodEntry theActivity, DayCell theCell) {
        // Only an activity with a stored default amount gets a value on its cell; any other cell
        // is left without one.
        if(theActivity.tag.hasDefaultAmount()) {
            theCell.setValue(theActivity, getDefaultAmount(theActivity));
        }
    }
    
    /**
     * Records the chosen option's id in length and rebuilds the activity's cell in thePanel so it
     * takes that option's color. It then applies any default amount and marks the entry selected
     * through the hidden flag that tap handlers toggle. The returned cell is what showAmountPicker
     * anchors its popup to.
     */
    final DayCell selectMood(MoodEntry theActivity, b.b.w.q thePanel, ActivityType theValue) {
        theActivity.length = theValue.id;
        thePanel.u7();
        DayCell theCell = buildActivityButton(theActivity, theActivity.length, thePanel);
        thePanel.a6(theCell.buildCell(Fonts.buttonFont(app.scale), app.gap));
        applyDefaultValue(theActivity, theCell);
        theActivity.hidden = true;
        theCell.select();
        return theCell;
    }
    
    final b.b.w.f createGroupOrderSaveButton(b.b.w.q orderPanel, ArrayList<GroupItem> groups, MoodEntry theActivity, boolean isProtected) {
        b.b.w.f okButton = app.createItemBase(app.translatePhrase("Ok"));
        // The handler is built from this editor, the order panel, the group list, isProtected and
        // the activity, the same values saveGroupOrder takes.
        okButton.J6(ExportCallback.create(this, orderPanel, groups, isProtected, theActivity));
        return okButton;
    }
    
    /**
     * Builds one row per group in list order and tags each row with its groupId as a string, so
     * saveGroupOrder can map row positions back to groups. U7(true) is applied only when there are
     * more than 12 groups.
     */
    final b.b.w.q buildGroupOrderList(ArrayList<GroupItem> groups, b.b.w.q orderPanel) {
        orderPanel.M4(true);
        if(groups.size() > 12) {
            orderPanel.U7(true);
        }
        for(GroupItem eachGroup : groups) {
            b.b.w.g0 label = app.createPanel(eachGroup.name, Fonts.buttonFont(app.scale));
            b.b.w.q row = new b.b.w.q(b.b.w.i1.b_2.p());
            row.K0().h1(app.unit, app.unit, 0, 0);
            row.a6(label);
            row.P7(label);
            row.L4(true);
            row.a5(Integer.toString(eachGroup.groupId));
            orderPanel.a6(row);
        }
        return orderPanel;
    }
    
    final void showAddActivityDialog(MoodEntry theActivity) {
        // Reuses the list, id and panels that show last stored, and always runs as the
        // non-protected flow.
        showNewActivityDialog(activities, groupId, doneButton, groupPanel, activityPanel, false, theActivity);
    }
    
    /**
     * The name field, the group row and the value-tracking controls all edit theActivity in place,
     * so the Add handler works from that entry. Clearing selectedActivity marks this as the create
     * flow for dialogs that are reopened after group changes.
     */
    final void showNewActivityDialog(ArrayList<MoodEntry> activities, int groupId, b.b.w.f doneButton, b.b.w.q groupPanel, b.b.w.q activityPanel, boolean isProtected, MoodEntry theActivity) {
        selectedActivity = null;
        SizedBox sizer = new SizedBox(app.screenWidth);
        
        b.b.w.y0 activityNameField = app.createFormOffset(app.translatePhrase("Enter new activity here") + "...", app.spacing);
        activityNameField.k7(theActivity.name);
        
        b.b.w.q panel = new b.b.w.q(b.b.w.i1.b_2.s());
        panel.a6(activityNameField);
        panel.a6(buildGroupRow(theActivity, isProtected, activityNameField));
        panel.a6(buildValueTrackingPanel(theActivity));
        panel.a6(sizer.ofRatio(1.0));
        panel.K0().h1(app.gap, app.gap, app.gap, app.gap);
            
        activityNameField.X5(ActivityEditorAmountListener.create(theActivity, activityNameField));
            
        b.b.w.f addButton = app.createItemBase(app.translatePhrase("Add"));
        addButton.J6(evt -> {
            activityNameField.n7();
            // The handler reads the name from theActivity rather than from the field text.
            String activityName = theActivity.name;
            theActivity.name = activityName;
            String escapedName = TextUtil.escapeSqlQuotes(activityName);
            // The name lookup ignores case, so "running" matches a stored "Running". An id above
            // zero means some row, enabled or not, already has this name.
            int existingId = app.db.queryInt("SELECT ActivityTypeID FROM ActivityTypes WHERE UPPER(ActivityType) = UPPER('" + escapedName + "')");
            if(existingId > 0) {
                // An enabled duplicate only raises an alert; the dialog stays open and nothing is
                // written.
                if(app.db.queryInt("SELECT IsEnabled FROM ActivityTypes WHERE ActivityTypeID = " + existingId) == 1) {
                    DialogHelper.showAlert(app, app.translatePhrase("Activity already exists"));
                } else {
                    b.b.w.f yesButton = app.createItemBase(app.translatePhrase("Yes"));
                    // For a disabled duplicate the entry takes over the stored id and the stored
                    // group id in sortOrder, so re-enabling keeps the group that row already has
                    // and drops any group picked in this dialog.
                    theActivity.code = existingId;
                    theActivity.sortOrder = app.db.queryInt("SELECT ActivityGroupID FROM ActivityTypes WHERE ActivityTypeID = " + existingId);
                    // Re-enable the existing activity instead of creating a duplicate
                    yesButton.J6(confirmEvt -> {
                        // The re-enable writes this dialog's value settings onto the existing row
                        // instead of inserting a second row with the same name.
                        int valueAllowed = theActivity.tag.allowsValue ? 1 : 0;
                        BoolUtil.toInt(valueAllowed != 0);
                        app.db.execute("UPDATE ActivityTypes SET IsEnabled = 1, ActivityGroupID = " + theActivity.sortOrder + ", AllowsValue = " + valueAllowed
                                + ", ValueType = " + theActivity.tag.valueType + ", ValueDefault = " + theActivity.tag.defaultValue() + " WHERE ActivityTypeID = " + existingId);
                        DialogHelper.popDialog();
                        // A screen callback takes precedence over a mood-list callback; only when
                        // neither is set is the entry added to the open picker's lists.
                        if(screenCallback != null) {
                            screenCallback.refresh(this);
                            return;
                        }
                        if(activityCallback != null) {
                            activityCallback.showActivitySelector(this);
                            return;
                        }
                        addActivity(theActivity, groupId, doneButton, groupPanel, activityPanel, isProtected);
                    });
                    DialogHelper.show(DialogHelper.createInputDialogLabel(app, app.translatePhrase("Activity Exists"),
                            app.translatePhrase("The activity you're trying to create already exists, but is disabled. Would you like to enable it?"),
                            yesButton, app.translatePhrase("No")));
                }
            } else if(!activityName.equals("")) {
                // A non-empty new name is inserted as enabled, in the group id held in sortOrder,
                // with the dialog's value settings.
                int allowsValue = theActivity.tag.allowsValue ? 1 : 0;
                BoolUtil.toInt(allowsValue != 0);
                app.db.execute("INSERT INTO ActivityTypes (ActivityType, IsEnabled, ActivityGroupID, AllowsValue, ValueType, ValueDefault) VALUES ('"
                        + escapedName + "', 1, " + theActivity.sortOrder + ", " + allowsValue + ", " + theActivity.tag.valueType + ", " + theActivity.tag.defaultValue() + ")");
                if(screenCallback != null) {
                    screenCallback.refresh(this);
                    return;
                }
                if(activityCallback != null) {
                    activityCallback.showActivitySelector(this);
                    return;
                }
                // The new id is read back by exact name among enabled rows with the highest id
                // first, so the row just inserted is the one found.
                theActivity.code = app.db.queryInt("SELECT ActivityTypeID FROM ActivityTypes WHERE IsEnabled = 1 AND ActivityType = '" + escapedName
                        + "' ORDER BY ActivityTypeID DESC LIMIT 1");
                addActivity(theActivity, groupId, doneButton, groupPanel, activityPanel, isProtected);
                // The protected flow, opened from the full activity list, also closes this dialog
                // and rebuilds that list so the new row appears.
                if(isProtected) {
                    DialogHelper.popDialog();
                    refreshActivityList(activities, groupId, doneButton, groupPanel, activityPanel);
                }
            } else {
                // An empty name closes the dialog without touching the database.
                DialogHelper.popDialog();
            }
        });
        DialogHelper.show(DialogHelper.createTitledDialog(app, app.translatePhrase("New Activity"), panel, addButton));
        activityNameField.m7();
    }
    
    final String amountLabel(String amount) {
        String setAmountPhrase = app.translatePhrase("Set Amount");
        // Both the "null" sentinel and empty text give the bare phrase; any other amount is
        // appended, for example "2.5" gives "Set Amount: 2.5".
        return !amount.equalsIgnoreCase("null") && !amount.equals("") ? setAmountPhrase + ": " + amount : setAmountPhrase;
    }
    
    /**
     * Shows the activity's current group, looked up by the group id held in sortOrder. A stored
     * name of "Default" is shown translated and any other name as stored. The button is kept in
     * groupNameButton so later group choices can relabel it.
     */
    private b.b.w.q buildGroupRow(MoodEntry theActivity, boolean isProtected, b.b.w.y0 activityNameField) {
        b.b.w.g0 label = app.createPanel(app.translatePhrase("Group"), Fonts.labelFont(app.scale));
        groupNameButton = app.createItemWithStyle(MoodDatabase.unescapeJava(app.db.queryString("SELECT GroupName FROM ActivityGroups WHERE ActivityGroupID = " + theActivity.sortOrder)), Fonts.buttonFont(app.scale));
        if(groupNameButton.d6().equalsIgnoreCase("Default")) {
            groupNameButton.B6(app.translatePhrase(groupNameButton.d6()));
        }
        groupNameButton.K0().h0(3);
        
        b.b.w.q categoryPanel = new b.b.w.q(new b.b.w.i1.a_2());
        categoryPanel.c6("West", label);
        categoryPanel.c6(4, groupNameButton);
        categoryPanel.K0().h1(app.gap, app.gap, 0, 0);
        
        groupNameButton.J6(ConfirmSelectionListener.create(this, activityNameField, theActivity, isProtected));
        return categoryPanel;
    }
    
    /**
     * Header of the group chooser: the plus icon opens showNewGroupDialog and the edit icon opens
     * showEditGroupsDialog, where groups can be deleted and reordered.
     */
    private b.b.w.q buildGroupSelector(MoodEntry theActivity, boolean isProtected) {
        b.b.w.q groupSelector = new b.b.w.q(new b.b.w.i1.a_2(2));
        b.b.w.f addButton = app.createBlankItem();
        b.b.w.f editButton = app.createBlankItem();
        b.b.w.g0 label = app.createPanel(app.translatePhrase("Select Group"), Fonts.titleFont(app.scale));
        groupSelector.c6("West", addButton);
        groupSelector.c6(4, label);
        groupSelector.c6("East", editButton);
        
        b.b.w.x.r0(editButton, '\ue3c9', app.scaleForTablet(4));
        b.b.w.x.r0(addButton, '\ue145', app.scaleForTablet(4));

        editButton.J6(evt -> showEditGroupsDialog(theActivity, isProtected));
        addButton.J6(evt -> showNewGroupDialog(theActivity));
        return groupSelector;
    }
    
    final void showNewGroupDialog(MoodEntry theActivity) {
        SizedBox sizer = new SizedBox(app.screenWidth);
        
        b.b.w.y0 groupNameField = app.createFormOffset(app.translatePhrase("Enter new group here..."), app.spacing);
        
        b.b.w.q panel = new b.b.w.q(b.b.w.i1.b_2.s());
        panel.a6(groupNameField);
        panel.a6(sizer.ofRatio(1.0));
        panel.K0().h1(app.gap, app.gap, app.gap, app.gap);
            
        b.b.w.f addButton = app.createItemBase(app.translatePhrase("Add"));
        addButton.J6(evt -> {
            groupNameField.n7();
            // The name is trimmed before both the case-insensitive duplicate check and the insert,
            // so " Work " and "work" count as the same group.
            String groupName = groupNameField.x6().trim();
            String escapedName = TextUtil.escapeSqlQuotes(groupName);
            if(app.db.queryInt("SELECT ActivityGroupID FROM ActivityGroups WHERE UPPER(GroupName) = UPPER('" + escapedName + "')") > 0) {
                DialogHelper.showAlert(app, app.translatePhrase("Group already exists"));
            } else if(!groupName.equals("")) {
                // OrderNum is set one past the current maximum, which places the new group last in
                // the reorder dialog and in rank order.
                app.db.execute("INSERT INTO ActivityGroups (GroupName, IsHidden, OrderNum) VALUES ('" + escapedName
                        + "', 0, (SELECT MAX(OrderNum) + 1 FROM ActivityGroups))");
                // The new group id is read back by exact name with the highest id first; it
                // becomes the activity's group, and the group button is relabeled to match.
                theActivity.sortOrder = app.db.queryInt("SELECT ActivityGroupID FROM ActivityGroups WHERE GroupName = '" + escapedName
                        + "' ORDER BY ActivityGroupID DESC LIMIT 1");
                groupNameButton.B6(groupName);
                DialogHelper.logEvent(2);
            } else {
                // An empty name closes the dialog without inserting anything.
                DialogHelper.popDialog();
            }
        });
        DialogHelper.show(DialogHelper.createTitledDialog(app, app.translatePhrase("New Group"), panel, addButton));
        groupNameField.m7();
    }
        
    /**
     * Used after a group is deleted. Every entry in that group moves to group 1 with the given
     * rank, matching the database update that moves the group's activities to ActivityGroupID 1;
     * deleting group 7 with a default rank of 1 turns each sortOrder 7 entry into sortOrder 1,
     * rank 1.
     */
    final void updateGroupOrder(ArrayList<MoodEntry> theActivities, int theActivityGroupID, int theRank) {
        for(MoodEntry eachActivity : theActivities) {
            if(eachActivity.sortOrder == theActivityGroupID) {
                eachActivity.sortOrder = 1;
                eachActivity.rank = theRank;
            }
        }
    }
    
    /**
     * Copies each group's new rank onto its entries. The group lookup runs only when the group id
     * differs from the previous entry's, so consecutive entries of one group share a single scan.
     * An entry whose group is missing from theGroupOrder gets the order last found, or -1 if none
     * was found yet.
     */
    final void applyGroupOrder(ArrayList<MoodEntry> theActivities, ArrayList<GroupItem> theGroupOrder) {
        int priorActivityGroupID = -1;
        int order = -1;
        
        for(MoodEntry eachActivity : theActivities) {
            if(eachActivity.sortOrder != priorActivityGroupID) {
                for(GroupItem eachEntry : theGroupOrder) {
                    if(eachEntry.groupId == eachActivity.sortOrder) {
                        order = eachEntry.rank;
                    }
                }
                priorActivityGroupID = eachActivity.sortOrder;
            }
            eachActivity.rank = order;
        }
    }
    
    /**
     * Collects the RemoteID of every habit tied to the activity and passes those rows with the
     * message to NotificationScheduler. applyPanels runs it on the worker after a rename.
     */
    final void sendActivityHabitsReminderText(int theActivityID, String theMessage) {
        String query = "Select RemoteID FROM Habits WHERE ActivityTypeID = " + theActivityID;
        Object[][] activityIDs = app.db.queryRowsArray(query);
        NotificationScheduler.scheduleForActivity(activityIDs, theMessage);
    }
    
    final void applyChanges(b.b.w.f theDoneButton, b.b.w.q theGroupPanel, b.b.w.q theActivityPanel) {
        // removeAll on itself empties the list in place, so every holder of this list object sees
        // the rebuilt contents. Each entry is rebuilt as a new MoodEntry with a new ActivityValue
        // created with false.
        allActivities.removeAll(allActivities);
        for(MoodEntry eachActivity : activities) {
            allActivities.add(new MoodEntry(eachActivity.name, eachActivity.code, eachActivity.length, eachActivity.hidden, eachActivity.sortOrder, eachActivity.rank, eachActivity.enabled, new ActivityValue(eachActivity.code, eachActivity.tag, false), eachActivity.position));
        }
        // With at least one selected enabled entry, the activity panel is refilled with
        // buildSummaryPanel. The two branches pass opposite flags to the done button and to the
        // group panel.
        if(hasIndividualMoods(activities)) {
            theDoneButton.T4(true);
            theGroupPanel.T4(false);
            theActivityPanel.u7();
            theActivityPanel.c6(4, buildSummaryPanel());
            toolbarButton.C5(true);
        } else {
            theDoneButton.T4(false);
            theGroupPanel.T4(true);
        }
        DialogHelper.popDialog();
    }
    
    /**
     * Adds a new or re-enabled activity to both lists as selected, with length set to theMood. Two
     * separate objects are built, so the lists never share this entry. The rank comes from the
     * group's OrderNum, so the sort places the entry with its group. Event 3 is logged for the
     * protected flow and 2 otherwise.
     */
    final void addActivity(MoodEntry theActivity, int theMood, b.b.w.f theDoneButton, b.b.w.q theGroupPanel, b.b.w.q theActivityPanel, boolean isProtected) {
        theActivity.rank = app.db.queryInt("SELECT OrderNum FROM ActivityGroups WHERE ActivityGroupID = " + theActivity.sortOrder);
        activities.add(new MoodEntry(theActivity.name, theActivity.code, theMood, true, theActivity.sortOrder, theActivity.rank, theActivity.enabled, new ActivityValue(theActivity.code, theActivity.tag, true), theActivity.position));
        allActivities.add(new MoodEntry(theActivity.name, theActivity.code, theMood, true, theActivity.sortOrder, theActivity.rank, theActivity.enabled, new ActivityValue(theActivity.code, theActivity.tag, true), theActivity.position));
        sortActivities(activities);
        DialogHelper.logEvent(isProtected ? 3 : 2);
        show(theDoneButton, activities, theMood, theGroupPanel, theActivityPanel);
    }
    
    /**
     * Builds the full activity list, grouped into runs of equal rank, with an edit button on each
     * row. The header's plus button opens the protected new-activity flow. Ok re-sorts and reopens
     * the picker through reorderAndRefresh.
     */
    final void refreshActivityList(ArrayList<MoodEntry> theActivities, int groupId, b.b.w.f doneButton, b.b.w.q groupPanel, b.b.w.q activityPanel) {
        b.b.w.q reorderPanel = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.q customReorder = new b.b.w.q(b.b.w.i1.b_2.s());
        customReorder.U7(true);
        SizedBox sizer = new SizedBox(app.screenWidth);
        reorderPanel.c6(4, customReorder);
        reorderPanel.c6("North", sizer.ofRatio(1.0));
        reorderPanel.c6("East", sizer.ofWidth(app.screenHeight));
        
        GroupRowBuilder rowBuilder = new GroupRowBuilder(app);
        for(ArrayList<MoodEntry> eachGroup : groupActivitiesByOrder(theActivities)) {
            ActivityGroup theGroup = new ActivityGroup(eachGroup.get(0).sortOrder);
            
            // A run whose first entry has rank 0 or less is titled with the combined Habits/To Do
            // List phrase instead of a stored group.
            if(eachGroup.get(0).rank <= 0) {
                theGroup = new ActivityGroup(app.translatePhrase("Habits") + "/" + app.translatePhrase("To Do List")); 
            }
  
            b.b.w.q categoryPanel = new b.b.w.q(b.b.w.i1.b_2.s());
            
            for(MoodEntry eachActivity : eachGroup) {
                categoryPanel.a6(buildActivityRow(eachActivity, groupId, doneButton, groupPanel, activityPanel, true));
            }
            customReorder.a6(rowBuilder.buildRow(theGroup, categoryPanel));
        }
        
        b.b.w.f yesButton = app.createItemBase(app.translatePhrase("Ok"));
        
        yesButton.J6(evt -> reorderAndRefresh(theActivities, groupId, doneButton, groupPanel, activityPanel));
        
        b.b.w.q thePopUp = DialogHelper.createDialogLayout(app, buildNewActivityPanel(theActivities, groupId, doneButton, groupPanel, activityPanel), reorderPanel, yesButton, null);
        DialogHelper.showDialogLevel(app, thePopUp, 5);
    }
    
    /**
     * Three options map to value types: None to 0, Previous Value to 2 and Set Amount to 1, as set
     * by applyNoneValue, applyPreviousValue and showDefaultValueDialog. Each option's starting
     * state comes from the matching flag on tag.
     */
    private b.b.w.q buildValueDefaultPanel(MoodEntry theActivity) {
        b.b.w.q optionsPanel = new b.b.w.q(new b.b.w.i1.c_2(4));
        int buttonColor = Constants.colorHighlight;
        int textColor = ColorMapper.colorFor(buttonColor);
        int outlineColor = Constants.colorSlot16;
        DayCell noneOption = new DayCell(app, outlineColor, buttonColor, Constants.colorSlot6, textColor, app.translatePhrase("None"), 1, theActivity.tag.noneSelected);
        DayCell previousOption = new DayCell(app, outlineColor, buttonColor, Constants.colorSlot6, textColor, app.translatePhrase("Previous Value"), 1, theActivity.tag.previousSelected);
        DayCell amountOption = new DayCell(app, outlineColor, buttonColor, Constants.colorSlot6, textColor, amountLabel(theActivity.tag.defaultText), 1, theActivity.tag.amountSelected);
        optionsPanel.a6(noneOption.buildCellPanel(Fonts.optionFont(app.scale), app.padding, 0));
        optionsPanel.a6(previousOption.buildCellPanel(Fonts.optionFont(app.scale), app.padding, 0));
        optionsPanel.a6(amountOption.buildCellPanel(Fonts.optionFont(app.scale), app.padding, 0));
        optionsPanel.K0().h1(app.gap, app.gap, 0, 0);
        
        b.b.w.f infoButton = app.createBlankItem();
        b.b.w.x.r0(infoButton, '\ue88e', app.scaleForTablet(4));
        optionsPanel.a6(infoButton);
        infoButton.J6(evt -> DialogHelper.showTitleAndMessage(app, app.translatePhrase("Value Default"),
                app.translatePhrase("By selecting a default type, you can simplify the process of entering values. If you choose Previous Value it will default to the value you entered the last time you saved the activity. Alternatively you can choose a specific value by selecting Set Amount.")));
        noneOption.button.J6(PaintListener.create(theActivity, noneOption, previousOption, amountOption));
        previousOption.button.J6(BoundListener.create(this, previousOption, noneOption, amountOption, theActivity));
        amountOption.button.J6(evt -> {
            // Set Amount is selected directly only when neither other option is selected;
            // otherwise it is activated. In both cases the amount dialog opens, and its OK handler
            // completes the switch.
            if(!previousOption.selected && !noneOption.selected) {
                amountOption.select();
            } else {
                amountOption.activate();
            }
            showDefaultValueDialog(amountOption, theActivity, previousOption, noneOption);
        });
        
        b.b.w.q valuePanel = new b.b.w.q(b.b.w.i1.b_2.s());
        valuePanel.a6(app.createPanel(app.translatePhrase("Value Default"), Fonts.labelFont(app.scale)));
        valuePanel.a6(optionsPanel);
        valuePanel.K0().h1(app.padding, app.spacing, 0, 0);
        return valuePanel;
    }
    
    /**
     * Builds the value-tracking switch, which is tied to tag.allowsValue. The defaults panel gets
     * T4 with the negated flag both here and in onToggleClick, so the panel follows the switch
     * from the first build onward.
     */
    private b.b.w.q buildValueTrackingPanel(MoodEntry theActivity) {
        b.b.w.q trackingPanel = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.g0 label = app.createPanel(app.translatePhrase("Enable Value Tracking"), Fonts.labelFont(app.scale));
        b.b.w.q switchRow = new b.b.w.q(new b.b.w.i1.a_2());
        ToggleControl valueSwitch = new ToggleControl(app, false);
        valueSwitch.setSelected(theActivity.tag.allowsValue);
        switchRow.c6("West", label);
        switchRow.c6("East", valueSwitch.getContainer());
        switchRow.P7(valueSwitch.listener);
        b.b.f.j explanation = app.createLabel(app.translatePhrase("If you enable value tracking, you can set a value when tracking an activity by long pressing it, just as you would to change the mood of that activity. For example, if one if your activities is running you could track how many miles you ran."),
                Fonts.noteFont(app.scale));
        explanation.d8().h0(4);
        b.b.w.q defaultPanel = buildValueDefaultPanel(theActivity);
        defaultPanel.T4(!theActivity.tag.allowsValue);
        trackingPanel.a6(switchRow);
        trackingPanel.a6(defaultPanel);
        trackingPanel.a6(explanation);
        valueSwitch.listener.J6(LoadListener.create(theActivity, valueSwitch, defaultPanel));
        return trackingPanel;
    }

    /** The value-tracking switch: the default-value panel shows only while tracking is on. */
    static void onToggleClick(MoodEntry theActivity, ToggleControl valueSwitch, b.b.w.q defaultPanel, b.b.w.f1.a_2 evt) {
        // The switch state is written to the entry first, so the panel update and any later save
        // read the new value.
        theActivity.tag.allowsValue = valueSwitch.isSelected();
        defaultPanel.T4(!theActivity.tag.allowsValue);
        b.b.w.i.g().E7();
    }
    
    final void confirmDeleteActivity(MoodEntry theActivity) {
        // Deletion is refused while any habit refers to the activity; the habits must be removed
        // first.
        int habitCount = app.db.queryInt("SELECT COUNT(*) FROM Habits WHERE ActivityTypeID = " + theActivity.code);
        
        if(habitCount > 0) {
            DialogHelper.showAlert(app, app.translatePhrase("Cannot delete an activity that has habits. If you want to delete this activity, you must delete the habits from the Settings screen first."));
        } else {
            int activityCount = app.db.queryInt("SELECT COUNT(*) FROM ActivitiesTracked WHERE ActivityTypeID = " + theActivity.code);
            String dialogMessage = app.translatePhrase("Are you sure that you want to delete this activity?");
            String confirmPromptPhrase;
            // When tracked records exist, their count is added to the prompt; for example 12
            // records add "Count of times recorded: 12".
            if(activityCount > 0) {
                confirmPromptPhrase = dialogMessage + "\n\n" + app.translatePhrase("If you delete it, it will be removed from all of the moods it was tracked on. Count of times recorded") + ": " + activityCount + "\n\n" + app.translatePhrase("If you don't want these records removed, disable this activity instead.");
            } else {
                confirmPromptPhrase = dialogMessage;
            }
            
            b.b.w.f yesButton = app.createItem("Delete");
            yesButton.J6(evt -> {
                // Tracked rows and the type row are deleted, prompts that point at the activity
                // are set to -1 rather than deleted, and to-do rows are removed. The entry then
                // leaves both lists, and the full list is rebuilt from the fields that show
                // stored.
                app.db.execute("DELETE FROM ActivitiesTracked WHERE ActivityTypeID = " + theActivity.code);
                app.db.execute("DELETE FROM ActivityTypes WHERE ActivityTypeID = " + theActivity.code);
                app.db.execute("UPDATE Prompts SET ActivityTypeID = -1 WHERE ActivityTypeID = " + theActivity.code);
                app.db.execute("DELETE FROM ActivitiesToDo WHERE ActivityTypeID = " + theActivity.code);
                allActivities.remove(theActivity);
                activities.remove(theActivity);
                DialogHelper.logEvent(3);
                refreshActivityList(activities, groupId, doneButton, groupPanel, activityPanel);
            });
            DialogHelper.show(DialogHelper.createInputDialog(app, app.translatePhrase("Delete") + " - " + theActivity.name, confirmPromptPhrase, yesButton));
        }
    }
    
    /**
     * Splits a list into runs of equal rank and keeps the order. It relies on the list being
     * sorted by rank, because equal ranks that are not adjacent form separate runs. Ranks
     * 1,1,2,2,3 give runs of 2, 2 and 1 entries. Empty input gives no runs, and every run returned
     * has at least one entry, so callers can read get(0).
     */
    private ArrayList<ArrayList<MoodEntry>> groupActivitiesByOrder(ArrayList<MoodEntry> theActivities) {
        ArrayList<ArrayList<MoodEntry>> groups = new ArrayList<ArrayList<MoodEntry>>();
        if(theActivities.isEmpty()) {
            return groups;
        }
        ArrayList<MoodEntry> keep = new ArrayList<MoodEntry>();
        
        int runRank = theActivities.get(0).rank;
        for(MoodEntry eachActivity : theActivities) {
            if(eachActivity.rank != runRank) {
                groups.add(keep);
                keep = new ArrayList<MoodEntry>();
                runRank = eachActivity.rank;
            }
            keep.add(eachActivity);
        }
        
        groups.add(keep);
        return groups;
    }
    
    final void deleteGroup(b.b.w.q groupPanel, int groupId) {
        groupPanel.T4(true);
        String deleteCommand = "DELETE FROM ActivityGroups WHERE ActivityGroupID = " + groupId;
        app.db.execute(deleteCommand);
        b.b.w.i.g().E7();
    }
    
    /**
     * Each press starts from a new empty MoodEntry. The isProtected flag passes through to the
     * new-activity dialog, where it decides whether the full list is rebuilt after the add.
     */
    private b.b.w.f createAddActivityButton(ArrayList<MoodEntry> theActivities, int theGroupId, b.b.w.f theDoneButton, b.b.w.q theGroupPanel, b.b.w.q theActivityPanel, boolean isProtected) {
        b.b.w.f theButton;
        
        theButton = app.createBlankItem();
        b.b.w.x.r0(theButton, '\ue145', app.scaleForTablet(5));
        theButton.J6(evt -> showNewActivityDialog(theActivities, theGroupId, theDoneButton, theGroupPanel, theActivityPanel, isProtected, new MoodEntry()));
        
        return theButton;
    }
    
    private b.b.w.q buildNewActivityPanel(ArrayList<MoodEntry> theActivities, int groupId, b.b.w.f doneButton, b.b.w.q groupPanel, b.b.w.q activityPanel) {
        b.b.w.q customb;
        b.b.w.f addButton;
        b.b.w.g0 activityLabel;
        
        customb = new b.b.w.q(new b.b.w.i1.a_2(2));
        
        addButton = createAddActivityButton(theActivities, groupId, doneButton, groupPanel, activityPanel, true);
        activityLabel = app.createPanel(app.translatePhrase("Activities"), Fonts.titleFont(app.scale));
        
        customb.c6("West", addButton);
        customb.c6(4, activityLabel);
        
        return customb;
    }
    
    /**
     * Runs after the full list's Ok: it re-sorts the list and reopens the picker with the stored
     * state.
     */
    final void reorderAndRefresh(ArrayList<MoodEntry> theActivities, int groupId, b.b.w.f doneButton, b.b.w.q groupPanel, b.b.w.q activityPanel) {
        sortActivities(theActivities);
        DialogHelper.logEvent(2);
        show(doneButton, theActivities, groupId, groupPanel, activityPanel);
    }
    
    /**
     * Lists all groups in OrderNum order, each with a delete button. The GroupItem list built
     * alongside keeps each group's id, displayed title and current order, and the reorder dialog
     * edits that list.
     */
    final void showEditGroupsDialog(MoodEntry theActivity, boolean isProtected) {
        Object[][] categories;
        b.b.w.q customPanel = new b.b.w.q(b.b.w.i1.b_2.s());
        customPanel.U7(true);
        categories = queryGroups();
        ArrayList<GroupItem> activities = new ArrayList<GroupItem>();
        String categoryTitle;
        for(int i = 0; i < categories.length; i++) {
            // Columns follow queryGroups: 0 is the group id, 1 the stored name and 2 the OrderNum.
            int ID = Integer.parseInt(categories[i][0].toString());
            categoryTitle = MoodDatabase.unescapeJava(categories[i][1].toString());
            if(categoryTitle.equalsIgnoreCase("Default")) {
                categoryTitle = app.translatePhrase(categoryTitle);
            }
            int priority = Integer.parseInt(categories[i][2].toString());
            activities.add(new GroupItem(ID, categoryTitle, priority));
            customPanel.a6(buildGroupEntry(categoryTitle, ID, theActivity, isProtected));
        }
        
        b.b.w.f yesButton = app.createItemBase(app.translatePhrase("OK"));
        yesButton.J6(SingletonForwarder.get());
        b.b.w.f reorderButton = app.createItemBase(app.translatePhrase("Reorder Groups"));
        reorderButton.J6(evt -> {
            b.b.w.q orderPanel = new b.b.w.q(b.b.w.i1.b_2.s());
            b.b.w.f saveButton = createGroupOrderSaveButton(orderPanel, activities, theActivity, isProtected);
            String reorderTitle = app.translatePhrase("Reorder Groups");
            buildGroupOrderList(activities, orderPanel);
            DialogHelper.show(DialogHelper.createNamedDialogFull(app, reorderTitle, orderPanel, saveButton, null, false));
        });
        DialogHelper.show(DialogHelper.createNamedDialogFull(app, app.translatePhrase("Edit Groups"), customPanel, yesButton, reorderButton, true));
    }
    
    private b.b.w.q buildGroupEntry(String categoryTitle, int groupId, MoodEntry theActivity, boolean isProtected) {
        b.b.w.q categoryPanel = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.n label = app.createPanel(categoryTitle, Fonts.buttonFont(app.scale));
        label.K0().h0(1);
        b.b.w.q myButtons = new b.b.w.q(b.b.w.i1.b_2.r());
        b.b.w.f deleteButton = app.createBlankItem();
        deleteButton.K0().M0(Constants.colorDarkRed);
        b.b.w.x.r0(deleteButton, '\ue872', app.scaleForTablet(4));
        myButtons.a6(deleteButton);
        myButtons.P7(deleteButton);
        myButtons.K0().h1(app.gap, app.gap, app.gap, app.gap);
        deleteButton.J6(evt -> {
            // Group 1 is the default group that deleted groups' activities move into, so it cannot
            // be deleted.
            if(groupId == 1) {
                DialogHelper.showAlert(app, app.translatePhrase("Cannot delete the default group"));
                return;
            }
            int activityCount = app.db.queryInt("SELECT COUNT(*) FROM ActivityTypes WHERE ActivityGroupID = " + groupId);
            // A group with no activities is deleted at once without a confirmation dialog.
            if(activityCount == 0) {
                deleteGroup(categoryPanel, groupId);
                return;
            }
            int enabledCount = app.db.queryInt("SELECT COUNT(*) FROM ActivityTypes WHERE IsEnabled = 1 AND ActivityGroupID = " + groupId);
            // Disabled activities are counted as total minus enabled; 5 activities with 3 enabled
            // read "3 enabled ... 2 disabled ... these 5 activities".
            String message = app.translatePhrase("The group you're trying to delete has") + " " + enabledCount + " " + app.translatePhrase("enabled activities and")
                    + " " + (activityCount - enabledCount) + " " + app.translatePhrase("disabled activities in it currently. If you delete this group these")
                    + " " + activityCount + " " + app.translatePhrase("activities will be moved into the default group. Do you want to delete")
                    + " - " + categoryTitle + "?";
            b.b.w.f confirmButton = createDeleteButton(categoryPanel, groupId, theActivity, isProtected);
            DialogHelper.show(DialogHelper.createInputDialog(app, app.translatePhrase("Delete") + " - " + categoryTitle + "?", message, confirmButton));
        });
        categoryPanel.c6(4, label);
        categoryPanel.c6("East", myButtons);
        return categoryPanel;
    }
    
    private Object[][] queryGroups() {
        // Returns all groups in ascending OrderNum, with columns id, name and order.
        return app.db.queryRowsArray("SELECT ActivityGroupID, GroupName, OrderNum FROM ActivityGroups ORDER BY OrderNum ASC");
    }

    /**
     * Edits a copy of the entry made by buildActivityRow, so the lists change only when Save
     * copies the fields onto selectedActivity in applyPanels.
     */
    final void showEditActivityDialog(MoodEntry theActivity, int groupId, b.b.w.f doneButton, b.b.w.q groupPanel, b.b.w.q activityPanel) {
        SizedBox sizer = new SizedBox(app.screenWidth);
        
        b.b.w.y0 activityNameField = app.createFormWithTitleGap(app.translatePhrase("Enter activity name here..."), theActivity.name, 0, 1, -1, app.spacing);
        
        b.b.w.q customPanel = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.g0 label = app.createPanel(app.translatePhrase("Enabled"), Fonts.labelFont(app.scale));
        b.b.w.f toggleButton = createToggleButton(theActivity);
        customPanel.c6("West", label);
        customPanel.c6("East", toggleButton);
        customPanel.P7(toggleButton);
        customPanel.K0().h1(app.gap, app.gap, 0, 0);
        toggleButton.J6(evt -> {
            // The toggle flips enabled on the copy and sets c1(255) or c1(100) to match, the same
            // values createToggleButton starts from.
            theActivity.enabled = !theActivity.enabled;
            if(theActivity.enabled) {
                toggleButton.K0().c1(255);
            } else {
                toggleButton.K0().c1(100);
            }
        });
        
        b.b.w.q activitySettingsPanel = new b.b.w.q(b.b.w.i1.b_2.s());
        activitySettingsPanel.a6(activityNameField);
        activitySettingsPanel.a6(customPanel);
        activitySettingsPanel.a6(buildGroupRow(theActivity, true, activityNameField));
        activitySettingsPanel.a6(buildValueTrackingPanel(theActivity));
        activitySettingsPanel.a6(sizer.ofRatio(1.0));
        activitySettingsPanel.K0().h1(app.gap, app.gap, app.gap, app.gap);

        activityNameField.X5(ActivityNameChangeListener.create(theActivity, activityNameField));

        b.b.w.f yesButton = app.createItemBase(app.translatePhrase("Save"));
        yesButton.J6(ActivityEditorPanelsAction.create(this, activityNameField, theActivity, groupId, doneButton, groupPanel, activityPanel));
        
        b.b.w.f deleteButton = app.createBlankItem();
        // Passes selectedActivity, the object that is held in the lists, rather than the dialog's
        // copy, so removing it from both lists finds that object.
        deleteButton.J6(evt -> confirmDeleteActivity(selectedActivity));
        deleteButton.K0().M0(Constants.colorDarkRed);
        b.b.w.x.r0(deleteButton, '\ue872', app.scaleForTablet(4));
        
        b.b.w.q titleBar = PanelBuilder.buildPanel(app.translatePhrase("Edit Activity"), deleteButton, app, false);
        
        DialogHelper.show(DialogHelper.createHomeDialog(app, titleBar, activitySettingsPanel, yesButton));
    }

    /** "Save" of the edit-activity dialog. */
    static void applyPanels(ActivityEditor owner, b.b.w.y0 activityNameField, MoodEntry theActivity, int groupId, b.b.w.f doneButton, b.b.w.q groupPanel, b.b.w.q activityPanel, b.b.w.f1.a_2 event) {
        AppNavigator app = owner.app;
        activityNameField.n7();
        String activityName = theActivity.name;
        String escapedName = TextUtil.escapeSqlQuotes(activityName);
        // A blank name is rejected before any lookup, so neither the database nor the lists
        // change.
        if(activityName.equals("")) {
            DialogHelper.showAlert(app, app.translatePhrase("Activity name cannot be blank"));
            return;
        }
        int existingId = owner.findActivityIdByName(escapedName);
        // The duplicate check skips the activity's own id, so saving an unchanged name or a change
        // in letter case is allowed.
        if(existingId > 0 && existingId != theActivity.code) {
            DialogHelper.showAlert(app, app.translatePhrase("Activity with this name already exists"));
            return;
        }
        MoodEntry selectedActivity = owner.selectedActivity;
        // Only a rename updates the habit names; the reminder text is rescheduled on app.worker
        // with the new name.
        if(!selectedActivity.name.equals(theActivity.name)) {
            app.db.execute("UPDATE Habits SET HabitName = '" + escapedName + "' WHERE ActivityTypeID = " + theActivity.code);
            app.worker.j(() -> owner.sendActivityHabitsReminderText(theActivity.code, escapedName));
        }
        selectedActivity.name = theActivity.name;
        selectedActivity.sortOrder = theActivity.sortOrder;
        // The rank is re-read from the new group only when it is positive; entries with rank 0 or
        // below, shown in the Habits/To Do List run, keep their rank.
        if(selectedActivity.rank > 0) {
            selectedActivity.rank = app.db.queryInt("SELECT OrderNum FROM ActivityGroups WHERE ActivityGroupID = " + theActivity.sortOrder);
        }
        selectedActivity.enabled = theActivity.enabled;
        // The tag is replaced with a new ActivityValue built from the dialog copy's tag with
        // false.
        selectedActivity.tag = new ActivityValue(theActivity.code, theActivity.tag, false);
        int groupRef = theActivity.sortOrder;
        int enabled = theActivity.enabled ? 1 : 0;
        int allowsValue = theActivity.tag.allowsValue ? 1 : 0;
        app.db.execute("UPDATE ActivityTypes SET ActivityType = '" + escapedName + "', ActivityGroupID = " + groupRef + ", IsEnabled = " + enabled
                + ", AllowsValue = " + allowsValue + ", ValueType = " + theActivity.tag.valueType + ", ValueDefault = " + theActivity.tag.defaultValue()
                + " WHERE ActivityTypeID = " + theActivity.code);
        DialogHelper.logEvent(2);
        // The list is re-sorted because the name or group may have changed, and then the full
        // activity list is rebuilt.
        owner.sortActivities(owner.activities);
        owner.refreshActivityList(owner.activities, groupId, doneButton, groupPanel, activityPanel);
    }
    
    private DayCell buildActivityButton(MoodEntry theActivity, int activityCode, b.b.w.q thePanel) {
        DayCell activityButton;
        // An activityCode of 0 is treated as 3. The color is taken from valueOptions at
        // activityCode minus 1, or at length minus 1 when the entry is selected; a selected entry
        // with length 2 uses index 1.
        if(activityCode == 0) {
            activityCode = 3;
        }
        
        int buttonColor = Constants.colorSlot6;
        int textColor = Constants.colorWhite;
        try {
            buttonColor = valueOptions.get(activityCode - 1).color;
            if(theActivity.hidden) {
                buttonColor = valueOptions.get(theActivity.length - 1).color;
            }
            textColor = ColorMapper.colorFor(buttonColor);
        } catch(Exception e) {
            // the default colors are kept
        }
        
        activityButton = new DayCell(app, Constants.colorSlot16, buttonColor, Constants.colorSlot6, textColor, theActivity.displayName(), theActivity.code, theActivity.hidden);
        activityButton.button.J6(ButtonClickListener.create(theActivity, activityButton.button));
        // Long press picks the mood from the entry's current length, which must be at least 1, and
        // then opens the amount picker on the rebuilt cell.
        activityButton.button.H(evt -> showAmountPicker(theActivity, selectMood(theActivity, thePanel, valueOptions.get(theActivity.length - 1)), thePanel));
        
        return activityButton;
    }
    
    public ArrayList<MoodEntry> loadActivities() {
        // Column order follows queryActivities: name, id, group id, OrderNum, IsEnabled,
        // AllowsValue, ValueType and ValueDefault. The ValueDefault text may be the "null"
        // sentinel. The groupId field is passed as the third constructor argument.
        Object[][] loadedActivities = queryActivities();
        
        ArrayList<MoodEntry> theActivities = new ArrayList<MoodEntry>();
        int code;
        MoodEntry theActivity;
        for(int i = 0; i < loadedActivities.length; i++) {
            code = Integer.parseInt(loadedActivities[i][1].toString());
            theActivity = new MoodEntry(loadedActivities[i][0].toString(), code, groupId, Integer.parseInt(loadedActivities[i][2].toString()), Integer.parseInt(loadedActivities[i][3].toString()), BoolUtil.toBoolean(Integer.parseInt(loadedActivities[i][4].toString())), new ActivityValue(code, "null", BoolUtil.toBoolean(Integer.parseInt(loadedActivities[i][5].toString())), Integer.parseInt(loadedActivities[i][6].toString()), BoolUtil.toDouble(loadedActivities[i][7].toString()), true));
            theActivities.add(theActivity);
        }
        
        // The same two-pass stable sort as sortActivities: by rank, with name order inside each
        // rank.
        Collections.sort(theActivities, MoodEntry.byName);
        Collections.sort(theActivities, MoodEntry.byRank);
        return theActivities;
    }
    
    /**
     * Adds one page for each selected entry in allActivities, enabled or not, colored by its
     * length option, and then a spacer.
     */
    public b.b.w.q buildSummaryPanel() {
        b.b.w.q myPanel = new b.b.w.q(new b.b.w.i1.c_2());
        for(MoodEntry eachActivity : allActivities) {
            if(eachActivity.hidden) {
                b.b.w.n thePage = eachActivity.buildPage(Fonts.labelFont(app.scale), app, valueOptions.get(eachActivity.length - 1).color);
                thePage.K0().h1(app.gap, app.gap, app.gap, app.gap);
                
                myPanel.a6(thePage);
            }
        }
        myPanel.a6(new SizedBox(app.screenWidth).ofRatio(1.0));
        return myPanel;
    }
    
    public b.b.w.q buildPanel(CalendarForm theCalendar) {
        return buildPanelWithPage(theCalendar, null, null);
    }
    
    public b.b.w.q buildPanelWithPage(CalendarForm theCalendar, PanelState thePage, CallbackHandler theCallback) {
        return buildMainPanel(theCalendar, thePage, theCallback, null);
    }
    
    public b.b.w.q buildMainPanel(CalendarForm theCalendar, PanelState thePage, CallbackHandler theCallback, MoodListBuilder moodBuilderArg) {
        // Both callbacks are stored before the panel is built, because the add and reorder
        // handlers read them later. Activities are always reloaded from the database, and 3 is
        // passed as the activity code for the default color.
        screenCallback = theCallback;
        activityCallback = moodBuilderArg;
        ArrayList<MoodEntry> theActivities = loadActivities();
        b.b.w.q trinity = new b.b.w.q(new b.b.w.i1.a_2());
        SizedBox sizer = new SizedBox(app.screenWidth);
        trinity.c6("West", sizer.ofWidth((int) (app.screenHeight * 0.8)));
        trinity.c6("North", sizer.ofRatio(1.0));
        trinity.c6(4, buildActivityPanel(theActivities, 3, theCalendar, thePage, theCallback, moodBuilderArg));
        trinity.c6("South", buildHintPanel(""));
        return trinity;
    }
    
    public b.b.w.q buildPanelForCallback(MoodListBuilder theCallback) {
        // Only the mood-list callback is set; the calendar, page and screen callback are all null.
        return buildMainPanel(null, null, null, theCallback);
    }

    public b.b.w.q buildPanelForScreen(CallbackHandler theCallback) {
        // Only the screen callback is set, so activity buttons route through FilterForwarder.
        return buildPanelWithPage(null, null, theCallback);
    }
    
    public b.b.w.q buildSelectDialog(CallbackHandler theCallback, MoodListBuilder moodBuilderArg, String dialogTitle) {
        // Builds a title bar with a plus icon button whose handler comes from
        // ProcessListener.create with this editor.
        b.b.w.f processButton = app.createBlankItem();
        processButton.J6(ProcessListener.create(this));
        b.b.w.x.r0(processButton, '\ue145', app.scaleForTablet(4));
        return PanelBuilder.buildLabelPanel(dialogTitle, processButton, app);
    }

    /** "+" of the activity chooser: opens the new-activity dialog. */
    static void onAddActivityClicked(ActivityEditor owner, b.b.w.f1.a_2 event) {
        // The new entry starts with length 2. Both lists are created when allActivities is
        // missing, so an editor made with the one-argument constructor can still add.
        MoodEntry newActivity = new MoodEntry();
        newActivity.length = 2;
        if(owner.allActivities == null) {
            owner.allActivities = new ArrayList<>();
            owner.activities = new ArrayList<>();
        }
        owner.showAddActivityDialog(newActivity);
    }
    
    public b.b.w.q buildSelectPanel(CallbackHandler theCallback) {
        return buildSelectDialog(theCallback, null, app.translatePhrase("Select Activity"));
    }
    
    /**
     * The lookup ignores case, and the caller must pass text that is already escaped; applyPanels
     * passes the result of TextUtil.escapeSqlQuotes.
     */
    final int findActivityIdByName(String theCommand) {
        String databaseCommand = "SELECT ActivityTypeID FROM ActivityTypes WHERE UPPER(ActivityType) = UPPER('" + theCommand + "')";
        return app.db.queryInt(databaseCommand);
    }
    
    private b.b.w.q buildActivityList(ArrayList<MoodEntry> theActivities, int activityCode) {
        return buildActivityPanel(theActivities, activityCode, null, null, null, null);
    }
    
    /**
     * Only enabled entries get buttons. Each non-null context argument attaches its own action to
     * the button: the calendar, screen callback, page or mood-list builder.
     */
    private b.b.w.q buildActivityPanel(ArrayList<MoodEntry> theActivities, int activityCode, CalendarForm theCalendar, PanelState thePage, CallbackHandler theCallback, MoodListBuilder moodBuilderArg) {
        b.b.w.q rowPanel;
        b.b.w.q theRow;
        b.b.w.q categoryPanel;
        DayCell activityButton;
        
        b.b.w.q allPanel = new b.b.w.q(b.b.w.i1.b_2.u());
        allPanel.U7(true);
        
        GroupRowBuilder rowBuilder = new GroupRowBuilder(app);
        
        for(ArrayList<MoodEntry> activityList : groupActivitiesByOrder(theActivities)) {
            int activityOrder = activityList.get(0).rank;
            ActivityGroup theGroup = new ActivityGroup(activityList.get(0).sortOrder);
            
            if(activityOrder <= 0) {
                theGroup = new ActivityGroup(app.translatePhrase("Habits") + "/" + app.translatePhrase("To Do List")); 
            }
            
            categoryPanel = new b.b.w.q(new b.b.w.i1.c_2(4));
           
            categoryPanel.K0().h1(app.padding, app.padding, 0, 0);
            for(MoodEntry eachActivity : activityList) {
                if(eachActivity.enabled) {
                    rowPanel = new b.b.w.q(b.b.w.i1.b_2.p());
                    activityButton = buildActivityButton(eachActivity, activityCode, rowPanel);
                    if(theCalendar != null) {
                        activityButton.button.J6(evt -> {
                            // Filters the calendar to this activity, clears any keyword filter and
                            // the current day selection, and then navigates to the calendar view.
                            theCalendar.activityFilter = eachActivity.code;
                            theCalendar.activityFilterName = eachActivity.name;
                            theCalendar.keywordFilter = "";
                            theCalendar.selectedDayIndex = -1;
                            theCalendar.selectedItems = new ArrayList<>();
                            DialogHelper.popDialog();
                            app.navigateWithFlags(theCalendar.getView(), false, true, false, "");
                        });
                    }
                    if(theCallback != null) {
                        activityButton.button.J6(FilterForwarder.create(this, theCallback, eachActivity));
                    }
                    if(thePage != null) {
                        activityButton.button.J6(PromptActionBinder.create(thePage, eachActivity));
                    }
                    if(moodBuilderArg != null) {
                        activityButton.button.J6(evt -> {
                            b.b.w.q historyPanel = new ToDoForm(app, eachActivity.code, moodBuilderArg.calendar).buildActivityPanel(eachActivity.name);
                            DialogHelper.popDialog();
                            DialogHelper.showDialogLevel(app, historyPanel, 5);
                        });
                    }
                    
                    rowPanel.a6(activityButton.buildCell(Fonts.buttonFont(app.scale), app.gap));
                    categoryPanel.a6(rowPanel);
                    
                }
            }
            theRow = rowBuilder.buildRow(theGroup, categoryPanel);
            if(categoryPanel.Q6() != 0) {
                allPanel.a6(theRow);
            }
        }
        return allPanel;
    }

    public Object[][] queryActivities() {
        // DISTINCT with an inner join keeps only activities whose group row exists. The
        // translation joins use the phrase for app.languageId and fall back to the stored name. A
        // missing ValueType reads as 0, and a missing ValueDefault reads as the text 'null'.
        String queryString = "SELECT DISTINCT COALESCE(T.Phrase, ActivityType), ActivityTypeID, AT.ActivityGroupID, OrderNum, IsEnabled, AllowsValue, COALESCE(ValueType, 0), COALESCE(ValueDefault, 'null') FROM ActivityTypes AT INNER JOIN ActivityGroups AG ON AG.ActivityGroupID = AT.ActivityGroupID LEFT JOIN EnglishTranslations ET ON ET.Phrase = ActivityType LEFT JOIN Translations T ON T.PhraseID = ET.EnglishTranslationID AND T.LanguageID = " + app.languageId;
        return app.db.queryRowsArray(queryString);
    }

    public void show(b.b.w.f theDoneButton, ArrayList<MoodEntry> theActivities, int theGroupID, b.b.w.q theGroupPanel, b.b.w.q theActivityPanel) {
        // These fields let later handlers, such as delete, reorder and add through
        // showAddActivityDialog, rebuild the same picker.
        doneButton = theDoneButton;
        activities = theActivities;
        groupId = theGroupID;
        groupPanel = theGroupPanel;
        activityPanel = theActivityPanel;

        String tip = app.translatePhrase("Long press an activity button to set an individual mood for that activity");
        b.b.w.f okButton = app.createItem(app.translatePhrase("Ok"));
        okButton.J6(ActivityEditorSectionAction.create(this, theDoneButton, theGroupPanel, theActivityPanel));
        
        b.b.w.q trinity = new b.b.w.q(new b.b.w.i1.a_2());
        SizedBox sizer = new SizedBox(app.screenWidth);
        trinity.c6("West", sizer.ofWidth((int) (app.screenHeight * 0.8)));
        trinity.c6("North", sizer.ofRatio(1.0));
        trinity.c6(4, buildActivityList(theActivities, theGroupID));
        trinity.c6("South", buildHintPanel(tip));
        
        b.b.w.q customPanel = buildActivitiesPanel(theActivities, theGroupID, theDoneButton, theGroupPanel, theActivityPanel);
        // The picker is shown at dialog level 2, with the title bar holding the plus and edit
        // buttons.
        DialogHelper.showDialogLevel(app, DialogHelper.createHomeDialog(app, customPanel, trinity, okButton), 2);
        // The tip is shown only once
        if(!app.db.isSettingTrue("HasSeenActivityLongPressPopUp")) {
            app.db.setDoubleSetting("HasSeenActivityLongPressPopUp", 1.0);
            DialogHelper.showTopNotice(app, app.translatePhrase("Here's a tip! You can add new activities with the + button on the top left, or edit them with the button on the top right.") + " " + tip + ".", null, b.b.w.i.g());
        }
    }
    
    /**
     * Builds the note label under the picker; buildMainPanel passes empty text, and show passes
     * the long-press tip.
     */
    private b.b.w.q buildHintPanel(String message) {
        b.b.f.j theLabel = app.createLabel(message, Fonts.noteFont(app.scale));
        theLabel.d8().h0(4);
        b.b.w.q thePanel = new b.b.w.q(new b.b.w.i1.a_2());
        thePanel.c6(4, theLabel);
        thePanel.K0().h1(app.padding, app.padding, app.padding, app.padding);
        return thePanel;
    }
    
    private b.b.w.q buildActivitiesPanel(ArrayList<MoodEntry> theActivities, int theGroupId, b.b.w.f theDoneButton, b.b.w.q theGroupPanel, b.b.w.q theActivityPanel) {
        b.b.w.q customb;
        b.b.w.f addButton;
        b.b.w.f sortButton;
        b.b.w.g0 activityLabel;
        
        customb = new b.b.w.q(new b.b.w.i1.a_2(2));
        
        // This plus button runs the non-protected flow, so an add from here reopens the picker
        // instead of the full list.
        addButton = createAddActivityButton(theActivities, theGroupId, theDoneButton, theGroupPanel, theActivityPanel, false);
        sortButton = app.createBlankItem();
        activityLabel = app.createPanel(app.translatePhrase("Activities"), Fonts.titleFont(app.scale));
        customb.c6("West", addButton);
        customb.c6(4, activityLabel);
        customb.c6("East", sortButton);
        b.b.w.x.r0(sortButton, '\ue3c9', app.scaleForTablet(4));
        
        sortButton.J6(FilteredExportCallback.create(this, theActivities, theGroupId, theDoneButton, theGroupPanel, theActivityPanel));
        
        return customb;
    }
    
    /**
     * The confirm button for deleting a non-empty group. In the database its activities move to
     * group 1 and then the group row is deleted.
     */
    final b.b.w.f createDeleteButton(b.b.w.q groupPanel, int groupId, MoodEntry entry, boolean isProtected) {
        b.b.w.f button;
        button = app.createItemBase(app.translatePhrase("Delete"));
        // Activities of the deleted group are moved into the default group
        button.J6(evt -> {
            app.db.execute("UPDATE ActivityTypes SET ActivityGroupID = 1 WHERE ActivityGroupID = " + groupId);
            deleteGroup(groupPanel, groupId);
            // The default group's rank is read after the delete, and the dialog entry and both
            // lists take it for every entry of the deleted group.
            int defaultRank = app.db.queryInt("SELECT OrderNum FROM ActivityGroups WHERE ActivityGroupID = 1");
            if(entry.sortOrder == groupId) {
                entry.sortOrder = 1;
                entry.rank = defaultRank;
            }
            updateGroupOrder(allActivities, groupId, defaultRank);
            updateGroupOrder(activities, groupId, defaultRank);
            sortActivities(activities);
            DialogHelper.logEvent(4);
            refreshActivityList(activities, this.groupId, doneButton, this.groupPanel, activityPanel);
            // After the list is rebuilt, the activity dialog, the group chooser and the
            // edit-groups dialog are shown again in that order, the same path that led here.
            if(selectedActivity == null) {
                showNewActivityDialog(activities, this.groupId, doneButton, this.groupPanel, activityPanel, isProtected, entry);
            } else {
                showEditActivityDialog(entry, this.groupId, doneButton, this.groupPanel, activityPanel);
            }
            showGroupEditor(entry, isProtected);
            showEditGroupsDialog(entry, isProtected);
        });
        return button;
    }
    
    /**
     * Returns 1.0 when there is no default amount; otherwise it parses tag.amount, so "2.5" gives
     * 2.5. Non-numeric text would make Double.parseDouble throw NumberFormatException.
     */
    private double getDefaultAmount(MoodEntry theActivity) {
        double mod = 1.0;
        if(theActivity.tag.hasDefaultAmount()) {
            mod = Double.parseDouble(theActivity.tag.amount);
        }
        return mod;
    }
    
    final void showAmountPicker(MoodEntry theActivity, DayCell theButton, b.b.w.q thePanel) {
        // top is 1.25 times x1(), truncated, so 40 gives 50. The popup is placed at J0() minus
        // top, and half of top becomes the spacer width in buildValueRowPanel.
        int top = (int) (theButton.button.x1() * 1.25);
        DialogHelper.showPopup(app, theButton.button.I0(), theButton.button.J0() - top, buildValueRowPanel(theActivity, theButton, thePanel, top));
    }
    
    private b.b.w.q buildValueRowPanel(MoodEntry theActivity, DayCell theButton, b.b.w.q theParent, int leftOffset) {
        b.b.w.q outerPanel = new b.b.w.q(b.b.w.i1.b_2.s());
        outerPanel.a6(buildDefaultOptions(theActivity, theParent));
        // The mood options are always shown, while the value marker appears only when value
        // tracking is on and starts at the default amount.
        if(!theActivity.tag.allowsValue) {
            return outerPanel;
        }
        outerPanel.a6(new SizedBox(app.screenWidth).ofWidth(leftOffset / 2));
        MarkerPanel buildy = new MarkerPanel(app, getDefaultAmount(theActivity));
        outerPanel.a6(buildy.build(theActivity, theButton));
        return outerPanel;
    }
    
    private b.b.w.q buildDefaultOptions(MoodEntry theActivity, b.b.w.q theParent) {
        b.b.w.q customPanel = new b.b.w.q(new b.b.w.i1.g(5));
        int octogram = app.scaleForTablet(6);
        CellFactory builder = new CellFactory(app);
        
        // moodIcons must hold at least valueOptions.size() entries of type Character, or the cast
        // and get(i) below throw.
        ArrayList moodIcons = app.getMoodIcons();
        
        for(int i = 0; i < valueOptions.size(); i++) {
            ActivityType theValue = valueOptions.get(i);
            b.b.w.f button = app.createBlankItem();
            button.J6(ControllerPanelCallback.create(this, theActivity, theParent, theValue));
            // The entry's current length is passed so the option with the matching id can be
            // marked.
            customPanel.a6(builder.buildCellDefault((Character) moodIcons.get(i), octogram, theValue.color, "", new b.b.w.q(), theValue.id, button, theActivity.length, 50.0, false));
        }
        
        customPanel = FormLayouts.wrap(app, customPanel);
        
        return customPanel;
    }
    
    /**
     * The name is dimmed with c1(100) when the activity is disabled, matching the toggle icon. The
     * edit button stores the original entry in selectedActivity and opens the dialog on a copy.
     */
    private b.b.w.q buildActivityRow(MoodEntry theActivity, int theMood, b.b.w.f theDoneButton, b.b.w.q theGroupPanel, b.b.w.q theActivityPanel, boolean isProtected) {
        b.b.w.n nameLabel = app.createPanel(theActivity.name, Fonts.labelFont(app.scale));
        nameLabel.K0().h0(1);
        b.b.w.f editButton = createToggleButton(theActivity);
        if(!theActivity.enabled) {
            nameLabel.K0().c1(100);
        }
        editButton.J6(evt -> {
            selectedActivity = theActivity;
            showEditActivityDialog(new MoodEntry(theActivity), theMood, theDoneButton, theGroupPanel, theActivityPanel);
        });
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        row.c6(4, nameLabel);
        row.c6("East", editButton);
        row.K0().h1(app.gap, app.gap, app.gap, app.gap);
        row.P7(editButton);
        return row;
    }
    
    /**
     * Scans every entry without stopping early; it returns true when any entry is both selected
     * and enabled.
     */
    public boolean hasIndividualMoods(ArrayList<MoodEntry> theActivities) {
        boolean found = false;
        for(MoodEntry eachActivity : theActivities) {
            if(eachActivity.hidden && eachActivity.enabled) {
                found = true;
            }
        }
        return found;
    }
    
    /**
     * Each group button carries the group's id and OrderNum, so choosing it sets both sortOrder
     * and rank on the entry. A stored "Default" name is shown translated.
     */
    final void showGroupEditor(MoodEntry entry, boolean isProtected) {
        Object[][] categories;
        b.b.w.q myPanel = new b.b.w.q(b.b.w.i1.b_2.s());
        
        b.b.w.q categoryPanel = new b.b.w.q(b.b.w.i1.b_2.s());
        categoryPanel.U7(true);
        categories = queryGroups();
        for(int i = 0; i < categories.length; i++) {
            int ID = Integer.parseInt(categories[i][0].toString());
            String storedTitle = MoodDatabase.unescapeJava(categories[i][1].toString());
            String categoryTitle = storedTitle.equalsIgnoreCase("Default") ? app.translatePhrase(storedTitle) : storedTitle;
            int priority = Integer.parseInt(categories[i][2].toString());
            
            b.b.w.f selectButton = app.createItemWithStyle(categoryTitle, Fonts.buttonFont(app.scale));
            selectButton.J6(ActivityGroupSelectListener.create(this, categoryTitle, entry, ID, priority));
            
            b.b.w.q customPanel = new b.b.w.q(b.b.w.i1.b_2.p());
            customPanel.a6(selectButton);
            customPanel.P7(selectButton);
            customPanel.K0().h1(app.gap, app.gap, app.gap, app.gap);
            
            categoryPanel.a6(customPanel);
        }
        
        categoryPanel.K0().h1(app.spacing, app.spacing * 12, 0, 0);
        myPanel.a6(buildGroupSelector(entry, isProtected));
        myPanel.a6(categoryPanel);
        
        DialogHelper.show(DialogHelper.buildSouthLayout(app, myPanel, true, true, true));
    }

    /** Activity chosen for a report filter. */
    static void onFilterActivitySelected(ActivityEditor owner, CallbackHandler theCallback, MoodEntry eachActivity, b.b.w.f1.a_2 event) {
        // The chooser is closed first; the filter then takes the activity's id and name, and the
        // form is rebuilt and navigated to.
        DialogHelper.popDialog();
        ActivityFilter filter = theCallback.filter;
        filter.activityId = eachActivity.code;
        filter.activityName = eachActivity.name;
        owner.app.navigateTo(theCallback.buildForm(b.b.w.i.g()), "");
    }

    /** Activity chosen for a page that keeps the choice in a PanelState (label and id). */
    static void onPageActivitySelected(PanelState thePage, MoodEntry eachActivity, b.b.w.f1.a_2 event) {
        thePage.label.e8(eachActivity.name);
        thePage.activityTypeId = eachActivity.code;
        DialogHelper.popDialog();
    }

    /** Tap on an activity button: selects or unselects it. */
    static void onActivityButtonClicked(ActivityEditor owner, MoodEntry theActivity, b.b.w.f1.a_2 event) {
        theActivity.hidden = !theActivity.hidden;
    }

    /** A mood option chosen for an activity. */
    static void onMoodOptionSelected(ActivityEditor owner, MoodEntry theActivity, b.b.w.q theParent, ActivityType theValue, b.b.w.f1.a_2 event) {
        // The chosen mood is applied and the options popup is closed. The amount picker opens only
        // when value tracking is on, anchored to the rebuilt cell.
        DayCell theCell = owner.selectMood(theActivity, theParent, theValue);
        DialogHelper.popDialog();
        if(theActivity.tag.allowsValue) {
            owner.showAmountPicker(theActivity, theCell, theParent);
        }
    }

    /** The group button of the activity dialog: opens the group chooser. */
    static void confirmSelection(ActivityEditor owner, b.b.w.y0 activityNameField, MoodEntry theActivity, boolean isProtected, b.b.w.f1.a_2 event) {
        activityNameField.n7();
        owner.showGroupEditor(theActivity, isProtected);
    }

    /** "Ok" of the activity chooser. */
    static void runSection(ActivityEditor owner, b.b.w.f theDoneButton, b.b.w.q theGroupPanel, b.b.w.q theActivityPanel, b.b.w.f1.a_2 event) {
        // The recovery draft is queued only when both the prompts and the to-do items are set; the
        // changes are applied either way.
        if(owner.prompts != null && owner.toDoItems != null) {
            MoodScreen.queueRecoveryDraft(owner.returnScreen, owner.app.db, owner.allActivities, owner.prompts, owner.toDoItems, owner.app.worker);
        }
        owner.applyChanges(theDoneButton, theGroupPanel, theActivityPanel);
        if(owner.returnScreen != null) {
            owner.returnScreen.isShown = true;
        }
    }

    /** Sort button of the activity list. */
    static void onSortButtonClicked(ActivityEditor owner, ArrayList<MoodEntry> theActivities, int theGroupId, b.b.w.f theDoneButton, b.b.w.q theGroupPanel, b.b.w.q theActivityPanel, b.b.w.f1.a_2 event) {
        owner.refreshActivityList(theActivities, theGroupId, theDoneButton, theGroupPanel, theActivityPanel);
    }

    /** A group chosen in the group chooser. */
    static void onGroupChosen(ActivityEditor owner, String categoryTitle, MoodEntry entry, int groupId, int priority, b.b.w.f1.a_2 event) {
        owner.groupNameButton.B6(categoryTitle);
        // Setting the group id and its OrderNum together lets a later sort place the entry with
        // its new group.
        entry.sortOrder = groupId;
        entry.rank = priority;
        DialogHelper.popDialog();
    }

    /** "Previous Value" chosen as an activity's value default. */
    static void applyPreviousValue(ActivityEditor owner, DayCell previousOption, DayCell noneOption, DayCell amountOption, MoodEntry theActivity, b.b.w.f1.a_2 event) {
        ActivityValue valueText = theActivity.tag;
        // Value type 2 is the previous-value default; this cell is selected and the other two are
        // activated.
        valueText.valueType = 2;
        valueText.updateSelection();
        previousOption.select();
        noneOption.activate();
        amountOption.activate();
    }

    /** "None" chosen as an activity's value default. */
    static void applyNoneValue(MoodEntry theActivity, DayCell noneOption, DayCell previousOption, DayCell amountOption, b.b.w.f1.a_2 event) {
        ActivityValue valueText = theActivity.tag;
        // Value type 0 means no default; the None cell is selected and the other two are
        // activated.
        valueText.valueType = 0;
        valueText.updateSelection();
        noneOption.select();
        previousOption.activate();
        amountOption.activate();
    }

    /** "OK" of the edit-groups dialog. */
    static void applyPage(ActivityEditor owner, b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
    }

    /** Tap on an activity button of the picker: selects or unselects it. */
    static void onEntryButtonClicked(MoodEntry theActivity, b.b.w.f button, b.b.w.f1.a_2 event) {
        theActivity.hidden = !theActivity.hidden;
    }

    /** Typing into the new-activity name field. */
    static void applyAmount(MoodEntry theActivity, b.b.w.y0 activityNameField, int type, int index) {
        // The text is trimmed, so "  Run " is stored as "Run", and the duplicate and empty checks
        // see the trimmed name.
        theActivity.name = activityNameField.x6().trim();
    }

    /** Typing into the edit-activity name field. */
    static void dispatchCellSize(MoodEntry theActivity, b.b.w.y0 activityNameField, int type, int index) {
        // The text is trimmed in the same way as in applyAmount, so the blank and duplicate checks
        // in applyPanels see the trimmed name.
        theActivity.name = activityNameField.x6().trim();
    }

    /** "Ok" of the reorder-groups dialog: stores the new group order. */
    static void saveGroupOrder(ActivityEditor owner, b.b.w.q orderPanel, ArrayList<GroupItem> groups, boolean isProtected, MoodEntry theActivity, b.b.w.f1.a_2 event) {
            // Each row carries its group id as its name; the row position becomes the new order
            int order = 0;
            while(order < orderPanel.Q6()) {
                int rowGroupId = Integer.parseInt(orderPanel.O6(order).p1());
                // order is incremented before it is used, so ranks run from 1 to n; rows for
                // groups 5, 2 and 1 get OrderNum 1, 2 and 3, and each matching GroupItem's rank is
                // updated to match.
                order++;
                for(GroupItem eachGroup : groups) {
                    if(eachGroup.groupId == rowGroupId) {
                        eachGroup.rank = order;
                    }
                }
                owner.app.db.execute("UPDATE ActivityGroups SET OrderNum = " + order + " WHERE ActivityGroupID = " + rowGroupId);
            }
            // Both lists take the new ranks and the working list is re-sorted before any view is
            // rebuilt.
            owner.applyGroupOrder(owner.allActivities, groups);
            owner.applyGroupOrder(owner.activities, groups);
            owner.sortActivities(owner.activities);
            DialogHelper.logEvent(isProtected ? 6 : 5);
            // Refresh follows the same precedence as the add flow: screen callback, then mood-list
            // callback, then the local picker. The protected flow also rebuilds the full list.
            if(owner.screenCallback != null) {
                owner.screenCallback.refresh(owner);
            } else if(owner.activityCallback != null) {
                owner.activityCallback.showActivitySelector(owner);
            } else {
                owner.show(owner.doneButton, owner.activities, owner.groupId, owner.groupPanel, owner.activityPanel);
            }
            if(isProtected) {
                owner.refreshActivityList(owner.activities, owner.groupId, owner.doneButton, owner.groupPanel, owner.activityPanel);
            }
            // The activity dialog, the group chooser and the edit-groups dialog are reopened in
            // the order the user first opened them.
            if(owner.selectedActivity == null) {
                owner.showNewActivityDialog(owner.activities, owner.groupId, owner.doneButton, owner.groupPanel, owner.activityPanel, isProtected, theActivity);
            } else {
                owner.showEditActivityDialog(theActivity, owner.groupId, owner.doneButton, owner.groupPanel, owner.activityPanel);
            }
            owner.showGroupEditor(theActivity, isProtected);
            owner.showEditGroupsDialog(theActivity, isProtected);
    }
}
