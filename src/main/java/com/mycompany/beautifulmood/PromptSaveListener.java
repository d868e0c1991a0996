/*
 * Keeps one JournalRepository and one container fixed for the listener's whole life, and passes
 * both, plus the event, to the static onPromptSave each time.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each event to JournalRepository.onPromptSave, together with the container captured at
 * creation.
 */
final class PromptSaveListener implements b.b.w.f1.b_2 {

	private final JournalRepository owner;
	private final b.b.w.q daysToShow;
	private PromptSaveListener(JournalRepository owner, b.b.w.q daysToShow) {
		this.owner = owner;
		this.daysToShow = daysToShow;
	}

	public static b.b.w.f1.b_2 create(JournalRepository owner, b.b.w.q daysToShow) {
		return new PromptSaveListener(owner, daysToShow);
	}

	@Override
	public void p(b.b.w.f1.a_2 event) {
		JournalRepository.onPromptSave(owner, daysToShow, event);
	}
}
