package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class MoodScreen {
    
    /**
     * The three animation timers stay null until startAnimations creates them. If skipAnimations
     * runs earlier and stopTimer meets a null timer, stopTimer swallows the exception.
     */
    b.b.w.p1.e_2 moodAnimTimer;
    b.b.w.p1.e_2 activityAnimTimer;
    b.b.w.p1.e_2 journalAnimTimer;
    
    // host is the app this screen plugs into
    AppNavigator host;
    /**
     * Each flag is set by its animate method (first, second and third row) and read by
     * skipAnimations, so a step that already ran on its timer is not repeated when the skip button
     * is tapped.
     */
    boolean moodAnimDone = false;
    boolean activityAnimDone = false;
    boolean journalAnimDone = false;
    
    /**
     * Mood colours for the screen's date, loaded in initState. buildSwipeRow reads index 2, so the
     * list needs at least three entries.
     */
    ArrayList<ActivityType> dayMoods;
    
    /**
     * Both stay null until makeTimeRow assigns them; buildNotificationPrompt also assigns
     * timeSlider. currentDateString checks both before reading them, while formatDateTime and the
     * picker handlers expect them to be set.
     */
    b.b.w.m1.k datePicker;
    b.b.w.m1.k timeSlider;
    
    ActivityEditor moodEditor;
    
    JournalRepository promptHelper;
    
    /**
     * Fraction of screen height used as the settled top of the mood selector. With a screen height
     * of 2000 the selector sits at 880, both in buildEveningScreen and after animateThirdRow.
     */
    double scale = 0.44;
    b.b.w.f saveButton;
    b.b.w.f cancelButton;
    
    /**
     * Assigned in buildSwipeRow. buildScreen reads moodGrid.x1() right after calling
     * buildActivityRow, which is what sets it.
     */
    b.b.w.q moodGrid;
    
    /**
     * Stays -1 until initState reads the day's object id from MoodRepository. Every form builder
     * passes it to ImageLayoutHelper.layoutImages.
     */
    int dayIndex = -1;
    
    /**
     * Mood selection shared by the save path. A selectedIndex of -1 means no mood was picked;
     * moodCount is stored as MoodIntDetailed and lastSelectedId as SpecificMoodID. Every initState
     * call creates a new one.
     */
    MoodSelector trackingRecord;

    /**
     * Set only when the NotificationsEnabled setting is -1. buildMainScreen then shows the
     * notification dialog instead of the animation skip control, and animation is turned off.
     */
    boolean notificationsPrompt = false;
    boolean animated = true;
    // users chosen activities for the form
    ArrayList<MoodEntry> activities = new ArrayList<>();
    /**
     * Journal prompts for the screen. loadActivities replaces this list with an entry's subItems,
     * and loadPastToDos appends to it.
     */
    ArrayList<SectionRow> prompts = new ArrayList<>();
    /**
     * When true, openNextScreen moves host.currentDate back to now before it navigates.
     */
    boolean needsDateReset = false;
    // Set when the screen is built to edit an existing entry from the calendar day list.
    boolean editMode = false;
    boolean isLandscape = false;
    ArrayList<ToDoItem> toDoItems = new ArrayList<>();
    /**
     * Counts taps on Let's go that find no push key; buildNotificationPrompt resets it after every
     * second failure.
     */
    int notifyAttempts = 0;
    /**
     * All loading happens in initState, so onSaveAndReload can run the same setup again on this
     * instance.
     */
    public MoodScreen(AppNavigator host, boolean usePreviousDate) {
        initState(host, usePreviousDate);
    }

    /**
     * Shows the one-time explanation of saving without a mood. The seen flag is written before the
     * dialog appears, so later taps go straight to saving in wireButtons and
     * onSaveWithoutMoodClicked, even if this dialog is closed without Save.
     */
    final void promptSaveWithoutMood(ArrayList<SectionRow> prompts, 
            ArrayList<MoodEntry> activities) {
        host.db.setDoubleSetting("HasSeenSaveWithoutMoodPopUp", 1);
        b.b.w.f yesButton = host.createItemBase(host.translatePhrase("Save"));
        yesButton.J6(evt -> {
            DialogHelper.popDialog();
            new DataLoader(host).showProgress();
            // A null activities list, as sent by showSaveWithoutMoodPopup, selects
            // HostRefreshTask. Otherwise DeferredUpdate receives both lists.
            if (activities == null) {
                b.b.w.i.c(HostRefreshTask.create(this));
            } else {
                b.b.w.i.c(DeferredUpdate.create(this, prompts, activities));
            }
        });
        DialogHelper.showDialog(
            DialogHelper.createInputDialog(
              host,
              host.translatePhrase("Save Without Mood"),
              host.translatePhrase("If you want to record an activity or note in your journal, you can save that without saving a mood. This is useful to keep track of your activities and thoughts as they happen throughout the day.")
               + "\n\n" 
               + host.translatePhrase("Later, when you re-open the mood selection screen everything will already be selected and all you will need to do is choose your mood! If you forget to select a mood for that day, your activities and journal will still be recorded and you can assign a mood at any time."),
              yesButton));
    }
    
    

    /**
     * Ends every completed save or discard: it removes any -88 recovery draft, may queue a backup
     * upload, then navigates. The destination is the report screen if reports are shown, else the
     * calendar, else the main journal controller.
     */
    final void openNextScreen() {
        // Runs first, so leaving the screen never leaves a draft behind for the next initState to
        // restore as a pending entry.
        deleteSentinel(host.db);

        if (needsDateReset) {
            host.currentDate = new Date();
        }
        // Pending backups are uploaded through host.worker.j only when all three hold: a mood
        // value was recorded, automatic backups are on, and the account is premium.
        if (trackingRecord.moodCount > 0 && 
                host.db.getIntSetting("AutomaticBackupsEnabled") == 1
                &&
                PremiumAccountScreen.isPremium(host)) {
                host.worker.j(() -> BackupManager.uploadPendingBackups(host));
        }
        if (host.isReportsShown()) {
            b.b.w.y resultsForm = new MoodReportScreen(host).createReportScreen();
            host.navigateTo(resultsForm, host.getCurrentFormName());
        } else if (host.isCalendarShown()) {
            CalendarForm calendarForm = new CalendarForm(host);
            // The calendar highlights the day of the month of host.currentDate; for the 15th of a
            // month it selects 15.
            calendarForm.selectedDayIndex = 
                    DateUtil.toCalendar(host.currentDate).get(
                    Calendar.DAY_OF_MONTH);

            b.b.w.y todayForm = calendarForm.getView();
            
            host.navigateWithHistory(todayForm, true, "CalendarForm");
        } else {
        BujoFormController controller = new BujoFormController(host);
        controller.reload();
        
        // A premium user who has not seen the auto backup prompt and has backups off gets that
        // prompt instead. The early return also skips the streak dialog for this visit.
        if (PremiumAccountScreen.isPremium(host)) {
            if (host.db.getIntSetting("HasSeenAutoUpdatePopUp") == 0 && 
                    host.db.getIntSetting("AutomaticBackupsEnabled") == 0) {
                BackupManager.showAutoBackupPrompt(controller.mainPanel, host);
                return;
            }
        }
        // The streak dialog only follows an entry with a mood. A save without a mood leaves
        // selectedIndex at -1 and skips it.
        if (trackingRecord.selectedIndex != -1) {
            new StreakDialogs(host).onAppOpened(
                    controller.mainPanel);
            }
        }
    }

    /**
     * Wraps a button with a material design font icon placed beside it.
     * 
     * @param iconChar The material icon character
     * @param button The component shown next to the icon
     * @return the container holding the icon and the button
     */
    private b.b.w.q makeIconButton(char iconChar, b.b.w.n button) {
        
        // Portrait uses slot 16 on slot 4, and landscape swaps to slot 17 on slot 2. The text
        // colour also becomes the rounded border of the button, and the background colour goes to
        // the button's M0.
        int buttonTextColour = Constants.colorSlot16;
        int buttonBackgroundColour = Constants.colorSlot4;
        if (isLandscape) {
            buttonTextColour = Constants.colorSlot17;
            buttonBackgroundColour = Constants.colorSlot2;
        }
        b.b.w.q buttonContainer = new b.b.w.q(b.b.w.i1.b_2.p());

        b.b.w.g0 buttonIcon = host.createEmptyContainer();

        host.applyRoundedBorderTo(buttonTextColour, button);

        button.K0().M0(buttonBackgroundColour);

        // The icon glyph is drawn into buttonIcon at the size scaleForTablet derives from 3.
        b.b.w.x.r0(buttonIcon, iconChar, host.scaleForTablet(3));

        buttonContainer.a6(buttonIcon);
        buttonContainer.a6(button);

        buttonContainer.K0().h1(host.spacing, host.spacing, host.gap,
                host.gap);
        return buttonContainer;
    }
    
    private void saveActivities(int trackingID, ArrayList<MoodEntry> activities) {
        insertActivities(trackingID, activities, host.db);
    }
    /**
     * Builds a row holding a translated heading and a spacer and pins it with layout.E at a top
     * value of host.scale times heightMultiplier. With host.scale 1000 and 0.29 the constraint
     * string is "290 auto auto auto". The RestorePanels result lets the animate methods move the
     * row and apply C5(false) to a part of it later.
     */
    private RestorePanels makeHeaderRow(String heading, 
            b.b.w.i1.i layout, 
            double heightMultiplier) {
        b.b.w.q rowBox = new b.b.w.q(new b.b.w.i1.i());
        
        b.b.w.g0 topLabel = host.createPanel(heading, 
                Fonts.headerFont(host.scale));
        b.b.w.q spacer = makeSpacer();
        
        layout.E(rowBox, (int)(host.scale * heightMultiplier) + " auto auto auto");
        rowBox.a6(topLabel);
        rowBox.a6(spacer);
        
        return new RestorePanels(rowBox, topLabel, spacer);
    }
    /**
     * Writes one ActivitiesTracked row for each activity that is both hidden and enabled;
     * loadActivities sets hidden on activities already tracked in a record. The entry's length
     * goes into ColorID and its tag into ActivityValue.
     */
    private static void insertActivities(int trackingID, ArrayList<MoodEntry> activities, MoodDatabase db) {
        for (MoodEntry aam : activities) {
            if (aam.hidden && aam.enabled) {
                db.execute("INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID, ActivityValue) "
                    + "VALUES (" +
                    trackingID + ", " + aam.code + ", " +
                    aam.length + ", " + aam.tag.toSqlValue() + ")");
                            
                // A position other than -1 is the day's ActivitiesToDo id, stored by
                // applyCompletedStatus. That to-do row is deleted once the activity is saved.
                if (aam.position != -1) {
                    db.execute ("DELETE FROM ActivitiesToDo WHERE ActivityToDoID = " 
                            + aam.position);
                }
            }
        }
    }
    
    /**
     * Persists one prompt against trackingID. A prompt whose rowId is -1 is a single prompt kept
     * in PromptsSingle; any other prompt stores each non-empty line as a PromptsTracked note under
     * its rowId.
     */
    private static void savePrompt(SectionRow prompt, 
            int trackingID, MoodDatabase db) {
         
         if (isUnlinked(prompt.rowId)) {
             int singleId = prompt.matchIndex;
             // Reuses the PromptsSingle row held in matchIndex while it still exists. Otherwise a
             // new row is inserted, and its id is read back as the highest id linked to
             // trackingID.
             if (singleId != -1 && promptExists(singleId, db)) {
                 // An existing row is relinked to trackingID only for pack prompts or prompts with
                 // no pack (startPos -1). Other existing rows keep their link but still receive
                 // the responses written below.
                 if (prompt.isPackPrompt() || prompt.startPos == -1) {
                     db.execute("UPDATE PromptsSingle SET TrackingDetailsID = " + trackingID
                             + " WHERE PromptsSingleID = " + singleId);
                 }
             } else {
                 db.execute("INSERT INTO PromptsSingle (TrackingDetailsID, PromptPacksStartedID, PromptHeader, DateOrder) VALUES ("
                         + trackingID + ", " + prompt.startPos + ", '"
                         + TextUtil.escapeSqlQuotes(prompt.label) + "', -1)");
                 singleId = db.queryInt("SELECT PromptsSingleID FROM PromptsSingle WHERE TrackingDetailsID = "
                         + trackingID + " ORDER BY PromptsSingleID DESC LIMIT 1");
             }
             // Storing the id on the prompt lets a later save of the same prompt take the reuse
             // branch instead of inserting a second row.
             prompt.matchIndex = singleId;
             // Blank lines are skipped, so a prompt with only empty lines gets a PromptsSingle row
             // but no responses.
             for (String prLine : prompt.lines) {
                 if (!prLine.equals("")) {
                     db.execute("INSERT INTO PromptsSingleResponses (PromptsSingleID, PromptResponse) VALUES ("
                             + singleId + ", '" + TextUtil.escapeSqlQuotes(prLine) + "')");
                 }
             }
             // Returning here keeps single prompts out of PromptsTracked.
             return;
         }
         for (String prLine : prompt.lines) {
            if (!prLine.equals("")) {

               db.execute("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) VALUES " +
                "(" + trackingID + ", " + prompt.rowId + ", '" +
                TextUtil.escapeSqlQuotes(prLine) + "')");
               }
         }
     }
    
    /**
     * Returns the newest moodless (ColorID -1) TrackingDetails row dated at the start of
     * host.currentDate's day. Whenever a recovery draft exists it returns -88 instead, even if a
     * moodless row was found. Callers treat zero or below as "no reusable record".
     */
    private int findTodayDetailsId() {
        DateRange todayRange = new DateRange (host.currentDate, "Day");
        int trackingID = host.db.queryInt("SELECT TrackingDetailsID FROM TrackingDetails TD " +
                        "WHERE TD.TrackingDate = " + todayRange.start + " AND TD.ColorID = -1 " +
                        "ORDER BY TrackingDetailsID DESC LIMIT 1");
        if (hasSentinelRecord(host.db)) {
            trackingID = -88;
        }
        return trackingID;
    }
    /**
     * Saves the entry with the current mood. upsertTrackingDetails returns the row id, and then
     * activities and prompts are written under it. isRelative decides whether the stored date
     * carries the chosen time of day.
     */
    private void saveTodayRecord(boolean isRelative) {
        String dateTime = currentDateString(isRelative);
        int moodInt = this.trackingRecord.moodCount;
        int colorID = this.trackingRecord.selectedIndex;
        
        int trackingID = upsertTrackingDetails(dateTime, colorID, moodInt);
       
        saveActivities(trackingID, activities);
       
        saveRecordPrompts(trackingID, prompts);
       
    }
    private b.b.w.q makeJournalRow(b.b.w.q journalContainer, 
            b.b.w.f buttonToAttach, 
            int sectionHeight) {
        
        // fillSummary runs first, so journalContainer already holds the prompt and to-do summary
        // when it is wrapped in the labeled row.
        promptHelper.fillSummary(prompts, journalContainer, toDoItems);
        
        b.b.w.q journalRow = makeLabeledRow(
                journalContainer, 
                buttonToAttach, 
                host.translatePhrase("Journal"), 
                sectionHeight);
        
        // The row gets T4(true) only when there is nothing active. makeStatsRow gives the Journal
        // button T4(true) in the opposite case, so for the same prompts and to-dos one of the two
        // carries the flag.
        if (!JournalRepository.hasAnyActiveItems (prompts, toDoItems)) {
            journalRow.T4(true);
        }
        return journalRow;
    }
    
    /**
     * Shows progress and defers finishSave(true) through b.b.w.i.c, so the saved date includes the
     * chosen time of day.
     */
    final void closeScreen() {
        new DataLoader(host).showProgress();
        b.b.w.i.c(() -> finishSave(true));
    }
    /**
     * The main and evening forms pass alwaysExpand true through this method. buildEditDialog calls
     * buildCategoryPanel directly with false.
     */
    private b.b.w.q buildCategories (int minSwatchHeight) {
       return buildCategoryPanel (true, minSwatchHeight);
    }
    final void finishSave(boolean includeTimeOfDay) {
        // The condition reduces to "no mood selected and includeTimeOfDay true". If the selector
        // is then shown, progress is hidden and the discard dialog opens instead of saving. If it
        // is not shown, nothing is saved and openNextScreen runs. Every other case is saved
        // through saveTodayRecord, including a moodless save with includeTimeOfDay false.
        if (this.trackingRecord.selectedIndex == -1 && 
                (includeTimeOfDay || this.trackingRecord.selectedIndex != -1)) {
            if (trackingRecord.isShown && trackingRecord.selectedIndex == -1) {
                new DataLoader(host).hideProgress();
                confirmDiscard(false);
                return;
            }
        } else {
            saveTodayRecord(includeTimeOfDay);
        }
        
        openNextScreen();
    }
    /**
     * Builds the Activities and Journal sections with their + buttons in a row above them. The
     * Activities button gets T4(true) when hasIndividualMoods is true, and makeJournalSection
     * flags the activity row when it is false, mirroring the journal pair.
     */
    private b.b.w.q buildCategoryPanel(boolean alwaysExpand, 
            int sectionHeight) {
        b.b.w.q categoryPanel = new b.b.w.q (b.b.w.i1.b_2.s());
        b.b.w.f aActivityButton = makeHeaderButton(" + " + 
                host.translatePhrase("Activities") + " ");
        if (moodEditor.hasIndividualMoods(activities)) {
           aActivityButton.T4(true); 
        }
        b.b.w.q activityContainer = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.q activityDetails = moodEditor.buildSummaryPanel();
        activityContainer.c6(4, activityDetails);

        b.b.w.q activityRow = makeJournalSection(
                aActivityButton, activityContainer, sectionHeight);
        
        b.b.w.f journalButton = makeHeaderButton(" + " + 
                host.translatePhrase("Journal") + " ");
        b.b.w.q journalContainer = new b.b.w.q(b.b.w.i1.b_2.s());
        
        b.b.w.q journalRow = makeJournalRow(
                journalContainer, journalButton, sectionHeight);
        b.b.w.q usedForStats = makeStatsRow(aActivityButton, journalButton);

        aActivityButton.J6(evt -> {
            // When no mood is picked, or index 0 is picked, the colour falls back to 3.
            int colorID = trackingRecord.selectedIndex;
            if (colorID <= 0) {
                colorID = 3;
            }
            // Fills the list on first use if it is still empty, as applyCompletedStatus also does.
            if (activities.isEmpty()) {
                activities.addAll(moodEditor.loadActivities());
            }
            // The editor works on new MoodEntry objects. A selected (hidden) entry keeps its own
            // colour in length, and every other entry takes colorID; with selectedIndex 0, each
            // unselected entry gets colour 3.
            ArrayList<MoodEntry> editableActivities = new ArrayList<>();
            for (MoodEntry entry : activities) {
                int entryColor = entry.hidden ? entry.length : colorID;
                editableActivities.add(new MoodEntry(entry.name, entry.code, entryColor, entry.hidden,
                        entry.sortOrder, entry.rank, entry.enabled,
                        new ActivityValue(entry.code, entry.tag, false), entry.position));
            }
            moodEditor.show(aActivityButton, editableActivities, colorID, activityRow, activityDetails);
        });

        journalButton.J6(evt -> promptHelper.showJournalDialog(journalButton, journalRow, journalContainer,
                prompts, saveButton, activities, toDoItems));
        
        categoryPanel.a6(usedForStats);
        categoryPanel.a6(activityRow);
        categoryPanel.a6 (journalRow);
        
        categoryPanel.K0().h1(host.spacing, host.spacing * 5, 
                host.spacing, host.spacing);
        categoryPanel.U7( alwaysExpand);
        b.b.w.q categoriesPanel = new b.b.w.q(new b.b.w.i1.a_2());
        categoriesPanel.c6(4, categoryPanel);
        return categoriesPanel;
    }

    /**
     * Overwrites the existing entry r.categoryId with the picker's date and chosen time, the
     * current mood fields and an edit time of now, then replaces its child rows.
     * deleteTrackingRows must run before the rewrite, or the old activities and prompts would
     * remain next to the new ones.
     */
    final void updateEntry(Habit r, CalendarForm calForm2) {
        String dateTimeString = formatDateTime(true);

        host.db.execute("UPDATE TrackingDetails SET TrackingDate = strftime('%s','" + dateTimeString + "'), ColorID = " + trackingRecord.selectedIndex + ", MoodIntDetailed = " + trackingRecord.moodCount + ", " +
                "SpecificMoodID = " + trackingRecord.lastSelectedId + ", DateEdited = strftime('%s','" + 
                DateUtil.formatDateTime(new Date(), true) + "') " +
                "WHERE TrackingDetailsID = " + r.categoryId);
        
        deleteTrackingRows(r.categoryId);
                
        saveActivities(r.categoryId, activities);
        
        saveRecordPrompts(r.categoryId, prompts);

        // After the save, the screen date follows the picker, so the calendar reopens on the
        // edited day with no selection and that day of the month highlighted.
        host.currentDate = datePicker.I7();
        Calendar calNow = DateUtil.toCalendar(host.currentDate);
        
        calForm2.selectedItems = new ArrayList<>();
        calForm2.selectedDayIndex = calNow.get(Calendar.DAY_OF_MONTH);
        
        // Same backup condition as in openNextScreen.
        if (trackingRecord.moodCount > 0 && 
                host.db.getIntSetting("AutomaticBackupsEnabled") == 1 
                && PremiumAccountScreen.isPremium(host)) {
            host.worker.j(() -> BackupManager.uploadPendingBackups(host));
        }
        
        host.navigateWithFlags(calForm2.getView(), false, true, false, "");
    }
    
     /** 
     * Builds a section that shows the given content below a label, with the
     * given button as the lead component.
     * @param reflectionContainer the content of the section
     * @param buttonToAttach the button that receives the section's clicks
     * @param labelText the label shown above the section
     * @param sectionHeight the colour used behind the label
     */
    private b.b.w.q makeLabeledRow(b.b.w.n reflectionContainer, b.b.w.f buttonToAttach, String labelText, int sectionHeight) {
        b.b.w.i1.i layoutManager = new b.b.w.i1.i (); 
        b.b.w.q contentGrid = new b.b.w.q(layoutManager);
        contentGrid.P7(buttonToAttach);
        b.b.w.q midContainer = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.i1.i centeredLayout = new b.b.w.i1.i();
        b.b.w.q centeredContainer = new b.b.w.q(centeredLayout);
        centeredContainer.K0().h1(host.spacing, host.spacing, 
                host.spacing, host.spacing);

        centeredContainer.a6(reflectionContainer);
        midContainer.c6 (4, centeredContainer);

        // wrapWithHeight receives sectionHeight, and the same value is passed to the label's y0
        // below. The callers pass colour slot constants here (colorSlot3 or colorSlot16).
        midContainer = 
                FormLayouts.wrapWithHeight(midContainer, sectionHeight, 0, false, true);
        
        b.b.w.q labelContainer = new b.b.w.q(new b.b.w.i1.a_2());
        labelContainer.c6 (4, midContainer);
        labelContainer.K0().g1(0, host.gap);
        contentGrid.a6(labelContainer);
        // Pads the label with a space on each side, like the + button captions.
        labelText = " " + labelText + " ";

        b.b.w.n mirrorToAdd = host.createPanel(
                labelText,
                Fonts.sectionLabelFont(host.scale));
        mirrorToAdd.K0().M0(Constants.colorSlot12);
        mirrorToAdd.K0().y0(sectionHeight);
        
        mirrorToAdd.K0().E0(255);
        
        contentGrid.a6 (mirrorToAdd);
        // The label is added after labelContainer and gets its own constraint; with host.spacing
        // 12 the string is "0 auto auto 12".
        layoutManager.E(mirrorToAdd, "0 auto auto " + host.spacing);
        contentGrid.K0().h1(host.gap, host.gap, 
                host.spacing * 3, host.spacing * 3);
        return contentGrid;
    }
    /**
     * Writes the crash recovery draft: the -88 TrackingDetails row plus its activities and
     * prompts. Nothing is written while base is highlighted, or when the enableCrashProtection
     * setting, read with a default of 1, is anything other than 1.
     */
    public static void saveRecoveryDraft(MoodSelector base, MoodDatabase db, ArrayList<MoodEntry> cats, 
            ArrayList<SectionRow> prompts, 
            ArrayList<ToDoItem> toDoList) {
        if (base != null) {
            if (base.highlighted) {
                return;
            }
        }
        if (db.getIntSettingOr("enableCrashProtection", 1) != 1) {
            return;
        }
        b.b.l.q.j("New crash");
        // insertSentinelRecord first removes any earlier draft, so at most one -88 record exists
        // after this call.
        insertSentinelRecord(base, db);
                        
        insertActivities(-88, cats, db);

        savePromptsAndToDo(-88, prompts, new ArrayList<>(), db);
    }
    
    /**
     * Places the two buttons side by side with a gap between them.
     * @param swatchPopupImage the button shown on the right
     * @param buttonsContainer the button shown on the left
     * @return the container holding both buttons
     */
    private b.b.w.q makeSplitPanel(b.b.w.q swatchPopupImage, 
            b.b.w.q buttonsContainer) {
        
        b.b.w.q container2 = new b.b.w.q(new b.b.w.i1.a_2());
        
        // The centre shim is sized from the right-hand row's x1(). A HeaderBuilder filler built
        // with 1.0 goes below both rows.
        HeaderBuilder buttonShim = new HeaderBuilder(host.screenWidth);
        
        container2.c6 ("West", buttonsContainer);
        container2.c6 (4, buttonShim.spacer(swatchPopupImage.x1()));
        container2.c6 ("East", swatchPopupImage);
        container2.c6("South", buttonShim.filler(1.0));
        
        return container2;
    }
    /**
     * Passes saveRecoveryDraft with the given lists to worker.j.
     */
    public static void queueRecoveryDraft(MoodSelector base, 
            MoodDatabase db, ArrayList<MoodEntry> activities, 
            ArrayList<SectionRow> prompts, 
            ArrayList<ToDoItem> day,
            b.b.x.h worker ) {
        worker.j(() -> saveRecoveryDraft(base, db, activities, prompts, day));

    }
    /**
     * buildSwipeRow passes the day mood colour as lineContainerColour, which becomes the rounded
     * border, and its shade as backgroundColour, which goes to the button's M0.
     */
    private b.b.w.q makeCheckRow(b.b.w.f buttonContainer, int lineContainerColour, int backgroundColour) {
        
        buttonContainer.K0().M0(backgroundColour);
        
        host.applyRoundedBorder(lineContainerColour, buttonContainer);
        
        b.b.w.q lightGreyContainer = new b.b.w.q (new b.b.w.i1.a_2());
        lightGreyContainer.c6 (4, buttonContainer);
        lightGreyContainer.K0().h1(host.spacing * 2, 
                host.spacing *2, host.spacing * 2, host.spacing * 2);
        
        lightGreyContainer.P7(buttonContainer);
        return lightGreyContainer;
    }

    /**
     * Gets today's TrackingDetailsID of an entry without a mood, or inserts a
     * new TrackingDetails row if there isn't one, then saves the activities
     * and prompts against it.
     */

    private int resolveTrackingId(ArrayList<MoodEntry> activities, ArrayList<SectionRow> prompts){

        int trackingID = findTodayDetailsId();
        
        // While a recovery draft exists, findTodayDetailsId returns -88. That is not above zero,
        // so a new record is made through upsertTrackingDetails, which also removes the draft. A
        // positive id keeps the day's existing moodless record.
        if (trackingID <= 0) {
         String dateTime = currentDateString(false);
         int moodInt = this.trackingRecord.moodCount;
         int colorID = trackingRecord.selectedIndex;

         trackingID = upsertTrackingDetails(dateTime, colorID, moodInt);
        
        }
        
         saveActivities(trackingID, activities);
         
         saveRecordPrompts(trackingID, prompts);
        
         return trackingID;
    }
    
    /**
     * Builds the bottom dialog content of the main form: one blank button whose tap runs
     * DeferredForwarder with the same rows and heights that startAnimations receives. This lets
     * the user finish the timed steps at once.
     */
    private b.b.w.q makeAnimatedRow(RestorePanels firstStepPanels, 
            RestorePanels secondStepRow, 
            double firstStageHeight,
            double secondStageHeight,
            b.b.w.i1.i layout, 
            b.b.w.y form, 
            b.b.w.n buttonLabel, 
            RestorePanels animationContainers, 
            double scaleValue, 
            RestorePanels animationSequence) {
        b.b.w.q animationSwatch = new b.b.w.q (new b.b.w.i1.a_2());
        
        b.b.w.f skipButton = host.createItem(" ");
        skipButton.k5(false);
        animationSwatch.c6 (4, skipButton);

        // Tapping skips any animation steps that haven't run yet
        skipButton.J6(DeferredForwarder.create(this, firstStepPanels, firstStageHeight, layout, form, secondStepRow, secondStageHeight, animationContainers, animationSequence));

        // The name matches the key that animateThirdRow passes to DataLoader.markSeen.
        animationSwatch.a5 ("AnimationSkip");
        return animationSwatch;
    }
    /**
     * Saves the entry without a mood, then reruns initState with usePreviousDate true and rebuilds
     * the main form for the same date. All shared lists are therefore reloaded from the database.
     */
    final void onSaveAndReload(ArrayList<SectionRow> prompts, ArrayList<MoodEntry> cats) {
        
        resolveTrackingId(cats, prompts);
        
        initState(host, true);
        
        buildMainScreen(host.currentDate);
    }
    /**
     * Performs the same save as onSaveAndReload, then leaves through openNextScreen.
     */
    final void onSaveAndClose(ArrayList<SectionRow> prompts, ArrayList<MoodEntry> cats) {
        
        resolveTrackingId(cats, prompts);
        
       openNextScreen();
    }

    private void saveRecordPrompts(int trackingID, ArrayList<SectionRow> prompts) {
        savePromptsAndToDo(trackingID, prompts, toDoItems, host.db);
    }
    /**
     * timeOfDay is a minute of the day, such as 1200 for the reminder default. It goes to Z7, the
     * same call the picker handlers use to store a new choice.
     */
    private b.b.w.m1.k makeTimeSpinner(int timeOfDay) {
        b.b.w.m1.k timeSlider2 = new b.b.w.m1.k();

        timeSlider2.a8(2);
        timeSlider2.Z7(timeOfDay);
        
        timeSlider2.K0().r1((byte)0);
        timeSlider2.K0().h1(host.gap, host.gap, host.gap, host.gap);
        timeSlider2.K0().T0(0, 0, 0, 0);
        
        return timeSlider2;
    }
    /**
     * Saves every prompt that has content for the given to-dos, then settles the to-do list
     * against trackingID.
     */
    private static void savePromptsAndToDo(int trackingID, 
            ArrayList<SectionRow> prompts2, 
            ArrayList<ToDoItem> toDoItems, 
            MoodDatabase db) {
        for (SectionRow p : prompts2) {
        
            if (p.hasContent(toDoItems)) {
                savePrompt(p, trackingID, db);
            
            }
        }
         boolean alreadySaved = false;
         if (toDoItems.size() > 0) {
             if (db.queryInt("SELECT COUNT(*) FROM ToDoList WHERE CompletedTrackingID = " + trackingID) > 0) {
                 alreadySaved = true;
             }
         }

         for (ToDoItem toDo : toDoItems) {
            if (toDo.done) {
                if (toDo.promptId == -1) {
                    db.execute("UPDATE ToDoList SET CompletedTrackingID = " + trackingID + " WHERE ToDoListID = " + 
                         toDo.todoId);
                } else {
                    db.execute("DELETE FROM ToDoList WHERE ToDoListID = " + toDo.todoId);
                    
                    db.execute("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) VALUES " +
                    "(" + trackingID + ", " + toDo.promptId + ", '" +
                    TextUtil.escapeSqlQuotes(toDo.text) + "')");
                    
                }
            } else if (alreadySaved && toDo.promptId == -1) {
                // Unticking a plain to-do on a record that was saved before clears its completion
                // link.
                db.execute("UPDATE ToDoList SET CompletedTrackingID = -1 WHERE ToDoListID = " + 
                         toDo.todoId);
            }
        }
    }
    /**
     * Lists only plain to-dos (promptId -1); buildPromptItem shows the prompt-linked ones under
     * their prompt. The heading is added once, before the first plain item. Padding and background
     * are applied only when an item was added, so with none the panel comes back empty and
     * unstyled.
     */
    private b.b.w.q makeToDoSection(int habitId) {
   
        b.b.w.q mTDIholder2 = new b.b.w.q(b.b.w.i1.b_2.s());
        
        boolean castedItems = false;
        
        for (ToDoItem mTDItem2 : toDoItems) {
            
            if (mTDItem2.promptId == -1) {
                if (!castedItems) {
                    
                    mTDIholder2.a6 (host.createLabel(
                        host.translatePhrase("To Do List"), 
                        Fonts.subheadingFont(host.scale)));
                    
                    castedItems = true;
                }
                // The to-do whose id matches habitId starts ticked.
                if (mTDItem2.todoId == habitId) {
                    mTDItem2.done = true;
                }
                
                b.b.w.q mTDItemHolder2 = JournalRepository.buildToDoRow(mTDItem2, 
                        host, saveButton, cancelButton);
                
                mTDIholder2.a6(mTDItemHolder2);
            }
        }
        
        if (castedItems) {
            mTDIholder2.K0().h1(host.spacing, 0, 
                    host.spacing, host.spacing);
            host.styleBackground(mTDIholder2);
        }
        
        return mTDIholder2;
    }
    /**
     * Loads everything the builders and the save path share, in a fixed order. The buttons exist
     * before ActivityEditor and MoodSelector receive them. The editor exists before applyRestored
     * and applyCompletedStatus use it. trackingRecord is created last, after the activities and
     * prompts are final.
     */
    private void initState(AppNavigator host2, boolean usePreviousDate) {
        
        host = host2;
        int minimumIconHeight = host2.unit;
        
        Date screenDate = host2.currentDate;
     
        // dayMoods follow today's date unless usePreviousDate is set, while dayIndex and
        // everything loaded below always use host.currentDate.
        if (!usePreviousDate) {
            screenDate = new Date();
        }
        MoodRepository repo = new MoodRepository(host2);
        dayMoods = repo.getNextSwatchDetails(screenDate);
        dayIndex = repo.getObjectId(host2.currentDate);

        String saveDescription = " " + host2.translatePhrase(
            "Save Without Mood") + " ";

        b.b.w.w minimumIconFont =

         Fonts.buttonFont(host2.scale);

        // Smaller fonts are chosen as the translated caption grows. The English " Save Without
        // Mood " is 19 characters: above 15 but not above 20, so it gets regularFont and host.gap
        // as its minimum height.
        if (saveDescription.length() > 15) {
            minimumIconHeight = host2.gap;
            minimumIconFont =

         Fonts.regularFont(host2.scale);
        }
        if (saveDescription.length() > 20) {
            minimumIconFont =

         Fonts.smallFont(host2.scale);
        }
        if (saveDescription.length() > 30) {
            minimumIconFont = 

                Fonts.smallerFont(host2.scale);
        }

        saveButton = host2.createItemWithPadding(saveDescription, minimumIconFont, minimumIconHeight);

        cancelButton = host2.createItemWithPadding(" " + host2.translatePhrase("Cancel") + " ", minimumIconFont, minimumIconHeight);
        
        // A result of -88 means a recovery draft exists. It is restored below through
        // repo.getEntry and the branch at the end of this method.
        int trackingID = findTodayDetailsId();
        
        toDoItems = CalendarForm.loadDayEvents(host2.currentDate, host2, trackingID);

        moodEditor = new ActivityEditor(host2, activities, dayMoods, saveButton);

        promptHelper = new JournalRepository(host2);

        prompts = JournalRepository.loadAllPrompts();
        
        moodEditor.prompts = prompts;
       
        moodEditor.toDoItems = toDoItems;
        
        Habit r = repo.getEntry(host2.currentDate, trackingID);

        // Restores the day's existing entry, or the draft, into activities and prompts. A null
        // entry leaves them as loaded above.
        applyRestored(r);

        applyCompletedStatus();

        loadPastToDos();

        Collections.sort(prompts, SectionRow.byOrder);
        // Animation is off when the AnimatedMoodScreen setting is 0, or when the notification
        // prompt will be shown.
        if (host2.db.getIntSetting("AnimatedMoodScreen") == 0) {
            animated = false;
        }
        if (host2.db.getIntSetting("NotificationsEnabled") == -1) {
            notificationsPrompt = true;
            animated = false;
        }
        int homeFormHighlightedIndex = 0;
        // The selector starts on the restored entry's rating, or on 0 when there is no entry.
        if (r != null) {
            homeFormHighlightedIndex = (int) r.rating;
        }
        trackingRecord = new MoodSelector(host2, homeFormHighlightedIndex, 
                dayMoods, cancelButton, saveButton);

        moodEditor.returnScreen = trackingRecord;

        promptHelper.moodRecord = trackingRecord;
        
        // For a restored draft, the selector is marked shown so that going back asks whether to
        // discard it, and its specific mood name is loaded.
        if (trackingID == -88) {
            trackingRecord.isShown = true;
            loadSpecificMood(r);
            this.trackingRecord.refreshView();
        }
    }
    private void handleBack(boolean isRelative) {
        // When Q6() of b.b.w.i.g().Z8() is above zero, back only calls popDialogWith(false).
        // Otherwise a shown selection asks for confirmation, with isRelative making Yes go back;
        // with nothing shown, back simply goes back.
        if (b.b.w.i.g().Z8().Q6() > 0) {
            DialogHelper.popDialogWith(false);
        } else {
                if (trackingRecord.isShown) {
                confirmDiscard(isRelative);
            } else {
                host.goBack();
            }
        }
    }
    /**
     * Moves activities and prompts that are scheduled or already done for
     * the current day to the front of their lists.
     */
    private void applyCompletedStatus() {
        
        
        HabitScheduler schedulingHelper = new HabitScheduler();
        ArrayList<Integer> habitTypeCodes = 
                CalendarForm.toIntegerIds(dayMoods);
        
        ArrayList<ActivityRecord> planRows = 
                schedulingHelper.loadHabitsFor(
                        host.currentDate, 
                        habitTypeCodes, 
                        DateUtil.getDayOfMonth(host.currentDate));
        

        ArrayList<Habit> toDoRows = 
                CalendarForm.loadActivitiesForDay(host.currentDate, host);
        
        if (activities.isEmpty()) {
            activities.addAll(moodEditor.loadActivities());
        }
        
        for (MoodEntry activity : activities) {
            
            // An activity scheduled for this day with at least one plan entry gets rank 0 before
            // the sort by rank.
            for (ActivityRecord recurringItem : planRows) {
                if (activity.name.equals(recurringItem.activityType)) {

                    if (!recurringItem.entries.isEmpty()) {
                        activity.rank = 0;
                    }
                }
            }
            
            // An activity already among the day's to-do activities also gets rank 0. Its
            // extraValue is kept in position so that insertActivities can delete that
            // ActivitiesToDo row. records.get(0) expects each such day row to hold at least one
            // record.
            for (Habit day : toDoRows) {
                if (activity.name.equals(day.records.get(0).name)) {
                    activity.rank = 0;
                    activity.position = day.extraValue;

                }
            }
        }
        Collections.sort(activities, MoodEntry.byRank);
        
        for (SectionRow p1 : prompts) {
            
            for (ActivityRecord recurringItem : planRows) {
                if (p1.label.equals(recurringItem.activityType)) {
                    
                    if (!recurringItem.entries.isEmpty()) {
                        // Scheduled prompts are marked dirty and given order -1 before the sort by
                        // order.
                        p1.dirty = true;
                        p1.order = -1;
                        
                    }
                }
            }
            
        }
        Collections.sort(prompts, SectionRow.byOrder);
    }
    /**
     * Checks whether the crash recovery record (TrackingDetailsID -88) exists.
     * @return whether there is data that needs to be recovered
     */
    public static boolean hasSentinelRecord(MoodDatabase db) {
        // Exactly one matching row is required; a count of zero or of more than one both read as
        // "no draft".
        return db.queryInt("SELECT COUNT(*) FROM TrackingDetails WHERE TrackingDetailsID = -88") == 1;
    }
    /**
     * Reloads the activities list and marks the activities that were
     * tracked in the given record as selected.
     */
    private void loadActivities(Habit r) {
        // Rebuilds activities from queryActivities, one MoodEntry per row, with the record's score
        // as the default colour. Column 1 is the activity code that is matched against the
        // record's tracked entries.
        activities.removeAll(activities);

        Object[][] allActivitiesRow = moodEditor.queryActivities();
           
        for (int i = 0; i < allActivitiesRow.length; i++) {
            
            int activityCode = Integer.parseInt(allActivitiesRow[i][1].toString());

            MoodEntry newActivity = new MoodEntry(
                    allActivitiesRow[i][0].toString(), activityCode, r.score, 
                    Integer.parseInt(allActivitiesRow[i][2].toString()), 
                    Integer.parseInt(allActivitiesRow[i][3].toString()), 
                            BoolUtil.toBoolean(Integer.parseInt(allActivitiesRow[i][4]
                        .toString())), 
                    new ActivityValue(
                      activityCode, 
                      "null", 
                    BoolUtil.toBoolean(Integer.parseInt(allActivitiesRow[i][5].toString())), 
                      Integer.parseInt(allActivitiesRow[i][6].toString()),
                      BoolUtil.cleanValue(allActivitiesRow[i][7].toString()), 
                      true));
            activities.add(newActivity);
            // Activities tracked in r are marked hidden, which insertActivities treats as
            // selected, and take the tracked colour and value.
            for (MoodEntry t : r.records) {
                if (t.code == activityCode) {
                    newActivity.hidden = true;
                    newActivity.length = t.length;
                    newActivity.tag.value = t.tag.value;
                }
            }
        }
        // applyCompletedStatus resets the ranks of today's scheduled and to-do activities. Because
        // Collections.sort is stable, sorting by name and then by rank leaves the list in rank
        // order, with name order kept within each rank.
        applyCompletedStatus();
        Collections.sort(activities, MoodEntry.byName);
        Collections.sort(activities, MoodEntry.byRank);
        // During the first initState call, trackingRecord is still unassigned when this runs, and
        // the catch absorbs that case. initState applies the rating again when it builds the
        // selector.
        try {
            trackingRecord.moodCount = (int)r.rating;
        } catch (Exception ex) {
            
        }
        
        // The record's prompts replace the current prompt list. initState then appends past to-dos
        // and sorts the list.
        prompts = r.subItems;
    }
    /**
     * Returns the TrackingDetails id the current save should write under. With no mood selected,
     * the day's moodless record is kept and emptied so the caller can rewrite it. With a mood,
     * that record and its rows are deleted and a new record is inserted.
     */
    private int upsertTrackingDetails(String todayDate, int selectedIndex, 
            int cachedRating) {
        // Prepare our crashProtection Record
        saveRecoveryDraft(trackingRecord, host.db, activities, prompts, toDoItems);

        deleteSentinel(host.db);

        // Matches the record dated at the start of todayDate's day: integer division by 86400
        // drops the time of day, so 90061 seconds becomes 86400.
        int trackingID = host.db.queryInt("SELECT " +
             "TrackingDetailsID FROM TrackingDetails WHERE ColorID = -1 AND " + 
                         "TrackingDate = ((strftime('%s','" + todayDate + 
                            "')/86400)*86400) ORDER BY "+ 
                            "TrackingDetailsID DESC LIMIT 1 ");
        
        if (selectedIndex == -1) { 
            deleteTrackingRows(trackingID);
        } else {
            // trackingID is forced to -1 whenever a mood is chosen, so the insert below always
            // runs in that case.
            if (trackingID > 0) {
                host.db.execute("DELETE FROM TrackingDetails WHERE " +
                        "TrackingDetailsID = " + trackingID);
                deleteTrackingRows(trackingID);
            }
            trackingID = -1;
        }
        if (trackingID <= 0) {
            // SpecificMoodID is stored only when a mood above index 0 is selected; otherwise it is
            // -1.
            int flag = trackingRecord.lastSelectedId;
            
            if (selectedIndex <= 0) {
                flag = -1;
            }
            
            // GUID is 32 lowercase hex characters from SQLite's randomblob(16), and DateEdited is
            // now.
            host.db.execute("INSERT INTO TrackingDetails " +
                 "(TrackingTypeID, " +
                 "TrackingDate, " +
                 "ColorID, " +
                 "GUID, " +
                 "MoodIntDetailed, " +
                 "SpecificMoodID, " +
                 "DateEdited) " +
                 "VALUES (1, strftime('%s','" +
                 todayDate + "'), " + selectedIndex +
                 ", lower(hex(randomblob(16))), " + cachedRating + 
                 ", " + flag + 
                 ", strftime('%s','" + 
            DateUtil.formatDateTime(new Date(), true) + "'))");

            String todaySaved = 
                    "SELECT TrackingDetailsID FROM TrackingDetails WHERE " 
                    + "TrackingDate = strftime('%s','" + todayDate + 
                            "') ORDER BY TrackingDetailsID DESC LIMIT 1 ";

            // The new id is read back as the highest id with exactly this TrackingDate.
            trackingID = host.db.queryInt(todaySaved);
        }
        return trackingID;
    }
    private void applyRestored(Habit r) {
        if (r != null) {
            loadActivities(r);
        }
    }
    /**
     * Inserts the crash recovery record (TrackingDetailsID -88) holding the
     * current mood selection.
     * 
     * @param usedForMood the current mood selection
     * @param db the database to write to
     */
    public static void insertSentinelRecord(MoodSelector usedForMood, 
            MoodDatabase db) {
        
       // Deleting first keeps the fixed id -88 unique, which hasSentinelRecord needs because it
       // checks for a count of exactly one.
       deleteSentinel(db);

       int specificMood = usedForMood.lastSelectedId;
       
       // The draft carries a fixed date of 1971-01-01, so the day lookups in findTodayDetailsId
       // and upsertTrackingDetails, which match a real day, never pick it up.
       db.execute("INSERT INTO TrackingDetails " + 
                "(TrackingDetailsID, " + 
                "TrackingTypeID, " + 
                "TrackingDate, " +
                "ColorID, " +
                "GUID, " +
                "MoodIntDetailed, " +
                "SpecificMoodID) " +
                "VALUES (-88, 1, strftime('%s','1971-01-01 00:00:00'), " +
                usedForMood.selectedIndex + ", lower(hex(randomblob(16))), " + 
                (usedForMood.moodCount) + ", " + specificMood + ")");
       

    }
     /**
      * Appends the subItems of every Habit that loadPrompts returns for the current date's epoch
      * seconds, used as both ends of the range.
      */
     private void loadPastToDos() {
        
        int firstDay = DateUtil.getEpochSecondsOf(host.currentDate, false);
        
        CalendarForm calendarForm = new CalendarForm(host);
        
        ArrayList<Habit> days = calendarForm.loadPrompts(firstDay, firstDay, host.currentDate);
        if (days.isEmpty()) {
            return;
        }
        for (Habit habit : days) {
            prompts.addAll(habit.subItems);
        }

    }

    /**
     * Copies the entry's flag into lastSelectedId and, when it is not -1, loads that specific
     * mood's name into noteText. The COALESCE gives the translation for host.languageId when one
     * exists, and the English MoodType otherwise.
     */
    private void loadSpecificMood(Habit r) {
        this.trackingRecord.lastSelectedId = r.flag;
        if (trackingRecord.lastSelectedId != -1) {
            
            trackingRecord.noteText = MoodDatabase.unescapeJava(
                    host.db.queryString(
                  "SELECT DISTINCT COALESCE(TRASM.Phrase, MoodType) " +
                            "FROM SpecificMoods SM " +
                            "LEFT JOIN EnglishTranslations ETSM " +
                            "ON ETSM.Phrase = SM.MoodType " +
                            "LEFT JOIN Translations TRASM " +
                            "ON TRASM.PhraseID = " +
                            "ETSM.EnglishTranslationID " +
                            "AND TRASM.LanguageID = " + host.languageId + " " +
                            "WHERE SpecificMoodID = " 
                          + r.flag + ""));
                          
        }
    }
    private static boolean promptExists(int matchIndex, MoodDatabase db) {
        return db.queryInt("SELECT COUNT(*) FROM PromptsSingle WHERE " +
                "PromptsSingleID = " + matchIndex) > 0;
    }
     /**
     * Dialog to prompt user to confirm whether they want to discard the entry.
     * 
     * @param isRelative whether to go back instead of opening the next screen
     */
     final void confirmDiscard(boolean isRelative) {
        b.b.w.f yesButton = host.createItem(host.translatePhrase("Yes"));
        DialogHelper.showPlainDialog(host,
              DialogHelper.createInputDialog(
              host,
              host.translatePhrase("Discard Changes?"),
              host.translatePhrase("Are you sure you want to discard this entry without saving?"),
              yesButton));
        // Yes removes the draft so it is not restored next time, then either goes back or leaves
        // through openNextScreen.
        yesButton.J6(evt -> {
            DialogHelper.popDialog();
            deleteSentinel(host.db);
            if (isRelative) {
                host.goBack();
            } else {
                openNextScreen();
            }
        });
    }
     /**
     * Hides the second panel of the row and moves its first panel to its
     * final position, then animates the form.
     */
     final void animateFirstRow(RestorePanels containerHold1, 
            double newHeightOfPhoto, 
            b.b.w.i1.i layout1, 
            b.b.w.y mDNForm, 
            int revealTime) {
        // The first panel's top value is the screen height times the fraction minus
        // firstPanel.Z0(); with 2000, 0.28 and Z0() of 100 it is 460. The done flag is set before
        // k6(revealTime), so skipAnimations will not run this step again.
        containerHold1.secondPanel.C5(false);
        
        layout1.E(containerHold1.firstPanel, 
                (int)(host.screenHeight*newHeightOfPhoto - 
                containerHold1.firstPanel.Z0())  
                + " auto auto auto");
        moodAnimDone = true;
        mDNForm.Q8().k6(revealTime);
    }

     /**
      * Same steps as animateFirstRow, applied to the title row and recorded in activityAnimDone.
      */
     final void animateSecondRow(RestorePanels containerHold1, double newHeightOfPhoto, b.b.w.i1.i layout1, b.b.w.y mSSForm1, int revealTime) {
        containerHold1.secondPanel.C5(false);
        layout1.E(containerHold1.firstPanel, (int)(host.screenHeight*newHeightOfPhoto 
                - containerHold1.firstPanel.Z0()) + " auto auto auto");
        activityAnimDone = true;
        mSSForm1.Q8().k6(revealTime);
    }

     /**
      * Settles the mood row at screenHeight times scale, then applies C5(true) to the categories
      * row and places it one Z0() lower. With a screen height of 2000 and Z0() of 150 the two rows
      * sit at 880 and 1030. AnimationSkip is also marked as seen.
      */
     final void animateThirdRow(RestorePanels containerContainer, RestorePanels containerHold1, b.b.w.i1.i layout1, b.b.w.y mJFForm1, int revealTime) {
        containerContainer.secondPanel.C5(false);
        layout1.E(containerContainer.firstPanel, (int)(host.screenHeight*
                this.scale) + " auto auto auto");
        containerHold1.firstPanel.C5(true);
        layout1.E(containerHold1.firstPanel, (int)(host.screenHeight*this.scale + 
                containerContainer.firstPanel.Z0()) + " auto auto auto");
        journalAnimDone = true;
        mJFForm1.Q8().k6(revealTime);
        new DataLoader(host).markSeen("AnimationSkip");
    }
     private void buildSwipeRow(b.b.w.f changeMoodSkipButton, 
            b.b.w.q reflectionContainer, 
            b.b.w.i1.i layout1, 
            b.b.w.f continueButton) {
        
        // Both bottom buttons are framed in the colour of the third day mood, with its shade as
        // fill. moodGrid is assigned here and constrained with "auto auto 0 0".
        int swatchReflectionBackgroundColour = dayMoods.get(2).color;
        int swatchLineContainerColour = ColorMapper.shadeOf(swatchReflectionBackgroundColour);
        
        b.b.w.q swatchContainer = makeCheckRow(changeMoodSkipButton, 
                swatchReflectionBackgroundColour, swatchLineContainerColour);
        b.b.w.q touchFreeContainer = makeCheckRow(continueButton, 
                swatchReflectionBackgroundColour, swatchLineContainerColour);

        reflectionContainer.a6(moodGrid = makeSplitPanel(swatchContainer, 
                touchFreeContainer));
        layout1.E(moodGrid, "auto auto 0 0");
    }
     /**
      * Wires the bottom buttons of the to-do driven form built by buildScreen. The continue button
      * gets ListPairCallback with the same two lists.
      */
     private void buildActivityRow(b.b.w.f changeMoodSkipButton, 
            b.b.w.q reflectionContainer, 
            b.b.w.i1.i layout1, 
            b.b.w.f continueButton, 
            ArrayList<SectionRow> prompts2, 
            ArrayList<MoodEntry> cats) {

        continueButton.J6(ListPairCallback.create(this, prompts2, cats));
        
        changeMoodSkipButton.J6(evt -> {
            // The caption decides what happens. When it reads the translated Skip after trimming,
            // leaving asks for discard if a selection is shown and otherwise goes straight to
            // openNextScreen. Any other caption, such as the " + Mood " set in buildScreen, shows
            // progress and runs MoodScreenReloadTask.
            if (changeMoodSkipButton.d6().trim().equalsIgnoreCase(host.translatePhrase("Skip"))) {
                if (trackingRecord.isShown) {
                    confirmDiscard(false);
                    return;
                }
                openNextScreen();
                return;
            }
            new DataLoader(host).showProgress();
            b.b.w.i.c(MoodScreenReloadTask.create(this, prompts2, cats));
        });
        
        buildSwipeRow(changeMoodSkipButton, reflectionContainer, layout1, continueButton);
    }
     /**
      * Wires the bottom buttons of the main and evening forms. The continue button saves without a
      * mood, going through the explanation popup the first time; the other button leaves through
      * closeScreen.
      */
     private void wireButtons(b.b.w.f changeMoodSkipButton, 
            b.b.w.q reflectionContainer, 
            b.b.w.i1.i layout1, 
            b.b.w.f continueButton) {

        if (!moodEditor.hasIndividualMoods(activities) 
                    && 
                    !JournalRepository.hasAnyActiveItems(prompts, toDoItems)) {
        
            continueButton.C5(false); 
        
        }
        continueButton.J6(evt -> {
            // Once the popup has been seen, finishSave(false) saves the entry without the time of
            // day.
            if (host.db.isSettingTrue("HasSeenSaveWithoutMoodPopUp")) {
                finishSave(false);
            } else {
                showSaveWithoutMoodPopup();
            }
        });
        changeMoodSkipButton.J6(evt -> closeScreen());
        buildSwipeRow(changeMoodSkipButton, reflectionContainer, layout1, continueButton);
    }
     private void stopTimer(b.b.w.p1.e_2 moodAnimTimer1) {
        // Any exception from b() is ignored, including the one from a timer that is still null.
        try {
            b.b.w.p1.e_2 x = moodAnimTimer1;
            x.b();
        } catch (Exception ex) {}
    }
    
    private void deleteTrackingRows(int trackingID) {
        deleteTrackingData(trackingID, host.db);
    }
    /**
     * Removes the child rows of one tracking record. Responses are deleted before their
     * PromptsSingle rows are deleted or unlinked, because the subquery finds them through
     * TrackingDetailsID; in the reverse order they would be left behind. Pack prompts
     * (PromptPacksStartedID not -1) keep their row and only lose the link.
     */
    private static void deleteTrackingData(int trackingID, MoodDatabase db) {
        db.execute("DELETE FROM ActivitiesTracked WHERE " +
          "TrackingDetailsID = " + trackingID);

        db.execute("DELETE FROM PromptsTracked WHERE " +
          "TrackingDetailsID = " + trackingID);

        db.execute("DELETE FROM PromptsSingleResponses " + 
                "WHERE PromptsSingleID " +
                "IN (SELECT PromptsSingleID FROM PromptsSingle WHERE " +
                "TrackingDetailsID = " + trackingID + ")");

        db.execute("DELETE FROM PromptsSingle WHERE " + 
        "PromptPacksStartedID = -1 " +
        "AND TrackingDetailsID = " + trackingID);

        db.execute("UPDATE PromptsSingle SET " + 
        "TrackingDetailsID = NULL WHERE " +
        "TrackingDetailsID = " + trackingID);
    }

    /**
     * Removes the draft and its rows. When no draft exists, the statements match no rows and
     * change nothing.
     */
    public static void deleteSentinel(MoodDatabase db) {
        db.execute("DELETE FROM TrackingDetails WHERE TrackingDetailsID = -88");
        deleteTrackingData(-88, db);
    }
    private b.b.w.f makeHeaderButton(String title) {
        b.b.w.f headerButton = host.createItemBase(title);
        headerButton.C1().c1(200);
        headerButton.K0().r1((byte)0);
        headerButton.K0().b1((byte)0);
        headerButton.K0().h1(host.unit, host.unit, host.unit, host.unit);
        headerButton.K0().M0(Constants.colorWhite);
        headerButton.K0().O0(Fonts.regularFont(host.scale));
        host.applyRoundedBorder(Constants.colorSlot12, headerButton);
        
        return headerButton;
    }
    private b.b.w.q makeFooterRow(b.b.w.f headerButton) {
        b.b.w.q headerRow = new b.b.w.q(b.b.w.i1.b_2.q());
        headerRow.a6(headerButton);
        headerRow.K0().h1(host.gap, host.gap, host.unit, host.unit);
        headerRow.P7(headerButton);
        
        
        return headerRow;
    }

    /**
     * Places the Activities and Journal buttons in one grid above the two sections.
     */
    private b.b.w.q makeStatsRow(b.b.w.f activityButton, b.b.w.f journalButton) {
        b.b.w.q usedForStats1 = new b.b.w.q(new b.b.w.i1.c_2(4, 4));

        b.b.w.q activityButtonRow = makeFooterRow(activityButton);
        b.b.w.q journalButtonRow = makeFooterRow(journalButton);

        usedForStats1.a6 (activityButtonRow);
        usedForStats1.a6 (journalButtonRow);

        usedForStats1.K0().h1(host.gap, host.gap, host.spacing * 2, 
                host.spacing * 2);

         // The Journal button is flagged when there are active journal items, the opposite of the
         // journal row in makeJournalRow.
         if (JournalRepository.hasAnyActiveItems(prompts, toDoItems)) {
                    journalButton.T4(true);
                }
        return usedForStats1;
    }
    /**
     * Builds the labeled Activities row around activityContainer. The row gets T4(true) when
     * hasIndividualMoods is false, the reverse of the Activities button in buildCategoryPanel.
     */
    private b.b.w.q makeJournalSection(b.b.w.f activityButton, b.b.w.q activityContainer, int sectionHeight) {
        
        b.b.w.q journalRow = makeLabeledRow(activityContainer, activityButton, host.translatePhrase
        ("Activities"), sectionHeight);
        
        if (!moodEditor.hasIndividualMoods(activities)) {
            journalRow.T4(true);
        }
        return journalRow;
    }
     /**
      * Builds the first-run notification dialog: an on/off toggle, a reminder time button starting
      * at 8:00 P.M., and a Let's go button.
      */
     private b.b.w.q buildNotificationPrompt() {
         // When no push key is known yet, b.b.w.t.Y().j1() is called before the dialog is built;
         // Let's go repeats that call while the key stays empty.
         if (NotificationScheduler.getPushKey().equals("")) {
             b.b.w.t.Y().j1();
         }
        
        b.b.w.q notificationRequest = new b.b.w.q (b.b.w.i1.b_2.s());
        
        b.b.f.j headerText = host.createLabel(
                 host.translatePhrase(
                         "Each day Beautiful Mood will ask how you're doing. Please allow notifications so that we can send you a reminder to enter your mood!"), 
                 Fonts.bodyFont(host.scale));
        headerText.d8(
        ).h0(
                4);

        b.b.w.q notificationAllowanceRow = new b.b.w.q(new b.b.w.i1.a_2());
        
        b.b.w.g0 notificationHeading = host.createPanel(host.translatePhrase("Enable Notifications"), 
                Fonts.regularFont(host.scale));
        
        ToggleControl threeDayContainer1 = new ToggleControl(host, false);

        threeDayContainer1.attachListener();

        notificationAllowanceRow.c6 ("West", notificationHeading);
 
        notificationAllowanceRow.c6 ("East", threeDayContainer1.getContainer());
       
        notificationAllowanceRow.P7(threeDayContainer1.listener);
       
        b.b.w.q reminderTimeHolder = new b.b.w.q (new b.b.w.i1.a_2());

        b.b.w.g0 reminderTimeHeading = host.createPanel(
                host.translatePhrase("Send at"), 
                Fonts.regularFont(host.scale));
        

        b.b.w.f p3hButton = host.createItemWithStyle("  8:00 P.M.  ", 
                Fonts.regularFont(host.scale));

        p3hButton.K0().M0(Constants.colorWhite);
        
        host.applyRoundedBorder(Constants.colorSlot2, p3hButton);
        
        // 1200 minutes = 8:00 P.M.
        timeSlider = makeTimeSpinner(1200);
       
        reminderTimeHolder.c6 ("West", reminderTimeHeading);
       
        reminderTimeHolder.c6 ("East", p3hButton);
        
        reminderTimeHolder.K0().h1(host.spacing, host.spacing, 0, 0);
        
        
        
        // The reminder picker and scheduleDailyReminder read the timeSlider field, which
        // makeTimeRow also assigns. In buildMainScreen this method runs after any makeTimeRow
        // call, so they read the spinner made here.
        p3hButton.J6(ReminderOkListener.create(this, p3hButton));
        
        // With the toggle on, reminderTimeHolder gets T4(false), otherwise T4(true);
        // b.b.w.i.g().E7() then runs, as it does in refresh.
        threeDayContainer1.listener.J6(evt -> {
            if (threeDayContainer1.isSelected()) {
                reminderTimeHolder.T4(false);
            } else {
                reminderTimeHolder.T4(true);
            }
            b.b.w.i.g().E7();
        });
        
        b.b.w.q notificationSettings = 
                new b.b.w.q (b.b.w.i1.b_2.s());
        
        notificationSettings.a6 (notificationAllowanceRow);
        
        notificationSettings.a6 (reminderTimeHolder);
        
        notificationSettings.K0().h1(host.spacing, host.spacing, 0, 0);
        
        b.b.w.f letsgoButton = 
                host.createItemWithStyle(host.translatePhrase("Let's go!"), 
                        Fonts.regularFont(host.scale));
        
        b.b.w.q middleGrid = FormLayouts.buttonRow(letsgoButton, host);
        
        letsgoButton.J6(evt -> {
            // Writing 0 ends the first-run state, because initState shows this prompt only while
            // the setting is -1, and this holds even if notifications stay off.
            host.db.setDoubleSetting("NotificationsEnabled", 0.0);
            if (threeDayContainer1.isSelected()) {
                // With no push key, registration is tried again. The first failed tap raises
                // notifyAttempts to 1 silently; the second raises it to 2, resets it to 0 and
                // shows the help message, so the message appears on every second failed tap.
                if (NotificationScheduler.getPushKey().equals("")) {
                    b.b.w.t.Y().j1();
                    if (++notifyAttempts > 1) {
                        notifyAttempts = 0;
                        DialogHelper.showMessage(host,
                                host.translatePhrase("We're having trouble enabling notifications. Please check that you've allowed notifications for Beautiful Mood from your phone's Settings app."));
                    }
                } else {
                    NotificationScheduler scheduler = new NotificationScheduler();
                    host.worker.j(CompletionTask.create(this, scheduler));
                    DialogHelper.popDialog();
                }
            } else {
                DialogHelper.popDialog();
            }
        });
        
        notificationRequest.a6(headerText);
        
        notificationRequest.a6 (notificationSettings);
        
        notificationRequest.a6 (middleGrid);
        
        return DialogHelper.buildDefaultSouthLayout(host, notificationRequest);
    }

    private b.b.w.q makeSpacer() {
        b.b.w.q middleContainer = new b.b.w.q (new b.b.w.i1.a_2());
        // y0 gets colour slot 3 and E0 gets 255, the same pair that makeLabeledRow applies to its
        // label.
        middleContainer.K0().y0(Constants.colorSlot3);
        middleContainer.K0().E0(255);
        return middleContainer;
    }
    private b.b.w.q makeCurrentTimeRow() {
        // Start of day because we're comparing to today and today is at 00:00
        Date todayStart = DateUtil.truncateTime(host.currentDate);
        boolean logTimeForSameDayAsAppOpened = todayStart.getTime() == DateUtil.today().getTime();
        int minutesNow = 18*60; // 1080 minutes = 6pm
        // The current minute of the day is used only when the screen shows today; any other day
        // starts at 18*60.
        if (logTimeForSameDayAsAppOpened) {
            minutesNow = DateUtil.getCurrentMinuteOfDay();
        }
        return makeTimeRow(minutesNow);
    }
    /**
     * Builds the date and time row and assigns the datePicker and timeSlider fields that
     * currentDateString and formatDateTime read at save time. timeOfDay is a minute of the day;
     * for 750 the button shows what DateUtil.formatTime returns for 750.
     */
    private b.b.w.q makeTimeRow(int timeOfDay) {
        b.b.w.q leftContainer =
                makeIconButton(
                  (char) 0xe916, 
                  datePicker = host.createDateItem(host.currentDate, 
                        Fonts.smallerFont(host.scale), host.gap));
        
        leftContainer.P7(datePicker);
        
        b.b.w.f timeButton = host.createItemWithPadding("", 
                Fonts.smallerFont(host.scale), host.gap);
        
        timeSlider = makeTimeSpinner(timeOfDay);

        String timeString = DateUtil.formatTime(

                Integer.parseInt(timeSlider.getValue().toString()));

        timeButton.B6(timeString);
        
        b.b.w.q timebox = makeIconButton((char) 0xe192, timeButton);

        b.b.w.q rightGrid = timebox;
        
        // Tapping the time runs MoodClickListener, which leads to onMoodItemClick; changing the
        // date runs DelegatingRefreshListener.
        timeButton.J6(MoodClickListener.create(this, timeButton));

        datePicker.J6(DelegatingRefreshListener.create(this));
       
        b.b.w.q headerRow = new b.b.w.q(b.b.w.i1.b_2.q());
                b.b.w.q usedForRow = headerRow;

        usedForRow.a6 (leftContainer);
        usedForRow.a6(rightGrid);

        return headerRow;
    }
    /**
     * Builds the date string stored in TrackingDate. If the screen date is today, now replaces it
     * so that the time part is current. When the date and time rows exist, the picker's date takes
     * over and host.currentDate is set to it as a side effect.
     */
    private String currentDateString(boolean isRelative) {
        Date calDate = host.currentDate;
        
        if (DateUtil.isSameDay(calDate, new Date())) {
            calDate = new Date();
        }
        
        String dateTimeString = DateUtil.formatDateTime(calDate, 
                isRelative);
        if (datePicker != null && timeSlider != null) {
            host.currentDate = datePicker.I7();
            dateTimeString = 
                    formatDateTime(isRelative);
        
        }
        return dateTimeString;
    }
    /**
     * When isRelative is true, appends the spinner's minute of the day as hours, minutes and
     * ":00". For 1230, hours is 20 and minutes 30, giving a suffix of " 20:30:00". Without
     * isRelative only the picker's date string is returned.
     */
    private String formatDateTime(boolean isRelative) {
        String dateString = DateUtil.formatDateTime(datePicker.I7(), false);
        
        if (isRelative) {
            int minutesInt = timeSlider.L7();
            int hours = minutesInt / 60;
            int lastTwoDigitsOfMinutesInt = minutesInt % 60;
            dateString = dateString + 
                    " " + DateUtil.twoDigits(
                        hours) + ":" + 
                        DateUtil.twoDigits(lastTwoDigitsOfMinutesInt) 
                        + ":00";
        }
        return dateString;
    }

    /**
     * Builds one activity card for buildScreen: the name, a mood selector for that activity and,
     * when the type allows a value, a value editor.
     */
    private b.b.w.q buildActivityItem(MoodEntry curActivity) {
      b.b.w.q usedForContainer = new b.b.w.q(b.b.w.i1.b_2.s());

      b.b.f.j usedForLabel = host.createLabel(curActivity.name, 
                Fonts.regularFont(host.scale));

      b.b.w.q moodContainer = new MoodSelector(host, dayMoods, cancelButton, 
              saveButton, false, curActivity).getDefaultView();

      b.b.w.q usedForGrid = new b.b.w.q(new b.b.w.i1.a_2());
      
      b.b.w.f valuebutton = host.createItemWithStyle("", 
                Fonts.regularFont(host.scale));
        valuebutton.K0().M0(Constants.colorSlot5);
      
      usedForGrid.c6 (4, usedForLabel);
      usedForGrid.c6 ("East", valuebutton);

      usedForContainer.a6 (usedForGrid);
      usedForContainer.a6 (moodContainer);
        
      // The lookup expects one ActivityTypes row for the code. COALESCE turns a missing ValueType
      // into 0 and a missing default into the text 'null'.
      String moodValue = "Select AllowsValue, COALESCE(ValueType, 0), COALESCE(ValueDefault, 'null') FROM ActivityTypes WHERE ActivityTypeID = " 
            + curActivity.code;

      Object[][] moodRow = host.db.queryRowsArray(moodValue);
        
      int canAddValueAsInt = Integer.parseInt(moodRow[0][0].toString()); 
        
      int valueType = Integer.parseInt(moodRow[0][1].toString());
        
      String valueDefault = moodRow[0][2].toString();
      
        // The activity's tag is replaced in both branches, so this changes the MoodEntry in the
        // caller's list.
        if (canAddValueAsInt == 1) {
           DayCell container1 = new DayCell();
            
           container1.button = valuebutton;
            curActivity.tag = new ActivityValue(
                        curActivity.code, 
                        "null", BoolUtil.toBoolean(canAddValueAsInt), valueType, 
                        BoolUtil.cleanValue(valueDefault), true);
    
           valuebutton.B6(BoolUtil.cleanValue(valueDefault));
           
           MarkerPanel moodgridContainer5 = new MarkerPanel(host, 
                   curActivity.tag.allowsValue);
           
           b.b.w.q labelcontainer41 = new b.b.w.q(new b.b.w.i1.a_2());
            labelcontainer41.c6 ("West", host.createPanel("Value", 
               Fonts.bodyFont(host.scale)));
           labelcontainer41.c6 ("East", moodgridContainer5.buildValueEditor(curActivity, 
                   container1, false));

           usedForContainer.a6 (labelcontainer41);
        } else {
           curActivity.tag = new ActivityValue("null");
        }
        
        usedForContainer.K0().h1(host.spacing, host.spacing, host.spacing, host.spacing);
        
        host.styleBackground(usedForContainer);
        
        return usedForContainer;
    }
   
    /**
     * Builds the evening form with every row placed at once. With a screen height of 2000, the
     * time row sits at 460 (0.23) and the selector at 880, and the categories start at 880 plus
     * the selector's x1().
     */
    public b.b.w.y buildEveningScreen() {
        b.b.w.i1.i layout = new b.b.w.i1.i();
        b.b.w.y mDNForm = new b.b.w.y(layout);
        
        host.styleBackground(mDNForm);
        mDNForm.U7(false);

        ImageLayoutHelper.layoutImages(mDNForm, layout, 
                dayIndex, dayMoods, host);
        
        
        
        String moodTitle = host.translatePhrase("How were you doing?");
        
        RestorePanels moodtitleContainer = makeHeaderRow(moodTitle, layout, 0.29);
        
        // C5(false) is applied to the title row's second panel, as animateFirstRow does in the
        // animated form.
        moodtitleContainer.secondPanel.C5(false);

        mDNForm.a6(moodtitleContainer.firstPanel);
        
        b.b.w.q moodLabelContainer = makeCurrentTimeRow(); 
        
       

        layout.E(moodLabelContainer, 
                (int)(host.screenHeight*0.23) + 
                " auto auto auto");
        mDNForm.a6(moodLabelContainer);

       b.b.w.n originalImage = trackingRecord.getDefaultView();
        
      
     
        layout.E(originalImage, 
                (int)(host.screenHeight*(scale)) + 
                " auto auto auto");
        mDNForm.a6(originalImage);
        
         b.b.w.q containerToAttach = buildCategories(Constants.colorSlot3);
        mDNForm.a6(containerToAttach);
        layout.E(containerToAttach, 
                (int)(host.screenHeight*(scale) +
                        originalImage.x1()) + " auto auto auto");
        
        wireButtons(cancelButton, mDNForm, layout, saveButton);
        
        // Back goes through handleBack(true), so a shown selection asks for discard and Yes goes
        // back.
        mDNForm.ba(new b.b.w.m ("Back_MSS") {
            @Override
            public void p(b.b.w.f1.a_2 c) {
               handleBack(true);
            }
        });
        return mDNForm;
    }
    /**
     * Places fullHeightPanel on a form whose extra space comes from a 1080 by 1920 shape.
     */
    public b.b.w.q buildSkipScreen(b.b.w.q fullHeightPanel, int hintHeight) {
       b.b.w.i1.i layout1 = new b.b.w.i1.i();
       b.b.w.y mSSForm = new b.b.w.y(layout1);
       host.styleBackground(mSSForm);
       mSSForm.U7(false);
       
       ImageLayoutHelper.layoutImages(mSSForm, layout1, dayIndex, dayMoods, host);
       
       b.b.w.q mainContainer = new b.b.w.q(b.b.w.i1.b_2.u());
       mainContainer.U7(true);
       mainContainer.a6(fullHeightPanel);
       mSSForm.a6(mainContainer);
       mainContainer.K0().S0(2, hintHeight);
       // With width 1080 and height 2400, the fitted height is 1920 and 480 goes to S0(0, ...).
       // With width 1200 and height 1920, the fitted height would be 2133, so the width fitting
       // 1920 is 1080 and the excess 120 goes to S0(3, ...). Nothing is set when the width does
       // not exceed the fit.
       int modernIphoneHeightInt = (int)Math.round((double)1920*host.screenWidth/
               (double)1080);
       if (host.screenHeight >= modernIphoneHeightInt) {
           mSSForm.K0().S0(0, host.screenHeight - modernIphoneHeightInt);
       } else {
       
       double newWidth =(double)host.screenHeight*(double)1080/(double)1920;
       int modernPhoneWidth = (int)Math.round(newWidth);
       int widthDifferentialInt = host.screenWidth - modernPhoneWidth;
       if (widthDifferentialInt > 0) {
           mSSForm.K0().S0(3, widthDifferentialInt);
       }
   }

       return mSSForm;
    }
    /**
     * 600 normally and 1 when animation is off; startAnimations uses it as the reveal time for
     * every step.
     */
    public int animationDelay() {
      int aD = 600;
      if (!animated) {
          aD = 1;
      } 
      return aD;
    }
    public void resetToToday() {
        host.currentDate = 
            new Date();

        buildMainScreen(host.currentDate);

    }

    /**
     * Builds and shows the animated main form. Rows start in their pre-animation places, and
     * C5(false) is applied to the categories row. startAnimations then moves them in three timed
     * steps, while the bottom dialog shows either the notification prompt or the skip control.
     */
    public void buildMainScreen(final Date currentDate) {

      host.currentDate = currentDate;

      b.b.w.i1.i layout1 = new b.b.w.i1.i();
      final b.b.w.y mainForm = new b.b.w.y(layout1);
      mainForm.U7(false);
        
      host.styleBackground(mainForm);

      // The first back command reloads the journal controller when Q6() is zero, and otherwise
      // calls popDialogWith(false). After navigation, ba receives a Back_MSS command that routes
      // to handleBack(true).
      mainForm.ba(new b.b.w.m("Back_DailyMood") {
            @Override
            public void p(b.b.w.f1.a_2 c) {

                if (b.b.w.i.g().Z8().Q6() == 0) {
                    new BujoFormController(host).reload();
                } else {
                    DialogHelper.popDialogWith(false);
                }
            }
      });
      
      ImageLayoutHelper.layoutImages(mainForm, layout1, 
              dayIndex, dayMoods, host);
      
      String userName = host.db.getSetting("Name");
      RestorePanels nameRow = makeHeaderRow(
              host.translateInLanguage("Hi", 149) + 
                      " " + userName.trim() + ",", 
                      layout1, 0.28);
      // When enabled, the greeting row is replaced by a date and time row at screenHeight times
      // 0.28, started at the current minute of the day. For 3723 seconds into the day, 3723 %
      // 86400 / 60 gives 62.
      if (BoolUtil.toBoolean(host.db.getIntSetting("ShowTimeOnMoodScreenInsteadOfYourName"))) {
          int timeOfDayInSeconds = 
                  DateUtil.getEpochSecondsOf(new Date(), true);
          int timeOfDayInt = timeOfDayInSeconds%86400/60;
          b.b.w.q reflectionContainer = new b.b.w.q (
            new b.b.w.i1.a_2(1));
          b.b.w.q timeRow = makeTimeRow(timeOfDayInt);
          
          reflectionContainer.c6(4, timeRow);

          b.b.w.q timeContainer = new b.b.w.q(new b.b.w.i1.i());
          
          b.b.w.q spacer = makeSpacer();

          layout1.E(timeContainer, (int)(host.screenHeight*0.28) + " auto auto auto");
          
          timeContainer.a6(reflectionContainer);
          
          timeContainer.a6 (spacer);
          
          nameRow = 
                new RestorePanels(timeContainer, reflectionContainer, spacer);
      }
        
      String mDNTitleText = 

                                               host.translatePhrase("How are you doing today?");
        
      RestorePanels mDNTitle = makeHeaderRow(mDNTitleText, layout1, 0.33);
      
      int spaceByMightBuild = host.screenHeight;
      
      b.b.w.q spaceByMightBuild1 = new b.b.w.q(new b.b.w.i1.i());
      b.b.w.n originalImage = trackingRecord.getDefaultView();

      b.b.w.q spaceByMightBuild2 = makeSpacer();
      // The mood row starts one selector height below its settled spot at screenHeight times
      // scale. With a screen height of 2000 and x1() of 150 it starts at 1030, and animateThirdRow
      // later moves it to 880.
      layout1.E(spaceByMightBuild1, 
              (int)(spaceByMightBuild*(scale) + 
                      originalImage.x1()) + " auto auto auto");
      spaceByMightBuild1.a6(originalImage);
      spaceByMightBuild1.a6(spaceByMightBuild2);
      
      RestorePanels mLbjd = new RestorePanels(spaceByMightBuild1, originalImage, 
              spaceByMightBuild2);
      
      b.b.w.q containerToAttach = new b.b.w.q(new b.b.w.i1.i());
        
      
      b.b.w.q containerToAttach2 = buildCategories(Constants.colorSlot3);
         
      b.b.w.q spaceByMightBuild3 = makeSpacer();
        
      // The categories row starts two selector heights lower (1180 in the same example) and keeps
      // C5(false) until animateThirdRow places it one Z0() below the mood row.
      layout1.E(containerToAttach, (int)(spaceByMightBuild*(scale) + 
              (originalImage.x1()*2)) + 
                      " auto auto auto");
      
      containerToAttach.a6(containerToAttach2);
      containerToAttach.a6(spaceByMightBuild3);
        
      containerToAttach.C5(false);
      spaceByMightBuild3.C5(false);
      
      RestorePanels containerToBuild3 = new RestorePanels(containerToAttach, 
        containerToAttach2, spaceByMightBuild3);
        
      mainForm.a6(containerToBuild3.firstPanel);

      // mainForm serves as the row that receives moodGrid, so the bottom buttons go onto the form
      // itself.
      wireButtons(cancelButton, mainForm, layout1, saveButton);

      mainForm.a6(nameRow.firstPanel);
  
      mainForm.a6(mDNTitle.firstPanel);
     
      mainForm.a6(mLbjd.firstPanel);

      host.navigateWithFlags(mainForm, false, true, false, 
              "MoodSelectionForm");

      mainForm.ba(new b.b.w.m ("Back_MSS") {
        @Override
        public void p (b.b.w.f1.a_2 c) {
            handleBack(true);
        }
      });
        
      // startAnimations and makeAnimatedRow receive the same rows and heights, so the timers and
      // the skip control work on the same panels.
      startAnimations(nameRow, mDNTitle, 0.28, 0.33, 
            layout1, mainForm, cancelButton, mLbjd, scale, containerToBuild3);
      
      // The notification prompt takes the skip control's place. initState has already turned
      // animation off in that case, so every step runs after a delay of 1.
      if (this.notificationsPrompt) {
          
          DialogHelper.setDialogContent(buildNotificationPrompt(), 
                  mainForm);
      } else {
      DialogHelper.setDialogContent(
        makeAnimatedRow(nameRow, mDNTitle, 0.28, 0.33, 
            layout1, mainForm, containerToAttach2, mLbjd, scale, 
                containerToBuild3), mainForm);
        
      }
      host.showPinLockIfNeeded(mainForm);
    }
    
    /**
     * Starts one timer for each step: the greeting row, the title row, then the mood and
     * categories rows. Each task receives the arguments of animateFirstRow, animateSecondRow or
     * animateThirdRow. The delays 600, 1400 and 2200 stagger them, and with animation off all
     * three become 1.
     */
    public void startAnimations(RestorePanels containerContainer, 
            RestorePanels containerContainerHeight, 
            double newHeightOfPhoto, 
            double firstHeightOfSwipeContainer, 
            b.b.w.i1.i layout1, 
            b.b.w.y mDBForm,
            b.b.w.n mMContainer, 
            RestorePanels mLbjd, 
            double newHeightOfSwipeContainer, 
            RestorePanels mJBContainerContainerContainer) {
        int revealTime = animationDelay();
        int delayForAnimation = 600;
        int delayForAnimation2 = 1400;
        int delayForAnimation3 = 2200;
        if (!animated)  {
            delayForAnimation = 1;
            delayForAnimation2 = 1;
            delayForAnimation3 = 1;
        }
        moodAnimTimer = new b.b.w.p1.e_2 (DeferredRunnable.create(this, containerContainer, newHeightOfPhoto, layout1, mDBForm, revealTime));
        moodAnimTimer.c(delayForAnimation, false, mDBForm);
        
        activityAnimTimer = new b.b.w.p1.e_2 (ScheduleRunnable.create(this, containerContainerHeight, firstHeightOfSwipeContainer, layout1, mDBForm, revealTime));
        activityAnimTimer.c(delayForAnimation2, false, mDBForm);

        journalAnimTimer = new b.b.w.p1.e_2 (RenderTask.create(this, mLbjd, mJBContainerContainerContainer, layout1, mDBForm, revealTime));
        journalAnimTimer.c(delayForAnimation3, false, mDBForm);
    }
    
    /**
     * Builds the dialog for editing an existing mood entry.
     */
    public b.b.w.q buildEditDialog(Habit entry, CalendarForm calendarForm) {
        // highlighted stops saveRecoveryDraft from writing a recovery record while an existing
        // entry is edited.
        this.trackingRecord.highlighted = true;
        // loadActivities replaces prompts with the entry's own subItems, so the sort and
        // promptHelper.prompts below see only this entry's prompts.
        loadSpecificMood(entry);
        loadActivities(entry);
        Collections.sort(prompts, SectionRow.byOrder);
        promptHelper.prompts = prompts;
        // The to-dos come from this entry's record (categoryId), the same id that updateEntry
        // saves against.
        toDoItems = CalendarForm.loadDayEvents(host.currentDate, host, entry.categoryId);
        // The stored time is in epoch seconds; % 86400 / 60 gives the minute of the day, so 45000
        // becomes 750.
        b.b.w.q timeRow = makeTimeRow(entry.habitId % 86400 / 60);
        b.b.w.q moodRow = this.trackingRecord.buildView(8);
        MoodSelector selector = this.trackingRecord;
        selector.selectedIndex = entry.score;
        selector.moodCount = (int) entry.rating;
        selector.refreshView();
        b.b.w.q categoryPanel = buildCategoryPanel(false, Constants.colorSlot16);
        b.b.w.q editContent = new b.b.w.q(b.b.w.i1.b_2.s());
        editContent.a6(timeRow);
        editContent.a6(moodRow);
        editContent.a6(categoryPanel);
        editContent.U7(true);
        b.b.w.f saveEditButton = host.createItem(host.translatePhrase("Save"));
        // Save shows progress and hands HistoryRefreshTask, built with the entry and calendar form
        // that updateEntry takes, to b.b.w.i.c.
        saveEditButton.J6(evt -> {
            new DataLoader(host).showProgress();
            b.b.w.i.c(HistoryRefreshTask.create(this, entry, calendarForm));
        });
        return DialogHelper.createTitledDialog(host, host.translatePhrase("Edit Mood"), editContent, saveEditButton);
    }
    
    /**
     * Builds and returns a Container for a given prompt that contains the
     * prompt's label, a button to add a response and the prompt's responses
     * and to do items.
     * 
     * @return the container with the label for the prompt, and the responses.
     */
    private b.b.w.q buildPromptItem(SectionRow curDay) {

        b.b.f.j label = host.createLabel(curDay.label, 
                Fonts.regularFont(host.scale));

        b.b.w.q labelContainer = new b.b.w.q(new b.b.w.i1.a_2());
      
        
        b.b.w.q itemsContainer = promptHelper.buildItemListWithPadding(curDay, 0);
        
        b.b.w.f addButton = promptHelper.createAddItemButton(curDay, itemsContainer);

        labelContainer.c6 (4, label);

        labelContainer.c6 ("East", addButton);
        
        b.b.w.q todoContainer = new b.b.w.q(b.b.w.i1.b_2.s());
      
        for (ToDoItem subItem : toDoItems) {
           // Only to-dos linked to this prompt are listed, and only for prompts with a positive
           // id, so single prompts (rowId -1) never collect to-dos here.
           if (subItem.promptId == curDay.rowId && curDay.rowId > 0) {

              b.b.w.q subContainer = JournalRepository.buildToDoRow(
                      subItem, host, saveButton, cancelButton);

              todoContainer.a6 (subContainer);
           }
        }
        
        b.b.w.q promptContainer = new b.b.w.q(b.b.w.i1.b_2.s());
        promptContainer.a6 (itemsContainer);
        promptContainer.a6 (todoContainer);
        
        promptContainer.K0().h1(host.spacing, host.spacing, 0, 0);
        
        b.b.w.q labelContainer2 = 
                new b.b.w.q(b.b.w.i1.b_2.s());
        
        labelContainer2.a6 (labelContainer);
        labelContainer2.a6 (promptContainer);
        
        labelContainer2.K0().h1(host.spacing, 0, host.spacing, host.spacing);
        host.styleBackground(labelContainer2);
        return labelContainer2;
    }
    
    final void showSaveWithoutMoodPopup() {
        // Passing null lists makes the popup's Save run HostRefreshTask instead of DeferredUpdate.
        promptSaveWithoutMood(null, null);
    }
    
    /**
     * Builds the activities and journal screen for the current time of day.
     */
    public b.b.w.y buildForToday() {
        return buildForDay(DateUtil.getCurrentMinuteOfDay());
    }
    /**
     * Looks up the day item for the given minute of the day and builds the activity form from its
     * records and prompts. habitId -1 reloads the to-dos but skips the single to-do filter, which
     * needs a positive id.
     */
    public b.b.w.y buildForDay(int timeOfDayInt) {
        
        CalendarForm calForm1 = new CalendarForm(host);
        Habit r = calForm1.getDayItem(timeOfDayInt);
        
        b.b.w.y todayForm = buildScreen(r.records, 
                r.subItems, -1);
        
        return todayForm;
        
    }
    /**
     * habitId 0 keeps the to-do list already loaded instead of reloading it.
     */
    public b.b.w.y buildForCurrent(ArrayList<MoodEntry> allActivities, 
            ArrayList<SectionRow> activePrompts) {
        b.b.w.y homeForm = buildScreen(allActivities, activePrompts, 0);
        return homeForm;
    }
    public b.b.w.y buildScreen(final ArrayList<MoodEntry> allActivities, 
            ArrayList<SectionRow> allPrompts0, int habitId) {

        if (habitId != 0) {
            toDoItems = CalendarForm.loadDayEvents(
                host.currentDate, host, findTodayDetailsId());
        }
        if (habitId > 0) {
            // The break is needed because the list changes inside the loop; continuing the
            // for-each after removeAll and add would throw ConcurrentModificationException.
            for (ToDoItem kToDoItem : toDoItems) {
                if (kToDoItem.todoId == habitId && 
                    kToDoItem.activityTypeId == -1) {
                    
                    toDoItems.removeAll(toDoItems);
                    kToDoItem.done = true;
                    toDoItems.add(kToDoItem);
                    break;
                }
            }
        }
        promptHelper.prompts = allPrompts0;
        b.b.w.i1.i layout1 = new b.b.w.i1.i();
        b.b.w.y mainForm = new b.b.w.y(layout1);

        host.styleBackground(mainForm);
        mainForm.U7(false);

        ImageLayoutHelper.layoutImages(mainForm, layout1, 
                dayIndex, dayMoods, host);

        b.b.w.q usedForActivityContainer = 
                new b.b.w.q(b.b.w.i1.b_2.u());

        usedForActivityContainer.U7(true);
                
        //if toDoItems has any other pids that arent in prompts0 then add them here
        for (ToDoItem mTDItem3 : toDoItems) {
            // A to-do that points at a prompt missing from allPrompts0 gets a SectionRow built
            // from its promptName and promptId. It is added to the caller's list, so
            // buildPromptItem shows it below.
            boolean castedItems1 = false;
            for (SectionRow pMP : allPrompts0) {
                if (pMP.rowId == mTDItem3.promptId) {
                    castedItems1 = true;
                }
            }
            if (!castedItems1 && mTDItem3.promptId > 0) {
                allPrompts0.add(new SectionRow(
                        mTDItem3.promptName, mTDItem3.promptId));
            }
        }
     for (MoodEntry curActivity : allActivities) {

            b.b.w.q activityContainer1 = buildActivityItem(curActivity);
            
            usedForActivityContainer.a6 (activityContainer1);
      }
     
     // promptHelper receives both bottom buttons and moodPending before any prompt item is built.
     promptHelper.moodToggle = saveButton;
                saveButton.T4(true);
     promptHelper.moodTitle = cancelButton;
     promptHelper.moodPending = true;

         for (SectionRow curDay : allPrompts0) {
                if (!curDay.expanded) {
                        b.b.w.q labelContainer1 = buildPromptItem(curDay);
                        usedForActivityContainer.a6 (labelContainer1);
                }
          }
         b.b.w.q mTDIholder = 
                 makeToDoSection(habitId);
        
        usedForActivityContainer.a6 (mTDIholder);
        

      if (habitId > 0) {
    
            cancelButton.B6(
                    " + " + 
                    host.translatePhrase("Mood") + " ");

            this.saveButton.T4(false);
            
        }
      b.b.l.q.j("toDoList:" + this.toDoItems.size() + " aams:" + allActivities.size() + " prompts:" + allPrompts0.size());
        // When there are no to-dos, activities or prompts, the explanation text is shown instead
        // of an empty list.
        if ((toDoItems.size() + allActivities.size() + allPrompts0.size()) == 0) {
            
            String visibleText = 
                            host.translatePhrase(
                                    "Whoops, looks like we can't find any habits for you to complete right now. Sorry about that!")
                                                + 
                                                "\n\n " 
                                                        + 
                                                host.translatePhrase(
                                                       "If you have habits scheduled for later today, you'll be reminded to enter them at their scheduled time.");

            b.b.f.j label = host.createLabelLayout("" + 
                    visibleText, Fonts.regularFont(host.scale), host.spacing, 0);
            label.d8().h0(4);
            usedForActivityContainer.a6 (
                    label);
            }
         mainForm.a6(usedForActivityContainer);
         // Must run before the next steps, because it sets moodGrid through buildSwipeRow and
         // moodGrid.x1() is read right after.
         buildActivityRow(cancelButton, mainForm, layout1, saveButton, allPrompts0, allActivities);
         
         usedForActivityContainer.K0().S0(0, host.offsetForIphone(0));

         usedForActivityContainer.K0().S0(2, moodGrid.x1());

         usedForActivityContainer.K0().h1(host.spacing * 10, 
                 host.spacing * 10, 0, 0);

         mainForm.ba (new b.b.w.m ("Back_MSS") {

                @Override
                public void p (b.b.w.f1.a_2 c) {
                  // Any activity with a positive length marks the selector shown, so back asks for
                  // confirmation before throwing the choice away.
                  for (MoodEntry catItem : allActivities) {
                      if (catItem.length > 0) {
                         trackingRecord.isShown = true;
                      }
                  }
                  handleBack(true);
                }
          });
         host.showPinLockIfNeeded(mainForm);
         return mainForm;
    }
    private static boolean isUnlinked(int promptId) {
        return promptId == -1;
    }
    

    // ---- Handlers the screen's forwarder and task classes call.

    /** The animation skip button (makeAnimatedRow): runs the steps whose timers have not run. */
    static void skipAnimations(MoodScreen screen, RestorePanels firstStepPanels, double firstStageHeight,
            b.b.w.i1.i layout, b.b.w.y form, RestorePanels secondStepRow, double secondStageHeight,
            RestorePanels animationContainers, RestorePanels animationSequence, b.b.w.f1.a_2 event) {
        // Each remaining step has its timer stopped first so it cannot run a second time, then
        // runs at once with a reveal time of 1.
        if (!screen.moodAnimDone) {
            screen.stopTimer(screen.moodAnimTimer);
            screen.animateFirstRow(firstStepPanels, firstStageHeight, layout, form, 1);
        }
        if (!screen.activityAnimDone) {
            screen.stopTimer(screen.activityAnimTimer);
            screen.animateSecondRow(secondStepRow, secondStageHeight, layout, form, 1);
        }
        if (!screen.journalAnimDone) {
            screen.stopTimer(screen.journalAnimTimer);
            screen.animateThirdRow(animationContainers, animationSequence, layout, form, 1);
        }
    }

    /** "Save Without Mood" (buildActivityRow): the first time the explanation, then the save. */
    static void onSaveWithoutMoodClicked(MoodScreen screen, ArrayList prompts2, ArrayList cats, b.b.w.f1.a_2 event) {
        AppNavigator host = screen.host;
        // Once the explanation has been seen, the save is handed off directly. Otherwise
        // promptSaveWithoutMood shows it, and its Save hands off the same DeferredUpdate with
        // these lists.
        if (host.db.isSettingTrue("HasSeenSaveWithoutMoodPopUp")) {
            new DataLoader(host).showProgress();
            b.b.w.i.c(DeferredUpdate.create(screen, prompts2, cats));
        } else {
            screen.promptSaveWithoutMood(prompts2, cats);
        }
    }

    /** Saves the entry without a mood (the explanation popup's Save). */
    static void finishSaveWithoutMood(MoodScreen screen) {
        screen.finishSave(false);
    }

    /** Schedules the daily reminder at the time chosen in the notification prompt. */
    static void scheduleDailyReminder(MoodScreen screen, NotificationScheduler scheduler) {
        // Reads the minute of the day from the timeSlider field, which buildNotificationPrompt
        // assigned and the reminder picker updates.
        scheduler.scheduleReminder(screen.timeSlider.L7());
    }

    /** The entry's time button (makeTimeRow): opens the minute-step time picker. */
    static void onMoodItemClick(MoodScreen screen, b.b.w.f timeButton, b.b.w.f1.a_2 event) {
        AppNavigator host = screen.host;
        // The picker starts at the spinner's current minute. OK is handled by ShowDialogListener,
        // and the dialog opens at level 2.
        HourMinutePicker picker = new HourMinutePicker(host, screen.timeSlider.L7());
        b.b.w.f okButton = host.createItemBase(host.translatePhrase("Ok"));
        okButton.J6(ShowDialogListener.create(screen, picker, timeButton));
        DialogHelper.showDialogLevel(host, DialogHelper.createTitledDialog(host,
                host.translatePhrase("Select Time"), picker.createHourMinutePanel(), okButton), 2);
    }

    /** OK in the time picker: the chosen minute of the day goes to the spinner and the button. */
    static void onTimePickerOkClicked(MoodScreen screen, HourMinutePicker picker, b.b.w.f timeButton, b.b.w.f1.a_2 event) {
        screen.timeSlider.Z7(picker.getSelectedTime());
        // The button caption is rebuilt from the spinner's value after Z7 has stored the picker's
        // choice.
        timeButton.B6(DateUtil.formatTime(Integer.parseInt(screen.timeSlider.getValue().toString())));
        DialogHelper.popDialog();
    }

    /** The reminder time button of the notification prompt: opens the five-minute picker. */
    static void onReminderNotificationAction(MoodScreen screen, b.b.w.f p3hButton, b.b.w.f1.a_2 event) {
        AppNavigator host = screen.host;
        HourMinutePicker picker = new HourMinutePicker(host, screen.timeSlider.L7());
        b.b.w.f okButton = host.createItemBase(host.translatePhrase("Ok"));
        okButton.J6(okEvt -> {
            screen.timeSlider.Z7(picker.getSelectedTime());
            // The two spaces on each side match the padding of the initial "  8:00 P.M.  "
            // caption.
            p3hButton.B6("  " + DateUtil.formatTime(Integer.parseInt(screen.timeSlider.getValue().toString())) + "  ");
            DialogHelper.popDialog();
        });
        DialogHelper.showDialogLevel(host, DialogHelper.createTitledDialog(host,
                host.translatePhrase("Select Time"), picker.createFiveMinutePanel(), okButton), 2);
    }

    /** "Edit Mood" of a calendar day list row: the edit panel for that entry. */
    final void openEditScreen(Habit entry, CalendarForm calendarForm, b.b.w.f1.a_2 event) {
        // buildEditDialog also sets highlighted, so no recovery draft is written while an entry is
        // being edited.
        editMode = true;
        DialogHelper.showDialogSimple(host, buildEditDialog(entry, calendarForm), 0, false);
    }

    /** Repaints the current form (the date picker's action). */
    final void refresh(b.b.w.f1.a_2 event) {
        b.b.w.i.g().E7();
    }

    static void dispatchSharedAction(b.b.w.f1.a_2 event) {
        b.b.w.i.g().E7();
    }
}
