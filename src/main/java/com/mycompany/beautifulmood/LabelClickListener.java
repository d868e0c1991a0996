/*
 * The private constructor leaves create as the only way to build one, so every instance carries
 * the CalendarForm and b.b.w.y0 value that the static handler needs with each event.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each p event to CalendarForm.dispatchKeywordDone, with the callback fixed at creation.
 */
final class LabelClickListener implements b.b.w.f1.b_2 {
   private final CalendarForm owner;
   private final b.b.w.y0 callback;

   private LabelClickListener(CalendarForm owner, b.b.w.y0 callback) {
      this.owner = owner;
      this.callback = callback;
   }

   public static b.b.w.f1.b_2 create(CalendarForm owner, b.b.w.y0 callback) {
      return new LabelClickListener(owner, callback);
   }

   @Override
   public void p(b.b.w.f1.a_2 event) {
      CalendarForm.dispatchKeywordDone(this.owner, this.callback, event);
   }
}
