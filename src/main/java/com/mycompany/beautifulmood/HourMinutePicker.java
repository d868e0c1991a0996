/*
 * Builds a time picker whose hour, minute and A.M./P.M. cell grids all read from and write into
 * one shared Calendar, which getSelectedTime turns back into a minute-of-day value. The
 * constructor seeds that calendar from a minute of day, each grid marks the cell matching the
 * calendar's current field, and the static handlers move the mark between cells and set one
 * calendar field each. createHourMinutePanel and createFiveMinutePanel stack the same hour and
 * A.M./P.M. sections around a minute section of 60 or 12 cells.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;

public class HourMinutePicker extends DateUtil {
   AppNavigator context;
   b.b.w.w font;
   int selectedColor;
   int normalColor;
   int hoverColor;
   int borderColor;
   int buttonHeight;
   int buttonWidth;
   /**
    * Starts at the current instant; only hour, minute and half-day fields are changed afterwards.
    */
   Calendar calendar = Calendar.getInstance();

   public HourMinutePicker(AppNavigator context, int minuteOfDay) {
      this.context = context;
      this.selectedColor = Constants.colorSlot16;
      this.normalColor = Constants.colorSlot2;
      this.hoverColor = Constants.colorSlot6;
      this.borderColor = Constants.colorWhite;
      // Field 11 is Calendar.HOUR_OF_DAY and 12 is Calendar.MINUTE, so the 24-hour value goes in
      // directly; the grids later read it back through HOUR and AM_PM.
      this.calendar.set(11, DateUtil.minutesToHours(minuteOfDay));
      this.calendar.set(12, DateUtil.getMinutePart(minuteOfDay));
      this.font = Fonts.pickerFont(context.scale);
      this.buttonHeight = context.margin;
      this.buttonWidth = context.gap;
   }

   /**
    * Each cell still marked selected is passed to activate before the clicked cell is selected, so
    * the grid moves its mark instead of gathering several; then Calendar.MINUTE takes the cell's
    * minute.
    */
   static void onMinuteSelected(HourMinutePicker picker, ArrayList cells, DayCell selected, int minute, b.b.w.f1.a_2 actionEvent) {
      for (DayCell cell : (ArrayList<DayCell>) cells) {
         if (cell.selected) {
            cell.activate();
         }
      }

      selected.select();
      picker.calendar.set(12, minute);
   }

   /**
    * Sets Calendar.HOUR (field 10, range 0 to 11). Hours 1 to 11 go in unchanged; 12 and 0 both
    * become 0, and the current AM_PM value is read first and written back, so 12 with P.M. gives
    * noon and 12 with A.M. gives midnight.
    */
   final void setHour12(int hour) {
      if (hour != 12 && hour != 0) {
         this.calendar.set(10, hour);
      } else {
         int amPm = this.calendar.get(9);
         this.calendar.set(10, 0);
         if (amPm == 1) {
            this.calendar.set(9, 1);
         } else {
            this.calendar.set(9, 0);
         }
      }

   }

   private b.b.w.q createAmPmPanel() {
      b.b.w.q panel = new b.b.w.q(new b.b.w.i1.g(1, 2));
      boolean isAm;
      // Calendar.AM is 0 and PM is 1, matching the values 0 and 1 given to the two cells below.
      if (this.calendar.get(9) == 0) {
         isAm = true;
      } else {
         isAm = false;
      }

      AppNavigator context = this.context;
      DayCell am = new DayCell(context, this.selectedColor, this.normalColor, this.hoverColor, this.borderColor, context.translatePhrase("A.M."), 0, isAm);
      AppNavigator pmContext = this.context;
      DayCell pm = new DayCell(pmContext, this.selectedColor, this.normalColor, this.hoverColor, this.borderColor, pmContext.translatePhrase("P.M."), 1, !isAm);
      panel.a6(am.buildCellPanel(this.font, this.buttonHeight, this.buttonWidth));
      panel.a6(pm.buildCellPanel(this.font, this.buttonHeight, this.buttonWidth));
      am.button.J6(PairedListener.create(this, am, pm));
      pm.button.J6(PmSelectListener.create(this, pm, am));
      return this.wrapWithHeader(panel, this.context.translatePhrase("A.M./P.M."));
   }

   private b.b.w.q wrapWithHeader(b.b.w.q content, String title) {
      AppNavigator context = this.context;
      b.b.w.n titleLabel = context.createPanel(title, Fonts.titleFont(context.scale));
      titleLabel.K0().h0(1);
      b.b.w.q body = new b.b.w.q(new b.b.w.i1.a_2());
      body.c6(4, content);
      body.K0().g1(0, this.context.gap);
      b.b.w.q wrapper = new b.b.w.q(b.b.w.i1.b_2.s());
      wrapper.a6(titleLabel);
      wrapper.a6(body);
      b.b.w.k1.g style = wrapper.K0();
      AppNavigator sizes = this.context;
      int spacing = sizes.spacing;
      int gap = sizes.gap;
      style.h1(spacing, spacing, gap, gap);
      return wrapper;
   }

   private b.b.w.q createHourPanel() {
      b.b.w.q panel = new b.b.w.q(new b.b.w.i1.g(2, 6));
      // HOUR reads 0 to 11 while the grid shows 1 to 12, so 0 selects the cell labelled 12; 00:30
      // and 12:30 both highlight 12.
      int currentHour = this.calendar.get(10);
      // This one list object goes to every listener in the loop, so by the time a cell is clicked
      // it holds all the grid's cells.
      ArrayList buttons = new ArrayList<>();

      for (int i = 1; i <= 12; i++) {
         boolean selected = i == currentHour || currentHour == 0 && i == 12;
         DayCell cell = new DayCell(this.context, this.selectedColor, this.normalColor, this.hoverColor, this.borderColor, DateUtil.twoDigits(i), i, selected);
         buttons.add(cell);
         panel.a6(cell.buildCellPanel(this.font, this.buttonHeight, this.buttonWidth));
         cell.button.J6(ListLoadListener.create(this, buttons, cell, i));
      }

      return this.wrapWithHeader(panel, this.context.translatePhrase("Hour"));
   }

   private b.b.w.q createMinutePanel() {
      return this.fillMinuteButtons(new b.b.w.q(new b.b.w.i1.g(6, 10)), 1, Fonts.smallFont(this.context.scale), this.context.smallUnit);
   }

   private b.b.w.q fillMinuteButtons(b.b.w.q panel, int step, b.b.w.w cellFont, int cellHeight) {
      int currentMinute = this.calendar.get(12);
      ArrayList buttons = new ArrayList<>();

      // Step 1 fills the 6 by 10 grid with 60 cells; step 5 fills the 2 by 6 grid with 12 cells,
      // 00 to 55. A minute off the step, such as 07 in the coarse grid, leaves no cell selected.
      for (int i = 0; i < 60; i += step) {
         boolean selected = i == currentMinute;
         DayCell cell = new DayCell(this.context, this.selectedColor, this.normalColor, this.hoverColor, this.borderColor, DateUtil.twoDigits(i), i, selected);
         buttons.add(cell);
         panel.a6(cell.buildCellPanel(cellFont, cellHeight, this.buttonWidth));
         cell.button.J6(MinuteSelectListener.create(this, buttons, cell, i));
      }

      return this.wrapWithHeader(panel, this.context.translatePhrase("Minute"));
   }

   private b.b.w.q createCoarseMinutePanel() {
      return this.fillMinuteButtons(new b.b.w.q(new b.b.w.i1.g(2, 6)), 5, this.font, this.buttonHeight);
   }

   static void onAmSelected(HourMinutePicker picker, DayCell selected, DayCell other, b.b.w.f1.a_2 actionEvent) {
      // Only AM_PM changes, so the hour keeps its 12-hour value: 3 P.M. becomes 3 A.M.
      picker.calendar.set(9, 0);
      selected.select();
      other.activate();
   }

   static void onPmSelected(HourMinutePicker picker, DayCell selected, DayCell other, b.b.w.f1.a_2 actionEvent) {
      picker.calendar.set(9, 1);
      selected.select();
      other.activate();
   }

   static void onHourSelected(HourMinutePicker picker, ArrayList cells, DayCell selected, int hour, b.b.w.f1.a_2 actionEvent) {
      for (DayCell cell : (ArrayList<DayCell>) cells) {
         if (cell.selected) {
            cell.activate();
         }
      }

      selected.select();
      picker.setHour12(hour);
   }

   public int getSelectedTime() {
      return DateUtil.getMinuteOfDay(this.calendar);
   }

   public b.b.w.q createHourMinutePanel() {
      b.b.w.q panel = new b.b.w.q(b.b.w.i1.b_2.s());
      panel.U7(true);
      panel.a6(this.createHourPanel());
      panel.a6(this.createMinutePanel());
      panel.a6(this.createAmPmPanel());
      return panel;
   }

   /**
    * Differs from createHourMinutePanel only in its minute section, which offers multiples of five
    * in the picker font and button height.
    */
   public b.b.w.q createFiveMinutePanel() {
      b.b.w.q panel = new b.b.w.q(b.b.w.i1.b_2.s());
      panel.U7(true);
      panel.a6(this.createHourPanel());
      panel.a6(this.createCoarseMinutePanel());
      panel.a6(this.createAmPmPanel());
      return panel;
   }
}
