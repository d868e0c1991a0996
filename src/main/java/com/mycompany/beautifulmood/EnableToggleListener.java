/*
 * On each event, hands a PasswordLoginTask built from the owner and the captured isEnabled flag to
 * the object returned by b.b.w.t.Y().
 */
package com.mycompany.beautifulmood;

final class EnableToggleListener implements b.b.w.f1.b_2 {

	private final PremiumAccountScreen owner;
	private final boolean isEnabled;

	private EnableToggleListener(PremiumAccountScreen owner, boolean isEnabled) {
		this.owner = owner;
		this.isEnabled = isEnabled;
	}

	public static b.b.w.f1.b_2 create(PremiumAccountScreen owner, boolean isEnabled) {
		return new EnableToggleListener(owner, isEnabled);
	}

	@Override
	public void p(b.b.w.f1.a_2 event) {
		b.b.w.t.Y().m(PasswordLoginTask.create(owner, isEnabled));
	}
}
