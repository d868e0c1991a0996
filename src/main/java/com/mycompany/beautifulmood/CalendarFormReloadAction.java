/*
 * Event handler that forwards each event, with the CalendarForm bound by create, to the static
 * CalendarForm.applyReload. It holds no other state.
 */
package com.mycompany.beautifulmood;

final class CalendarFormReloadAction implements b.b.w.f1.b_2 {
  private final CalendarForm owner;

  private CalendarFormReloadAction(CalendarForm owner) {
    this.owner = owner;
  }

  public static b.b.w.f1.b_2 create(CalendarForm owner) {
    return new CalendarFormReloadAction(owner);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    CalendarForm.applyReload(owner, event);
  }
}
