/*
 * Implements a two-int callback, a(oldValue, newValue), rather than an event one. Each change
 * passes the selector, the captured b.b.w.u0 value and both ints unchanged to the static
 * onSliderChanged.
 */
package com.mycompany.beautifulmood;

/**
 * Passes the old and new values to MoodSelector.onSliderChanged, together with the command
 * captured at creation.
 */
final class MoodSliderChangeListener implements b.b.w.f1.e_2 {

	private final MoodSelector owner;
	private final b.b.w.u0 ourCommand;
	private MoodSliderChangeListener(MoodSelector owner, b.b.w.u0 ourCommand) {
		this.owner = owner;
		this.ourCommand = ourCommand;
	}

	public static b.b.w.f1.e_2 create(MoodSelector owner, b.b.w.u0 ourCommand) {
		return new MoodSliderChangeListener(owner, ourCommand);
	}

	@Override
	public void a(int oldValue, int newValue) {
		MoodSelector.onSliderChanged(owner, ourCommand, oldValue, newValue);
	}
}
