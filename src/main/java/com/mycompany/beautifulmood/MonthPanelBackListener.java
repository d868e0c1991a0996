/*
 * Fixes the controller and the b.b.w.y value named ourCommand at creation. It forwards both, with
 * each event, to the static onBackClicked, so one instance is bound to one such pair.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each event to MoodEntryController.onBackClicked, together with the command
 * captured at creation.
 */
final class MonthPanelBackListener implements b.b.w.f1.b_2 {

	private final MoodEntryController owner;
	private final b.b.w.y ourCommand;
	private MonthPanelBackListener(MoodEntryController owner, b.b.w.y ourCommand) {
		this.owner = owner;
		this.ourCommand = ourCommand;
	}

	public static b.b.w.f1.b_2 create(MoodEntryController owner, b.b.w.y ourCommand) {
		return new MonthPanelBackListener(owner, ourCommand);
	}

	@Override
	public void p(b.b.w.f1.a_2 event) {
		MoodEntryController.onBackClicked(owner, ourCommand, event);
	}
}
