/*
 * Builds the app's settings screen from values kept in the app database and writes user changes
 * back to it. buildSettings first fills the translated title fields, then calls each section
 * builder in a fixed order; several sections appear only when `app.active`, the platform, the
 * language or the date allow it. Most on/off rows come from newToggle plus buildToggleRow, which
 * read an integer setting to set the initial state and store 1.0 or 0.0 when it changes. The
 * static methods at the end take the form as their first argument and reach the shared
 * `AppNavigator` through it. Slow work such as scheduling or saving is passed to `app.worker`, and
 * log-out and account deletion rebuild the whole screen through buildSettings.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

/**
 * Screen builder that keeps one `AppNavigator` for database access, translation, scaling and
 * navigation. One instance can be built more than once, because confirmLogOut and deleteAccount
 * call buildSettings on the same form.
 */
public class SettingsForm {
    /**
     * Translated row and section titles. They stay null until buildSettings assigns them, and
     * every section builder and settingsInfoPanel reads them, so those must run after
     * buildSettings has started.
     */
    private String dailyNotificationsTitle, activityColorsTitle, animateMoodScreenTitle, showNextArrowTitle, showMoodOnOpenTitle, showFuturePromptsTitle, showEvenIfTrackedTitle, enableLocallyTitle, showMoodSliderTitle, yourNameTitle, 
            dataManagementTitle, monthHeaderFontTitle, defaultRollToDosTitle, languageTitle, crashProtectionTitle, showTimeInsteadOfNameTitle, openMoodWheelTitle, showStreakTitle, pinLockTitle, premiumAccountTitle;
    /**
     * Kept as a field so that a later buildSettings call can reach the instance made by an earlier
     * build before it replaces it.
     */
    b.b.w.p1.e_2 refresher;
    /**
     * Chooses between the two layout paths in wrapInCell and the constraint that monthFontSection
     * passes for its header.
     */
    boolean useBorderLayout = true;
    /**
     * Labels that refreshTimes rewrites. The first entry also gets the current hour; the others
     * keep their own hour and AM/PM.
     */
    ArrayList<b.b.w.g0> timeLabels = new ArrayList<>();
    /**
     * Counts failed attempts to turn on notifications while no push key is available, so the help
     * message appears only on every second failure.
     */
    int notificationRetryCount = 0;
    AppNavigator app;
    
    /**
     * Only stores the navigator. Titles and widgets are created later in buildSettings.
     */
    public SettingsForm(AppNavigator app) {
        this.app = app;
    }
    
    private b.b.w.q promptPacksSection() {
        // The challenge counts as started as soon as any PromptPacksStarted row exists. The two
        // queries below read only the row with the highest PromptPackID, so with several packs
        // only the newest one's flag and time are used.
        boolean isStarted = BoolUtil.toBoolean(app.db.queryInt("SELECT COUNT(*) FROM PromptPacksStarted"));
        boolean isEnabled = BoolUtil.toBoolean(app.db.queryInt("SELECT IsEnabled FROM PromptPacksStarted ORDER BY PromptPackID DESC LIMIT 1"));
        // queryIntOr returns -1 when there is no row. The `remindTime >= 0` check below treats
        // that as "no reminder".
        int remindTime = app.db.queryIntOr("SELECT RemindTime FROM PromptPacksStarted ORDER BY PromptPackID DESC LIMIT 1", -1);
        
        b.b.w.q container = new b.b.w.q(b.b.w.i1.b_2.s());
        
        b.b.f.j title = app.createLabelLayout("Journal Packs", Fonts.mainFont(app.scale), 0, app.unit);
        b.b.f.j description = app.createLabel("We're running our #2021nderful journaling challenge for the month of January 2021. If the challenge goes well, we hope to add more challenges in the future! ", Fonts.sectionFont(app.scale));
        // The same base sentence ends differently depending on whether the user has already
        // joined.
        if (isStarted) {
            description.e8(description.c8() + "Click below to edit settings.");
        } else {
            description.e8(description.c8() + "Click below to learn more and join in!");
        }
        b.b.w.q marker = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.g0 number = app.createItemLayout("#2021nderful", Fonts.highlightFont(app.scale), app.gap, 0);
        b.b.w.f marker2 = app.createBlankItem();
        marker.P7(marker2);
        marker2.K0().M0(Constants.colorSlot2);
        b.b.w.x.r0(marker2, '\ue98b', app.scaleForTablet(3));
        b.b.w.g0 status = app.createItemWithStyle("", Fonts.descriptionFont(app.scale));
        // The status text stays empty unless the challenge was started and then turned off. A pack
        // that was never started shows no status.
        if (isStarted && !isEnabled) {
            status.B6("DISABLED");
        }
        
        b.b.w.q top = new b.b.w.q(new b.b.w.i1.a_2());
        top.c6("West", marker2);
        top.c6(4, number);
        top.c6("East", status);
        top.K0().h1(app.gap, app.gap, 0, 0);
        
        b.b.w.q bottom = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.g0 time = app.createItemWithStyle("", Fonts.labelFont(app.scale));
        // A reminder time is shown only when one is stored and the latest pack is enabled. A
        // disabled pack hides its time even when RemindTime holds a value.
        if (remindTime >= 0 && isEnabled) {
            b.b.w.x.r0(time, '\ue7f4', app.scaleForTablet(3));
            time.B6(DateUtil.formatTime(remindTime));
        }
        if (isStarted) {
            // Counts distinct TrackingDetailsID values that have a response to a prompt tied to a
            // started pack (PromptPacksStartedID other than -1). It is shown against a fixed total
            // of 31, for example "12/31 prompts complete".
            int tracked = app.db.queryInt("SELECT COUNT(DISTINCT TrackingDetailsID) FROM PromptsSingle PS INNER JOIN PromptsSingleResponses PR ON PR.PromptsSingleID = PS.PromptsSingleID WHERE PromptPacksStartedID != -1");
            b.b.f.j daysDone = app.createLabel(tracked + "/31 prompts complete", Fonts.descriptionFont(app.scale));
            bottom.c6(4, daysDone);
        } else {
            b.b.w.n joinThePacks = app.createPanel("Join the Challenge!", Fonts.mainFont(app.scale));
            joinThePacks.K0().h0(1);
            bottom.c6(4, joinThePacks);
        }
        bottom.c6("East", time);
        bottom.K0().h1(0, app.gap, app.unit, 0);
        marker.a6(top);
        marker.a6(bottom);
        
        marker.K0().h1(app.gap, app.gap, app.gap, app.gap);
        
        // The handler uses isStarted and isEnabled as read when the section was built. A change
        // made in the dialogs shows here only after the screen is rebuilt. Users who have not
        // started get the sign-up dialog; the others get the challenge dialog with both flags.
        marker2.J6(evt -> {
            ChallengeManager challenge = new ChallengeManager(app);
            if (!isStarted) {
                challenge.showSignupDialog(new b.b.w.q());
            } else {
                challenge.showChallengeDialog(isStarted, isEnabled);
            }
        });
        
        container.a6(title);
        container.a6(description);
        container.a6(marker);
        
        return container;
    }
    
    private b.b.w.q languageSection() {
        // The manager and the language list are declared final because the click handler created
        // below keeps both and passes them to openLanguageList.
        final LanguageManager l = new LanguageManager(app);
        
        final ArrayList<ActionModel> langs = LanguageManager.getLanguages();
        // The button text comes from `current.name`, so findSelectedLanguage must return an entry
        // for any stored language; this method has no fallback.
        ActionModel current = l.findSelectedLanguage(langs);
        
        b.b.w.q container = new b.b.w.q(b.b.w.i1.b_2.s());
        
        b.b.f.j title = app.createLabelLayout(languageTitle, Fonts.sectionFont(app.scale), app.unit, 0);
        title.d8().h0(1);
        
        b.b.w.f button = app.createItemLayout(current.name, Fonts.mainFont(app.scale), app.unit, app.unit);
        button.K0().h0(1);
        
        container.a6(title);
        container.a6(wrapInLeftCell(button));
        
        button.J6(ItemsLoadListener.create(this, l, langs));
        
        return container;
    }
    
