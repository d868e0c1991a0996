/*
 * Binds a premium screen, a challenge message and a container into one listener object, so the
 * same values reach the static onPlanSelected on each event. The three final fields are set only
 * through create.
 */
package com.mycompany.beautifulmood;

/**
 * Captures the message and container at creation so PremiumScreen.onPlanSelected receives them
 * with every event.
 */
final class ChallengeSignupListener implements b.b.w.f1.b_2 {

	private final PremiumScreen owner;
	private final String challengeMessage;
	private final b.b.w.q container;

	private ChallengeSignupListener(PremiumScreen owner, String challengeMessage, b.b.w.q container) {
		this.owner = owner;
		this.challengeMessage = challengeMessage;
		this.container = container;
	}

	public static b.b.w.f1.b_2 create(PremiumScreen owner, String challengeMessage, b.b.w.q container) {
		return new ChallengeSignupListener(owner, challengeMessage, container);
	}

	@Override
	public void p(b.b.w.f1.a_2 event) {
		PremiumScreen.onPlanSelected(owner, challengeMessage, container, event);
	}
}
