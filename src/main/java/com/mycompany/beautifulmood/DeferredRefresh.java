package com.mycompany.beautifulmood;

/**
 * Calls MoodReportScreen.onDeferredRefresh for the owner each time run() is called.
 */
final class DeferredRefresh implements Runnable {
   private final MoodReportScreen owner;

   private DeferredRefresh(MoodReportScreen owner) {
      this.owner = owner;
   }

   public static Runnable create(MoodReportScreen owner) {
      return new DeferredRefresh(owner);
   }

   @Override
   public void run() {
      MoodReportScreen.onDeferredRefresh(this.owner);
   }
}
