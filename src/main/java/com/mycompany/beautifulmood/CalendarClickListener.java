/*
 * Adapts a calendar click into a call to CalendarForm.onCalendarClick, passing the form and
 * container fixed at creation along with the event.
 */
package com.mycompany.beautifulmood;

final class CalendarClickListener implements b.b.w.f1.b_2 {
  private final CalendarForm owner;
  private final b.b.w.q view;

  private CalendarClickListener(
      final CalendarForm owner,
      final b.b.w.q view
  ) {
    this.owner = owner;
    this.view = view;
  }

  /**
   * The constructor is private, so this factory is the only way to build one.
   */
  public static b.b.w.f1.b_2 create(
      final CalendarForm owner,
      final b.b.w.q view
  ) {
    return new CalendarClickListener( owner, view );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    CalendarForm.onCalendarClick(
         owner, 
         view, 
        event 
    );
  }
}