    private b.b.w.q lastBackupSection() {
        b.b.w.q container = new b.b.w.q(new b.b.w.i1.a_2());
        
        // LastBackupTime holds epoch seconds. Zero or a negative value means no backup is
        // recorded, and the container is returned with no children.
        final int timestamp = app.db.getIntSetting("LastBackupTime");
        if (timestamp <= 0) {
            return container;
        }
        
        b.b.w.g0 label = app.createItemWithStyle(app.translatePhrase("Last Backup Taken"), Fonts.captionFont(app.scale));
        String timezoneDate = DateUtil.formatEpochFull(timestamp, true, true);
        // Adds the time-zone offset (scaled by 60, so it is taken in minutes), keeps the seconds
        // within one day and divides by 60 to get minutes since local midnight. Example: timestamp
        // 90000 with offset 60 gives (90000 + 3600) % 86400 = 7200, and 7200 / 60 = 120, passed to
        // formatTime as two hours past midnight.
        String timezoneTime = DateUtil.formatTime(((timestamp + DateUtil.getTimezoneOffset() * 60) % 86400) / 60);
        b.b.w.g0 date = app.createItemLayout(timezoneDate + " " + timezoneTime, Fonts.labelFont(app.scale), 0, app.gap);
        
        container.c6("North", label);
        container.c6("West", date);
        container.K0().h1(app.spacing, 0, 0, 0);
        
        return container;
    }
    
    private b.b.w.q showNextArrowSection() {
        return toggleRow(newToggle("ShowNextArrow"), showNextArrowTitle, "ShowNextArrow");
    }
    
    private b.b.w.q localNotificationsSection() {
        // This toggle is not made with newToggle, so saveToggle is not attached. Its state is
        // stored by the worker task started in the handler below, and buildToggleRow reads its
        // start state from "enableLocalNotifications".
        final ToggleControl toggle = new ToggleControl(app, false);
        toggle.listener.J6(evt -> {
            // The explanation appears only when the toggle is being turned on and the device is
            // not an iPhone. Turning it off gives no message.
            if (toggle.isSelected()) {
                if (!app.isIphone) {
                    DialogHelper.showMessage(app, "If you enable notifications locally, you won't have to be connected to internet to receive your reminders. However, if you reboot your phone, you will need to open Beautiful Mood afterward to start receiving notifications again.");
                }
            }
            NotificationScheduler scheduler = new NotificationScheduler();
            int enabled = toggle.isSelected() ? 1 : 0;
            // BoolUtil.applyLocalNotifications runs right away in the handler, while
            // scheduler.setLocalNotifications runs later on the worker through refreshRow with the
            // same 0 or 1 value.
            BoolUtil.applyLocalNotifications(enabled != 0);
            app.worker.run(SettingsFormRefreshRowTask.create(this, scheduler, toggle, enabled));
        });
        
        b.b.w.q row = toggleRowWithWidth(toggle, enableLocallyTitle, "enableLocalNotifications", Fonts.labelFont(app.scale));
        // Sets the spacing that places this row under the daily notification time row in
        // notificationsSection.
        row.K0().h1(0, 0, app.spacing, app.spacing);
        return row;
    }
    
    private b.b.w.f logOutButton() {
        b.b.w.f logOut = app.createItemWithPadding(app.translatePhrase("Log Out"), Fonts.mainFont(app.scale), app.gap);
        // Clicking Log Out only opens a confirmation dialog. The account is cleared only when
        // "Yes" is chosen, through the listener created for this form.
        logOut.J6(evt -> {
            b.b.w.f yes = app.createItem(app.translatePhrase("Yes"));
            yes.J6(ReloadCallback.create(this));
            String message = app.translatePhrase("Are you sure that you want to log out? By logging out you will lose access to premium features, but none of your existing data will be changed.");
            String title = app.translatePhrase("Log Out");
            DialogHelper.showDialogLevel(app, DialogHelper.createInputDialog(app, title, message, yes), 5);
        });
        return logOut;
    }
    
    private b.b.w.q monthFontSection() {
        // Uses the current month's name as sample text, so the preview and every font option in
        // dispatchNamedAction show the same word.
        String month = DateUtil.getMonthNameOf(new Date());
        b.b.w.q cont = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.f.j mlabel = app.createLabelLayout(monthHeaderFontTitle, Fonts.sectionFont(app.scale), app.unit, 0);
        mlabel.d8().h0(1);
        
        b.b.w.q sub = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.q actual = new b.b.w.q(b.b.w.i1.b_2.p());
        
        // Built the same way as the replacement header in handleRowAction (same font call, color
        // slot and 200 value), so a font change leaves the preview looking the same apart from its
        // typeface.
        b.b.w.n monthHeader = app.createItemLayout(month, Fonts.headerFont(app.scale, 4.0), app.unit, app.unit);
        monthHeader.K0().M0(Constants.colorSlot4);
        monthHeader.C1().c1(200);
        
        b.b.w.f monthHeader2 = app.createBlankItem();
        monthHeader.K0().h0(1);
        
        actual.a6(monthHeader);
        // With useBorderLayout set, the preview goes to the "West" position; otherwise the integer
        // constraint 4 is used.
        sub.c6(!useBorderLayout ? Integer.valueOf(4) : "West", actual);
        cont.c6("North", mlabel);
        cont.c6("South", sub);
        
        actual.P7(monthHeader2);
        // The click handler receives the month text and the `actual` container so that
        // handleRowAction can rebuild the preview in place after a font is chosen.
        monthHeader2.J6(NamedActionListener.create(this, month, actual));
        
        return cont;
    }
    
    /**
     * Shared by the info panel entry and the font picker dialog, so both show the same help text.
     */
    final String monthFontHelpText() {
        return app.translatePhrase("This is the font that appears above your mood themes with the name of the month, on the main mood page. You can change this font at any time!");
    }
    
    /**
     * Every full-width settings button is placed on the "West" side through wrapInCell.
     */
    private b.b.w.q wrapInLeftCell(b.b.w.f button) {
        return wrapInCell(button, "West");
    }
    
    private b.b.w.f restoreButton(final JournalExporter exporter) {
        final b.b.w.f restoreBackup = settingsButton(app.translatePhrase("Restore From Backup"));
        // The choice menu appears only for premium users who have at least one automatic backup.
        // Everyone else goes straight to a file restore with runSync(false).
        restoreBackup.J6(evt -> {
            if (PremiumAccountScreen.isPremium(app) && BackupManager.hasBackups()) {
                b.b.w.f fromFile = app.createBlankItem();
                fromFile.J6(e -> {
                    // Each option closes the popup before it starts the restore, then calls
                    // runSync with true for the automatic backup or false for a file.
                    DialogHelper.popDialog();
                    exporter.runSync(false);
                });
                b.b.w.f fromBackup = app.createBlankItem();
                fromBackup.J6(e -> {
                    DialogHelper.popDialog();
                    exporter.runSync(true);
                });
                CenterWrapper options = new CenterWrapper(app);
                b.b.w.q menu = new b.b.w.q(b.b.w.i1.b_2.q());
                b.b.w.q fileOption = options.createOption(app.translatePhrase("From File"), fromFile, '\ue173', app.gap).container;
                b.b.w.q backupOption = options.createOption(app.translatePhrase("From Automatic Backup"), fromBackup, '\ue1ba', app.gap).container;
                menu.a6(fileOption);
                menu.a6(backupOption);
                DialogHelper.showPopup(app, app.screenWidth / 2 - menu.B1() / 2, restoreBackup.J0() + menu.x1() / 2, menu, 225);
                return;
            }
            exporter.runSync(false);
        });
        return restoreBackup;
    }
    
    private String restoreBackupHelp() {
        // The trailing newline adds space below the text in descriptionBlock. The other data help
        // texts end the same way, except clearImagesHelp.
        return app.translatePhrase("Use this to import a backup file generated by Beautiful Mood. This will not affect any other moods you have entered.") + "\n";
    }
    
    private b.b.w.q yourNameSection() {
        b.b.w.q contents = new b.b.w.q(new b.b.w.i1.a_2());
        
        b.b.f.j groupLabel = app.createLabelLayout(yourNameTitle, Fonts.sectionFont(app.scale), app.unit, 0);
        groupLabel.d8().h0(1);
        
        // Starts with the stored "Name" setting. The listener created below saves changes through
        // onValueChanged.
        b.b.w.y0 yourName = app.buildForm(yourNameTitle, app.db.getSetting("Name"), 0, 1, -1, app.unit, app.unit, Fonts.mainFont(app.scale));
        contents.c6("North", groupLabel);
        contents.c6(4, yourName);
        
        yourName.X5(ValueChangeListener.create(this, yourName));
        
        return contents;
    }
    
