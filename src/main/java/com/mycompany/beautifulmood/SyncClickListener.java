package com.mycompany.beautifulmood;

/**
 * Click callback that goes back one account screen on the captured screen
 * (PremiumAccountScreen.goBack).
 */
final class SyncClickListener implements b.b.w.f1.b_2 {
  private final PremiumAccountScreen owner;

  private SyncClickListener(
      final PremiumAccountScreen owner
  ) {
    this.owner = owner;
  }

  public static b.b.w.f1.b_2 create(
      final PremiumAccountScreen owner
  ) {
    return new SyncClickListener( owner );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    owner.goBack();
  }
}
