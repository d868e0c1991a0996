/*
 * Runnable built only through create that calls onSaveAndClose on the kept MoodScreen with the two
 * lists; it keeps the list references, so changes made to them before run are seen.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

final class DeferredUpdate implements Runnable {
   private final MoodScreen target;
   private final ArrayList items;
   private final ArrayList extras;

   private DeferredUpdate(MoodScreen target, ArrayList items, ArrayList extras) {
      this.target = target;
      this.items = items;
      this.extras = extras;
   }

   public static Runnable create(MoodScreen target, ArrayList items, ArrayList extras) {
      return new DeferredUpdate(target, items, extras);
   }

   @Override
   public void run() {
      this.target.onSaveAndClose(this.items, this.extras);
   }
}
