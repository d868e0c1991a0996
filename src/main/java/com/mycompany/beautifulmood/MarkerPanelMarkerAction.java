/*
 * Event handler that binds a MarkerPanel, a MoodEntry, a DayCell, a handler and a flag at
 * creation. It passes all five, plus the event, to MarkerPanel.applyMarker.
 */
package com.mycompany.beautifulmood;

final class MarkerPanelMarkerAction implements b.b.w.f1.b_2 {
  private final MarkerPanel owner;
  private final MoodEntry panel;
  private final DayCell settings;
  private final b.b.w.y0 handler;
  /**
   * Fixed for each handler, so two markers that need different flags need two instances from
   * create.
   */
  private final boolean flag;

  private MarkerPanelMarkerAction(
      MarkerPanel owner,
      MoodEntry panel,
      DayCell settings,
      b.b.w.y0 handler,
      boolean flag) {
    this.owner = owner;
    this.panel = panel;
    this.settings = settings;
    this.handler = handler;
    this.flag = flag;
  }

  public static b.b.w.f1.b_2 create(
      MarkerPanel owner,
      MoodEntry panel,
      DayCell settings,
      b.b.w.y0 handler,
      boolean flag) {
    return new MarkerPanelMarkerAction(owner, panel, settings, handler, flag);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    MarkerPanel.applyMarker(owner, panel, settings, handler, flag, event);
  }
}