    /**
     * Trims the field text and saves it on the worker. Blank or space-only input is never saved,
     * so clearing the field keeps the previous name. Example: "  Sam " is stored as "Sam".
     */
    static void onValueChanged(SettingsForm form, b.b.w.y0 yourName, int oldValue, int newValue) {
        AppNavigator app = form.app;
        String name = yourName.x6().trim();
        if (!yourName.x6().trim().equals("")) {
            app.worker.run(() -> app.db.setSetting("Name", name));
        }
    }
    
    /**
     * Resets the stored premium identity: user ID 0, empty e-mail, expiry "-1". It also turns off
     * automatic backups and automatic restore and drops both backup tracking tables. Other user
     * data stays unchanged. Used by confirmLogOut and by deleteAccount after the server accepts
     * the request.
     */
    final void clearPremiumAccount() {
        app.db.setDoubleSetting("PremiumUserID", 0.0);
        app.db.setSetting("PremiumEmail", "");
        app.db.setSetting("RequiresPWChange", "0");
        app.lastIndex = -1;
        app.db.setSetting("SubscriptionExpiry", "-1");
        app.db.setSetting("AutomaticBackupsEnabled", "0");
        app.db.setSetting("AutoRefreshOnOpen", "0");
        app.db.setSetting("HasSeenAutoUpdatePopUp", "0");
        app.db.execute("DROP TABLE IF EXISTS BackupTracking");
        app.db.execute("DROP TABLE IF EXISTS BackupTrackingTemp");
    }
    
    /**
     * Shows a confirmation dialog before automatic restore is turned on. The calling handler has
     * already turned the toggle off, so nothing is stored unless the "Enable" button's listener
     * runs with the same toggle and setting name.
     */
    final void confirmAutomaticRestore(final ToggleControl refresh, final String toggleSettingName) {
        final String question = app.translatePhrase("Enable Automatic Restore");
        final String message = app.translatePhrase("If you're using Beautiful Mood on multiple devices, you can sync data between the two by enabling this setting. When you open the app, we'll check if a newer backup has been taken and restore it. This will never remove any data, it will only add to it.") + "\n\n" + app.translatePhrase("Please note that for this to work, the secret key must be the same on all of your devices.");
        final b.b.w.f back = app.createItem(app.translatePhrase("Enable"));
        back.J6(OptionClickListener.create(this, refresh, toggleSettingName));
        DialogHelper.showDialogLevel(app, DialogHelper.createInputDialog(app, question, message, back), 5);
    }
    
    private b.b.w.q futurePromptsSection() {
        return toggleRow(newToggle("ShowFuturePrompts"), showFuturePromptsTitle, "ShowFuturePrompts");
    }
    
    final void editSecretKey(final b.b.w.g0 secretKeyLabel) {
        String title = app.translatePhrase("Edit Secret Key");
        String message = app.translatePhrase("You should only ever change this key if you've been taking backups on another device and have that key to enter. By changing this key, you won't be able to restore any of the backups taken on this device with the current key.");
        // The dialog has a description and an empty input field. The current key is not filled in,
        // so Save with an empty field just closes the dialog.
        b.b.w.q content = new b.b.w.q(b.b.w.i1.b_2.s());
        content.U7(true);
        
        b.b.f.j description = app.createLabelLayout(message, Fonts.infoFont(app.scale), 0, app.gap);
        description.d8().h0(4);
        
        b.b.w.y0 encryptionPwText = app.buildForm(app.translatePhrase("Your Secret Key"), "", 0, 4, -1, app.spacing, app.spacing, Fonts.keyFont(app.scale));
        
        content.a6(description);
        content.a6(encryptionPwText);
        b.b.w.f button1 = app.createItem(app.translatePhrase("Save"));
        // The Save handler receives both the input field and the label from secretKeySection, so a
        // valid key updates the shown label as well as the setting.
        button1.J6(SettingsFormDeferredAction.create(this, encryptionPwText, secretKeyLabel));
        DialogHelper.showDialogLevel(app, DialogHelper.createTitledDialog(app, title, content, button1), 5);
    }
    
    /**
     * Empty input closes the dialog and saves nothing. Any length other than 16 shows an alert and
     * leaves the dialog open. For example, "abc" is rejected, while a 16-character key is stored
     * through StringUtil.prepareKey and the label shows the key as typed.
     */
    static void applyDeferred(SettingsForm form, b.b.w.y0 encryptionPwText, b.b.w.g0 secretKeyLabel, b.b.w.f1.a_2 evt) {
        AppNavigator app = form.app;
        String key = encryptionPwText.x6().trim();
        if (key.length() == 0) {
            DialogHelper.popDialog();
            return;
        }
        if (key.length() != 16) {
            DialogHelper.showAlert(app, app.translatePhrase("Secret key is not a valid key. Please check the value that you've entered."));
            return;
        }
        app.db.setSetting("EncryptionPassword", StringUtil.prepareKey(key));
        // Records that the key was entered by the user, separately from the key value stored
        // above.
        app.db.setDoubleSetting("HasManuallySetEncryptionKey", 1.0);
        secretKeyLabel.B6(key);
        DialogHelper.popDialog();
    }
    
    private b.b.w.q autoMoodOnOpenSection() {
        String title = showMoodOnOpenTitle;
        ToggleControl toggle = newToggle("ShowMoodEnteringScreenWhenAppOpens");
        // This second handler sits next to the one from newToggle, so turning the parent row off
        // also goes through onMoodOnOpenToggled.
        toggle.listener.J6(DialogCallback.create(this, toggle));
        // The "show even if already tracked" row is passed as the content of this toggle row,
        // which makes it a sub-setting of this one.
        return toggleRowWithContent(toggle, title, "ShowMoodEnteringScreenWhenAppOpens", moodOnOpenAlwaysSection());
    }
    
    /**
     * When the parent setting is turned off, it also writes 0 to the sub-setting. Turning the
     * parent back on does not restore the sub-setting's old value.
     */
    static void onMoodOnOpenToggled(SettingsForm form, ToggleControl toggle, b.b.w.f1.a_2 evt) {
        AppNavigator app = form.app;
        if (toggle.isNotSelected()) {
            app.db.setDoubleSetting("ShowMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered", 0.0);
        }
    }
    
    private b.b.w.q moodOnOpenAlwaysSection() {
        String title = showEvenIfTrackedTitle;
        // Uses the smaller sub-setting font and the same setting name for reading and saving, like
        // every toggle built with newToggle.
        final b.b.w.q row = toggleRowWithWidth(newToggle("ShowMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered"), title, "ShowMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered", Fonts.subSettingFont(app.scale));
        row.K0().h1(0, 0, app.spacing, app.spacing);
        return row;
    }
    
    private b.b.w.q streakSection() {
        return toggleRow(newToggle("ShowStreak"), showStreakTitle, "ShowStreak");
    }
    
    private b.b.w.q moodSliderSection() {
        return toggleRow(newToggle("ShowMoodSlider"), showMoodSliderTitle, "ShowMoodSlider");
    }
    
    private b.b.w.q timeInsteadOfNameSection() {
        return toggleRow(newToggle("ShowTimeOnMoodScreenInsteadOfYourName"), showTimeInsteadOfNameTitle, "ShowTimeOnMoodScreenInsteadOfYourName");
    }
    
    private b.b.w.q crashProtectionSection() {
        String title = crashProtectionTitle;
        ToggleControl toggle = newToggle("enableCrashProtection");
        // Besides the save from newToggle, this handler runs dispatchEditAction, which acts only
        // when the toggle is turned off.
        toggle.listener.J6(EditActionListener.create(this, toggle));
        return toggleRow(toggle, title, "enableCrashProtection");
    }
    
    static void dispatchEditAction(SettingsForm form, ToggleControl toggle, b.b.w.f1.a_2 evt) {
        AppNavigator app = form.app;
        // Switching crash protection off clears the recovery record it keeps in the database.
        if (toggle.isNotSelected()) {
            MoodScreen.deleteSentinel(app.db);
        }
    }
    
