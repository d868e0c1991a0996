/*
 * Captures report state when a control is wired up and replays it to runAction on every event.
 * Because every field is final, one handler always acts on the same index, level and panels.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Event handler that keeps eight values from MoodReportScreen and passes them, with the event, to
 * MoodReportScreen.runAction.
 */
final class MoodReportScreenRunAction implements b.b.w.f1.b_2 {
  private final MoodReportScreen owner;
  /**
   * index and level are ints copied at creation, so later changes in the caller are not seen.
   */
  private final int index;
  /**
   * items and subItems are stored as references, so runAction sees any changes made to those lists
   * after create.
   */
  private final ArrayList items;
  private final b.b.w.q firstPanel;
  private final b.b.w.q secondPanel;
  private final b.b.w.q thirdPanel;
  private final int level;
  private final ArrayList subItems;

  private MoodReportScreenRunAction(
      MoodReportScreen owner,
      int index,
      ArrayList items,
      b.b.w.q firstPanel,
      b.b.w.q secondPanel,
      b.b.w.q thirdPanel,
      int level,
      ArrayList subItems) {
    this.owner = owner;
    this.index = index;
    this.items = items;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.level = level;
    this.subItems = subItems;
  }

  public static b.b.w.f1.b_2 create(
      MoodReportScreen owner,
      int index,
      ArrayList items,
      b.b.w.q firstPanel,
      b.b.w.q secondPanel,
      b.b.w.q thirdPanel,
      int level,
      ArrayList subItems) {
    return new MoodReportScreenRunAction(owner, index, items, firstPanel, secondPanel, thirdPanel, level, subItems);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    // The argument order follows runAction: index, items, the three panels, level, subItems, then
    // the event.
    MoodReportScreen.runAction(owner, index, items, firstPanel, secondPanel, thirdPanel, level, subItems, event);
  }
}
