/*
 * Action listener that forwards each event, together with the form captured at creation, to
 * CalendarForm.clearFilters.
 */
package com.mycompany.beautifulmood;

final class ClearListener implements b.b.w.f1.b_2 {
   private final CalendarForm form;

   private ClearListener(CalendarForm form) {
      this.form = form;
   }

   public static b.b.w.f1.b_2 create(CalendarForm form) {
      return new ClearListener(form);
   }

   @Override
   public void p(b.b.w.f1.a_2 actionEvent) {
      CalendarForm.clearFilters(this.form, actionEvent);
   }
}
