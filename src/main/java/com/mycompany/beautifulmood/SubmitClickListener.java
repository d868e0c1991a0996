package com.mycompany.beautifulmood;

/**
 * Click callback that passes each event, with its StreakDialogs owner, to StreakDialogs.onAddMissedMood.
 */
final class SubmitClickListener implements b.b.w.f1.b_2 {
  private final StreakDialogs owner;

  private SubmitClickListener(
      final StreakDialogs owner
  ) {
    this.owner = owner;
  }

  public static b.b.w.f1.b_2 create(
      final StreakDialogs owner
  ) {
    return new SubmitClickListener( owner );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    StreakDialogs.onAddMissedMood(
         owner, 
        event 
    );
  }
}
