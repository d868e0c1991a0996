/*
 * A Runnable holding one PremiumAccountScreen and one boolean. run first shows the loading state,
 * then logs in with that boolean, always in that order.
 */
package com.mycompany.beautifulmood;

/**
 * Runnable that shows progress and logs in (loginWithPassword) with the captured screen and flag. Both
 * are fixed at creation.
 */
final class PasswordLoginTask implements Runnable {
  private final PremiumAccountScreen owner;
  private final boolean flag;

  private PasswordLoginTask(
      final PremiumAccountScreen owner,
      final boolean flag
  ) {
    this.owner = owner;
    this.flag = flag;
  }

  public static Runnable create(
      final PremiumAccountScreen owner,
      final boolean flag
  ) {
    return new PasswordLoginTask( owner, flag );
  }

  public void run() {
    owner.showLoading();
    owner.loginWithPassword(flag);
  }
}