    private b.b.w.q notificationsSection() {
        String enableNotifications = dailyNotificationsTitle;
        final ToggleControl notificationsEnabled = new ToggleControl(app, false);
        final NotificationScheduler scheduler = new NotificationScheduler();
        // NotificationsTime is read once to fill both the picker and the shown time. Later choices
        // update both through handleResult.
        int t = app.db.getIntSetting("NotificationsTime");
        final b.b.w.m1.k picker = new b.b.w.m1.k();
        picker.a8(2);
        picker.Z7(t);
        
        b.b.w.q cont = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.g0 lbl = app.createItemWithStyle(app.translatePhrase("Time"), Fonts.labelFont(app.scale));
        b.b.w.x.r0(lbl, '\ue425', app.scaleForTablet(3));
        // Kept final because both the time dialog's OK handler and the enable task update this
        // label.
        final b.b.w.f num = app.createItemLayout(DateUtil.formatTime(t), Fonts.mainFont(app.scale), 0, app.unit);
        cont.c6("West", lbl);
        cont.c6("East", num);
        cont.K0().h1(0, 0, app.spacing, app.spacing);
        
        b.b.w.q everything = new b.b.w.q(b.b.w.i1.b_2.s());
        // The time row and the local-notifications row together form the content of the main
        // notifications toggle row.
        b.b.w.q localNotif = localNotificationsSection();
        everything.a6(cont);
        everything.a6(localNotif);
        
        num.J6(evt -> {
            // The picker dialog opens with the value held in `picker`, so it shows the last
            // confirmed time rather than the value read when the section was built.
            HourMinutePicker timePicker = new HourMinutePicker(app, picker.L7());
            b.b.w.f ok = app.createItem(app.translatePhrase("Ok"));
            ok.J6(RefreshCallback.create(this, picker, timePicker, num, scheduler, notificationsEnabled, cont));
            DialogHelper.showDialogLevel(app, DialogHelper.createTitledDialog(app, app.translatePhrase("Select Time"), timePicker.createHourMinutePanel(), ok), 2);
        });
        notificationsEnabled.listener.J6(evt -> {
            if (notificationsEnabled.isSelected()) {
                // With no push key, the toggle is turned back off and nothing is scheduled. The
                // counter makes the help message appear on every second failure: 0 becomes 1 with
                // no message, then 2 shows the message and resets the counter to 0.
                if (NotificationScheduler.getPushKey().equals("")) {
                    b.b.w.t.Y().j1();
                    notificationsEnabled.deselect();
                    if (++notificationRetryCount > 1) {
                        notificationRetryCount = 0;
                        DialogHelper.showMessage(app, app.translatePhrase("We're having trouble enabling notifications. Please check that you've allowed notifications for Beautiful Mood from your phone's Settings app."));
                    }
                } else {
                    // With a push key, enabling runs on the worker and uses the stored
                    // NotificationsTime through enableAtStoredTime.
                    app.worker.run(SettingsFormRebuildTask.create(this, scheduler, notificationsEnabled, cont, picker, num));
                }
            } else {
                // Turning notifications off always goes to the worker, whether or not a push key
                // exists.
                app.worker.run(SchedulerTask.create(scheduler, notificationsEnabled, cont));
            }
        });
        
        // "NotificationsEnabled" sets only the starting state here. No saveToggle is attached to
        // this toggle, so any saving of that setting happens in the scheduler calls.
        b.b.w.q r = toggleRowWithContent(notificationsEnabled, enableNotifications, "NotificationsEnabled", everything);
        
        return r;
    }
    
    /**
     * Selects the toggle, stores 1.0 under the given name and closes the dialog. The confirmation
     * paths that first turn the toggle off need exactly these steps to finish turning it on.
     */
    final void enableSetting(ToggleControl toggle, String settingName) {
        toggle.select();
        app.db.setDoubleSetting(settingName, 1.0);
        DialogHelper.popDialog();
    }
    
    private b.b.f.j descriptionBlock(String mArg) {
        b.b.f.j label = app.createLabelLayout(mArg, Fonts.descriptionFont(app.scale), app.gap, 0);
        label.d8().h0(1);
        return label;
    }

    private b.b.w.q pinLockSection() {
        String title = pinLockTitle;
        final ToggleControl toggle = new ToggleControl(app, false);
        toggle.attachListener();
        // The value "-1" marks a PIN lock that is not set; any other stored value counts as set.
        if (app.db.getSetting("PinCode").equals("-1")) {
            toggle.deselect();
        } else {
            toggle.select();
        }
        toggle.listener.J6(evt -> {
            // Turning the toggle on is undone at once and the PIN screen opens instead. The screen
            // gets this toggle, so only it can show the lock as set after a PIN is entered.
            if (toggle.isSelected()) {
                toggle.deselect();
                PinCodeScreen pinScreen = new PinCodeScreen(app);
                pinScreen.toggle = toggle;
                DialogHelper.showOverlayPanel(app, pinScreen.build(), false);
            } else {
                // Turning the lock off stores -1 and clears `app.pinEnabled`, so the lock stops
                // for the rest of the session as well.
                app.db.setDoubleSetting("PinCode", -1.0);
                app.pinEnabled = false;
            }
        });
        
        b.b.w.q cont = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.f.j numberLabel = app.createLabelLayout(title, Fonts.mainFont(app.scale), app.unit, 0);
        numberLabel.d8().h0(1);
        cont.c6(4, numberLabel);
        // Users without premium see the premium button in place of the toggle, so they cannot
        // change the lock from this row.
        if (PremiumAccountScreen.isPremium(app)) {
            cont.c6("East", toggle.getContainer());
        } else {
            ThemeSource ts = new ThemeSource(null);
            cont.c6("East", app.positionAt(app.createPremiumButton(ts), 0, app.gap));
        }
        return cont;
    }

    private b.b.w.q premiumSection() {
        String id = app.db.getSetting("PremiumUserID");
        String mail = app.db.getSetting("PremiumEmail");
        b.b.w.q cont = new b.b.w.q(b.b.w.i1.b_2.s());
        
        b.b.f.j groupLabel = app.createLabelLayout(premiumAccountTitle, Fonts.sectionFont(app.scale), app.unit, 0);
        groupLabel.d8().h0(1);
        
        final b.b.w.g0 mailText = app.createItemLayout(mail, Fonts.highlightFont(app.scale), app.gap, app.gap);
        
        final b.b.f.i loginLink = app.createInputLayout(app.translatePhrase("Log In To Existing Account"), Fonts.mainFont(app.scale), app.gap, app.gap);
        loginLink.d8().h0(1);
        
        app.positionAt(app.createPremiumButton(new ThemeSource(null)), 0, app.gap);
        b.b.w.f accountLink = app.createItemLayout(app.translatePhrase("Get Premium"), Fonts.mainFont(app.scale), app.gap, app.gap);
        final b.b.w.f delete = deleteAccountButton(mail, id);
        final b.b.w.f logOut = logOutButton();
        
        cont.a6(groupLabel);
        // With `app.active` set, the stored e-mail, log-out and delete buttons appear, plus "Get
        // Premium" when isPremium is false. Otherwise only "Get Premium" and the login link
        // appear.
        if (PremiumAccountScreen.isPremiumActive(app.active)) {
            cont.a6(mailText);
            if (!PremiumAccountScreen.isPremium(app)) {
                cont.a6(wrapInLeftCell(accountLink));
            }
            cont.a6(wrapInLeftCell(logOut));
            cont.a6(wrapInLeftCell(delete));
        } else {
            cont.a6(wrapInLeftCell(accountLink));
            cont.a6(loginLink);
        }
        
        // The login screen is built with `true` and opened with an empty route name, while the
        // plan chooser below uses "PlanChooser".
        loginLink.a8(evt -> {
            b.b.w.b0 background = ImageLoader.load(ImageLoader.loginBackground(), app);
            PremiumAccountScreen loginScreen = new PremiumAccountScreen(app, b.b.w.i.g(), null, background);
            app.navigateTo(loginScreen.buildLoginScreenOptions(true), "");
        });
        accountLink.J6(evt -> {
            // Stores "Settings" under NavAfterPayment before the plan chooser opens, for use after
            // a payment.
            app.db.setSetting("NavAfterPayment", "Settings");
            PremiumScreen planChooser = new PremiumScreen(app, b.b.w.i.g(), new ThemeSource(null));
            app.navigateTo(planChooser.buildScreen(), "PlanChooser");
        });
        
        return cont;
    }
    
    private b.b.w.f deleteAccountButton(final String email, final String userId) {
        b.b.w.f delete = app.createItemWithPadding(app.translatePhrase("Delete Account"), Fonts.mainFont(app.scale), app.gap);
        // The stored e-mail and user ID are read when premiumSection builds, so the delete request
        // sends those values even if the settings change before the click.
        delete.J6(LinkClickListener.create(this, email, userId));
        return delete;
    }
    
    private b.b.w.q rollToDosSection() {
        String roll = defaultRollToDosTitle;
        
        return toggleRow(newToggle("RollToDos"), roll, "RollToDos");
    }
    
