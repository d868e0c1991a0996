/*
 * Routes each event to CallbackHandler.onReminderToggled together with the handler and source
 * listener captured by create, so the static callback acts on that exact pair.
 */
package com.mycompany.beautifulmood;

final class ReminderToggleListener implements b.b.w.f1.b_2 {

	private final CallbackHandler owner;
	private final b.b.w.m1.k sourceListener;
	private ReminderToggleListener(CallbackHandler owner, b.b.w.m1.k sourceListener) {
		this.owner = owner;
		this.sourceListener = sourceListener;
	}

	public static b.b.w.f1.b_2 create(CallbackHandler owner, b.b.w.m1.k sourceListener) {
		return new ReminderToggleListener(owner, sourceListener);
	}

	@Override
	public void p(b.b.w.f1.a_2 event) {
		CallbackHandler.onReminderToggled(owner, sourceListener, event);
	}
}
