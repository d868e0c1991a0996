package com.mycompany.beautifulmood;

/**
 * Forwards each event to PromptsScreen.onPromptSave, together with the container captured at
 * creation.
 */
final class PromptSaveListener implements b.b.w.f1.b_2 {

	private final PromptsScreen owner;
	private final b.b.w.q daysToShow;
	private PromptSaveListener(PromptsScreen owner, b.b.w.q daysToShow) {
		this.owner = owner;
		this.daysToShow = daysToShow;
	}

	public static b.b.w.f1.b_2 create(PromptsScreen owner, b.b.w.q daysToShow) {
		return new PromptSaveListener(owner, daysToShow);
	}

	@Override
	public void p(b.b.w.f1.a_2 event) {
		PromptsScreen.onPromptSave(owner, daysToShow, event);
	}
}