    private b.b.w.q secretKeySection(final b.b.w.g0 lbl) {
        // Uses the key label made by automaticBackupsSection, so applyDeferred and this row show
        // and update the same label.
        b.b.w.q c = new b.b.w.q(new b.b.w.i1.a_2());
            String encrypt = app.translatePhrase("Secret Key");
            b.b.w.g0 label = app.createItemWithStyle(encrypt, Fonts.captionFont(app.scale));
            
            b.b.w.q bottomSec = new b.b.w.q(b.b.w.i1.b_2.p());
            final b.b.w.f share = app.createItemWithPadding("", Fonts.mainFont(app.scale), app.gap);
            final b.b.w.f edit = app.createItemWithPadding("", Fonts.mainFont(app.scale), app.gap);
            b.b.w.x.r0(share, '\ue0be', app.scaleForTablet(4));
            b.b.w.x.r0(edit, '\ue3c9', app.scaleForTablet(4));
            bottomSec.a6(edit);
            bottomSec.a6(share);
            // The share icon gets a BackupManager action built with `false`; the edit icon opens
            // editSecretKey with the shared label.
            share.J6(BackupManagerApplyAction.create(app, false));
            edit.J6(evt -> editSecretKey(lbl));
            
            c.c6("North", label);
            c.c6("West", lbl);
            c.c6("East", bottomSec);
            c.K0().g1(0, app.spacing);
            
        return c;
    }
    
    private b.b.w.f settingsButton(String arg) {
        b.b.w.f lbl = app.createItemLayout(arg, Fonts.mainFont(app.scale), app.gap, app.gap);
        lbl.K0().h0(1);
        return lbl;
    }
    
    private b.b.w.q wrapInCell(final b.b.w.f label, Object pos) {
        // With useBorderLayout the widget goes at `pos` in a new container; otherwise `pos` is
        // ignored and the widget is simply added.
        if (useBorderLayout) {
            b.b.w.q um = new b.b.w.q(new b.b.w.i1.a_2(2));
            um.c6(pos, label);
            return um;
        } else {
            b.b.w.q um = new b.b.w.q(b.b.w.i1.b_2.s());
            um.a6(label);
            return um;
        }
    }
    
    private String clearImagesHelp() {
        return app.translatePhrase("If you have images that didn't download properly, or you've downloaded images for themes you didn't use - you can clear them here. Note that this isn't permanent and any theme can simply be downloaded again!");
    }
    
    private String backupFileHelp() {
        String message = app.translatePhrase("Generates a file that contains your mood data, which can be imported back to any device running Beautiful Mood.");
        // On iPhone, an extra sentence about moving the file by e-mail is added. csvExportHelp and
        // textExportHelp do the same with shorter text.
        if (app.isIphone) {
            message += " " + app.translatePhrase("At the moment, you'll need to email this file to yourself and then place it somewhere your device can grab it when you want to do a restore. We're working on finding a better solution.");
        }
        return message + "\n";
    }
    
    private String csvExportHelp() {
        String message = app.translatePhrase("Generates a CSV file that can be opened with a spreadsheet program. This file cannot be imported back.");
        if (app.isIphone) {
            message += " " + app.translatePhrase("Like the backup file, you'll have to email it to yourself.");
        }
        return message + "\n";
    }
    
    private String textExportHelp() {
        String message = app.translatePhrase("Generates a text file that can either have all of your data ordered by date, or just your journal prompts ordered by prompt type. This file cannot be imported back.");
        if (app.isIphone) {
            message += " " + app.translatePhrase("Like the backup file, you'll have to email it to yourself.");
        }
        return message + "\n";
    }
    
    private b.b.w.q toggleRow(ToggleControl toggle, String labeltext, String settingName) {
        // Uses an empty content container so the row fits the same layout as rows with
        // sub-settings.
        return toggleRowWithContent(toggle, labeltext, settingName, new b.b.w.q());
    }
    
    private b.b.w.q toggleRowWithContent(ToggleControl toggle, String labeltext, String settingName, b.b.w.q content) {
        return buildToggleRow(toggle, labeltext, settingName, content, Fonts.mainFont(app.scale));
    }
    
    private b.b.w.q buildToggleRow(ToggleControl toggle, String labeltext, String toggleSettingName, b.b.w.q content, b.b.w.w font) {
        b.b.w.q cont = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        
        b.b.f.j label = app.createLabelLayout(labeltext, font, app.unit, 0);
        label.d8().h0(1);
        
        // The start state comes from the integer setting with the same name that newToggle saves,
        // so each row shows the last stored choice. For example, a stored 1 starts the toggle on.
        toggle.setSelectedState(BoolUtil.toBoolean(app.db.getIntSetting(toggleSettingName)));
        
        row.c6(4, label);
        row.c6("East", toggle.getContainer());
        
        toggle.attachListener();
        // The content under a toggle is only shown while the toggle is on
        toggle.listener.J6(QueryActionBinder.create(content, toggle));
        
        // The content's start state is set from the toggle as it stands now, after the stored
        // value was applied above, so it matches from the first frame.
        content.T4(toggle.isNotSelected());
        
        cont.a6(row);
        cont.a6(content);
        
        return cont;
    }
    
    private b.b.w.q toggleRowWithWidth(ToggleControl toggle, String labeltext, String settingName, b.b.w.w font) {
        return buildToggleRow(toggle, labeltext, settingName, new b.b.w.q(), font);
    }
    
    /**
     * Each toggle made here saves itself through saveToggle under `settingName`. Every caller
     * passes the same string to buildToggleRow for reading, so one setting name is used for both
     * load and save.
     */
    private ToggleControl newToggle(final String settingName) {
        ToggleControl toggle = new ToggleControl(app, false);
        toggle.listener.J6(ToggleSettingSaveListener.create(this, toggle, settingName));
        return toggle;
    }
    
    /**
     * Stores 1.0 when the toggle is on and 0.0 when it is off, the same values buildToggleRow
     * later reads back with getIntSetting.
     */
    static void saveToggle(SettingsForm form, ToggleControl toggle, String settingName, b.b.w.f1.a_2 evt) {
        AppNavigator app = form.app;
        if (toggle.isSelected()) {
            app.db.setDoubleSetting(settingName, 1.0);
        } else {
            app.db.setDoubleSetting(settingName, 0.0);
        }
    }
    
    private b.b.w.q activityColorsSection() {
        String cmp = activityColorsTitle;
        return toggleRow(newToggle("UseActivityColorsInBujoScreen"), cmp, "UseActivityColorsInBujoScreen");
    }
    
    private b.b.w.q dataManagementSection() {
        b.b.w.q container = new b.b.w.q(b.b.w.i1.b_2.s());
        // One exporter is shared by the restore, CSV, text and backup buttons.
        final JournalExporter exporter = new JournalExporter(app);
        
        b.b.f.j groupLabel = app.createLabelLayout(dataManagementTitle, Fonts.sectionFont(app.scale), 0, app.gap);
        b.b.w.f backupDataButton = settingsButton(app.translatePhrase("Backup Your Data"));
        b.b.w.f backupRestoreButton = restoreButton(exporter);
        b.b.w.f csvExportButton = settingsButton(app.translatePhrase("Export To CSV"));
        b.b.w.f textExportButton = settingsButton(app.translatePhrase("Export To Text"));
        b.b.w.f free = settingsButton(app.translatePhrase("Free Up Space"));
        
        csvExportButton.J6(ExporterActionForwarder.create(exporter));
        textExportButton.J6(SettingsFormExportAction.create(exporter));
        backupDataButton.J6(SettingsSaveListener.create(exporter));
        free.J6(evt -> DialogHelper.showDialogLevel(app, new FreeUpSpaceDialog(app).build(), 5));
        
        container.a6(groupLabel);
        // The automatic backups block is added only when `app.active` is set; the manual backup
        // and export buttons are always shown.
        if (app.active) {
            container.a6(automaticBackupsSection());
        }
        container.a6(wrapInLeftCell(backupDataButton));
        container.a6(descriptionBlock(backupFileHelp()));
        container.a6(wrapInLeftCell(backupRestoreButton));
        container.a6(descriptionBlock(restoreBackupHelp()));
        container.a6(wrapInLeftCell(csvExportButton));
        container.a6(descriptionBlock(csvExportHelp()));
        container.a6(wrapInLeftCell(textExportButton));
        container.a6(descriptionBlock(textExportHelp()));
        container.a6(wrapInLeftCell(free));
        container.a6(descriptionBlock(clearImagesHelp()));
        
        return container;
    }
    
