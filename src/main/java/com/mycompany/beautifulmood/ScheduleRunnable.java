/*
 * Packages the arguments for MoodScreen.animateSecondRow so the call can be deferred. create
 * captures them, and run calls the method on the owner with exactly those values. Because every
 * field is final, running the same instance again repeats the identical call, with the same alpha,
 * layout and tag limit.
 */
package com.mycompany.beautifulmood;

final class ScheduleRunnable implements Runnable {

	private final MoodScreen owner;
	private final RestorePanels container;
	private final double alpha;
	private final b.b.w.i1.i layout;
	private final b.b.w.y promptCommand;
	private final int maxNumberOfTags;
	private ScheduleRunnable(MoodScreen owner, RestorePanels container, double alpha, b.b.w.i1.i layout, b.b.w.y promptCommand, int maxNumberOfTags) {
		this.owner = owner;
		this.container = container;
		this.alpha = alpha;
		this.layout = layout;
		this.promptCommand = promptCommand;
		this.maxNumberOfTags = maxNumberOfTags;
	}

	public static Runnable create(MoodScreen owner, RestorePanels container, double alpha, b.b.w.i1.i layout, b.b.w.y promptCommand, int maxNumberOfTags) {
		return new ScheduleRunnable(owner, container, alpha, layout, promptCommand, maxNumberOfTags);
	}

	@Override
	public void run() {
		owner.animateSecondRow(container, alpha, layout, promptCommand, maxNumberOfTags);
	}
}
