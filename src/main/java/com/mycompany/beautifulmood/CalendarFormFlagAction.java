/*
 * Event handler that passes its CalendarForm, the boolean fixed at creation and each event to
 * CalendarForm.applyFlag. The flag never changes after create.
 */
package com.mycompany.beautifulmood;

final class CalendarFormFlagAction implements b.b.w.f1.b_2 {
  private final CalendarForm owner;
  private final boolean flag;

  private CalendarFormFlagAction(CalendarForm owner, boolean flag) {
    this.owner = owner;
    this.flag = flag;
  }

  public static b.b.w.f1.b_2 create(CalendarForm owner, boolean flag) {
    return new CalendarFormFlagAction(owner, flag);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    CalendarForm.applyFlag(owner, flag, event);
  }
}
