package com.mycompany.beautifulmood;

/**
 * The state flag is fixed at creation. Each event passes it, with the view and label, to
 * CalendarView.dispatchArrow.
 */
final class ToggleListener implements b.b.w.f1.b_2 {
   private final CalendarView view;
   private final boolean state;
   private final b.b.w.g0 label;

   private ToggleListener(CalendarView view, boolean state, b.b.w.g0 label) {
      this.view = view;
      this.state = state;
      this.label = label;
   }

   public static b.b.w.f1.b_2 create(CalendarView view, boolean state, b.b.w.g0 label) {
      return new ToggleListener(view, state, label);
   }

   @Override
   public void p(b.b.w.f1.a_2 actionEvent) {
      CalendarView.dispatchArrow(this.view, this.state, this.label, actionEvent);
   }
}
