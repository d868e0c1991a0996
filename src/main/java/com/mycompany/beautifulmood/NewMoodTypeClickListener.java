/*
 * Routes a click to the static MoodTypePanel.onNewMoodType. It carries the panel owner and the y0
 * handler captured at creation, so each listener stays tied to one panel and one handler.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards the event to MoodTypePanel.onNewMoodType, together with the panel owner and handler
 * captured at creation.
 */
final class NewMoodTypeClickListener implements b.b.w.f1.b_2 {
  private final MoodTypePanel owner;
  private final b.b.w.y0 handler;

  private NewMoodTypeClickListener(MoodTypePanel owner, b.b.w.y0 handler) {
    this.owner = owner;
    this.handler = handler;
  }

  public static b.b.w.f1.b_2 create(MoodTypePanel owner, b.b.w.y0 handler) {
    return new NewMoodTypeClickListener(owner, handler);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    MoodTypePanel.onNewMoodType(owner, handler, event);
  }
}
