/*
 * Built only through create; the JournalRepository it keeps is passed on with every event, because
 * onJournalOkClicked is static.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each p event to JournalRepository.onJournalOkClicked for the owner.
 */
final class UpdateListener implements b.b.w.f1.b_2 {
   private final JournalRepository owner;

   private UpdateListener(JournalRepository owner) {
      this.owner = owner;
   }

   public static b.b.w.f1.b_2 create(JournalRepository owner) {
      return new UpdateListener(owner);
   }

   @Override
   public void p(b.b.w.f1.a_2 event) {
      JournalRepository.onJournalOkClicked(this.owner, event);
   }
}