    private b.b.w.q automaticRestoreSection() {
        b.b.w.q c = new b.b.w.q(new b.b.w.i1.a_2());
            String encryptData = app.translatePhrase("Automatic Restore");
            b.b.w.g0 label = app.createItemWithStyle(encryptData, Fonts.labelFont(app.scale));
            
            // Only the start state comes from AutoRefreshOnOpen. Changes are stored either by the
            // confirm path or by the 0.0 write below.
            boolean isAuto = BoolUtil.toBoolean(app.db.getIntSetting("AutoRefreshOnOpen"));
            
            ToggleControl toggle = new ToggleControl(app, false);
            toggle.attachListener();
            toggle.setSelected(isAuto);
            toggle.listener.J6(evt -> {
                // Turning on follows the confirm-first pattern: the toggle is switched back off
                // and confirmAutomaticRestore opens. Turning off stores 0.0 right away.
                if (toggle.isSelected()) {
                    toggle.deselect();
                    confirmAutomaticRestore(toggle, "AutoRefreshOnOpen");
                } else {
                    app.db.setDoubleSetting("AutoRefreshOnOpen", 0.0);
                }
                b.b.w.i.g().E7();
            });
            
            c.c6("West", label);
            c.c6("East", toggle.getContainer());
        
        return c;
    }
    
    private b.b.w.q automaticBackupsSection() {
        // isPremium is read once and decides whether the description is shown and whether the
        // toggle or a premium button fills the "East" slot.
        final boolean premium = PremiumAccountScreen.isPremium(app);
        b.b.w.q container = new b.b.w.q(new b.b.w.i1.a_2());
        
        b.b.w.g0 label = app.createItemWithStyle(app.translatePhrase("Automatic Backups"), Fonts.mainFont(app.scale));
        
        boolean isEnabled = BoolUtil.toBoolean(app.db.getIntSetting("AutomaticBackupsEnabled"));
        
        final ToggleControl toggle = new ToggleControl(app, false);
        toggle.attachListener();
        toggle.setSelected(isEnabled);
        
        String backupsDesc = app.translatePhrase("By enabling automatic backups of your data you'll be able to recover your data if you ever switch, misplace or damage your device. Additionally, you'll be able to use Beautiful Mood across multiple devices. We will store your data in a way that makes it impossible for us to see what you've written.");
        
        b.b.w.q allBackups = new b.b.w.q(b.b.w.i1.b_2.s());
        
        final b.b.w.q rest = new b.b.w.q(b.b.w.i1.b_2.s());
        // `rest` holds the secret key, last backup and automatic restore rows, and its start state
        // follows AutomaticBackupsEnabled.
        rest.T4(!isEnabled);
        
        b.b.f.j desc = app.createLabel(backupsDesc, Fonts.descriptionFont(app.scale));
        desc.d8().h0(1);
        if (premium) {
            allBackups.a6(desc);
        }
        allBackups.a6(rest);
        allBackups.a6(SizedBox.ofHeight(app.spacing));
        allBackups.a6(LayoutUtil.divider());
        
        String secretKey = app.db.getSetting("EncryptionPassword");
        b.b.w.g0 lbl = app.createItemWithStyle(secretKey, Fonts.keyFont(app.scale));
        
        rest.a6(secretKeySection(lbl));
        rest.a6(lastBackupSection());
        rest.a6(automaticRestoreSection());
        
        toggle.listener.J6(evt -> {
            // Turning backups on is undone at once and the backup prompt opens instead. Turning
            // off stores 0.0 and updates `rest` in the same step.
            if (toggle.isSelected()) {
                toggle.deselect();
                BackupManager.showAutoBackupPrompt(b.b.w.i.g(), app);
            } else {
                app.db.setDoubleSetting("AutomaticBackupsEnabled", 0.0);
                rest.T4(true);
            }
            b.b.w.i.g().E7();
        });
        
        // The toggle, the `rest` container and the key label are stored on the navigator in a
        // BackupSession, so other code can update this section after the backup prompt.
        app.listener = new BackupSession(toggle, rest, lbl);
        
        container.c6("West", label);
        container.c6("South", allBackups);
        if (premium) {
            container.c6("East", toggle.getContainer());
        } else {
            container.c6("East", app.positionAt(app.createPremiumButton(new ThemeSource(null)), 0, app.gap));
            
            rest.T4(!premium);
        }
        
        container.K0().h1(0, app.spacing, app.unit, app.unit);
        
        return container;
    }
    
    private b.b.w.q animatedMoodSection() {
        String r = animateMoodScreenTitle;
        return toggleRow(newToggle("AnimatedMoodScreen"), r, "AnimatedMoodScreen");
    }
    
    private b.b.w.q settingsHeader() {
        b.b.w.f homeButton = app.createBlankItem();
        homeButton.J6(ExitListener.create(this));
        return SectionBuilder.header(app.translatePhrase("Settings"), homeButton, app);
    }
    
    static void goHome(SettingsForm form, b.b.w.f1.a_2 evt) {
        AppNavigator app = form.app;
        // With more than one entry in the history, this simply goes back. Otherwise the history is
        // emptied (removeAll on itself clears it), seeded with a single "BujoForm" entry and that
        // form is reloaded, so the Settings screen opened at startup still has a place to go.
        if (app.history.size() > 1) {
            app.goBack();
        } else {
            ArrayList<NavEntry> history = app.history;
            history.removeAll(history);
            app.history.add(new NavEntry("BujoForm", new Date()));
            new BujoFormController(app).reload();
        }
    }
    
    final b.b.w.q settingsInfoPanel() {
        b.b.w.q info = new b.b.w.q(b.b.w.i1.b_2.s());
        // The info panel shows one entry per setting, using the same title fields as the rows, so
        // it must be built after buildSettings has set them.
        info.U7(true);
        info.a6(infoRow(dailyNotificationsTitle, app.translatePhrase("If you enable this setting we'll send you one (and only one) notification each day, at the time you specify, to remind you to enter your mood.")));
        info.a6(infoRow(showMoodSliderTitle, app.translatePhrase("When this setting is enabled, you'll see a slider underneath the mood selection emojis. The slider allows you to specify your mood from 1-10.")));
        info.a6(infoRow(activityColorsTitle, app.translatePhrase("When you record your daily activities, you have the option to set a mood for each activity. If this setting is enabled, on your monthly mood screen it will show the colors of all of your activity moods. If it's disabled, you'll only see the color of your main recorded mood.")));
        info.a6(infoRow(animateMoodScreenTitle, app.translatePhrase("When we ask you to enter your mood, the screen is animated. If you'd rather not see these animations, just disable this setting.")));
        // The explanation uses the sub-setting's translated title, so it names that setting as it
        // appears in the list.
        info.a6(infoRow(showMoodOnOpenTitle, app.translatePhrase("If you have this setting enabled, when you open the app it will bring up the mood selection screen always. If it's disabled, that screen will only come up after you've received the daily notification. If you've already filled out a mood for the day, the screen will not come up unless you specify that with the") + " " + showEvenIfTrackedTitle + " " + app.translatePhrase("setting") + "."));
        info.a6(infoRow(showFuturePromptsTitle, app.translatePhrase("If you've signed up for a journaling challenge and want to see the prompts you have coming up in the calendar, enable this setting.")));
        info.a6(infoRow(defaultRollToDosTitle, app.translatePhrase("If this setting is enabled, when creating to-dos, they will default to rolling to the next day until complete.")));
        info.a6(infoRow(monthHeaderFontTitle, monthFontHelpText()));
        // Leaves out the next-arrow entry on iPhone, just as buildSettings leaves out that row.
        if (!app.isIphone) {
            info.a6(infoRow(showNextArrowTitle, app.translatePhrase("Enable this setting if you want to show an arrow that lets you go to the next journal prompt when entering things in your journal.")));
        }
        info.a6(infoRow(dataManagementTitle, app.translatePhrase("Use the data management functions to backup your data, export to a CSV file, or import from a previously saved backup file.")));
        
        b.b.w.q contact = infoRow(app.translatePhrase("Contact Us"), app.translatePhrase("If you're still unsure of something, or want to let us know how we can improve Beautiful Mood, please get in touch."));
        final b.b.w.f contactButton = app.createItemWithPadding(app.translatePhrase("Contact Us"), Fonts.mainFont(app.scale), app.gap);
        info.a6(contact);
        info.a6(contactButton);
        
        contactButton.J6(MoodListRefreshListener.create(this));
        
        info.K0().h1(app.spacing, app.spacing, 0, 0);
        
        return info;
    }
    
