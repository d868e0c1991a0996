package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Click callback for one list position. The calendar view, list, series and index are captured at
 * creation and passed with the event to CalendarView.dispatchMonthSelect. The list is kept by reference.
 */
final class MoodSaveListener implements b.b.w.f1.b_2 {
  private final CalendarView owner;
  private final ArrayList items;
  private final DayCell adapter;
  private final int index;

  private MoodSaveListener(
      final CalendarView owner,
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
      final CalendarView owner,
      final ArrayList items,
      final DayCell adapter,
      final int index
  ) {
    return new MoodSaveListener( owner, items, adapter, index );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    CalendarView.dispatchMonthSelect(
         owner, 
         items, 
         adapter, 
         index, 
        event 
    );
  }
}
