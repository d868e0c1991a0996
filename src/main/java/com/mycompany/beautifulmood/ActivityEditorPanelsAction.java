/*
 * Event handler that captures seven values when a control is wired up. On each event it passes
 * them, in the same order and with the event, to ActivityEditor.applyPanels.
 */
package com.mycompany.beautifulmood;

final class ActivityEditorPanelsAction implements b.b.w.f1.b_2 {
  private final ActivityEditor owner;
  private final b.b.w.y0 handler;
  private final MoodEntry settings;
  /**
   * Fixed at creation, so applyPanels receives the same index on every event, not one computed
   * when the event fires.
   */
  private final int index;
  private final b.b.w.f field;
  private final b.b.w.q panel;
  /**
   * Only the references are stored, so applyPanels works on the live panel and otherPanel as they
   * are at event time.
   */
  private final b.b.w.q otherPanel;

  private ActivityEditorPanelsAction(
      ActivityEditor owner,
      b.b.w.y0 handler,
      MoodEntry settings,
      int index,
      b.b.w.f field,
      b.b.w.q panel,
      b.b.w.q otherPanel) {
    this.owner = owner;
    this.handler = handler;
    this.settings = settings;
    this.index = index;
    this.field = field;
    this.panel = panel;
    this.otherPanel = otherPanel;
  }

  public static b.b.w.f1.b_2 create(
      ActivityEditor owner,
      b.b.w.y0 handler,
      MoodEntry settings,
      int index,
      b.b.w.f field,
      b.b.w.q panel,
      b.b.w.q otherPanel) {
    return new ActivityEditorPanelsAction(owner, handler, settings, index, field, panel, otherPanel);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    ActivityEditor.applyPanels(owner, handler, settings, index, field, panel, otherPanel, event);
  }
}
