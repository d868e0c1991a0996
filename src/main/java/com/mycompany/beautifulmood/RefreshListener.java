package com.mycompany.beautifulmood;

/**
 * Forwards each p event to MarkerPanel.onMinusClicked, with the callback fixed at creation.
 */
final class RefreshListener implements b.b.w.f1.b_2 {
   private final MarkerPanel owner;
   private final b.b.w.y0 callback;

   private RefreshListener(MarkerPanel owner, b.b.w.y0 callback) {
      this.owner = owner;
      this.callback = callback;
   }

   public static b.b.w.f1.b_2 create(MarkerPanel owner, b.b.w.y0 callback) {
      return new RefreshListener(owner, callback);
   }

   @Override
   public void p(b.b.w.f1.a_2 event) {
      MarkerPanel.onMinusClicked(this.owner, this.callback, event);
   }
}
