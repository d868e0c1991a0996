/*
 * Action listener that keeps a report, two day cells, two panels and a text from creation and
 * passes all six, in that order and followed by the event, to ActivityReport.showReport on each
 * event.
 */
package com.mycompany.beautifulmood;

final class AmPmSelectListener implements b.b.w.f1.b_2 {
   private final ActivityReport report;
   private final DayCell cell;
   private final DayCell otherCell;
   private final b.b.w.q panel;
   private final b.b.w.q otherPanel;
   private final String text;

   private AmPmSelectListener(ActivityReport report, DayCell cell, DayCell otherCell, b.b.w.q panel, b.b.w.q otherPanel, String text) {
      this.report = report;
      this.cell = cell;
      this.otherCell = otherCell;
      this.panel = panel;
      this.otherPanel = otherPanel;
      this.text = text;
   }

   /**
    * Instances come only from here, through the private constructor, and are returned as the
    * listener interface type.
    */
   public static b.b.w.f1.b_2 create(ActivityReport report, DayCell cell, DayCell otherCell, b.b.w.q panel, b.b.w.q otherPanel, String text) {
      return new AmPmSelectListener(report, cell, otherCell, panel, otherPanel, text);
   }

   @Override
   public void p(b.b.w.f1.a_2 actionEvent) {
      ActivityReport.showReport(this.report, this.cell, this.otherCell, this.panel, this.otherPanel, this.text, actionEvent);
   }
}