    private b.b.w.q infoRow(String label, String detail) {
        b.b.f.j title = app.createLabelLayout(label, Fonts.mainFont(app.scale), 0, app.unit);
        title.d8().M0(Constants.colorSlot7);
        b.b.f.j description = app.createLabel(detail, Fonts.infoFont(app.scale));
        
        b.b.w.q container = new b.b.w.q(new b.b.w.i1.a_2());
        container.c6("North", title);
        container.c6("South", description);
        container.K0().h1(app.gap, app.gap, 0, 0);
        
        return container;
    }
    
    public b.b.w.y buildSettings() {
        // All titles are assigned before any section builder runs, because the builders read these
        // fields.
        dailyNotificationsTitle = app.translatePhrase("Daily Notifications");
        activityColorsTitle = app.translatePhrase("Display Activity Colors On Mood Screen");
        animateMoodScreenTitle = app.translatePhrase("Animate Mood Selection Screen");
        showNextArrowTitle = app.translatePhrase("Show Next Arrow on Journal Screen");
        showMoodOnOpenTitle = app.translatePhrase("Show Mood Selection Screen When App Opens");
        showFuturePromptsTitle = app.translatePhrase("Show Future Prompts In Calendar");
        showEvenIfTrackedTitle = app.translatePhrase("Show Even If Mood Already Tracked For Day");
        enableLocallyTitle = app.translatePhrase("Enable locally");
        showMoodSliderTitle = app.translatePhrase("Show Mood Selection Slider");
        yourNameTitle = app.translatePhrase("Your Name");
        premiumAccountTitle = app.translatePhrase("Premium Account");
        dataManagementTitle = app.translatePhrase("Data Management");
        monthHeaderFontTitle = app.translatePhrase("Month Header Font");
        defaultRollToDosTitle = app.translatePhrase("Default To Dos to Roll to Next Day");
        languageTitle = app.translatePhrase("Language");
        app.translatePhrase("Set Time Manually");
        showTimeInsteadOfNameTitle = app.translatePhrase("Show Time Instead of Name on Mood Selection Screen");
        showStreakTitle = app.translatePhrase("Show Mood Entering Streak");
        openMoodWheelTitle = app.translatePhrase("Open Mood Wheel Automatically When Selecting Specific Mood");
        pinLockTitle = app.translatePhrase("Pin Lock");
        crashProtectionTitle = app.translatePhrase("Crash Protection");
        
        b.b.w.i1.i layers = new b.b.w.i1.i();
        final b.b.w.y settings = new b.b.w.y(layers);
        settings.U7(false);
        settings.T7(false);
        settings.ha(false);
        // The background uses the current colors from MoodRepository, so it is computed again each
        // time the screen is built.
        b.b.w.b0 background = ColorUtils.createBackground(new MoodRepository(app).getCurrentColors(), app);
        settings.K0().B0(background, true);
        
        b.b.w.q vwrapper = new b.b.w.q(b.b.w.i1.b_2.s());
        vwrapper.K0().S0(0, app.offsetForIphone(0));
        vwrapper.K0().g1(2, app.spacing * 10);
        vwrapper.U7(true);
        vwrapper.T7(false);
        
        vwrapper.a6(wrapSection(settingsHeader()));
        vwrapper.a6(wrapSection(yourNameSection()));
        vwrapper.a6(wrapSection(notificationsSection()));
        // The premium section needs `app.active`. The prompt packs section needs language ID 1 and
        // at least one started pack.
        if (app.active) {
            vwrapper.a6(wrapSection(premiumSection()));
        }
        if (app.languageId == 1 && app.db.queryInt("SELECT COUNT(*) FROM PromptPacksStarted") > 0) {
            vwrapper.a6(wrapSection(promptPacksSection()));
        }
        vwrapper.a6(wrapSection(habitsSection()));
        vwrapper.a6(wrapSection(moodSliderSection()));
        vwrapper.a6(wrapSection(activityColorsSection()));
        vwrapper.a6(wrapSection(animatedMoodSection()));
        vwrapper.a6(wrapSection(autoMoodOnOpenSection()));
        // Future prompts appear once the current epoch seconds reach AppNavigator.promoStart, or
        // at any time for a user whose IsMasterUser setting is 1.
        if (DateUtil.getEpochSecondsOf(new Date(), false) >= AppNavigator.promoStart || app.db.getIntSetting("IsMasterUser") == 1) {
            vwrapper.a6(wrapSection(futurePromptsSection()));
        }
        vwrapper.a6(wrapSection(rollToDosSection()));
        if (!app.isIphone) {
            vwrapper.a6(wrapSection(showNextArrowSection()));
        }
        vwrapper.a6(wrapSection(timeInsteadOfNameSection()));
        vwrapper.a6(wrapSection(streakSection()));
        vwrapper.a6(wrapSection(moodWheelSection()));
        vwrapper.a6(wrapSection(crashProtectionSection()));
        // As with the premium section, the PIN lock row needs `app.active`.
        if (app.active) {
            vwrapper.a6(wrapSection(pinLockSection()));
        }
        vwrapper.a6(wrapSection(dataManagementSection()));
        vwrapper.a6(wrapSection(monthFontSection()));
        vwrapper.a6(wrapSection(languageSection()));
        
        settings.a6(vwrapper);
        final b.b.w.f infoButton = app.createBlankItem();
        final b.b.w.q centeredButton = new CenterWrapper(app).wrapIcon(infoButton, '\ue317');
        // The info button is placed with the constraint "auto auto 0 0"; its click opens the
        // settings info dialog through onSettingsClick.
        layers.E(centeredButton, "auto auto 0 0");
        settings.a6(centeredButton);
        infoButton.J6(SettingsClickListener.create(this));
        
        try {
            // Because buildSettings runs again after log-out and account deletion, `refresher` may
            // still hold the instance from an earlier build. It is handled first and then replaced
            // with one tied to the new screen.
            if (refresher != null) {
                refresher.b();
            }
            // Keeps the displayed times in step with the clock
            refresher = new b.b.w.p1.e_2(SettingsRefreshTask.create(this, settings));
            refresher.c(5000, true, settings);
        } catch (Exception ex) {
            b.b.l.q.j(ex.toString());
        }
        
        return settings;
    }
    
    /**
     * With an empty label list, nothing is rewritten before the final call on `settings`.
     */
    static void refreshTimes(SettingsForm form, b.b.w.y settings) {
        ArrayList<b.b.w.g0> timeLabels = form.timeLabels;
        Date date = new Date();
        boolean first = true;
        String now = DateUtil.formatDateTime(date, true);
        // Reads characters 14–15 of the formatted date-time as minutes and 11–12 as the hour, so
        // it depends on formatDateTime placing them there. The minutes are padded to two digits.
        String minutes = TextUtil.padTwoDigits(Integer.parseInt(now.substring(14, 16)));
        for (b.b.w.g0 timeLabel : timeLabels) {
            String current = timeLabel.d6();
            // AM/PM is taken from the text after the label's last space, and the hours from before
            // its first colon. Labels that are not first keep both parts.
            String amPm = current.substring(current.lastIndexOf(" ")).trim();
            String hours = current.substring(0, current.indexOf(":")).trim();
            if (first) {
                int hour = Integer.parseInt(now.substring(11, 13));
                // Converts the 24-hour value for the first label: 0 becomes 12 AM, 12 stays 12 PM,
                // 13 becomes 1 PM and 9 stays 9 AM, each padded to two digits, for example "01".
                if (hour == 0) {
                    amPm = "AM";
                    hour = 12;
                } else if (hour >= 12) {
                    if (hour > 12) {
                        hour -= 12;
                    }
                    amPm = "PM";
                } else {
                    amPm = "AM";
                }
                hours = TextUtil.padTwoDigits(hour);
            }
            String updated = hours + ":" + minutes + " " + amPm;
            // A label is rewritten only when its text changes, so most ticks touch labels only
            // when the minute changes.
            if (!updated.equals(current)) {
                timeLabel.B6(updated);
            }
            first = false;
        }
        settings.E7();
    }
    
    private b.b.w.q wrapSection(final b.b.w.n subSection) {
        return SectionBuilder.wrapSection(subSection, app);
    }
    
    private b.b.w.q habitsSection() {
        b.b.w.q container = new b.b.w.q(b.b.w.i1.b_2.s());
        
        b.b.f.j title = app.createLabelLayout(app.translatePhrase("Habits"), Fonts.mainFont(app.scale), 0, app.unit);
        b.b.f.j description = app.createLabel(app.translatePhrase("Set up habits to remind yourself to complete activities or journal prompts. Click on an existing habit to edit, disable or delete it."), Fonts.sectionFont(app.scale));
        
        // The habit list and the add button come from their own controllers; this method only adds
        // a title and description.
        b.b.w.q actual = new HabitListController(app).createHabitList();
        
        b.b.w.f newItem = new HabitEditForm(app, null).createAddButton();
        
        container.a6(title);
        container.a6(description);
        container.a6(actual);
        // Passes the integer constraint 4 rather than a side name, unlike wrapInLeftCell.
        container.a6(wrapInCell(newItem, 4));
        return container;
    }
    
