package com.mycompany.beautifulmood;

/**
 * Calls UserSettings.access$1700 for the owner each time run() is called.
 */
final class DeferredRefresh implements Runnable {
   private final UserSettings owner;

   private DeferredRefresh(UserSettings owner) {
      this.owner = owner;
   }

   public static Runnable create(UserSettings owner) {
      return new DeferredRefresh(owner);
   }

   @Override
   public void run() {
      UserSettings.access$1700(this.owner);
   }
}
