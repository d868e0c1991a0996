/*
 * Listener that pairs a MoodScreen with a command object and passes both, with each event, to
 * MoodScreen.onReminderNotificationAction; its only state is the two final fields.
 */
package com.mycompany.beautifulmood;

final class ReminderOkListener implements b.b.w.f1.b_2 {

	private final MoodScreen owner;
	private final b.b.w.f activateCommand;
	private ReminderOkListener(MoodScreen owner, b.b.w.f activateCommand) {
		this.owner = owner;
		this.activateCommand = activateCommand;
	}

	public static b.b.w.f1.b_2 create(MoodScreen owner, b.b.w.f activateCommand) {
		return new ReminderOkListener(owner, activateCommand);
	}

	@Override
	public void p(b.b.w.f1.a_2 event) {
		MoodScreen.onReminderNotificationAction(owner, activateCommand, event);
	}
}