    private b.b.w.q moodWheelSection() {
        final String title = openMoodWheelTitle;
        return toggleRow(newToggle("showMoodWheelByDefault"), title, "showMoodWheelByDefault");
    }

    // Static targets of the listener and task classes that forward to this form.

    static void openLanguageList(SettingsForm form, LanguageManager l, ArrayList langs, b.b.w.f1.a_2 evt) {
        AppNavigator app = form.app;
        // Sets the language manager's `settingsForm` before the menu is built, so the manager can
        // reach this form.
        l.settingsForm = form;
        DialogHelper.showDialogLevel(app, DialogHelper.createTitledDialog(app, app.translatePhrase("Select Language"), l.buildLanguageMenu(langs), null), 5);
    }

    static void confirmLogOut(SettingsForm form, b.b.w.f1.a_2 evt) {
        AppNavigator app = form.app;
        // Clears the premium data first and then builds a fresh screen, so sections that depend on
        // premium are built again from the cleared settings.
        form.clearPremiumAccount();
        app.navigateTo(form.buildSettings(), "SettingsForm");
    }

    static void onSettingsClick(SettingsForm form, b.b.w.f1.a_2 evt) {
        AppNavigator app = form.app;
        b.b.w.f ok = app.createItem(app.translatePhrase("OK"));
        ok.J6(SettingsInfoOkListener.instance());
        // Builds a new info panel on each click, so it uses the titles from the latest
        // buildSettings.
        DialogHelper.show(DialogHelper.createNamedDialogFull(app, app.translatePhrase("Settings Info"), form.settingsInfoPanel(), ok, null, true));
    }

    static void handleAction(SettingsForm form, b.b.w.f1.a_2 evt) {
        AppNavigator app = form.app;
        b.b.n.a_2 message = new b.b.n.a_2("");
        // The subject line adds the stored RemoteUserID in parentheses after the translated "In
        // App Message".
        b.b.w.t.Y().p1(new String[]{"support@mail.example"},
                app.translatePhrase("In App Message") + " (" + app.db.getSetting("RemoteUserID") + ")", message);
    }

    static void dispatchNamedAction(SettingsForm form, String month, b.b.w.q actual, b.b.w.f1.a_2 evt) {
        AppNavigator app = form.app;
        b.b.w.q fonts = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.f.j help = app.createLabelLayout(form.monthFontHelpText(), Fonts.descriptionFont(app.scale), 0, app.gap);
        help.d8().h0(4);
        fonts.a6(help);
        ArrayList<String> fontFiles = Fonts.headerFontFiles();
        ArrayList<String> fontNames = Fonts.headerFontNames();
        // fontNames and fontFiles are used as parallel lists by index, so fontFiles must have at
        // least as many entries as fontNames. Each option shows the month name in its font at
        // scale × 4.0.
        for (int i = 0; i < fontNames.size(); i++) {
            b.b.w.w font = b.b.w.w.E(fontNames.get(i), fontFiles.get(i)).F((float) (app.scale * 4.0), 0);
            b.b.w.f option = app.createItemWithPadding(month, font, app.gap);
            // The option's index is passed on, and handleRowAction stores that index as
            // MonthFontType.
            option.J6(MoodListEditListener.create(form, i, actual, month));
            fonts.a6(option);
        }
        DialogHelper.showDialogLevel(app, DialogHelper.createTitledDialog(app, "  " + app.translatePhrase("Choose Font") + "  ", fonts, null), 5);
    }

    static void handleRowAction(SettingsForm form, int fontIndex, b.b.w.q actual, String month, b.b.w.f1.a_2 evt) {
        AppNavigator app = form.app;
        // Stores the chosen index, for example 2 for the third option, then builds the preview
        // again, with the same values monthFontSection used, and closes the chooser.
        app.db.setDoubleSetting("MonthFontType", fontIndex);
        actual.u7();
        b.b.w.n header = app.createItemLayout(month, Fonts.headerFont(app.scale, 4.0), app.unit, app.unit);
        header.K0().h0(1);
        header.K0().M0(Constants.colorSlot4);
        header.C1().c1(200);
        actual.a6(header);
        DialogHelper.popDialog();
    }

    static void handleResult(SettingsForm form, b.b.w.m1.k picker, HourMinutePicker timePicker, b.b.w.f num, NotificationScheduler scheduler, ToggleControl notificationsEnabled, b.b.w.q cont, b.b.w.f1.a_2 evt) {
        AppNavigator app = form.app;
        // With no push key, nothing is saved and the picker dialog stays open. Otherwise the
        // picker, the shown time and the schedule are updated and the dialog is closed.
        if (NotificationScheduler.getPushKey().equals("")) {
            b.b.w.t.Y().j1();
        } else {
            picker.Z7(timePicker.getSelectedTime());
            num.B6(DateUtil.formatTime(timePicker.getSelectedTime()));
            // When local notifications are on, the new time is scheduled on the device right away.
            // Otherwise the scheduler path runs on the worker through enableAtPickedTime.
            if (app.db.getIntSetting("enableLocalNotifications") == 1) {
                LocalNotifications.schedule(timePicker.getSelectedTime(), app);
            } else {
                app.worker.run(LoadTask.create(scheduler, timePicker, notificationsEnabled, cont, picker, num));
            }
            DialogHelper.popDialog();
        }
    }

    static void enableAtStoredTime(SettingsForm form, NotificationScheduler scheduler, ToggleControl notificationsEnabled, b.b.w.q cont, b.b.w.m1.k picker, b.b.w.f num) {
        // Uses the NotificationsTime stored in the database rather than the picker, and passes
        // `false` where enableAtPickedTime passes `true`.
        scheduler.enable(form.app.db.getIntSetting("NotificationsTime"), notificationsEnabled, cont, false, picker, num, true);
    }

    static void enableAtPickedTime(NotificationScheduler scheduler, HourMinutePicker timePicker, ToggleControl notificationsEnabled, b.b.w.q cont, b.b.w.m1.k picker, b.b.w.f num) {
        scheduler.enable(timePicker.getSelectedTime(), notificationsEnabled, cont, true, picker, num, true);
    }

    static void refreshRow(SettingsForm form, NotificationScheduler scheduler, ToggleControl toggle, int enabled) {
        scheduler.setLocalNotifications(toggle, enabled, form.app);
    }

    static void confirmDeleteAccount(SettingsForm form, String email, String userId, b.b.w.f1.a_2 evt) {
        AppNavigator app = form.app;
        b.b.w.f yes = app.createItem(app.translatePhrase("Yes"));
        // Confirming runs deleteAccount through a call on `b.b.w.t.Y()` rather than directly in
        // the click handler.
        yes.J6(e -> b.b.w.t.Y().m(() -> form.deleteAccount(email, userId)));
        DialogHelper.showDialogLevel(app, DialogHelper.createInputDialog(app, app.translatePhrase("Delete Account"), app.translatePhrase("Are you sure that you want to delete your account? By deleting your account you will lose access to premium features, and any backup stored remotely will be removed. This cannot be undone."), yes), 5);
    }

    final void deleteAccount(String email, String userId) {
        // Closes the confirmation dialog and updates the current form before the request is sent.
        DialogHelper.popDialog();
        app.refreshCurrentForm();
        b.b.l.a0.b_2 request = b.b.l.a0.d_2.a("https://backend.example/removePremiumUser");
        request.p("X-API-KEY", "YOUR_API_KEY");
        request.p("premiumEmailAddress", email);
        request.p("premiumUserID", userId);
        b.b.l.a0.c_2<String> response = request.o();
        app.refreshUi();
        // Only status 200 counts as success. Local premium data is then cleared and the screen
        // rebuilt, with the success text kept in `app.pendingForm`. Any other status leaves local
        // data unchanged and shows an alert about the connection.
        if (response.a() == 200) {
            clearPremiumAccount();
            app.pendingForm = app.translatePhrase("Account deleted successfully");
            app.navigateTo(buildSettings(), "SettingsForm");
        } else {
            DialogHelper.showAlert(app, app.translatePhrase("Couldn't delete account, please ensure you are connected to the internet and try again."));
        }
    }
}
