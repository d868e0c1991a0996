package com.mycompany.beautifulmood;

/**
 * Passes the old and new values to MoodSelector.onEnterTimeChanged, together with the command
 * captured at creation.
 */
final class TimeChangeListener implements b.b.w.f1.e_2 {

	private final MoodSelector owner;
	private final b.b.w.u0 ourCommand;
	private TimeChangeListener(MoodSelector owner, b.b.w.u0 ourCommand) {
		this.owner = owner;
		this.ourCommand = ourCommand;
	}

	public static b.b.w.f1.e_2 create(MoodSelector owner, b.b.w.u0 ourCommand) {
		return new TimeChangeListener(owner, ourCommand);
	}

	@Override
	public void a(int oldValue, int newValue) {
		MoodSelector.onSliderChanged(owner, ourCommand, oldValue, newValue);
	}
}
