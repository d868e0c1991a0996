/*
 * Runs the sign-up, confirmation and settings dialogs for a journaling prompt-pack challenge, and
 * keeps the local PromptPacksStarted table in step with a remote habit record. showSignupDialog
 * makes sure a prompt pack exists, and its sign-up button leads to startChallenge. startChallenge
 * inserts the started-pack row, seeds its prompts and shows a confirmation dialog with a
 * notification panel. The reminder choice lives in the shared remindTime and defaultRemindTime
 * fields, which the static callbacks near the end change as the user toggles or picks a time.
 * onGotItClicked and updateChallenge read those fields later to create or change the remote habit
 * over HTTP.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

public class ChallengeManager {
	/**
	 * remindTime is -1 while notifications are off; otherwise it is the chosen reminder time in
	 * the form DateUtil.formatTime accepts. defaultRemindTime starts at 1200, is replaced by a
	 * stored or picked time, and is restored into remindTime when notifications are switched back
	 * on.
	 */
	int remindTime = -1,
		defaultRemindTime = 1200;
	AppNavigator activity;

	public ChallengeManager(AppNavigator activity){
		this.activity = activity;
	}

	/**
	 * The started row is inserted enabled with RemindTime -1, and its ID is read back as the
	 * newest row for this pack so the prompts are seeded against it. The same ID is captured by
	 * the Got It button, so the habit is later saved against the right row.
	 */
	final void startChallenge(PromptPackRecord promptPack, b.b.w.q parent){
		parent.C5(false);
		parent.T4(true);
		String sql = "INSERT INTO PromptPacksStarted (PromptPackID, StartDate, UnansweredRollsToNextDate, RemindTime, IsEnabled) VALUES " +
			"("+promptPack.id+", "+promptPack.startDate +", " + promptPack.unansweredRollsToNextDate + ", -1, 1)";
		activity.db.execute(sql);
		int promptPacksStartedID = activity.db.queryInt("SELECT PromptPacksStartedID FROM PromptPacksStarted WHERE PromptPackID = " + promptPack.id + " ORDER BY PromptPacksStartedID DESC LIMIT 1");
		PromptSeeder.insertPrompts(promptPacksStartedID);

		//determine whether or not we've already passed the prompt-pack's start date
		int nowDate = DateUtil.getEpochSecondsOf(new Date(), false);
		String startDate = DateUtil.formatLongDate(DateUtil.dateFromEpoch(promptPack.startDate));
		String message = "Your challenge is all ready to go! You'll be able to enter your first challenge entry on "+ startDate +".";
		// Only a moment strictly after the start epoch gets the catch-up wording; at the start
		// second itself the plain ready message is kept.
		if(nowDate > promptPack.startDate){
			message = "Your challenge is all ready to go! This challenge had already started on " + startDate + ", but you can still enter those earlier prompts! Just head over to the Calendar, select a passed day, click the prompt and select 'Complete Prompt.'";
		};

		b.b.w.q contentPane = new b.b.w.q(new b.b.w.i1.a_2());
		b.b.w.q labelHolder = new b.b.w.q(b.b.w.i1.b_2.s());
		b.b.f.j header = activity.createLabelLayout(message, Fonts.messageStyle(activity.scale), 0, activity.gap);
		header.d8().h0(4);
		labelHolder.a6(header);
		labelHolder.U7(true);
		contentPane.c6(4, labelHolder);

		// The row just inserted is the newest enabled row and stores RemindTime -1, so the panel's
		// lookup leaves remindTime and defaultRemindTime as they were.
		contentPane.c6("South", this.buildDefaultNotificationPanel());
		labelHolder.K0().g1(0, activity.spacing);
		// The runnable is built around this manager and handed to the activity's worker rather
		// than run on this call.
		activity.worker.execute(
			WorkRunnable.create(this)
		);
		b.b.w.f cmdGotItBtn = activity.createItem("Got It!");
		// The handler gets the pack and the new row's ID; onGotItClicked uses them to save the
		// habit when a reminder time is set.
		cmdGotItBtn.J6(IndexedActionListener.create(this, promptPack, promptPacksStartedID));

		DialogHelper.show(DialogHelper.createNamedDialogFull(this.activity, "#2021nderful Challenge", contentPane, cmdGotItBtn, null, true));
	}

	/**
	 * isEnabled is the challenge state when the settings dialog opened, timeWasChanged is whether
	 * the notification toggle is on, and isChecked is the challenge toggle's current state, as
	 * onConfirmChallenge passes them. The remote habit is changed first. If that call fails, an
	 * alert is shown and nothing local is written; otherwise the newest started row is updated and
	 * the settings screen is rebuilt.
	 */
	final void updateChallenge(boolean isEnabled, boolean timeWasChanged, boolean isChecked){
		String feedback = activity.translatePhrase("Couldn't update challenge. Please ensure you're connected to the internet and try again.");
		// The dialog is popped before the network calls, so a failure alert appears over the
		// screen beneath it.
		DialogHelper.popDialog();
		// All three reads take the newest PromptPacksStarted row, whatever its pack or enabled
		// state, and COALESCE turns a null reminder or habit ID into -1.
		int userRemindTime = activity.db.queryInt("SELECT COALESCE(RemindTime, -1) FROM PromptPacksStarted ORDER BY PromptPacksStartedID DESC LIMIT 1");
		int remoteHabitId = activity.db.queryInt("SELECT COALESCE(RemoteHabitID, -1) FROM PromptPacksStarted ORDER BY PromptPacksStartedID DESC LIMIT 1");
		int challengeID = activity.db.queryInt("SELECT PromptPacksStartedID FROM PromptPacksStarted ORDER BY PromptPacksStartedID DESC LIMIT 1");

		// A remote habit exists, the notification toggle is off and the challenge was enabled: the
		// habit endpoint is called with 0 as the enabled value.
		if(remoteHabitId > 0 && !timeWasChanged && isEnabled){
			if(!enableOrDisableHabit(remoteHabitId, 0)){
				DialogHelper.showAlert(activity, feedback);
				return;
			}
		} else if(remoteHabitId > 0 && this.remindTime != userRemindTime && timeWasChanged){
			if(!updateHabitTime(this.remindTime, remoteHabitId)){
				DialogHelper.showAlert(activity, feedback);
				return;
			}
		} else if(remoteHabitId <= 0 && timeWasChanged){
			PromptPackRecord promptPack = new PromptPackRecord(1);
			if(!saveHabit(this.remindTime, promptPack, challengeID)){
				DialogHelper.showAlert(activity, feedback);
				return;
			}
		}

		BoolUtil.toInt(isChecked);
		// Stores remindTime as it is now, which is -1 if notifications or the challenge were
		// switched off in the dialog.
		String updateChallengeSql = "UPDATE PromptPacksStarted SET isEnabled = " + (isChecked ? 1 : 0) + " , RemindTime = "+ this.remindTime +" WHERE PromptPacksStartedID = " + challengeID;
		activity.db.execute(updateChallengeSql);
		SettingsForm settingsForm = new SettingsForm(this.activity);
		this.activity.navigateWithFlags(settingsForm.buildSettings(), false, true, false, "SettingsForm");
	}

	/**
	 * The path ends in the habit ID and the time, so habit 42 at 1200 gives /42/1200. Any
	 * exception or a result other than 200 gives false, which makes updateChallenge alert and
	 * stop.
	 */
	private boolean updateHabitTime(int remindTime, int remoteHabitId){
		try{
			b.b.l.a0.b_2 request = b.b.l.a0.d_2.c("https://api.backend.example/habitUpdateTime/"+ remoteHabitId+ '/'+ remindTime);
			request.q();
			request.p("X-API-KEY", "YOUR_API_KEY");
			if(request.o().a() == 200){
				return true;
			}
		} catch (Exception e){
		};
		return false;
	}

	/**
	 * Uses the same request pattern as updateHabitTime, with the enabled value as the last path
	 * segment; updateChallenge only passes 0.
	 */
	private boolean enableOrDisableHabit(int remoteHabitId, int isEnabled){
		try{
			b.b.l.a0.b_2 request = b.b.l.a0.d_2.c("https://api.backend.example/habitEnableOrDisable/"+ remoteHabitId+ '/'+ isEnabled);
			request.q();
			request.p("X-API-KEY", "YOUR_API_KEY");
			if(request.o().a() == 200){
				return true;
			}
		} catch (Exception e){
		};
		return false;
	}

	/**
	 * Embeds the countdown from getTimeUntilStart in lower case, so "3 Days" becomes "3 days".
	 */
	final String getWelcomeText(){
		String timeLeft = this.getTimeUntilStart().toLowerCase();
		String welcomeText = "There's just "+ timeLeft +" until our #2021nderful challenge begins! Everything is all set up and ready to go for you, so there's nothing else you need to do. \n\n" +
			"When the challenge starts on January 1st, each day you'll receive a different journaling prompt. These prompts will show " +
			"up in the mood selection screen in your journal, just like any journaling you currently do! If there's a " +
			"prompt you don't love, you can simply not answer it. And if you miss a day or two, you can always go back to that date on the calendar and fill the prompt in afterwards.";
		return welcomeText;
	}

	/**
	 * The colour is the last entry of the swatch's colour list, so that list must not be empty.
	 * The final offset is half the difference of the two x1() results; for example, 600 and 400
	 * give 100, and integer division drops an odd remainder.
	 */
	private b.b.w.q buildChallengeLayout(b.b.w.q contentPane, int startTextSwatch, b.b.w.f cmdTop, b.b.w.f cmdBottom, b.b.w.q container){
		ColorSwatch typeText = new ColorSwatch(startTextSwatch);
		ArrayList<ActivityType> colors = typeText.colors;
		int colorSwatch = colors.get(colors.size() -1 ).color;
		int color = ColorMapper.colorForSwatch(colorSwatch);

		cmdTop.K0().h0(4);
		cmdBottom.K0().h0(4);

		cmdTop.K0().M0(color);
		cmdBottom.K0().M0(color);

		b.b.w.q buttons = new b.b.w.q(b.b.w.i1.b_2.s());
		buttons.a6(cmdTop);
		buttons.a6(cmdBottom);

		b.b.w.q extraWrapper = FormLayouts.wrapWithSwatch(this.activity, buttons, colorSwatch);
		extraWrapper.P7(cmdTop);
		container.a6(extraWrapper);
		int difference = (contentPane.x1() - container.x1()) / 2;
		container.K0().g1(2, difference);
		return container;
	}

	/**
	 * Seeds the prompt pack table only when it is empty, then both branches load pack 1;
	 * showSignupDialog treats a non-positive id as failure.
	 */
	private PromptPackRecord createPromptPack() {
		PromptPackRecord promptPack;
		if (PromptSeeder.countPromptPacks() > 0){
			promptPack = new PromptPackRecord(1);
		} else {
			PromptSeeder.insertPromptPack();
			promptPack = new PromptPackRecord(1);
		}
		return promptPack;
	}

	/**
	 * Counts whole days to AppNavigator.promoEnd and switches to hours only when exactly one day
	 * remains. For example, 90,000 seconds left gives 25 + 1 = 26 Hours. After the end, truncating
	 * division gives "0 Days" or negative counts.
	 */
	private String getTimeUntilStart(){
		Date date = new Date();
		int epoch = AppNavigator.promoEnd;
		int remDays = (epoch - DateUtil.getEpochSecondsOf(date, false)) / 86400;

		if(remDays != 1){
			return remDays + " Days";
		}

		int remHours = (epoch - DateUtil.getEpochSecondsOf(date, true)) / 3600;
		//round up and remove the extra minutes from the display
		remHours = remHours + 1;

		if(remHours != 1){
			return remHours + " Hours";
		}

		return "1 Hour";

	}

	private String getErrorMessage(){
		String errorMessage = "Couldn't get #2021nderful journal info. Please ensure you're connected to the internet and try again.";
		return errorMessage;
	}

	/**
	 * endEpoch adds (highest DateOrder - 1) days to the pack start, so DateOrder values up to 31
	 * end 30 × 86,400 seconds after the start. The name has its quotes escaped, the habit ID is
	 * sent as -1 with saveHabit taking the real one from the reply, and all weekday flags are 0
	 * alongside isByWeekday 0.
	 */
	private HabitSchema buildHabit(int remoteUserId, int remindTime, PromptPackRecord promptPack, int promptPackStartedId ){
		String selectedString = promptPack.name;
		int startEpoch = promptPack.startDate;
		int maxDate = activity.db.queryInt("SELECT MAX(DateOrder) FROM PromptsSingle WHERE PromptPacksStartedID = " + promptPackStartedId);
		selectedString = TextUtil.escapeSqlQuotes(selectedString);
		int endEpoch = promptPack.startDate + ((maxDate - 1) * 86400);
		int everyXWeeks = 1;
		int everyXDaysWeeksMonthsYears = 1;
		int daysWeeksMonthsYearsType = 0;
		int hasReminder = 1;
		int isByWeekday = 0;
		int isEnabled = 1;
		int sunday = 0;
		int monday = 0;
		int tuesday = 0;
		int wednesday = 0;
		int thursday = 0;
		int friday = 0;
		int saturday = 0;
		int reminderTime = remindTime;
		int remoteHabitId = -1;

		HabitSchema habit = new HabitSchema();
		habit.remoteUserID.k(remoteUserId);
		habit.remoteHabitID.k(remoteHabitId);
		habit.selectedString.k(selectedString);
		habit.startEpoch.k(startEpoch);
		habit.endEpoch.k(endEpoch);
		habit.reminderTime.k(reminderTime);
		habit.everyXWeeks.k(everyXWeeks);
		habit.everyXDaysWeeksMonthsYears.k(everyXDaysWeeksMonthsYears);
		habit.daysWeeksMonthsYearsType.k(daysWeeksMonthsYearsType);
		habit.hasReminder.k(hasReminder);
		habit.isByWeekday.k(isByWeekday);
		habit.isEnabled.k(isEnabled);
		habit.sunday.k(sunday);
		habit.monday.k(monday);
		habit.tuesday.k(tuesday);
		habit.wednesday.k(wednesday);
		habit.thursday.k(thursday);
		habit.friday.k(friday);
		habit.saturday.k(saturday);

		return habit;
	}

	/**
	 * Supplies a fresh unselected toggle and a new container for the time row.
	 */
	private b.b.w.q buildDefaultNotificationPanel() {
		ToggleControl toggle = new ToggleControl(activity, false);
		b.b.w.q container = new b.b.w.q(new b.b.w.i1.a_2());
		return buildNotificationPanel(toggle, container);
	}
	
	/**
	 * Stacks the enable row, the time row and a description. The toggle is selected only when the
	 * newest enabled started row has a RemindTime of 0 or more; that value then becomes both
	 * remindTime and defaultRemindTime, so the time button shows it. With no such row, the -1
	 * fallback of queryIntOr leaves both fields unchanged.
	 */
	private b.b.w.q buildNotificationPanel(ToggleControl toggle, b.b.w.q panel) {
		b.b.w.q parent = new b.b.w.q(b.b.w.i1.b_2.s());

		b.b.w.g0 labelNotification = activity.createPanel(activity.translatePhrase("Enable Notifications"), Fonts.labelStyle(activity.scale));
		toggle.deselect();
		String sql = "SELECT COALESCE(RemindTime, -1) FROM PromptPacksStarted WHERE IsEnabled = 1 ORDER BY PromptPacksStartedID DESC LIMIT 1";
		int hasRemindTime = activity.db.queryIntOr(sql, -1);

		if(hasRemindTime >= 0){
			this.defaultRemindTime = hasRemindTime;
			this.remindTime = hasRemindTime;
			toggle.select();
		}
		b.b.w.q containerNotification = new b.b.w.q(new b.b.w.i1.a_2());
		containerNotification.c6("West", labelNotification);
		containerNotification.c6("East", toggle.getContainer());
		containerNotification.P7(toggle.listener);

		b.b.w.g0 sendAt = activity.createPanel(activity.translatePhrase("Send at"), Fonts.labelStyle(activity.scale));
		b.b.w.f previewTime = activity.createItemWithStyle("  " + DateUtil.formatTime(defaultRemindTime) +"  ", Fonts.labelStyle(activity.scale));
		previewTime.K0().M0(Constants.colorWhite);
		activity.applyRoundedBorder(Constants.colorSlot2, previewTime);

		panel.c6("West", sendAt);
		panel.c6("East", previewTime);
		int someGap = activity.spacing;
		panel.K0().h1(someGap, someGap, 0, 0);
		// T4(true) here matches what the toggle handlers do while no reminder is active.
		if(this.remindTime < 0){
				panel.T4(true);
		}

		// Both handlers get this manager and write remindTime through it, so the values last until
		// the dialog's confirm button reads them.
		previewTime.J6(TimePickerListener.create(this, previewTime));

		b.b.w.f toggleNotification = toggle.listener;
		toggleNotification.J6(ViewForwarder.create(this, toggle, panel));

		b.b.f.j description = activity.createLabel("If you choose to enable notifications, you can pick a specific time to enter the journal prompt, otherwise you can just enter them when you enter your mood for the day.", Fonts.descriptionStyle(activity.scale));
		description.d8().h0(4);

		parent.a6(containerNotification);
		parent.a6(panel);
		parent.a6(description);
		int gap = activity.spacing;
		int gapMore = activity.gap;
		parent.K0().h1(gap, gap, gapMore, gapMore);

		return parent;
	}

	// Callback bodies invoked by the listener classes below.
	static void onCountdownClicked(ChallengeManager manager, b.b.w.f1.a_2 event) {
		// Shows the same countdown text used in the settings dialog.
		DialogHelper.showMessage(manager.activity, manager.getWelcomeText());
	}

	static void onJoinClicked(ChallengeManager manager, b.b.w.q container, b.b.w.f1.a_2 event) {
		// container is the one captured by buildJoinPanel and becomes the contentPane handed on to
		// startChallenge.
		manager.showSignupDialog(container);
	}

	static void onNotificationToggled(ChallengeManager manager, ToggleControl toggle, b.b.w.q panel, b.b.w.f1.a_2 event) {
		// Selecting restores the last default time. Deselecting sets -1, which makes
		// onGotItClicked skip the habit save and makes updateChallenge store -1.
		if (toggle.isSelected()) {
			panel.T4(false);
			manager.remindTime = manager.defaultRemindTime;
		} else {
			panel.T4(true);
			manager.remindTime = -1;
		}
		b.b.w.i.g().E7();
	}

	static void onSendTimeClicked(ChallengeManager manager, b.b.w.f timeButton, b.b.w.f1.a_2 event) {
		// The picker opens at remindTime, or at defaultRemindTime while notifications are off
		// (-1). The Ok listener gets the picker and the time button for onTimeSelected.
		int remindTime = manager.remindTime;
		int selectedTime = remindTime == -1 ? manager.defaultRemindTime : remindTime;
		HourMinutePicker timeSelector = new HourMinutePicker(manager.activity, selectedTime);
		AppNavigator activity = manager.activity;
		b.b.w.f okButton = activity.createItemBase(activity.translatePhrase("Ok"));
		okButton.J6(TripleListener.create(manager, timeSelector, timeButton));
		AppNavigator dialogActivity = manager.activity;
		DialogHelper.showDialogLevel(dialogActivity, DialogHelper.createTitledDialog(dialogActivity, dialogActivity.translatePhrase("Select Time"), timeSelector.createHourMinutePanel(), okButton), 2);
	}

	static void onSignUpClicked(ChallengeManager manager, PromptPackRecord promptPack, b.b.w.q contentPane, b.b.w.f1.a_2 event) {
		// The sign-up dialog is closed first, because startChallenge shows its own dialog.
		DialogHelper.popDialog();
		manager.startChallenge(promptPack, contentPane);
	}

	static Boolean saveHabitInBackground(ChallengeManager manager, PromptPackRecord promptPack, int promptPacksStartedID) {
		// Reads manager.remindTime when called, so the value saved is whatever the UI holds at
		// that moment.
		return manager.saveHabit(manager.remindTime, promptPack, promptPacksStartedID);
	}

	static void onTimeSelected(ChallengeManager manager, HourMinutePicker timeSelector, b.b.w.f timeButton, b.b.w.f1.a_2 event) {
		// Setting both fields keeps the picked time across an off-and-on toggle, and the label
		// keeps the two-space padding used when it was built.
		manager.defaultRemindTime = manager.remindTime = timeSelector.getSelectedTime();
		timeButton.B6("  " + DateUtil.formatTime(manager.remindTime) + "  ");
		DialogHelper.popDialog();
	}

	static void onChallengeToggled(ChallengeManager manager, ToggleControl challengeToggle, ToggleControl notificationToggle, b.b.w.q notificationPanel, b.b.w.q notificationPanels, b.b.w.f1.a_2 event) {
		// Switching the challenge off also switches notifications off and clears remindTime to -1.
		// notificationPanels then receives the opposite of the challenge state, as in
		// showChallengeDialog for a disabled challenge.
		if (challengeToggle.isNotSelected()) {
			notificationToggle.deselect();
			notificationPanel.T4(true);
			manager.remindTime = -1;
		}
		notificationPanels.T4(!challengeToggle.isSelected());
		b.b.w.i.g().E7();
	}

	static void onConfirmChallenge(ChallengeManager manager, boolean isEnabled, ToggleControl notificationToggle, ToggleControl challengeToggle, b.b.w.f1.a_2 event) {
		// isEnabled is the state captured when the dialog was built, not the toggle's current
		// state.
		manager.updateChallenge(isEnabled, notificationToggle.isSelected(), challengeToggle.isSelected());
	}

	static void onGotItClicked(ChallengeManager manager, PromptPackRecord promptPack, int promptPacksStartedID, b.b.w.f1.a_2 event) {
		// The habit is saved on the worker only when a reminder time is set. After the dialog
		// closes, a current name equal to "SettingsForm" rebuilds that screen with the same flags
		// updateChallenge uses; the null check stops a missing name from failing.
		if (manager.remindTime != -1) {
			manager.activity.worker.submit(HabitSaveTask.create(manager, promptPack, promptPacksStartedID));
		}
		DialogHelper.popDialog();
		if (b.b.w.i.g().p1() != null && b.b.w.i.g().p1().equals("SettingsForm")) {
			SettingsForm settingsForm = new SettingsForm(manager.activity);
			manager.activity.navigateWithFlags(settingsForm.buildSettings(), false, true, false, "SettingsForm");
		}
	}

	// Registers the challenge as a remote habit and stores the returned ID locally.
	final boolean saveHabit(int remindTime, PromptPackRecord promptPack, int promptPacksStartedID) {
		// A stored RemoteUserID of 0 or less triggers registration; if that also yields 0 or less,
		// no request is made and false is returned.
		int remoteUserId = activity.db.getIntSetting("RemoteUserID");
		if (remoteUserId <= 0) {
			remoteUserId = NotificationScheduler.registerRemoteUser();
		}
		if (remoteUserId <= 0) {
			return false;
		}
		try {
			HabitSchema habit = buildHabit(remoteUserId, remindTime, promptPack, promptPacksStartedID);
			b.b.l.a0.b_2 request = b.b.l.a0.d_2.c("https://api.backend.example/habits");
			request.q();
			request.p("X-API-KEY", "YOUR_API_KEY");
			request.g(habit);
			HabitSchema savedHabit = (HabitSchema) request.l(HabitSchema.class).b();
			// The returned ID and the time are stored even when the ID is not positive; only a
			// positive ID counts as success, and any exception returns false.
			activity.db.execute("UPDATE PromptPacksStarted SET RemoteHabitID = " + savedHabit.remoteHabitID + ", RemindTime = " + remindTime
				+ " WHERE PromptPacksStartedID = " + promptPacksStartedID);
			if (savedHabit.remoteHabitID.l() > 0) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	final void notifyJoiningChallenge() {
		// Sends the stored RemoteUserID in the path and ignores the result; exceptions are not
		// caught here, so they reach the caller.
		b.b.l.a0.b_2 request = b.b.l.a0.d_2.c("https://api.backend.example/joiningChallenge/"
			+ this.activity.db.getIntSetting("RemoteUserID"));
		request.q();
		request.p("X-API-KEY", "YOUR_API_KEY");
		request.o().a();
	}

	public b.b.w.q buildStartPanel(b.b.w.q contentPane, int startTextSwatch) {
		// The countdown text is computed once when the panel is built and is not refreshed while
		// it is shown.
		b.b.w.q container = new b.b.w.q(b.b.w.i1.b_2.q());
		String timeString = this.getTimeUntilStart();
		b.b.w.f timeLeft = activity.createItemLayout(timeString, Fonts.labelStyle(activity.scale), activity.gap, 0);
		b.b.w.f knowMore = activity.createItemLayout("til #2021nderful", Fonts.bodyStyle(activity.scale), activity.gap, 0);

		timeLeft.J6(WelcomeDialogListener.create(this));

		return this.buildChallengeLayout(contentPane, startTextSwatch, timeLeft, knowMore, container);

	}

	public b.b.w.q buildJoinPanel(b.b.w.q contentPane, int startTextSwatch) {
		// Uses the same layout as buildStartPanel with invitation text; the top button's listener
		// captures container so it can be passed on to startChallenge.
		b.b.w.q container = new b.b.w.q(b.b.w.i1.b_2.q());
		b.b.w.f joinChallenge = activity.createItemLayout("Join our #2021nderful", Fonts.bodyStyle(activity.scale), activity.gap, 0);
		b.b.w.f journalTxt = activity.createItemLayout("journaling challenge", Fonts.bodyStyle(activity.scale), activity.gap, 0);

		joinChallenge.J6(JoinClickListener.create(this, container));

		return this.buildChallengeLayout(contentPane, startTextSwatch, joinChallenge, journalTxt, container);
	}

	public void showSignupDialog(b.b.w.q contentPane) {
		// Stops with an alert when pack 1 could not be loaded (id 0 or less). Otherwise the
		// sign-up listener carries the pack and the caller's contentPane through to
		// startChallenge.
		PromptPackRecord promptPack = this.createPromptPack();
		if(!(promptPack.id > 0)){
			DialogHelper.showAlert(activity, getErrorMessage());
			return;
		}

		b.b.w.f cmdJoinButton = activity.createItemBase("Sign Me Up!");

		cmdJoinButton.J6(SignUpListener.create(this, promptPack, contentPane));
		String description = promptPack.description;

		b.b.w.q contentPaneDialog = new b.b.w.q(b.b.w.i1.b_2.s());
		contentPaneDialog.U7(true);

		b.b.f.j label = activity.createLabelLayout("Leave the dumpster fire called 2020 in the past and let's start 2021 off on the right foot. Join us for the #2021nderful "+
			"journaling challenge on January 1st!\n\n"+
			"Each day in January, you'll receive a different journaling prompt. These prompts will\u00a0be displayed\u00a0in the" +
			" mood selection screen in your journal, just like any journaling\u00a0you currently do in the app. If there's a prompt you " +
			"don't love, you can simply\u00a0skip it!\u00a0And no worries\u00a0if you miss a day or two, you can always go back to that date on the calendar and fill in the" +
			" prompt afterwards.", Fonts.introStyle(activity.scale), 0, activity.spacing);
		label.d8().h0(4);

		b.b.w.q container = PromoHelper.buildHandleFooter(this.activity, "Everyone will receive the same prompts rooted in reflection, forward thinking and realistic positivity. You'll be part of a community of people all over the world, learning and growing. To see what others are writing, or to share your thoughts, come check us out on instagram ");
		contentPaneDialog.a6(label);
		contentPaneDialog.a6(container);

		DialogHelper.show(DialogHelper.createTitledDialogLabel(this.activity, "#2021nderful Challenge", contentPaneDialog, cmdJoinButton, "No Thanks"));
	}

	public void showChallengeDialog(boolean removeCommand, boolean isEnabled) {

		// The notification section comes from buildNotificationPanel, which preloads remindTime
		// from the newest enabled row before any handler runs.
		b.b.w.q contentPane = new b.b.w.q(b.b.w.i1.b_2.s());
		contentPane.U7(true);
		b.b.w.q notificationPanel = new b.b.w.q(new b.b.w.i1.a_2());
		b.b.w.q container = new b.b.w.q(new b.b.w.i1.a_2());

		ToggleControl toggleNotification = new ToggleControl(this.activity, false);
		ToggleControl toggle = new ToggleControl(this.activity, false);
		b.b.w.q notificationPanels = this.buildNotificationPanel(toggleNotification, notificationPanel);

		toggle.setSelectedState(isEnabled);
		b.b.w.f toggleString = toggle.listener;
		toggleString.J6(ChallengeToggleListener.create(this, toggle, toggleNotification, notificationPanel, notificationPanels));

		container.P7(toggle.listener);
		b.b.w.g0 label = activity.createPanel("Challenge Enabled", Fonts.labelStyle(activity.scale));
		container.c6("West", label);
		container.c6("East", toggle.getContainer());

		contentPane.a6(container);

		b.b.f.j labelLayout = this.activity.createLabelLayout(this.getWelcomeText(), Fonts.bodyStyle(activity.scale), 0, activity.gap);
		labelLayout.d8().h0(4);

		contentPane.a6(labelLayout);

		b.b.w.f cmdDismiss = activity.createItem("Okay");
		// The Okay listener captures isEnabled and both toggles, and updateChallenge later reads
		// the toggles' live states.
		cmdDismiss.J6(ConfirmChallengeListener.create(this, isEnabled, toggleNotification, toggle));

		contentPane.a6(notificationPanels);
		// A disabled challenge starts its notification section in the same state that
		// onChallengeToggled gives it when the challenge is switched off.
		if(!isEnabled){
			notificationPanels.T4(true);
		}

		DialogHelper.show(DialogHelper.createTitledDialog(this.activity, "#2021nderful Challenge", contentPane, cmdDismiss));

	}

}
