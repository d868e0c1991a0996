/*
 * Passes each event to MoodReportScreen.onNavigationItemAction with the screen and the SectionRow
 * fixed at creation, so the static handler knows which row fired.
 */
package com.mycompany.beautifulmood;

final class SettingsListener implements b.b.w.f1.b_2 {

	private final MoodReportScreen owner;
	private final SectionRow navigationItem;
	private SettingsListener(MoodReportScreen owner, SectionRow navigationItem) {
		this.owner = owner;
		this.navigationItem = navigationItem;
	}

	public static b.b.w.f1.b_2 create(MoodReportScreen owner, SectionRow navigationItem) {
		return new SettingsListener(owner, navigationItem);
	}

	@Override
	public void p(b.b.w.f1.a_2 event) {
		MoodReportScreen.onNavigationItemAction(owner, navigationItem, event);
	}
}
