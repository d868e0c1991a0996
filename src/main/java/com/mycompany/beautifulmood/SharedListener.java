/*
 * A single instance, created eagerly and returned by getInstance, serves every caller because it
 * keeps no per-use state.
 */
package com.mycompany.beautifulmood;

final class SharedListener implements b.b.w.f1.b_2 {
   private static final SharedListener instance = new SharedListener();

   private SharedListener() {
   }

   public static b.b.w.f1.b_2 getInstance() {
      return instance;
   }

   @Override
   public void p(b.b.w.f1.a_2 event) {
      JournalRepository.onInfoOkClicked(event);
   }
}
