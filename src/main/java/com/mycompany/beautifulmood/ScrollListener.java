/*
 * Built only through create; the CallbackHandler it keeps is passed on with every event, because
 * the target handler is static.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each p event to CallbackHandler.onScroll for the owner.
 */
final class ScrollListener implements b.b.w.f1.b_2 {
   private final CallbackHandler owner;

   private ScrollListener(CallbackHandler owner) {
      this.owner = owner;
   }

   public static b.b.w.f1.b_2 create(CallbackHandler owner) {
      return new ScrollListener(owner);
   }

   @Override
   public void p(b.b.w.f1.a_2 event) {
      CallbackHandler.onScroll(this.owner, event);
   }
}
