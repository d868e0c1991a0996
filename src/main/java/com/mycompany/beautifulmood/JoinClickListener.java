/*
 * Captures the manager and the view at creation and passes both, with the event, to the static
 * onJoinClicked. Both fields are final, so a listener always reports the same view; make a new one
 * for each view.
 */
package com.mycompany.beautifulmood;

/**
 * Click callback bound to a challenge manager and one view. Each click goes to
 * ChallengeManager.onJoinClicked.
 */
final class JoinClickListener implements b.b.w.f1.b_2 {
  private final ChallengeManager owner;
  private final b.b.w.q view;

  private JoinClickListener(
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
    return new JoinClickListener( owner, view );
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
