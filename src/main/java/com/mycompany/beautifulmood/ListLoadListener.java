package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Click callback for one hour position. The picker, list, DayCell and index are fixed at creation
 * and passed with each event to HourMinutePicker.onHourSelected.
 */
final class ListLoadListener implements b.b.w.f1.b_2 {
  private final HourMinutePicker owner;
  /**
   * The list is assigned by reference, so the handler sees its contents at click time and not at
   * creation.
   */
  private final ArrayList items;
  private final DayCell adapter;
  private final int index;

  private ListLoadListener(
      final HourMinutePicker owner,
      final ArrayList items,
      final DayCell adapter,
      final int index
  ) {
    this.owner = owner;
    this.items = items;
    this.adapter = adapter;
    this.index = index;
  }

  public static b.b.w.f1.b_2 create(
      final HourMinutePicker owner,
      final ArrayList items,
      final DayCell adapter,
      final int index
  ) {
    return new ListLoadListener( owner, items, adapter, index );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    HourMinutePicker.onHourSelected(
         owner, 
         items, 
         adapter, 
         index, 
        event 
    );
  }
}
