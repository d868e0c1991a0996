/*
 * Click callback for adding a mood type. It can only be built through create, because the
 * constructor is private.
 */
package com.mycompany.beautifulmood;

/**
 * Like NewMoodTypeClickListener, but forwards the same owner and handler pair to MoodTypePanel.onAddMoodType.
 */
final class AddMoodTypeClickListener implements b.b.w.f1.b_2 {
  private final MoodTypePanel owner;
  private final b.b.w.y0 handler;

  private AddMoodTypeClickListener(MoodTypePanel owner, b.b.w.y0 handler) {
    this.owner = owner;
    this.handler = handler;
  }

  public static b.b.w.f1.b_2 create(MoodTypePanel owner, b.b.w.y0 handler) {
    return new AddMoodTypeClickListener(owner, handler);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    // The event itself is passed along as the third argument, after the owner and handler.
    MoodTypePanel.onAddMoodType(owner, handler, event);
  }
}
