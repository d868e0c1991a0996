package com.mycompany.beautifulmood;

/**
 * Forwards every event to RatingPrompt.openStore for the captured owner.
 */
final class ResetListener implements b.b.w.f1.b_2 {

	private final RatingPrompt owner;

	private ResetListener(RatingPrompt owner) {
		this.owner = owner;
	}

	public static b.b.w.f1.b_2 create(RatingPrompt owner) {
		return new ResetListener(owner);
	}

	@Override
	public void p(b.b.w.f1.a_2 event) {
		RatingPrompt.openStore(owner, event);
	}
}
