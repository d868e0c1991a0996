/*
 * Click callback that captures an ActivityReport, two DayCell values, two containers and a title.
 * It passes all six with each event to ActivityReport.onReload, in that order.
 */
package com.mycompany.beautifulmood;

final class ReloadListener implements b.b.w.f1.b_2 {
  private final ActivityReport owner;
  private final DayCell oldItems;
  private final DayCell newItems;
  private final b.b.w.q oldView;
  private final b.b.w.q newView;
  private final String title;

  /**
   * Argument order matters: oldItems and newItems share a type, as do oldView and newView.
   * Swapping either pair compiles but passes the wrong values.
   */
  private ReloadListener(
      final ActivityReport owner,
      final DayCell oldItems,
      final DayCell newItems,
      final b.b.w.q oldView,
      final b.b.w.q newView,
      final String title
  ) {
    this.owner = owner;
    this.oldItems = oldItems;
    this.newItems = newItems;
    this.oldView = oldView;
    this.newView = newView;
    this.title = title;
  }

  public static b.b.w.f1.b_2 create(
      final ActivityReport owner,
      final DayCell oldItems,
      final DayCell newItems,
      final b.b.w.q oldView,
      final b.b.w.q newView,
      final String title
  ) {
    return new ReloadListener( owner, oldItems, newItems, oldView, newView, title );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    ActivityReport.onReload(
         owner, 
         oldItems, 
         newItems, 
         oldView, 
         newView, 
         title, 
        event 
    );
  }
}
