package com.mycompany.beautifulmood;

/**
 * Click callback bound to a challenge manager and one view. Each click goes to
 * ChallengeManager.onDateClick.
 */
final class DateClickListener implements b.b.w.f1.b_2 {
  private final ChallengeManager owner;
  private final b.b.w.q view;

  private DateClickListener(
      final ChallengeManager owner,
      final b.b.w.q view
  ) {
    this.owner = owner;
    this.view = view;
  }

  public static b.b.w.f1.b_2 create(
      final ChallengeManager owner,
      final b.b.w.q view
  ) {
    return new DateClickListener( owner, view );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    ChallengeManager.onJoinClicked(
         owner, 
         view, 
        event 
    );
  }
}
