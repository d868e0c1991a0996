package com.mycompany.beautifulmood;

/**
 * Binds one MoodEntry. On each event, UserSettings.applyColor gets the owner, that entry and the
 * event.
 */
final class UserSettingsColorAction implements b.b.w.f1.b_2 {
  private final MoodReportScreen owner;
  private final MoodEntry panel;

  private UserSettingsColorAction(MoodReportScreen owner, MoodEntry panel) {
    this.owner = owner;
    this.panel = panel;
  }

  public static b.b.w.f1.b_2 create(MoodReportScreen owner, MoodEntry panel) {
    return new UserSettingsColorAction(owner, panel);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    owner.showActivityReport(panel);
  }
}
