package com.mycompany.beautifulmood;

/**
 * Binds one MoodEntry. On each event, the owner's MoodReportScreen.showActivityReport opens that
 * entry's activity report.
 */
final class ActivityReportClickListener implements b.b.w.f1.b_2 {
  private final MoodReportScreen owner;
  private final MoodEntry panel;

  private ActivityReportClickListener(MoodReportScreen owner, MoodEntry panel) {
    this.owner = owner;
    this.panel = panel;
  }

  public static b.b.w.f1.b_2 create(MoodReportScreen owner, MoodEntry panel) {
    return new ActivityReportClickListener(owner, panel);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    owner.showActivityReport(panel);
  }
}
