/*
 * Click callback bound to one MoodEntry. Each event is forwarded, with the owning MoodReportScreen
 * and that entry, to MoodReportScreen.onReportClick.
 */
package com.mycompany.beautifulmood;

final class ReportClickListener implements b.b.w.f1.b_2 {
  private final MoodReportScreen owner;
  private final MoodEntry model;

  private ReportClickListener(
      final MoodReportScreen owner,
      final MoodEntry model
  ) {
    this.owner = owner;
    this.model = model;
  }

  /**
   * The constructor is private, so this factory is the only way to build one.
   */
  public static b.b.w.f1.b_2 create(
      final MoodReportScreen owner,
      final MoodEntry model
  ) {
    return new ReportClickListener( owner, model );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    MoodReportScreen.onReportClick(
         owner, 
         model, 
        event 
    );
  }
}
