/*
 * Builds the mood report screen: charts, lists and links that summarise tracked moods, activities,
 * streaks and journal entries for a weekly, monthly, yearly or custom date range, with comparisons
 * against the previous period and all time. createReportScreen recomputes currentRange,
 * previousRange and allTimeRange from the range flags and the navigator's currentDate, then each
 * build* method queries the context database for its own section and lays it out. The range flags,
 * these ranges and hasOtherData are shared state that the sections read. Paging, range buttons and
 * the custom date dialog change the flags or currentDate and rebuild the whole screen through
 * createReportScreen, while comparison toggles save their choice in ReportSettings. Static methods
 * at the end receive events from listener classes and call back into the screen.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

/**
 * The four range flags choose which sections and queries apply. Range buttons call resetRangeFlags
 * and then set exactly one flag. getReportKey, periodLabel and shiftDate test the flags in a fixed
 * order.
 */
public class MoodReportScreen {
   /**
    * Current report window in epoch seconds, start inclusive and end exclusive. The range queries
    * here all use TrackingDate >= start AND TrackingDate < end.
    */
   DateRange currentRange;
   /**
    * Window the current one is compared against. For custom ranges updateRanges gives it the same
    * span as currentRange, which is why the previous-period average row and hasOtherData are
    * turned off then.
    */
   DateRange previousRange;
   /**
    * Start date of the current period as set by updateRanges; for custom ranges it is customStart.
    */
   Date periodStart;
   /**
    * True when any tracking row lies outside currentRange. It decides whether the previous and
    * all-time comparison charts and their toggle rows are built. createReportScreen forces it to
    * false for custom ranges.
    */
   boolean hasOtherData;
   /**
    * Pager built in buildPagerPanel. attachScrollListener calls A8(false) on it during scrolling
    * and onDeferredRefresh calls A8(true) afterwards.
    */
   b.b.w.w0 swiper;
   /**
    * Repeating 100 ms timer that runs onDeferredRefresh through DeferredRefresh.
    */
   b.b.w.p1.e_2 refreshTimer;
   /**
    * Weekly is the starting range type; the other flags start false.
    */
   boolean weekly = true;
   boolean monthly = false;
   boolean yearly = false;
   boolean custom = false;
   /**
    * Epoch milliseconds until which swiping stays off after a scroll event. 0 means no block is
    * set.
    */
   long scrollBlockedUntil = 0L;
   /**
    * Custom range bounds as dates. customEnd is the exclusive end: midnight after the last chosen
    * day. Both stay null until ensureCustomRange or applyCustomRange fills them.
    */
   Date customStart = null;
   Date customEnd = null;
   AppNavigator context;
   /**
    * Swatch id from MoodRepository, falling back to 2 when the stored id is zero or negative.
    * queryColorCounts also uses it as the ColorSwatchID filter.
    */
   int swatchId;
   /**
    * Mood level colors. levels.colors index n holds the color for ColorID n+1, the mapping used by
    * levelForAnswer, queryColorBuckets and the average queries.
    */
   ColorSwatch levels;
   /**
    * Vertical gap below each report card, three times the navigator spacing.
    */
   int rowSpacing;
   /**
    * Replaced on every updateRanges call, so it follows the navigator's currentDate.
    */
   DateRange allTimeRange;

   /**
    * Loads the swatch id once and derives the level colors and row spacing from it. swatchId is
    * never reassigned afterwards.
    */
   public MoodReportScreen(AppNavigator appNavigator) {
      this.context = appNavigator;
      MoodRepository moodRepository = new MoodRepository(appNavigator);
      this.swatchId = moodRepository.currentSwatchId();
      if (this.swatchId <= 0) {
         this.swatchId = 2;
      }

      this.levels = new ColorSwatch(this.swatchId);
      this.rowSpacing = appNavigator.spacing * 3;
      // Initial all-time range. updateRanges rebuilds it from currentDate each time
      // createReportScreen runs.
      this.allTimeRange = new DateRange(appNavigator.currentDate, "All Time");
   }

   /**
    * Rebuilds the whole screen from the current flags and date. updateRanges must run first
    * because hasDataOutsideRange and every section read currentRange. The pager goes into the
    * container before the menu header, which gets the "auto auto 0 0" constraint. Every range
    * change and page shift calls this again.
    */
   public b.b.w.y createReportScreen() {
      this.updateRanges();
      // Reads the freshly computed currentRange. For example, a user whose only rows fall in this
      // week gets false here and sees no comparison charts.
      this.hasOtherData = this.hasDataOutsideRange(this.currentRange.start, this.currentRange.end);
      // A custom range has previousRange equal to currentRange, so comparison charts would only
      // repeat the current data.
      if (this.custom) {
         this.hasOtherData = false;
      }

      b.b.w.i1.i borderlayout1 = new b.b.w.i1.i();
      b.b.w.y container2 = new b.b.w.y(borderlayout1);
      container2.U7(false);
      this.context.styleBackground(container2);
      container2.a6(this.buildPagerPanel());
      MainMenuBuilder navigationheader1 = new MainMenuBuilder(this.context, true, false);
      navigationheader1.reportsForm = this;
      b.b.w.q component1 = navigationheader1.buildMenuView();
      container2.a6(component1);
      borderlayout1.E(component1, "auto auto 0 0");

      // A timer failure is only logged and the screen is still returned.
      try {
         // re-enables swiping once scrolling has stopped
         this.refreshTimer = new b.b.w.p1.e_2(DeferredRefresh.create(this));
         // Fires every 100 ms, matching the 100 ms block that attachScrollListener sets.
         this.refreshTimer.c(100, true, container2);
      } catch (Exception exception1) {
         b.b.l.q.j("Timer Error:" + exception1.toString());
      }

      return container2;
   }

   /**
    * Stacks the navigation row and the main panel in one scrollable column, then wraps that column
    * with two icon items in the swiper. The swipe handler maps v8 to shiftPeriod(false), which
    * moves forward one period, and w8 to shiftPeriod(true), which moves back. It calls s8 after
    * either branch.
    */
   private b.b.w.w0 buildPagerPanel() {
      b.b.w.q table1 = new b.b.w.q(b.b.w.i1.b_2.s());
      table1.U7(true);
      table1.a6(this.buildNavRow());
      table1.a6(this.buildMainPanel());
      table1.K0().g1(2, this.context.spacing * 6);
      // The listener sits on the inner column, so scrolling the report holds off swiping.
      this.attachScrollListener(table1);
      b.b.w.f button2 = this.context.createItemWithStyle(" ", Fonts.iconFont(this.context.scale));
      b.b.w.f button3 = this.context.createItemWithStyle(" ", Fonts.iconFont(this.context.scale));
      this.swiper = new b.b.w.w0(button2, button3, table1);
      this.swiper.K0().g1(0, this.context.offsetForLargePhone(0));
      this.swiper.r8(evt -> {
         if (this.swiper.v8()) {
            this.shiftPeriod(false);
         } else if (this.swiper.w8()) {
            this.shiftPeriod(true);
         }

         this.swiper.s8();
      });
      return this.swiper;
   }

   /**
    * Icon button wired to HomeClickListener. The sheets from buildJournalEntries and
    * showCalendarDetail place it with the same "auto auto 0 0" constraint.
    */
   private b.b.w.q buildPlaceholderPanel() {
      ButtonFactory buttonfactory1 = new ButtonFactory(this.context);
      b.b.w.f button2 = this.context.createBlankButton();
      button2.J6(HomeClickListener.getInstance());
      return buttonfactory1.iconButton(button2, '\ue317');
   }

   /**
    * Chooses sections by range type. Yearly adds Year In Pixels and By Month. Monthly and yearly
    * add By Day Number. Weekly and monthly add the activity pixel grid and the journal summary
    * link, while yearly and custom get the journal prompt list instead. Every range gets the
    * remaining sections. With no tracking row in currentRange only the empty-data panel is built.
    */
   public b.b.w.q buildMainPanel() {
      b.b.w.q table1 = new b.b.w.q(b.b.w.i1.b_2.s());
      // Counts rows of every color here, so a range holding only ColorID -1 rows still builds the
      // full report.
      if (this.hasDataInRange(this.currentRange.start, this.currentRange.end)) {
         table1.a6(this.buildMoodAverageSection());
         if (this.yearly) {
            table1.a6(this.buildYearReport());
            table1.a6(this.buildMonthReport());
         }

         if (this.monthly || this.yearly) {
            table1.a6(this.buildDayNumberReport());
         }

         table1.a6(this.buildWeekdayReport());
         table1.a6(this.buildActivitiesPanel());
         table1.a6(this.buildMoodCountReport());
         if (this.weekly || this.monthly) {
            table1.a6(this.buildPixelsReport());
         }

         table1.a6(this.buildStreaksReport());
         table1.a6(this.buildSpecificMoodsPanel());
         table1.a6(this.buildActivitiesRelatedToMoods());
         if (!this.weekly && !this.monthly) {
            table1.a6(this.buildJournalPrompts());
         } else {
            table1.a6(this.buildJournalSummary());
         }
      } else {
         table1.a6(this.buildEmptyDataPanel());
      }

      b.b.w.k1.g uiclassid1 = table1.K0();
      uiclassid1.h1(0, 0, this.context.spacing, this.context.spacing);
      return table1;
   }

   /**
    * Computes three averages of MoodIntDetailed (current, previous and all time). The current
    * average is shown as a large value cell, with rows of signed differences beside it.
    */
   private b.b.w.q buildMoodAverageSection() {
      b.b.w.q table1 = new b.b.w.q(new b.b.w.i1.a_2());
      double current = this.averageMood(this.currentRange.start, this.currentRange.end);
      double previous = this.averageMood(this.previousRange.start, this.previousRange.end);
      double allTime = this.averageMood(this.allTimeRange.start, this.allTimeRange.end);
      b.b.w.q table2 = new b.b.w.q(b.b.w.i1.b_2.u());
      // Skipped for custom ranges, where previousRange equals currentRange and the difference
      // would always be zero.
      if (!this.custom) {
         table2.a6(this.buildAverageRow(current, previous, this.levels.colors, "  " + this.context.translate("previous " + this.periodLabel(false)).toLowerCase()));
      }

      // The all-time row is built for every range type, including custom.
      table2.a6(this.buildAverageRow(current, allTime, this.levels.colors, "  " + this.context.translate("all time")));
      table2.K0().g1(1, this.context.spacing);
      table1.c6("West", this.buildAverageValue(current));
      table1.c6(4, table2);
      b.b.w.k1.g uiclassid1 = table1.K0();
      int i1 = this.context.spacing;
      uiclassid1.h1(0, 0, i1, i1);
      b.b.w.q table6 = FormLayouts.card(table1, Constants.colorSlot16, -1, true);
      b.b.w.q table7 = new b.b.w.q(b.b.w.i1.b_2.s());
      table7.a6(this.buildSectionTitle(this.context.translate("Mood Average")));
      table7.a6(table6);
      table7.K0().g1(2, this.rowSpacing);
      return table7;
   }

   /**
    * Draws one row of day cells per activity for weekly or monthly ranges, plus a View All link
    * that opens showCalendarDetail with the same cell sizes. At most 10 activities are shown for
    * weekly and 3 otherwise. Any exception is logged with the section title and an empty container
    * is returned, so the other sections still build.
    */
   private b.b.w.q buildPixelsReport() {
      String s1 = this.getActivitiesTitle();

      try {
         ArrayList<MoodEntry> arraylist1 = this.queryAllActivities(this.currentRange.start, this.currentRange.end);
         if (arraylist1.isEmpty()) {
            return new b.b.w.q();
         }

         ArrayList<ArrayList<MoodEntry>> arraylist2 = this.groupByCategory(arraylist1);
         CalendarCells calendarcells1 = new CalendarCells(this.context);
         // Cell height from screen height. For example, screenHeight 1550 gives 1550*1.6/31 = 80.
         int i4 = (int)(this.context.screenHeight * 1.6 / 31.0);
         int i6 = 10;
         int i5;
         // Monthly rows must fit 31 cells, so the width shrinks. With height 80: 80/31 is 2 by
         // integer division, times 10 gives 20. Weekly keeps width equal to height.
         if (this.monthly) {
            i5 = i4 / 31 * 10;
         } else {
            i5 = i4;
         }

         // Compact screens scale both sizes by 0.8; for example 80 becomes 64 and 20 becomes 16.
         if (this.context.compact) {
            i4 = (int)(i4 * 0.8);
            i5 = (int)(i5 * 0.8);
         }

         b.b.w.q table1 = new b.b.w.q(b.b.w.i1.b_2.s());
         if (this.weekly) {
            table1.a6(this.buildWeekdayCells(i4, calendarcells1, Constants.colorSlot16));
         } else if (this.monthly) {
            table1.a6(this.buildMonthlyCells(i4, i5, calendarcells1, Constants.colorSlot16));
         }

         // Weekly shows up to 10 activity groups and other ranges up to 3. Groups beyond the limit
         // are left out here but appear under View All.
         if (!this.weekly) {
            i6 = 3;
         }

         ArrayList<ArrayList<MoodEntry>> arraylist3 = new ArrayList<>();

         for(int i7 = 0; i7 < i6; ++i7) {
            if (arraylist2.size() > i7) {
               arraylist3.add(arraylist2.get(i7));
            }
         }

         // Each group is one activity's per-day entries in date order, as produced by
         // groupByCategory.
         for(ArrayList<MoodEntry> arraylist4 : arraylist3) {
            table1.a6(this.buildCalendarRow(calendarcells1, i5, i4, this.currentRange.start, arraylist4, Constants.colorSlot16, false));
         }

         // The link captures the final cell sizes so the full grid in showCalendarDetail matches
         // this preview.
         b.b.w.f button5 = this.context.createItemLayout(this.context.translate("View All"), Fonts.linkFont(this.context.scale), 0, this.context.spacing);
         final int cellWidth = i5;
         final int cellHeight = i4;
         button5.J6(evt -> this.showCalendarDetail(s1, calendarcells1, cellWidth, cellHeight));
         table1.a6(button5);
         b.b.w.k1.g uiclassid1 = table1.K0();
         int i8 = this.context.spacing;
         uiclassid1.h1(i8, i8, i8, i8);
         // The lists are emptied once the rows exist. Entries in arraylist1 were already removed
         // one by one by takeEntryIndex as cells matched them.
         arraylist2.removeAll(arraylist2);
         arraylist1.removeAll(arraylist1);
         return this.wrapReport(table1, s1, false);
      } catch (Exception exception1) {
         b.b.l.q.c(new Throwable("reportType:" + s1 + " - " + exception1));
         return new b.b.w.q();
      }
   }

   private b.b.w.q buildActivitiesPanel() {
      return this.buildMoodsPanel(true);
   }

   private b.b.w.q buildSpecificMoodsPanel() {
      return this.buildMoodsPanel(false);
   }

   /**
    * Shared builder for the Activities card (b0 true) and the Specific Moods card (b0 false). It
    * loads entries for currentRange and builds the legend and the first chunk of items for level
    * 5. The Filter by mood link opens an icon popup whose buttons go to MoodReportScreenRunAction
    * with the same row, show-more and legend containers. When the entry list is empty a blank
    * container is returned, even though the card was already built.
    */
   private b.b.w.q buildMoodsPanel(boolean b0) {
      b.b.w.q table1 = new b.b.w.q(new b.b.w.i1.c_2());
      ArrayList<MoodEntry> arraylist1 = this.getActivitiesOrMoods(b0);
      b.b.w.q table2 = new b.b.w.q(new b.b.w.i1.a_2());
      b.b.w.q table3 = new b.b.w.q(new b.b.w.i1.a_2());
      b.b.w.q table4 = new b.b.w.q(new b.b.w.i1.a_2());
      b.b.w.q table6 = new b.b.w.q(b.b.w.i1.b_2.p());
      table6.K0().g1(1, this.context.gap);
      b.b.w.f button7 = this.context.createItemWithStyle(this.context.translate("Filter by mood"), Fonts.linkFont(this.context.scale));
      button7.K0().M0(Constants.colorSlot5);
      b.b.w.g0 label8 = this.context.createLabel(this.context.translate("Click activity for details"), Fonts.hintFont(this.context.scale));
      HeaderBuilder headerbuilder1 = new HeaderBuilder(this.context.screenHeight);
      table4.c6("West", button7);
      table4.c6(4, table6);
      table4.c6("North", headerbuilder1.line(1.0));
      table4.P7(button7);
      table2.c6("North", table4);
      table2.c6(4, table1);
      table2.c6("South", table3);
      table1.K0().g1(0, this.context.gap);
      String title;
      // Only the Activities card shows the hint line, because only its items carry activity ids.
      if (b0) {
         table4.c6("South", label8);
         title = "Activities";
      } else {
         title = "Specific Moods";
      }

      b.b.w.k1.g uiclassid1 = table2.K0();
      int i3 = this.context.spacing;
      uiclassid1.h1(i3, i3, i3, i3);
      b.b.w.q table7 = FormLayouts.card(table2, Constants.colorSlot16, -1, true);
      b.b.w.q table9 = new b.b.w.q(b.b.w.i1.b_2.s());
      table9.a6(this.buildSectionTitle(this.context.translate(title)));
      table9.a6(table7);
      table9.K0().g1(2, this.rowSpacing);
      // An extra glyph is appended after the mood icons, so the icon popup offers one more choice
      // than there are mood icons.
      ArrayList arraylist2 = this.context.getMoodIcons();
      arraylist2.add(Character.valueOf('\ueb3d'));
      // Starts at level 5, which buildActivityGroupPanel treats as every score from 0 up to 11.
      this.buildActivityGroupPanel(5, arraylist1, table1, table3, table6, this.levelColor(5), arraylist2);
      button7.J6(evt -> DialogHelper.showPopupAtButton(this.context, button7, this.buildIconRow(-1, arraylist1, table1, table3, table6, arraylist2)));
      if (arraylist1.isEmpty()) {
         return new b.b.w.q();
      }

      return table9;
   }

   /**
    * Item for the Activities Related To Moods list: a score chip colored by entry.listIndex, and a
    * label with the activity name and its weight rounded to a whole percent, for example "Walk -
    * 25%". Clicking the label goes to ActivityReportClickListener.
    */
   private b.b.w.q buildColorItem(MoodEntry entry) {
      int i1 = entry.listIndex;
      b.b.w.n table2 = this.context.createLabel(" " + BoolUtil.format(entry.value) + " ", Fonts.smallFont(this.context.scale));
      table2.K0().h0(4);
      table2.K0().M0(ColorMapper.contrastColor(i1));
      this.applyColorStyle(i1, table2);
      b.b.w.f button3 = this.context.createItemWithStyle(" " + entry.name + " - " + BoolUtil.format(BoolUtil.round(entry.weight, 0)) + "% ", Fonts.bodyFont(this.context.scale));
      button3.K0().M0(Constants.colorSlot5);
      b.b.w.q table4 = new b.b.w.q(b.b.w.i1.b_2.p());
      table4.a6(table2);
      table4.a6(button3);
      b.b.w.k1.g uiclassid1 = table4.K0();
      int i2 = this.context.gap;
      uiclassid1.h1(i2, i2, 0, i2);
      table4.P7(button3);
      button3.J6(ActivityReportClickListener.create(this, entry));
      return table4;
   }

   /**
    * Same chip layout as buildColorItem, but the label shows the tracked count instead of a
    * percent, for example "Walk x12".
    */
   private b.b.w.q buildActivityItem(MoodEntry entry) {
      int i1 = entry.listIndex;
      b.b.w.n table2 = this.context.createLabel(" " + BoolUtil.format(entry.value) + " ", Fonts.smallFont(this.context.scale));
      table2.K0().h0(4);
      table2.K0().M0(ColorMapper.contrastColor(i1));
      this.applyColorStyle(i1, table2);
      b.b.w.f button3 = this.context.createItemWithStyle(" " + entry.name + " x" + entry.count + " ", Fonts.bodyFont(this.context.scale));
      // Specific-mood rows carry -1 as their code, because queryActivitiesByType selects the
      // literal -1 in place of an activity id.
      if (entry.code == -1) {
         button3.N4(false);
      }

      button3.K0().M0(Constants.colorSlot5);
      b.b.w.q table4 = new b.b.w.q(b.b.w.i1.b_2.p());
      table4.a6(table2);
      table4.a6(button3);
      b.b.w.k1.g uiclassid1 = table4.K0();
      int i2 = this.context.gap;
      uiclassid1.h1(i2, i2, 0, i2);
      table4.P7(button3);
      button3.J6(ActivityReportClickListener.create(this, entry));
      return table4;
   }

   /**
    * Gives component2's style a background from a b.b.w.k1.e_2 object in color i0. Chips and the
    * Show More button share it.
    */
   private void applyColorStyle(int i0, b.b.w.n component2) {
      b.b.w.k1.g uiclassid1 = component2.K0();
      b.b.w.k1.e_2 xpbitmap1 = b.b.w.k1.e_2.u0();
      xpbitmap1.z0(true);
      xpbitmap1.t0(i0);
      xpbitmap1.I0(0);
      xpbitmap1.G0(new b.b.w.v0(0.0F, 1, 1, 3.0F));
      uiclassid1.G0(xpbitmap1);
   }

   /**
    * Shown when currentRange has no tracking rows. The top gap is 35% of screen height; for
    * example 2000 gives 700.
    */
   private b.b.w.q buildEmptyDataPanel() {
      b.b.w.q table1 = new b.b.w.q(b.b.w.i1.b_2.q());
      table1.a6(this.context.createLabel(this.context.translate("No Data to Display"), Fonts.bodyFont(this.context.scale)));
      b.b.w.k1.g uiclassid1 = table1.K0();
      double d1 = this.context.screenHeight;
      uiclassid1.g1(0, (int)(d1 * 0.35));
      return table1;
   }

   /**
    * Full activity calendar for the View All sheet: a header row for the range type, then one row
    * per activity group with clickable names (b7 true in buildCalendarRow). i3 and i4 are cell
    * width and height, and i0 is the fallback cell color.
    */
   private b.b.w.q buildActivityGrid(ArrayList<ArrayList<MoodEntry>> arraylist3, String s1, CalendarCells calendarcells2, int i3, int i4, int i0) {
      b.b.w.q table2 = new b.b.w.q(b.b.w.i1.b_2.s());
      table2.a6(DialogHelper.createGapLabel(this.context, s1, 0));
      b.b.f.j label3 = this.context.createLabelLayout(this.context.translate("Click activity for details"), Fonts.hintFont(this.context.scale), 0, this.context.gap);
      label3.d8().h0(4);
      table2.a6(label3);
      table2.U7(true);
      if (this.weekly) {
         table2.e6(this.buildWeekdayCells(i4, calendarcells2, i0));
      } else if (this.monthly) {
         table2.e6(this.buildMonthlyCells(i4, i3, calendarcells2, i0));
      }

      for(ArrayList<MoodEntry> arraylist1 : arraylist3) {
         table2.a6(this.buildCalendarRow(calendarcells2, i3, i4, this.currentRange.start, arraylist1, i0, true));
      }

      // The groups are emptied once their rows are built; each row already holds its own cells.
      arraylist3.removeAll(arraylist3);
      b.b.w.k1.g uiclassid1 = table2.K0();
      int i5 = this.context.spacing;
      int i7 = this.context.padding;
      uiclassid1.h1(i5, i5, i7 * 2, i7 * 2);
      return table2;
   }

   /**
    * Builds one activity's row: one cell per day starting at day start i5. Each cell takes the
    * color of the entry tracked that day, or fallback color i6. The first entry's name labels the
    * row, so the group must not be empty. That name is read before takeEntryIndex removes entries.
    */
   private b.b.w.q buildCalendarRow(CalendarCells calendarcells2, int i3, int i4, int i5, ArrayList<MoodEntry> arraylist4, int i6, boolean b7) {
      b.b.w.q table2 = new b.b.w.q(b.b.w.i1.b_2.r());
      MoodEntry actrow1 = arraylist4.get(0);
      // Monthly rows use 31 cells even for shorter months; days past the month's end find no entry
      // and get the fallback color.
      int i1 = this.monthly ? 31 : 7;

      for(int i2 = 0; i2 < i1; ++i2) {
         // Day i starts at i5 + 86400*i seconds; for example i = 2 is 172800 seconds after the
         // range start. takeEntryIndex compares that exact value with each entry's day bucket.
         table2.a6(calendarcells2.dayCell(this.takeEntryIndex(86400 * i2 + i5, arraylist4, i6), i3, i4, i6));
      }

      b.b.w.q table9 = new b.b.w.q(b.b.w.i1.b_2.u());
      table9.a6(table2);
      return this.buildActivityTile(actrow1, table9, b7);
   }

   /**
    * Places the activity name beside the cell row. With b2 true the name opens the activity
    * report; otherwise N4(false) is applied to the name item and no listener is attached.
    */
   private b.b.w.q buildActivityTile(MoodEntry actrow1, b.b.w.q component3, boolean b2) {
      b.b.w.f button3 = this.context.createItemWithStyle(actrow1.name, Fonts.bodyFont(this.context.scale));
      button3.K0().h0(1);
      button3.K0().M0(Constants.colorSlot5);
      if (b2) {
         button3.J6(ActivityReportClickListener.create(this, actrow1));
      } else {
         button3.N4(false);
      }

      b.b.w.q table4 = new b.b.w.q(new b.b.w.i1.a_2());
      table4.c6(4, button3);
      table4.c6("East", component3);
      b.b.w.k1.g uiclassid1 = table4.K0();
      int i2 = this.context.unit;
      uiclassid1.h1(i2, i2, 0, 0);
      return table4;
   }

   /**
    * Bar chart of average mood per day of the month for the current, previous and all-time ranges.
    * The three charts share one BarScale, so bar heights compare directly. The previous and
    * all-time charts get the same offset and are controlled by the toggle row from
    * buildComparisonRow.
    */
   private b.b.w.q buildDayNumberReport() {
      String s1 = this.context.translate("By Day Number");

      try {
         ArrayList<StyleSpec> arraylist1 = this.queryDayAverages(this.currentRange.start, this.currentRange.end);
         ArrayList<StyleSpec> arraylist2 = this.queryDayAverages(this.previousRange.start, this.previousRange.end);
         ArrayList<StyleSpec> arraylist3 = this.queryDayAverages(this.allTimeRange.start, this.allTimeRange.end);
         // Chart height is screenHeight/6 and bar width screenHeight/45, with 10 as the third
         // scale argument. For example, screenHeight 1800 gives 300 and 40.
         BarScale barscale1 = new BarScale(this.context.screenHeight / 6, this.context.screenHeight / 45, 10);
         // 32 columns because queryDayAverages returns slots 0 to 31. The current chart passes
         // axis index 0 to buildAxis and the comparison charts pass 5.
         b.b.w.q chart1 = this.buildChartPanel(barscale1, arraylist1, "North", 0, 32, false);
         b.b.w.q chart2 = this.buildChartPanel(barscale1, arraylist2, "South", 5, 32, false);
         b.b.w.q chart3 = this.buildChartPanel(barscale1, arraylist3, "South", 5, 32, false);
         b.b.w.i1.i borderlayout1 = new b.b.w.i1.i();
         b.b.w.q table1 = new b.b.w.q(borderlayout1);
         b.b.w.q header1 = this.buildDayNumberHeader();
         table1.a6(chart1);
         if (this.hasOtherData) {
            table1.a6(chart2);
            table1.a6(chart3);
         }

         table1.a6(header1);
         arraylist1.removeAll(arraylist1);
         arraylist2.removeAll(arraylist2);
         arraylist3.removeAll(arraylist3);
         // Offsets go from chart height and the header's x1 size. The header overlaps the current
         // chart by a quarter of that size, and the comparison charts start half of it past the
         // chart height. For example, chartHeight 300 with header 40 gives 290 and 320.
         borderlayout1.E(chart1, "0 auto auto auto");
         int i34 = (int)(barscale1.chartHeight - header1.x1() * 0.25);
         borderlayout1.E(header1, i34 + " auto auto auto");
         int i35 = (int)(barscale1.chartHeight + header1.x1() * 0.5);
         borderlayout1.E(chart2, i35 + " auto auto auto");
         int i36 = (int)(barscale1.chartHeight + header1.x1() * 0.5);
         borderlayout1.E(chart3, i36 + " auto auto auto");
         // The "current period" tag is added to the title only when comparison charts exist.
         b.b.w.q report1 = this.wrapReport(table1, s1, this.hasOtherData);
         if (this.hasOtherData) {
            report1.a6(this.buildComparisonRow(this.levels.colors.get(2).color, chart2, chart3, "By Day Number"));
         }

         return report1;
      } catch (Exception exception1) {
         b.b.l.q.c(new Throwable("reportType:" + s1 + " - " + exception1));
         return new b.b.w.q();
      }
   }

   /**
    * Axis labels 1, 4, 7 up to 28, ten in all, one per column of the 10-column layout, under a
    * title row.
    */
   private b.b.w.q buildDayNumberHeader() {
      b.b.w.q table1 = new b.b.w.q(new b.b.w.i1.i());
      table1.a6(this.buildTitleRow());
      b.b.w.k1.g uiclassid1 = table1.K0();
      int i2 = this.context.gap;
      uiclassid1.T0(0, 0, i2, i2);
      b.b.w.q table2 = new b.b.w.q(new b.b.w.i1.g(10));

      // Steps of 3 keep the labels spread over the month; 28 is the last label because the next
      // step, 31, fails the i3 < 29 test.
      for(int i3 = 1; i3 < 29; i3 += 3) {
         table2.a6(this.buildDayNumberCell(i3));
      }

      table1.a6(table2);
      b.b.w.k1.g uiclassid2 = table2.K0();
      int i4 = this.context.unit;
      uiclassid2.T0(0, 0, i4, this.context.spacing * 2 + i4);
      return table1;
   }

   /**
    * Single day-number label wrapped for the header grid.
    */
   private b.b.w.q buildDayNumberCell(int i0) {
      b.b.w.n table2 = this.context.createLabel(Integer.toString(i0), Fonts.smallFont(this.context.scale));
      table2.K0().h0(4);
      b.b.w.q table3 = new b.b.w.q(b.b.w.i1.b_2.u());
      table3.a6(table2);
      return table3;
   }

   /**
    * Same layout as buildDayNumberReport but with 12 monthly columns, and month-initial icons from
    * buildMonthBars under the current chart.
    */
   private b.b.w.q buildMonthReport() {
      String s1 = this.context.translate("By Month");

      try {
         ArrayList<StyleSpec> arraylist1 = this.queryMonthAverages(this.currentRange.start, this.currentRange.end);
         ArrayList<StyleSpec> arraylist2 = this.queryMonthAverages(this.previousRange.start, this.previousRange.end);
         ArrayList<StyleSpec> arraylist3 = this.queryMonthAverages(this.allTimeRange.start, this.allTimeRange.end);
         double d1 = this.context.screenHeight / 6;
         // Bar width is screenHeight*0.35/6.5; for example 1800 gives 96.
         int i5 = (int)(this.context.screenHeight * 0.35 / 6.5);
         double d5 = 10;
         BarScale barscale1 = new BarScale(d1, i5, d5);
         // Monthly charts pass true for b6, so buildChartPanel skips the side padding used by the
         // 32-column day chart.
         b.b.w.q chart1 = this.buildChartPanel(barscale1, arraylist1, "North", 0, 12, true);
         b.b.w.q chart2 = this.buildChartPanel(barscale1, arraylist2, "South", 5, 12, true);
         b.b.w.q chart3 = this.buildChartPanel(barscale1, arraylist3, "South", 5, 12, true);
         b.b.w.i1.i borderlayout1 = new b.b.w.i1.i();
         b.b.w.q table1 = new b.b.w.q(borderlayout1);
         b.b.w.q bars1 = this.buildMonthBars(arraylist1);
         table1.a6(chart1);
         if (this.hasOtherData) {
            table1.a6(chart2);
            table1.a6(chart3);
         }

         table1.a6(bars1);
         borderlayout1.E(chart1, "0 auto auto auto");
         int i34 = (int)(barscale1.chartHeight - bars1.x1() * 0.25);
         borderlayout1.E(bars1, i34 + " auto auto auto");
         int i35 = (int)(barscale1.chartHeight + bars1.x1() * 0.5);
         borderlayout1.E(chart2, i35 + " auto auto auto");
         int i36 = (int)(barscale1.chartHeight + bars1.x1() * 0.5);
         borderlayout1.E(chart3, i36 + " auto auto auto");
         arraylist1.removeAll(arraylist1);
         arraylist2.removeAll(arraylist2);
         arraylist3.removeAll(arraylist3);
         b.b.w.q report1 = this.wrapReport(table1, s1, this.hasOtherData);
         if (this.hasOtherData) {
            report1.a6(this.buildComparisonRow(this.levels.colors.get(2).color, chart2, chart3, "By Month"));
         }

         return report1;
      } catch (Exception exception1) {
         b.b.l.q.c(new Throwable("reportType:" + s1 + " - " + exception1));
         return new b.b.w.q();
      }
   }

   /**
    * Same layout with 7 weekday columns. Bar width is screenHeight*0.35/5, for example 126 for
    * 1800.
    */
   private b.b.w.q buildWeekdayReport() {
      String s1 = this.context.translate("By Weekday");

      try {
         ArrayList<StyleSpec> arraylist1 = this.queryWeekdayAverages(this.currentRange.start, this.currentRange.end);
         ArrayList<StyleSpec> arraylist2 = this.queryWeekdayAverages(this.previousRange.start, this.previousRange.end);
         ArrayList<StyleSpec> arraylist3 = this.queryWeekdayAverages(this.allTimeRange.start, this.allTimeRange.end);
         double d1 = this.context.screenHeight / 6;
         int i5 = (int)(this.context.screenHeight * 0.35 / 5.0);
         double d5 = 10;
         BarScale barscale1 = new BarScale(d1, i5, d5);
         b.b.w.q chart1 = this.buildChartPanel(barscale1, arraylist1, "North", 0, 7, true);
         b.b.w.q chart2 = this.buildChartPanel(barscale1, arraylist2, "South", 5, 7, true);
         b.b.w.q chart3 = this.buildChartPanel(barscale1, arraylist3, "South", 5, 7, true);
         b.b.w.i1.i borderlayout1 = new b.b.w.i1.i();
         b.b.w.q table1 = new b.b.w.q(borderlayout1);
         b.b.w.q bars1 = this.buildWeekdayBars(arraylist1);
         table1.a6(chart1);
         if (this.hasOtherData) {
            table1.a6(chart2);
            table1.a6(chart3);
         }

         table1.a6(bars1);
         arraylist1.removeAll(arraylist1);
         arraylist2.removeAll(arraylist2);
         arraylist3.removeAll(arraylist3);
         borderlayout1.E(chart1, "0 auto auto auto");
         int i34 = (int)(barscale1.chartHeight - bars1.x1() * 0.25);
         borderlayout1.E(bars1, i34 + " auto auto auto");
         int i35 = (int)(barscale1.chartHeight + bars1.x1() * 0.5);
         borderlayout1.E(chart2, i35 + " auto auto auto");
         int i36 = (int)(barscale1.chartHeight + bars1.x1() * 0.5);
         borderlayout1.E(chart3, i36 + " auto auto auto");
         b.b.w.q report1 = this.wrapReport(table1, s1, this.hasOtherData);
         if (this.hasOtherData) {
            report1.a6(this.buildComparisonRow(this.levels.colors.get(2).color, chart2, chart3, "By Weekday"));
         }

         return report1;
      } catch (Exception exception1) {
         b.b.l.q.c(new Throwable("reportType:" + s1 + " - " + exception1));
         return new b.b.w.q();
      }
   }

   /**
    * One icon per month name from DateUtil.getMonthNames, colored with that month's average color
    * and labeled with the name's first letter. queryMonthAverages gives exactly one entry per
    * month slot, so index i lines up with month name i.
    */
   private b.b.w.q buildMonthBars(ArrayList<StyleSpec> arraylist2) {
      b.b.w.q table2 = new b.b.w.q(new b.b.w.i1.g(1, 12));
      String[] strings1 = DateUtil.getMonthNames();

      for(int i3 = 0; i3 < strings1.length; ++i3) {
         // Only the first character is shown so twelve columns fit the width.
         String s4 = strings1[i3].substring(0, 1);
         b.b.w.g0 label5 = this.context.createEmptyContainer();
         label5.K0().h0(4);
         label5.K0().M0(arraylist2.get(i3).color);
         b.b.w.x.r0(label5, '\ue40c', this.context.scaleForTablet(4));
         b.b.w.g0 label6 = this.context.createEmptyContainer();
         label6.K0().h0(4);
         label6.K0().M0(Constants.colorSlot3);
         b.b.w.x.r0(label6, '\ue3fa', this.context.scaleForTablet(5));
         b.b.w.n table7 = this.context.createLabel(s4, Fonts.smallFont(this.context.scale));
         table7.K0().h0(4);
         table7.K0().M0(Constants.colorSlot5);
         b.b.w.q table8 = new b.b.w.q(new b.b.w.i1.i());
         table8.a6(label6);
         table8.a6(label5);
         table8.a6(table7);
         b.b.w.q table9 = new b.b.w.q(new b.b.w.i1.a_2());
         table9.c6(4, table8);
         table2.a6(table9);
      }

      b.b.w.q table10 = new b.b.w.q(new b.b.w.i1.a_2());
      table10.c6("South", new HeaderBuilder(this.context.screenHeight).line(1.0));
      table10.c6(4, table2);
      return table10;
   }

   /**
    * Index i of the averages is the strftime('%w') value i, which SQLite counts from Sunday as 0.
    * Each name from getWeekdayNames(1) is shown with the average at the same index.
    */
   public b.b.w.q buildWeekdayBars(ArrayList<StyleSpec> arraylist2) {
      b.b.w.q table2 = new b.b.w.q(new b.b.w.i1.g(1, 7));
      String[] strings1 = DateUtil.getWeekdayNames(1);

      for(int i3 = 0; i3 < strings1.length; ++i3) {
         String s4 = strings1[i3];
         b.b.w.g0 label5 = this.context.createEmptyContainer();
         label5.K0().h0(4);
         label5.K0().M0(arraylist2.get(i3).color);
         b.b.w.x.r0(label5, '\ue40c', this.context.scaleForTablet(8));
         b.b.w.g0 label6 = this.context.createEmptyContainer();
         label6.K0().h0(4);
         label6.K0().M0(Constants.colorSlot3);
         b.b.w.x.r0(label6, '\ue3fa', this.context.scaleForTablet(9));
         b.b.w.n table7 = this.context.createLabel(s4, Fonts.smallFont(this.context.scale));
         table7.K0().h0(4);
         table7.K0().M0(Constants.colorSlot5);
         b.b.w.q table8 = new b.b.w.q(new b.b.w.i1.i());
         table8.a6(label6);
         table8.a6(label5);
         table8.a6(table7);
         b.b.w.q table9 = new b.b.w.q(new b.b.w.i1.a_2());
         table9.c6(4, table8);
         table2.a6(table9);
      }

      b.b.w.q table10 = new b.b.w.q(new b.b.w.i1.a_2());
      table10.c6("South", new HeaderBuilder(this.context.screenHeight).line(1.0));
      table10.c6(4, table2);
      return table10;
   }

   /**
    * Bar chart of entry counts per mood color, ColorID 1 to 5, for the three ranges, with the mood
    * icons underneath. Each chart is scaled to its own highest count, so bar heights are not
    * comparable between ranges.
    */
   private b.b.w.q buildMoodCountReport() {
      String s1 = this.context.translate("Mood Count");

      try {
         // screenHeight/5 uses integer division before widening; bar width is screenHeight/2/5.
         // For example 1802 gives 360 and 180.
         double d1 = this.context.screenHeight / 5;
         int i2 = this.context.screenHeight / 2 / 5;
         ArrayList<GlyphPosition> arraylist1 = this.queryColorCounts(this.currentRange.start, this.currentRange.end);
         b.b.w.q chart1 = this.buildColorChart(arraylist1, d1, i2, "North");
         ArrayList<GlyphPosition> arraylist2 = this.queryColorCounts(this.previousRange.start, this.previousRange.end);
         b.b.w.q chart2 = this.buildColorChart(arraylist2, d1, i2, "South");
         ArrayList<GlyphPosition> arraylist3 = this.queryColorCounts(this.allTimeRange.start, this.allTimeRange.end);
         b.b.w.q chart3 = this.buildColorChart(arraylist3, d1, i2, "South");
         b.b.w.i1.i borderlayout1 = new b.b.w.i1.i();
         b.b.w.q table1 = new b.b.w.q(borderlayout1);
         b.b.w.q rows1 = this.buildColorRows(arraylist1);
         table1.a6(chart1);
         if (this.hasOtherData) {
            table1.a6(chart2);
            table1.a6(chart3);
         }

         table1.a6(rows1);
         borderlayout1.E(chart1, "0 auto auto auto");
         // Same overlap rule as the other charts, based on d1: the icon row overlaps by a quarter
         // of its height and the comparison charts start half its height past d1.
         int i31 = (int)(d1 - rows1.x1() * 0.25);
         borderlayout1.E(rows1, i31 + " auto auto auto");
         int i32 = (int)(rows1.x1() * 0.5 + d1);
         borderlayout1.E(chart2, i32 + " auto auto auto");
         int i33 = (int)(d1 + rows1.x1() * 0.5);
         borderlayout1.E(chart3, i33 + " auto auto auto");
         b.b.w.k1.g uiclassid1 = table1.K0();
         int i11 = this.context.spacing;
         uiclassid1.h1(i11, i11, i11, i11);
         arraylist1.removeAll(arraylist1);
         arraylist2.removeAll(arraylist2);
         arraylist3.removeAll(arraylist3);
         b.b.w.q report1 = this.wrapReport(table1, s1, this.hasOtherData);
         if (this.hasOtherData) {
            report1.a6(this.buildComparisonRow(this.levels.colors.get(2).color, chart2, chart3, "Mood Count"));
         }

         return report1;
      } catch (Exception exception1) {
         b.b.l.q.c(new Throwable("reportType:" + s1 + " - " + exception1));
         return new b.b.w.q();
      }
   }

   /**
    * Scales the bars to the largest count in the list. When the range has no entries, max stays 0.
    */
   public b.b.w.q buildColorChart(ArrayList<GlyphPosition> arraylist1, double d1, int i1, String s1) {
      int max = this.maxCount(arraylist1);
      return this.buildColorBarChart(arraylist1, new BarScale(d1, i1, max), s1);
   }

   /**
    * Returns the largest row value (the count column), or 0 for an empty list or all-zero counts.
    */
   private int maxCount(ArrayList<GlyphPosition> arraylist1) {
      int max = 0;
      for(GlyphPosition colorcount1 : arraylist1) {
         int count = colorcount1.row;
         if (count > max) {
            max = count;
         }
      }

      return max;
   }

   /**
    * Five columns, one bar per color. As in maxCount and buildColorRows, the column field is the
    * color and the row field is the count.
    */
   private b.b.w.q buildColorBarChart(ArrayList<GlyphPosition> arraylist2, BarScale barscale3, String s4) {
      b.b.w.q table2 = new b.b.w.q(new b.b.w.i1.g(1, 5));

      for(GlyphPosition colorcount1 : arraylist2) {
         table2.a6(this.buildBar(barscale3.barWidth, barscale3.scale, colorcount1.column, colorcount1.row, barscale3.chartHeight, s4, 2.0, true));
      }

      b.b.w.q table7 = new b.b.w.q(new b.b.w.i1.a_2());
      table7.c6("South", new HeaderBuilder(this.context.screenHeight).line(1.0));
      table7.c6(4, table2);
      return table7;
   }

   /**
    * Icon row under the count chart: each color's glyph layered over a background glyph, five per
    * row to match the chart's columns.
    */
   public b.b.w.q buildColorRows(ArrayList<GlyphPosition> arraylist2) {
      b.b.w.q table2 = new b.b.w.q(new b.b.w.i1.g(1, 5));

      for(GlyphPosition colorcount1 : arraylist2) {
         b.b.w.g0 label3 = this.context.createEmptyContainer();
         label3.K0().h0(4);
         label3.K0().M0(colorcount1.column);
         b.b.w.x.r0(label3, colorcount1.glyph, this.context.scaleForTablet(10));
         b.b.w.g0 label4 = this.context.createEmptyContainer();
         label4.K0().h0(4);
         label4.K0().M0(Constants.colorSlot3);
         b.b.w.x.r0(label4, '\ue3fa', this.context.scaleForTablet(11));
         b.b.w.q table5 = new b.b.w.q(new b.b.w.i1.i());
         table5.a6(label4);
         table5.a6(label3);
         b.b.w.q table7 = new b.b.w.q(new b.b.w.i1.a_2());
         table7.c6(4, table5);
         table2.a6(table7);
      }

      b.b.w.q table8 = new b.b.w.q(new b.b.w.i1.a_2());
      table8.c6("South", new HeaderBuilder(this.context.screenHeight).line(1.0));
      table8.c6(4, table2);
      return table8;
   }

   /**
    * Longest run of consecutive days with a high daily average, and the longest with a low one,
    * placed side by side through ActivityReport.buildComparisonRow.
    */
   private b.b.w.q buildStreaksReport() {
      String s1 = this.context.translate("Postive/Negative Day Streaks");

      try {
         // The 8 and 4 go to buildValueCell as the score, so levelIndexOf colors the positive and
         // negative cells from those fixed values.
         b.b.w.q table1 = this.buildStreakRow(this.queryPositiveStreak(this.currentRange), 8, this.context.translate("longest positive"));
         b.b.w.q table2 = this.buildStreakRow(this.queryNegativeStreak(this.currentRange), 4, this.context.translate("longest negative"));
         b.b.w.q table3 = new ActivityReport(this.context).buildComparisonRow(table1, table2, 0);
         b.b.w.k1.g uiclassid1 = table3.K0();
         int i9 = this.context.gap;
         uiclassid1.h1(i9, this.context.padding + i9, 0, 0);
         return this.wrapReport(table3, s1, false);
      } catch (Exception exception1) {
         b.b.l.q.c(new Throwable("reportType:" + s1 + " - " + exception1));
         return new b.b.w.q();
      }
   }

   /**
    * Days whose average ColorID is 3.5 or more count as positive; for example a day logged with 3
    * and 4 averages 3.5 and counts.
    */
   private Streak queryPositiveStreak(DateRange daterange1) {
      return this.queryStreak(">= 3.5", daterange1);
   }

   /**
    * Days below 2.5 count as negative. Days from 2.5 up to under 3.5 match neither query.
    */
   private Streak queryNegativeStreak(DateRange daterange1) {
      return this.queryStreak("< 2.5", daterange1);
   }

   // condition is applied to the daily average color
   private Streak queryStreak(String condition, DateRange daterange1) {
      // The inner query truncates TrackingDate to a multiple of 86400 to bucket rows by day,
      // ignores ColorID 0 or below, and averages ColorID as a real number. The outer filter keeps
      // the qualifying days in ascending date order for Streak.
      String s1 = "SELECT TrackingDate, ColorID FROM (SELECT (TD.TrackingDate/86400)*86400 as TrackingDate, AVG(ColorID*1.0) as ColorID FROM TrackingDetails TD WHERE ColorID > 0 AND TD.TrackingDate >= " + daterange1.start + " AND TD.TrackingDate < " + daterange1.end + " GROUP BY (TD.TrackingDate/86400)*86400) TD WHERE ColorID " + condition + " ORDER BY TrackingDate ASC";
      Object[][] arr2 = this.context.db.queryRowsArray(s1);
      return new Streak(arr2, daterange1);
   }

   /**
    * Shows the day count with "day" or "days", the caption, and the streak's dates: a span when
    * longer than one day, a single date for one day, and a blank label for zero.
    */
   private b.b.w.q buildStreakRow(Streak streak, int i4, String s5) {
      b.b.w.g0 label7 = this.context.createLabel(Integer.toString(streak.days), Fonts.largeFont(this.context.scale));
      String s6 = this.context.translate("days");
      // Only exactly 1 takes the singular; 0 shows "days".
      if (streak.days == 1) {
         s6 = this.context.translate("day");
      }

      b.b.w.g0 label8 = this.context.createLabel(s6, Fonts.smallFont(this.context.scale));
      b.b.w.q table9 = this.buildValueCell(label7, label8, i4);
      b.b.w.q table10 = new b.b.w.q(b.b.w.i1.b_2.s());
      b.b.w.n table11 = this.context.createLabel(s5, Fonts.captionFont(this.context.scale));
      table11.K0().h0(4);
      b.b.f.j label12 = this.context.createLabelLayout(" ", Fonts.smallFont(this.context.scale), 0, this.context.unit);
      int days = streak.days;
      if (days != 0) {
         if (days > 1) {
            label12.e8(DateUtil.formatEpochFull(streak.start, true, false) + " - " + DateUtil.formatEpochFull(streak.end, true, false));
         } else {
            label12.e8(DateUtil.formatEpochFull(streak.start, true, false));
         }
      }

      label12.d8().h0(4);
      table10.a6(table11);
      table10.a6(label12);
      b.b.w.q table13 = new b.b.w.q(new b.b.w.i1.a_2(1));
      table13.c6(4, table9);
      table13.c6("South", table10);
      return table13;
   }

   /**
    * Card listing the activities tracked on entries of one mood color, starting with bucket index
    * 4. The Mood link is wired through ResultForwarder with the rows, show-more and legend
    * containers and the icon list.
    */
   private b.b.w.q buildActivitiesRelatedToMoods() {
      b.b.w.q table1 = new b.b.w.q(new b.b.w.i1.c_2());
      ArrayList<ArrayList<MoodEntry>> arraylist1 = this.queryColorBuckets();
      b.b.w.q table3 = new b.b.w.q(new b.b.w.i1.a_2());
      b.b.w.q table4 = new b.b.w.q(new b.b.w.i1.a_2());
      b.b.w.q table5 = new b.b.w.q(new b.b.w.i1.a_2());
      b.b.w.q table6 = new b.b.w.q(b.b.w.i1.b_2.p());
      table6.K0().g1(1, this.context.gap);
      b.b.w.f button7 = this.context.createItemWithStyle(this.context.translate("Mood"), Fonts.linkFont(this.context.scale));
      button7.K0().M0(Constants.colorSlot5);
      b.b.w.g0 label8 = this.context.createLabel(this.context.translate("Click activity for details"), Fonts.hintFont(this.context.scale));
      HeaderBuilder headerbuilder1 = new HeaderBuilder(this.context.screenHeight);
      table5.c6("West", button7);
      table5.c6(4, table6);
      table5.c6("South", label8);
      table5.c6("North", headerbuilder1.line(1.0));
      table5.P7(button7);
      table3.c6("North", table5);
      table3.c6(4, table1);
      table3.c6("South", table4);
      table1.K0().g1(0, this.context.gap);
      // Unlike buildMoodsPanel, no extra glyph is appended, so this picker offers one choice per
      // mood icon.
      ArrayList arraylist2 = this.context.getMoodIcons();
      // Index 4 selects the fifth color bucket (ColorID 5) and its level color.
      this.buildActivityRows(4, arraylist1, table1, table4, table6, this.levelColor(4), arraylist2);
      b.b.w.k1.g uiclassid1 = table3.K0();
      int i4 = this.context.spacing;
      uiclassid1.h1(i4, i4, i4, i4);
      b.b.w.q table7 = FormLayouts.card(table3, Constants.colorSlot16, -1, true);
      b.b.w.q table8 = new b.b.w.q(b.b.w.i1.b_2.s());
      table8.a6(this.buildSectionTitle(this.context.translate("Activities Related To Moods")));
      table8.a6(table7);
      table8.K0().g1(2, this.rowSpacing);
      // The listener is attached last, after the containers it refills are built.
      button7.J6(ResultForwarder.create(this, button7, table1, table4, table6, arraylist2));
      return table8;
   }

   /**
    * Refills the three containers for color bucket i4: the legend icon, then the bucket's items in
    * chunks of five. u7 is called on each container before it is refilled, so repeat calls from
    * the mood picker start fresh. moveNextRow shows the first chunk, and the Show More row hands
    * out the rest one chunk per press.
    */
   final void buildActivityRows(int i4, ArrayList<ArrayList<MoodEntry>> arraylist6, b.b.w.q component3, b.b.w.q component4, b.b.w.q component5, int i3, ArrayList<Character> arraylist7) {
      component5.u7();
      component5.a6(this.buildLegendIcons(i3, arraylist7, i4));
      // arraylist6 must hold a bucket at index i4; queryColorBuckets always builds five.
      ArrayList groupedRows = this.groupActivitiesInRows(arraylist6.get(i4));
      component4.u7();
      component3.u7();
      component4.c6(4, this.buildShowMoreRow(component3, groupedRows, this.levels.colors));
      this.moveNextRow(component3, groupedRows, component4);
   }

   /**
    * Groups current-range activities by the mood color of the entry they were tracked on, one list
    * per ColorID 1 to 5. Each entry carries its count, its average score (ColorID*2) and its
    * weight, which is its count as a percent of all entries with that color. Each list is sorted
    * with MoodEntry.byWeight.
    */
   final ArrayList<ArrayList<MoodEntry>> queryColorBuckets() {
      // Excludes ColorID -1. Names use the translated phrase for the current language when one
      // exists, falling back to ActivityType.
      String s1 = "SELECT DISTINCT TD.ColorID, COALESCE(TRA.Phrase, ActivityType), T.ActivityTypeID, COUNT(*), ROUND(AVG(T.ColorID*2), 1) as AvgScore FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID INNER JOIN ActivityTypes AT ON AT.ActivityTypeID = T.ActivityTypeID LEFT JOIN EnglishTranslations ET ON ET.Phrase = ActivityType LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = " + this.context.languageId + " WHERE TD.TrackingDate >= " + this.currentRange.start + " AND TD.TrackingDate < " + this.currentRange.end + " AND TD.ColorID <> -1 GROUP BY TD.ColorID, ActivityType, T.ActivityTypeID ORDER BY TD.ColorID, ActivityType";
      Object[][] arr2 = this.context.db.queryRowsArray(s1);
      ArrayList<GlyphPosition> arraylist3 = this.queryColorCounts(this.currentRange.start, this.currentRange.end);
      ArrayList<ArrayList<MoodEntry>> arraylist4 = new ArrayList<>();

      // Five buckets, indexed by ColorID - 1.
      for(int i5 = 0; i5 < 5; ++i5) {
         arraylist4.add(new ArrayList<>());
      }

      // Column order is ColorID, name, activity id, count, average score.
      for(int i7 = 0; i7 < arr2.length; ++i7) {
         int i1 = Integer.parseInt(arr2[i7][0].toString());
         String s5 = arr2[i7][1].toString();
         int i2 = Integer.parseInt(arr2[i7][2].toString());
         int i3 = Integer.parseInt(arr2[i7][3].toString());
         double d1 = Double.parseDouble(arr2[i7][4].toString());
         MoodEntry actrow1 = new MoodEntry();
         actrow1.length = i1;
         actrow1.name = s5;
         actrow1.code = i2;
         actrow1.count = i3;
         actrow1.value = d1;
         // listIndex is the level found for the average score.
         actrow1.listIndex = this.levelIndexOf(d1);
         // Color totals come from queryColorCounts, whose row order puts ColorID n at index n-1.
         double d2 = arraylist3.get(i1 - 1).row;
         double d3 = i3;
         // For example, an activity on 3 of the 12 color-4 entries gets 3/12*100 = 25.
         actrow1.weight = d3 / d2 * 100.0;
         arraylist4.get(i1 - 1).add(actrow1);
      }

      // Sorting happens per bucket, after all rows are placed, so the order inside each color
      // follows byWeight rather than the query's name order.
      for(ArrayList<MoodEntry> arraylist5 : arraylist4) {
         Collections.sort(arraylist5, MoodEntry.byWeight);
      }

      return arraylist4;
   }

   /**
    * Maps a score to a level value with MoodEntry.valueAt over the level colors. Callers use the
    * result as a color.
    */
   public int levelIndexOf(double d1) {
      return new MoodEntry().valueAt(this.levels.colors, d1);
   }

   /**
    * Color for a level index, falling back to index 2 when the index is past the list; for example
    * index 5 with five colors gets index 2's color.
    */
   private int levelColor(int index) {
      int i2 = this.levels.colors.get(2).color;
      if (index < this.levels.colors.size()) {
         i2 = this.levels.colors.get(index).color;
      }

      return i2;
   }

   /**
    * Journal sheet built with -1 in place of a prompt row id.
    */
   final b.b.w.q buildJournalList() {
      return this.buildJournalEntries(-1);
   }

   /**
    * Lists the prompt names answered in currentRange; tapping one opens a sheet with that prompt's
    * entries. Returns a blank container when there are none or on any error.
    */
   private b.b.w.q buildJournalPrompts() {
      String s1 = this.context.translate("Journal");

      try {
         ArrayList<SectionRow> arraylist1 = JournalRepository.loadPromptNames(this.currentRange);
         if (arraylist1.isEmpty()) {
            return new b.b.w.q();
         } else {
            b.b.w.q table1 = new b.b.w.q(b.b.w.i1.b_2.s());
            table1.a6(this.context.createLabelLayout(this.context.translate("Click on a prompt to see all entries for it."), Fonts.hintFont(this.context.scale), 0, this.context.gap));

            for(SectionRow journalday1 : arraylist1) {
               table1.a6(this.buildJournalItem(journalday1));
            }

            arraylist1.removeAll(arraylist1);
            b.b.w.k1.g uiclassid1 = table1.K0();
            int i5 = this.context.spacing;
            uiclassid1.h1(i5, i5, i5, i5);
            return this.wrapReport(table1, s1, false);
         }
      } catch (Exception exception1) {
         b.b.l.q.c(new Throwable("reportType:" + s1 + " - " + exception1));
         return new b.b.w.q();
      }
   }

   /**
    * Sheet of tracked journal answers for currentRange, grouped under each day's label. i0 is a
    * prompt row id or -1. Each answer becomes a chip colored from its entry's mood level, next to
    * the answer text. The home icon panel is added with the "auto auto 0 0" constraint.
    */
   final b.b.w.q buildJournalEntries(int i0) {
      ArrayList<SectionRow> arraylist1 = JournalRepository.loadTrackedResponses(this.currentRange, i0);
      b.b.w.q table1 = new b.b.w.q(b.b.w.i1.b_2.s());
      table1.a6(DialogHelper.createTitleLabel(this.context, this.context.translate("Journal")));
      table1.U7(true);
      Iterator<SectionRow> iterator1 = arraylist1.iterator();

      while(iterator1.hasNext()) {
         SectionRow journalday1 = iterator1.next();
         // Reset for each day, so in custom mode the first answer of every day gets a year label.
         int year = 0;
         b.b.w.q table3 = new b.b.w.q(b.b.w.i1.b_2.s());
         b.b.f.j label4 = this.context.createLabel(journalday1.label, Fonts.boldFont(this.context.scale));
         label4.d8().h0(1);
         table3.a6(label4);

         for(TrackingEntry answeritem1 : journalday1.items) {
            // custom ranges can span years, so answers are grouped under a year label
            if (this.custom) {
               int answerYear = answeritem1.year;
               if (answerYear != year) {
                  table3.a6(this.context.createLabelLayout(Integer.toString(answerYear), Fonts.smallFont(this.context.scale), this.context.unit, this.context.unit));
                  year = answerYear;
               }
            }

            // levelForAnswer gives the chip color from the entry's colorId.
            table3.a6(this.buildAnswerRow(new NamedEntry(answeritem1.colorId, this.levelForAnswer(answeritem1), answeritem1.value, answeritem1.label)));
         }

         table3.K0().g1(2, this.context.gap);
         table1.a6(table3);
      }

      // The list is emptied once every day group is built.
      arraylist1.removeAll(arraylist1);
      this.context.styleBackground(table1);
      b.b.w.k1.g uiclassid1 = table1.K0();
      int i6 = this.context.spacing;
      uiclassid1.h1(i6, i6 * 10, i6, i6);
      b.b.w.i1.i borderlayout1 = new b.b.w.i1.i();
      b.b.w.q table7 = new b.b.w.q(borderlayout1);
      table7.U7(false);
      table7.a6(table1);
      b.b.w.q table10 = this.buildPlaceholderPanel();
      borderlayout1.E(table10, "auto auto 0 0");
      table7.a6(table10);
      // The list is already empty at this point.
      arraylist1.removeAll(arraylist1);
      return table7;
   }

   /**
    * The chip uses NamedEntry.order as its border color and contrastColor of it for text, and the
    * answer label sits next to it. N4(false) is applied to the chip.
    */
   private b.b.w.q buildAnswerRow(NamedEntry namedentry1) {
      b.b.f.j label2 = this.context.createLabel(namedentry1.label, Fonts.hintFont(this.context.scale));
      b.b.w.f button3 = this.context.createItemWithStyle(" " + namedentry1.description + " ", Fonts.smallFont(this.context.scale));
      button3.K0().M0(ColorMapper.contrastColor(namedentry1.order));
      button3.N4(false);
      this.context.applyRoundedBorderTo(namedentry1.order, button3);
      b.b.w.q table4 = new b.b.w.q(new b.b.w.i1.a_2());
      table4.K0().g1(3, this.context.smallUnit);
      table4.c6("North", button3);
      b.b.w.q table5 = new b.b.w.q(new b.b.w.i1.a_2());
      table5.c6("West", table4);
      table5.c6(4, label2);
      b.b.w.k1.g uiclassid1 = table5.K0();
      int i2 = this.context.smallUnit;
      uiclassid1.h1(i2, i2, 0, 0);
      return table5;
   }

   /**
    * Tapping the prompt builds its entry sheet at that moment, so the sheet uses currentRange as
    * it is then.
    */
   private b.b.w.q buildJournalItem(SectionRow journalday1) {
      b.b.w.q table2 = new b.b.w.q(b.b.w.i1.b_2.s());
      b.b.f.i label3 = this.context.createInput(journalday1.label, Fonts.mediumFont(this.context.scale));
      label3.d8().h0(1);
      table2.a6(label3);
      table2.K0().g1(0, this.context.padding);
      // Passes the prompt's rowId, so the sheet lists only that prompt's answers.
      label3.a8(evt -> DialogHelper.showSheet(this.buildJournalEntries(journalday1.rowId)));
      return table2;
   }

   /**
    * Only checks that currentRange has journal prompts, then shows a link that goes to
    * ViewJournalClickListener. The loaded list is discarded.
    */
   private b.b.w.q buildJournalSummary() {
      String s1 = this.context.translate("Journal");

      try {
         ArrayList<SectionRow> arraylist1 = JournalRepository.loadPromptsForRange(this.currentRange);
         if (arraylist1.isEmpty()) {
            return new b.b.w.q();
         } else {
            arraylist1.removeAll(arraylist1);
            b.b.w.f button1 = this.context.createBlankItem();
            String s4 = this.context.translate("Click here to view your journal");
            b.b.w.w style2 = Fonts.linkFont(this.context.scale);
            b.b.f.j label3 = this.context.createLabelLayout(s4, style2, this.context.gap, this.context.spacing);
            label3.d8().h0(4);
            label3.d8().M0(Constants.colorSlot4);
            button1.J6(ViewJournalClickListener.create(this));
            b.b.w.q table5 = new b.b.w.q(b.b.w.i1.b_2.q());
            table5.a6(label3);
            table5.P7(button1);
            return this.wrapReport(table5, s1, false);
         }
      } catch (Exception exception1) {
         b.b.l.q.c(new Throwable("reportType:" + s1 + " - " + exception1));
         return new b.b.w.q();
      }
   }

   /**
    * Year In Pixels link built with -1, which passes through to CalendarPageBuilder unchanged.
    */
   private b.b.w.q buildYearReport() {
      return this.buildYearInPixelsReport(-1);
   }

   /**
    * Builds only a link. The pixel grids are built when it is tapped, in showYearPixels.
    */
   public b.b.w.q buildYearInPixelsReport(int i1) {
      String s1 = this.context.translate("Year In Pixels");

      try {
         String s2 = this.context.translate("Click here to view your pixels");
         b.b.w.w style1 = Fonts.linkFont(this.context.scale);
         b.b.f.i button1 = this.context.createInputLayout(s2, style1, this.context.gap, this.context.spacing);
         button1.d8().h0(4);
         // The title string and i1 are captured now and used when the tap happens.
         button1.a8(evt -> this.showYearPixels(i1, s1));
         b.b.w.q table1 = new b.b.w.q(b.b.w.i1.b_2.q());
         table1.a6(button1);
         return this.wrapReport(table1, s1, false);
      } catch (Exception exception1) {
         b.b.l.q.c(new Throwable("reportType:" + s1 + " - " + exception1));
         return new b.b.w.q();
      }
   }

   /**
    * Month grid and year view from CalendarPageBuilder for this swatch and i5, next to its object
    * list, with toggles that choose between the two views. Errors are logged and give an empty
    * container.
    */
   private b.b.w.q buildYearInPixels(int i5, String s6) {
      try {
         CalendarPageBuilder yearlayout1 = new CalendarPageBuilder(this.context, this.swatchId, i5);
         b.b.w.q table1 = new b.b.w.q(new b.b.w.i1.a_2());
         b.b.w.q table2 = new b.b.w.q(b.b.w.i1.b_2.s());
         b.b.w.q table3 = yearlayout1.buildMonthGrid(Constants.colorSlot16);
         b.b.w.q table4 = yearlayout1.buildYearView(Constants.colorSlot16);
         table2.a6(table3);
         table2.a6(table4);
         // Set on the year view before the toggles apply the saved choice.
         table4.T4(true);
         b.b.w.q table5 = yearlayout1.buildObjectList(this.swatchId);
         table1.c6("West", table2);
         table1.c6(4, table5);
         b.b.w.k1.g uiclassid1 = table1.K0();
         int i2 = this.context.spacing;
         uiclassid1.h1(i2, i2, i2, i2);
         b.b.w.q table6 = this.wrapReport(table1, s6, false);
         // buildComparisonToggles reads the saved default for title s6 and applies it immediately.
         table6.a6(this.buildComparisonToggles(this.levels.colors.get(2).color, table3, table4, s6));
         return table6;
      } catch (Exception exception1) {
         b.b.l.q.c(new Throwable("reportType:YIP - " + exception1));
         return new b.b.w.q();
      }
   }

   /**
    * Opens Year In Pixels as its own screen. The value of b.b.w.i.g() is captured before
    * navigating away, and both the corner button and the Back_YIP command navigate back to it.
    */
   final void showYearPixels(int i9, String s10) {
      b.b.w.y container1 = b.b.w.i.g();
      b.b.w.i1.i borderlayout1 = new b.b.w.i1.i();
      b.b.w.y container2 = new b.b.w.y(borderlayout1);
      container2.U7(false);
      this.context.styleBackground(container2);
      b.b.w.q table1 = new b.b.w.q(b.b.w.i1.b_2.s());
      table1.U7(true);
      table1.a6(this.buildYearInPixels(i9, s10));
      b.b.w.k1.g uiclassid1 = table1.K0();
      int i5 = this.context.spacing;
      uiclassid1.h1(0, i5 * 10, i5, i5);
      container2.a6(table1);
      b.b.w.k1.g uiclassid2 = container2.K0();
      uiclassid2.g1(0, this.context.offsetForLargePhone(this.context.spacing));
      ButtonFactory buttonfactory1 = new ButtonFactory(this.context);
      b.b.w.f button1 = this.context.createBlankButton();
      b.b.w.q table2 = buttonfactory1.iconButton(button1, '\ue317');
      borderlayout1.E(table2, "auto auto 0 0");
      container2.a6(table2);
      button1.J6(MoodReportActionBinder.create(this, container1));
      // Back command with the same target as the corner button.
      container2.ba(new b.b.w.m("Back_YIP") {
         @Override
         public void p(b.b.w.f1.a_2 actionevent1) {
            MoodReportScreen.this.context.navigateWithFlags(container1, false, true, false, "");
         }
      });
      this.context.navigateWithFlags(container2, false, true, false, "");
   }

   /**
    * Shorthand that always offers the "Nothing" choice and labels the first cell "Previous".
    */
   private b.b.w.q buildComparisonRow(int i5, b.b.w.q component6, b.b.w.q component7, String s8) {
      return this.buildComparisonRow(i5, component6, component7, true, "Previous", s8);
   }

   /**
    * Toggle row under a report with "previous period", "all time" and, when b6 is true, "nothing".
    * The initial selection comes from the ReportSettings default for s8. Each tap selects its own
    * cell, calls activate on the others, updates chart visibility and saves the choice under s8 as
    * "Previous", "All Time" or "Nothing".
    */
   public b.b.w.q buildComparisonRow(int i5, b.b.w.q component3, b.b.w.q component4, boolean b6, String s7, String s8) {
      // The saved default is turned into three flags, one per DayCell below.
      TimeRangeFilter defaultssettings1 = this.defaultsFor(s8);
      int i1 = ColorMapper.contrastColor(i5);
      DayCell daycell1 = new DayCell(this.context, Constants.colorSlot16, i5, Constants.colorSlot6, i1, this.context.translate(s7 + " " + this.periodLabel(false)).toLowerCase(), 1, defaultssettings1.previous);
      DayCell daycell2 = new DayCell(this.context, Constants.colorSlot16, i5, Constants.colorSlot6, i1, this.context.translate("All Time").toLowerCase(), 1, defaultssettings1.allTime);
      DayCell daycell4 = new DayCell(this.context, Constants.colorSlot16, i5, Constants.colorSlot6, i1, this.context.translate("Nothing").toLowerCase(), 1, defaultssettings1.custom);
      b.b.w.q table2 = new b.b.w.q(new b.b.w.i1.c_2(3));
      table2.a6(this.context.createLabelLayout(this.context.translate("Compare to") + " ", Fonts.hintFont(this.context.scale), 0, this.context.gap));
      table2.a6(daycell1.buildCellPanel(Fonts.smallFont(this.context.scale), this.context.gap, this.context.unit));
      table2.a6(daycell2.buildCellPanel(Fonts.smallFont(this.context.scale), this.context.gap, this.context.unit));
      if (b6) {
         table2.a6(daycell4.buildCellPanel(Fonts.smallFont(this.context.scale), this.context.gap, this.context.unit));
      }

      // Applies the stored default before any tap, so a report opens with the last saved choice.
      this.updateVisibility(daycell2, daycell1, component3, component4);
      // The "nothing" cell's handler is created by GridCellActionListener with the same cells,
      // charts and key.
      daycell4.button.J6(GridCellActionListener.create(this, daycell4, daycell1, daycell2, component3, component4, s8));
      // The lambdas capture the cells and charts of this row only, so each report's toggles stay
      // independent.
      daycell2.button.J6(evt -> {
         daycell2.select();
         daycell1.activate();
         daycell4.activate();
         this.updateVisibility(daycell2, daycell1, component3, component4);
         this.saveReportDefault(s8, "All Time");
      });
      daycell1.button.J6(evt -> {
         daycell1.select();
         daycell4.activate();
         daycell2.activate();
         this.updateVisibility(daycell2, daycell1, component3, component4);
         this.saveReportDefault(s8, "Previous");
      });
      return table2;
   }

   /**
    * Month-versus-weekday toggle for Year In Pixels. A saved default equal, ignoring case, to the
    * translated "By Month" selects the month grid; any other stored value selects the weekday
    * view.
    */
   private b.b.w.q buildComparisonToggles(int i5, b.b.w.q component6, b.b.w.q component7, String s8) {
      boolean b9;
      boolean b7;
      if (this.getReportDefault(s8).equalsIgnoreCase(this.context.translate("By Month"))) {
         this.showFirstPanel(component6, component7);
         b9 = true;
         b7 = false;
      } else {
         this.showFirstPanel(component7, component6);
         b9 = false;
         b7 = true;
      }

      int i1 = ColorMapper.contrastColor(i5);
      DayCell daycell1 = new DayCell(this.context, Constants.colorSlot16, i5, Constants.colorSlot6, i1, this.context.translate("By Month"), 1, b9);
      DayCell daycell2 = new DayCell(this.context, Constants.colorSlot16, i5, Constants.colorSlot6, i1, this.context.translate("By Weekday"), 1, b7);
      b.b.w.q table2 = new b.b.w.q(b.b.w.i1.b_2.r());
      table2.a6(daycell1.buildCell(Fonts.smallFont(this.context.scale), this.context.gap));
      table2.a6(daycell2.buildCell(Fonts.smallFont(this.context.scale), this.context.gap));
      daycell1.button.J6(ScheduleSaveListener.create(this, daycell1, daycell2, component6, component7, s8));
      daycell2.button.J6(TitledPanelListener.create(this, daycell2, daycell1, component6, component7, s8));
      return table2;
   }

   /**
    * Draws the axis lines under the bar group. Charts with b6 false, such as By Day Number, get
    * side padding on the bar group.
    */
   private b.b.w.q buildChartPanel(BarScale barscale1, ArrayList<StyleSpec> arraylist2, String s3, int i4, int i5, boolean b6) {
      b.b.w.q table1 = new b.b.w.q(new b.b.w.i1.i());
      b.b.w.q table2 = this.buildAxis(barscale1.gridStep, i4);
      b.b.w.q table3 = this.buildGroupPanel(arraylist2, barscale1.scale, barscale1.barWidth, barscale1.chartHeight, s3, i5, b6);
      if (!b6) {
         b.b.w.k1.g uiclassid1 = table3.K0();
         int i6 = this.context.padding;
         uiclassid1.h1(0, 0, i6, i6);
      }

      table1.a6(table2);
      table1.a6(table3);
      return table1;
   }

   /**
    * One bar per entry in an i6-column grid. A label-to-height ratio of 1.85 decides when a bar
    * must grow to fit its label.
    */
   public b.b.w.q buildGroupPanel(ArrayList<StyleSpec> arraylist2, double d3, int i4, double d5, String s7, int i6, boolean b7) {
      b.b.w.q table2 = new b.b.w.q(new b.b.w.i1.g(i6));

      for(StyleSpec dayaverage1 : arraylist2) {
         table2.a6(this.buildBar(i4, d3, dayaverage1.color, dayaverage1.weight, d5, s7, 1.85, b7));
      }

      b.b.w.q table7 = new b.b.w.q(new b.b.w.i1.a_2());
      table7.c6("South", new HeaderBuilder(this.context.screenHeight).line(1.0));
      table7.c6(4, table2);
      return table7;
   }

   /**
    * Bar height is value*factor. If that is shorter than the value label times ratio, the bar
    * grows to fit the label and the label goes in the align position; otherwise it takes
    * constraint 4. A spacer in the align position fills the rest of baseHeight, so bars in a row
    * share a baseline.
    */
   private b.b.w.q buildBar(int barWidth, double factor, int colorId, double value, double baseHeight, String align, double ratio, boolean showLabel) {
      // Truncated, not rounded; for example 6.5 with factor 20 gives 130.
      int heightUnits = (int)(value * factor);
      int textColor = ColorMapper.contrastColor(colorId);
      int alpha;
      // empty bars are drawn transparent
      if (value == 0.0) {
         colorId = Constants.colorSlot1;
         textColor = Constants.colorSlot6;
         alpha = 0;
      } else {
         alpha = 255;
      }

      b.b.w.q table1 = new b.b.w.q(new b.b.w.i1.a_2());
      b.b.w.n inlinestylescontainer1 = this.context.createLabel(BoolUtil.format(value), Fonts.smallFont(this.context.scale));
      inlinestylescontainer1.K0().h0(4);
      inlinestylescontainer1.K0().M0(textColor);
      // With a label 20 high and ratio 2.0, any bar under 40 is raised to 40.
      if (heightUnits < inlinestylescontainer1.x1() * ratio) {
         heightUnits = (int)(inlinestylescontainer1.x1() * ratio);
         table1.c6(align, inlinestylescontainer1);
      } else {
         table1.c6(4, inlinestylescontainer1);
      }

      b.b.w.n container4 = new b.b.w.q();
      container4.K0().y0(colorId);
      container4.K0().E0(alpha);
      b.b.w.k1.g uiclassid1 = container4.K0();
      // Half the height goes to each side, so the two paddings add up to heightUnits; odd values
      // lose one unit, for example 41 gives 20 + 20.
      int i12 = heightUnits / 2;
      int i13 = barWidth / 2;
      uiclassid1.h1(i12, i12, i13, i13);
      b.b.w.q table5 = new b.b.w.q(new b.b.w.i1.i());
      table5.a6(container4);
      if (showLabel) {
         table5.a6(table1);
      }

      b.b.w.q table6 = new b.b.w.q(new b.b.w.i1.a_2(2));
      table6.c6(4, table5);
      // Clamped at 0 when the bar, or a bar raised for its label, is taller than baseHeight.
      int whiteSpace = (int)baseHeight - heightUnits;
      if (whiteSpace < 0) {
         whiteSpace = 0;
      }

      table6.c6(align, new HeaderBuilder(this.context.screenHeight).space(whiteSpace));
      return table6;
   }

   /**
    * Six lines at 0, d1, 2*d1 up to 5*d1; the one whose index equals i2 gets C5(false). For
    * example, d1 40 gives offsets 0, 40 and so on up to 200.
    */
   private b.b.w.q buildAxis(double d1, int i2) {
      b.b.w.i1.i borderlayout1 = new b.b.w.i1.i();
      b.b.w.q table1 = new b.b.w.q(borderlayout1);

      for(int i3 = 0; i3 <= 5; ++i3) {
         b.b.w.n component1 = FormLayouts.separator(5, Constants.colorSlot3);
         table1.a6(component1);
         // An i2 outside 0 to 5 leaves every line unchanged.
         if (i3 == i2) {
            component1.C5(false);
         }

         int i4 = (int)(i3 * d1);
         borderlayout1.E(component1, i4 + " auto auto auto");
      }

      return table1;
   }

   /**
    * Shows the absolute change from d2 to d1, rounded to one decimal, with an arrow or flat glyph
    * colored by direction, and the caption s5.
    */
   public b.b.w.q buildAverageRow(double d1, double d2, ArrayList<ActivityType> arraylist4, String s5) {
      boolean b6 = true;
      // A comparison average of 0.0 means no data, so the difference becomes 0 and shows as
      // unchanged. For example 7.2 against 6.8 gives 0.4 up, and 6.0 against 6.5 gives 0.5 down.
      double d5 = BoolUtil.round(d1 - (d2 == 0.0 ? d1 : d2), 1);
      boolean b7 = false;
      if (d5 < 0.0) {
         b6 = false;
      } else if (d5 == 0.0) {
         b7 = true;
      }

      double d6 = Math.abs(d5);
      b.b.w.g0 label8 = this.context.createLabel(Double.toString(d6), Fonts.sectionFont(this.context.scale));
      b.b.w.q table9 = this.buildChangeLabel(b6, b7, arraylist4);
      b.b.w.g0 label7 = this.context.createLabel(s5, Fonts.captionFont(this.context.scale));
      b.b.w.q table10 = new b.b.w.q(b.b.w.i1.b_2.p());
      table10.a6(table9);
      table10.a6(label8);
      table10.a6(label7);
      return table10;
   }

   /**
    * Rising uses level color 4, unchanged level 2 and falling level 0. A larger glyph in
    * colorSlot6 (size 8) is paired with the colored one (size 6) through createTwoItemRow.
    */
   private b.b.w.q buildChangeLabel(boolean b0, boolean b1, ArrayList<ActivityType> arraylist3) {
      int i2 = arraylist3.get(4).color;
      // Rising and unchanged both pass i3; the falling case overrides it with index 0.
      int i3 = b1 ? arraylist3.get(2).color : i2;
      b.b.w.g0 label4 = this.buildArrowFor(b0, b1, !b0 ? arraylist3.get(0).color : i3, 6);
      b.b.w.g0 label5 = this.buildArrowFor(b0, b1, Constants.colorSlot6, 8);
      return this.context.createTwoItemRow(label5, label4);
   }

   /**
    * Large value cell for the current average, colored by its own level; no unit label is passed.
    */
   private b.b.w.q buildAverageValue(double d1) {
      return this.buildValueCell(this.context.createLabel(Double.toString(d1), Fonts.largeFont(this.context.scale)), null, d1);
   }

   /**
    * Colors come from levelIndexOf(d3): the background glyph uses that value and the text its
    * contrast color. Light colors get the two-layer icon from buildLevelIcon, dark ones a plain
    * mood icon. The value block is offset by 40% of the icon's B1 size; for example 100 gives 40.
    */
   private b.b.w.q buildValueCell(b.b.w.g0 label1, b.b.w.g0 label2, double d3) {
      int i4 = this.levelIndexOf(d3);
      int i5 = ColorMapper.contrastColor(i4);
      b.b.w.q table6 = new b.b.w.q(new b.b.w.i1.i());
      b.b.w.g0 label7 = this.context.createEmptyContainer();
      label7.K0().M0(i4);
      b.b.w.x.r0(label7, '\ue3fa', this.context.scaleForTablet(14));
      label1.K0().M0(i5);
      label1.K0().h0(4);
      b.b.w.q table8 = new b.b.w.q(b.b.w.i1.b_2.u());
      table8.a6(label1);
      if (label2 != null) {
         label2.K0().M0(ColorMapper.contrastColor(i4));
         label2.K0().h0(4);
         table8.a6(label2);
      }

      table6.a6(label7);
      table6.a6(table8);
      table6.K0().g1(0, this.context.gap);
      b.b.w.q table11 = new b.b.w.q(new b.b.w.i1.a_2());
      // Light and dark colors use different icon builders, so the icon differs from the plain mood
      // icon only for light levels.
      if (ColorMapper.isLight(i4)) {
         table11.c6("North", this.buildLevelIcon(i5, d3, i4));
      } else {
         table11.c6("North", this.buildMoodIcon(i4, d3, 7));
      }

      b.b.w.i1.i borderlayout1 = new b.b.w.i1.i();
      b.b.w.q table12 = new b.b.w.q(borderlayout1);
      table12.a6(table11);
      table12.a6(table6);
      int i13 = (int)(table11.B1() * 0.4);
      borderlayout1.E(table6, "0 auto auto " + i13);
      table12.K0().g1(0, this.context.unit);
      return table12;
   }

   /**
    * Mood icon in color i3 over a background glyph in color i5, paired through createTwoItemRow.
    */
   private b.b.w.q buildLevelIcon(int i3, double d4, int i5) {
      b.b.w.g0 label2 = this.buildMoodIcon(i3, d4, 6);
      b.b.w.g0 label3 = this.context.createEmptyContainer();
      label3.K0().M0(i5);
      b.b.w.x.r0(label3, '\ue3fa', this.context.scaleForTablet(8));
      return this.context.createTwoItemRow(label3, label2);
   }

   /**
    * Flat glyph when the values are unchanged (b1); otherwise an arrow rotated by direction b0.
    */
   private b.b.w.g0 buildArrowFor(boolean b0, boolean b1, int i2, int i3) {
      if (b1) {
         b.b.w.g0 label5 = this.context.createEmptyContainer();
         label5.K0().M0(i2);
         b.b.w.x.r0(label5, '\ue15b', this.context.scaleForTablet(i3));
         return label5;
      }

      if (b0) {
         return this.buildArrowIcon(b0, i2, i3);
      }

      return this.buildArrowIcon(b0, i2, i3);
   }

   /**
    * Icon-font item with a border in colorSlot3, followed by a line; used as the top row of the
    * day-number header.
    */
   private b.b.w.q buildTitleRow() {
      b.b.w.f button2 = this.context.createItem(" ");
      button2.K0().O0(Fonts.iconFont(this.context.scale));
      this.context.applyRoundedBorderTo(Constants.colorSlot3, button2);
      b.b.w.q table3 = new b.b.w.q(b.b.w.i1.b_2.u());
      table3.a6(button2);
      table3.a6(new HeaderBuilder(this.context.screenHeight).line(1.0));
      return table3;
   }

   /**
    * Tag such as "current week" shown beside a report title when comparisons exist.
    */
   private b.b.w.q buildCurrentLabel() {
      b.b.w.q table1 = new b.b.w.q(b.b.w.i1.b_2.t());
      table1.a6(this.context.createLabel(this.context.translate("current " + this.periodLabel(false)).toLowerCase(), Fonts.smallFont(this.context.scale)));
      return table1;
   }

   /**
    * Header cells with the weekday names, each i0 high in color i2, matching the 7 cells of a
    * weekly row.
    */
   private b.b.w.q buildWeekdayCells(int i0, CalendarCells calendarcells1, int i2) {
      b.b.w.q table1 = new b.b.w.q(b.b.w.i1.b_2.r());
      String[] strings1 = DateUtil.getWeekdayNames(1);

      for(String s4 : strings1) {
         table1.a6(calendarcells1.headerCell(s4, i0, i2));
      }

      return table1;
   }

   /**
    * Five day labels 1, 7, 13, 19 and 25, each i6*31/5.35 wide, so each covers about six day
    * cells; for example i6 20 gives 115. A blank trailing cell of width i7/2.7 follows them.
    */
   private b.b.w.q buildMonthlyCells(int i5, int i6, CalendarCells calendarcells1, int i4) {
      int i7 = (int)(i6 * 31 / 5.35);
      b.b.w.q table1 = new b.b.w.q(b.b.w.i1.b_2.r());

      for(int i3 = 1; i3 < 29; i3 += 6) {
         table1.a6(calendarcells1.labelCell(Integer.toString(i3), i7, i5, i4, 1));
      }

      table1.a6(calendarcells1.labelCell("", (int)(i7 / 2.7), i5, i4, 1));
      return table1;
   }

   /**
    * Mood picker over color buckets: one button per icon in a 5-column grid inside a horizontal
    * scroll. Each button hands its index, the level color from levelColor and the shared
    * containers to LayoutCallback.
    */
   final b.b.w.q buildIconGrid(int i3, ArrayList<ArrayList<MoodEntry>> arraylist5, b.b.w.q component6, b.b.w.q component7, b.b.w.q component8, ArrayList<Character> arraylist10) {
      b.b.w.q table1 = new b.b.w.q(new b.b.w.i1.g(5));
      int i1 = this.context.scaleForTablet(6);
      CellFactory cellfactory1 = new CellFactory(this.context);

      for(int i2 = 0; i2 < arraylist10.size(); ++i2) {
         int i4 = this.levelColor(i2);
         b.b.w.f button6 = this.context.createBlankButton();
         final int level = i2;
         button6.J6(LayoutCallback.create(this, level, arraylist5, component6, component7, component8, i4, arraylist10));
         char character1 = arraylist10.get(i2).charValue();
         b.b.w.q component9 = new b.b.w.q();
         table1.a6(cellfactory1.buildCell(character1, i1, i4, "", component9, i2 + 1, button6, i3, i3, 255, false));
      }

      return FormLayouts.horizontalScroll(this.context, table1);
   }

   /**
    * Same as buildIconGrid but with 6 columns, for the list that includes the appended glyph, and
    * wired to MoodReportScreenRunAction.
    */
   final b.b.w.q buildIconRow(int i3, ArrayList<MoodEntry> arraylist5, b.b.w.q component6, b.b.w.q component7, b.b.w.q component8, ArrayList<Character> arraylist10) {
      b.b.w.q table1 = new b.b.w.q(new b.b.w.i1.g(6));
      int i1 = this.context.scaleForTablet(6);
      CellFactory cellfactory1 = new CellFactory(this.context);

      for(int i2 = 0; i2 < arraylist10.size(); ++i2) {
         int i4 = this.levelColor(i2);
         b.b.w.f button6 = this.context.createBlankButton();
         final int level = i2;
         button6.J6(MoodReportScreenRunAction.create(this, level, arraylist5, component6, component7, component8, i4, arraylist10));
         char character1 = arraylist10.get(i2).charValue();
         b.b.w.q component9 = new b.b.w.q();
         table1.a6(cellfactory1.buildCell(character1, i1, i4, "", component9, i2 + 1, button6, i3, i3, 255, false));
      }

      return FormLayouts.horizontalScroll(this.context, table1);
   }

   /**
    * Start and end pickers seeded from customStart and customEnd, which ensureCustomRange must
    * fill first. Ok is wired through PeriodSelectListener with both pickers.
    */
   final b.b.w.q buildCustomRangeDialog() {
      b.b.w.q table1 = new b.b.w.q(b.b.w.i1.b_2.s());
      b.b.w.q table2 = new b.b.w.q(new b.b.w.i1.a_2());
      b.b.w.g0 label3 = this.context.createLabelLayout(this.context.translate("Starts") + "  ", Fonts.bodyFont(this.context.scale), this.context.gap, this.context.gap);
      b.b.w.m1.k vpicker1 = this.context.createDateItem(this.customStart, Fonts.mediumFont(this.context.scale), this.context.gap);
      table2.c6("West", label3);
      table2.c6("East", vpicker1);
      b.b.w.q table5 = new b.b.w.q(new b.b.w.i1.a_2());
      b.b.w.g0 label6 = this.context.createLabelLayout(this.context.translate("Ends") + "  ", Fonts.bodyFont(this.context.scale), this.context.gap, this.context.gap);
      b.b.w.m1.k vpicker2 = this.context.createDateItem(this.customEnd, Fonts.mediumFont(this.context.scale), this.context.gap);
      table5.c6("West", label6);
      table5.c6("East", vpicker2);
      table1.a6(table2);
      table1.a6(table5);
      b.b.w.f button7 = this.context.createItem(this.context.translate("Ok"));
      // The pickers are handed to the listener so their values are read only when Ok is pressed.
      button7.J6(PeriodSelectListener.create(this, vpicker1, vpicker2));
      b.b.w.q table8 = new b.b.w.q(new b.b.w.i1.i());
      table8.a6(DialogHelper.createSpacerLarge(this.context));
      table8.a6(DialogHelper.createTitledDialogButtons(this.context, this.context.translate("Select Dates"), table1, button7, null));
      return FormLayouts.card(table8, Constants.colorSlot3, this.context.spacing, true);
   }

   /**
    * Four toggles for weekly, monthly, yearly and custom, preselected from the flags. A fixed
    * period clears every flag, sets its own and rebuilds the screen. Custom first makes sure
    * default dates exist and then opens the date dialog; the flags change only when that dialog's
    * Ok passes its check.
    */
   private b.b.w.q buildRangeFilterRow() {
      b.b.w.q table1 = new b.b.w.q(new b.b.w.i1.g(1, 4));
      int i3 = this.levels.colors.get(2).color;
      int i4 = ColorMapper.contrastColor(i3);
      DayCell weeklyCell = new DayCell(this.context, Constants.colorSlot16, i3, Constants.colorSlot6, i4, this.context.translate("Weekly"), 1, this.weekly);
      DayCell monthlyCell = new DayCell(this.context, Constants.colorSlot16, i3, Constants.colorSlot6, i4, this.context.translate("Monthly"), 1, this.monthly);
      DayCell yearlyCell = new DayCell(this.context, Constants.colorSlot16, i3, Constants.colorSlot6, i4, this.context.translate("Yearly"), 1, this.yearly);
      DayCell customCell = new DayCell(this.context, Constants.colorSlot16, i3, Constants.colorSlot6, i4, TextUtil.capitalizeWords(this.context.translate("Custom")), 1, this.custom);
      b.b.w.w style11 = Fonts.smallFont(this.context.scale);
      int i13 = this.context.gap;
      int i14;
      // Languages other than id 1 get a 2-by-2 grid and unit padding; id 1 keeps the 1-by-4 row
      // with no padding.
      if (this.context.languageId != 1) {
         table1.O7(new b.b.w.i1.g(2, 2));
         i14 = this.context.unit;
      } else {
         i14 = 0;
      }

      table1.a6(weeklyCell.buildCellPanel(style11, i13, i14));
      table1.a6(monthlyCell.buildCellPanel(style11, i13, i14));
      table1.a6(yearlyCell.buildCellPanel(style11, i13, i14));
      table1.a6(customCell.buildCellPanel(style11, i13, i14));
      // Each period button clears all flags before setting its own, so exactly one is true when
      // the screen rebuilds under the new report key.
      weeklyCell.button.J6(evt -> {
         this.resetRangeFlags();
         this.weekly = true;
         this.context.navigateWithFlags(this.createReportScreen(), false, true, false, this.getReportKey());
      });
      monthlyCell.button.J6(evt -> {
         this.resetRangeFlags();
         this.monthly = true;
         this.context.navigateWithFlags(this.createReportScreen(), false, true, false, this.getReportKey());
      });
      yearlyCell.button.J6(evt -> {
         this.resetRangeFlags();
         this.yearly = true;
         this.context.navigateWithFlags(this.createReportScreen(), false, true, false, this.getReportKey());
      });
      // activate is called only when custom is not already the active type.
      customCell.button.J6(evt -> {
         if (!this.custom) {
            customCell.activate();
         }

         // Dates must exist before the dialog's pickers read them.
         this.ensureCustomRange();
         DialogHelper.showPopupAtButton(this.context, customCell.button, this.buildCustomRangeDialog());
      });
      b.b.w.k1.g uiclassid1 = table1.K0();
      int i16 = this.context.gap;
      uiclassid1.h1(0, this.context.spacing * 2, i16, i16);
      return table1;
   }

   /**
    * Back arrow, range label and forward arrow in one row, with the range filter row below it.
    */
   private b.b.w.q buildNavRow() {
      b.b.w.q table1 = new b.b.w.q(b.b.w.i1.b_2.q());
      b.b.w.g0 label3 = this.formatRangeLabel(Fonts.mediumFont(this.context.scale), this.currentRange);
      b.b.w.n container4 = this.buildNavButton(true);
      b.b.w.n container5 = this.buildNavButton(false);
      table1.a6(container4);
      table1.a6(label3);
      table1.a6(container5);
      if (this.custom) {
         container4.C5(false);
         container5.C5(false);
      }

      b.b.w.q table6 = new b.b.w.q(b.b.w.i1.b_2.s());
      table6.a6(table1);
      table6.a6(this.buildRangeFilterRow());
      return table6;
   }

   /**
    * b0 true steps back, since shiftPeriod(true) subtracts a period; false steps forward.
    */
   private b.b.w.q buildNavButton(boolean b0) {
      b.b.w.f button2 = this.context.createBlankButton();
      if (b0) {
         b.b.w.x.r0(button2, '\ue408', this.context.scaleForTablet(4));
      } else {
         b.b.w.x.r0(button2, '\ue409', this.context.scaleForTablet(4));
      }

      b.b.w.q table3 = new b.b.w.q(b.b.w.i1.b_2.u());
      table3.a6(button2);
      b.b.w.k1.g uiclassid1 = table3.K0();
      int i2 = this.context.spacing;
      uiclassid1.h1(i2, i2, i2, i2);
      button2.J6(evt -> this.shiftPeriod(b0));
      return table3;
   }

   /**
    * End is exclusive, so one second is subtracted to show the last included day; a range ending
    * at midnight shows the day before.
    */
   public b.b.w.g0 formatRangeLabel(b.b.w.w xpstyle1, DateRange daterange2) {
      String s3 = DateUtil.formatEpoch(daterange2.start, true);
      String s4 = DateUtil.formatEpoch(daterange2.end - 1, true);
      return this.context.createLabel(s3 + " - " + s4, xpstyle1);
   }

   /**
    * Does nothing for custom ranges. Otherwise it moves currentDate by one period, records a
    * NavEntry with the report key in history, and rebuilds, passing b0 on to navigateWithFlags.
    */
   final void shiftPeriod(boolean b0) {
      if (this.custom) {
         return;
      }

      this.shiftDate(b0);
      // updateRanges, called inside createReportScreen, then replaces this with the snapped period
      // start.
      this.periodStart = this.context.currentDate;
      this.context.history.add(new NavEntry(this.getReportKey(), this.context.currentDate));
      this.context.navigateWithFlags(this.createReportScreen(), b0, false, false, this.getReportKey());
   }

   /**
    * Weekly steps are 7 days; monthly and yearly use DateUtil calendar steps. Custom leaves the
    * date alone.
    */
   private void shiftDate(boolean b0) {
      if (b0) {
         if (this.weekly) {
            this.context.currentDate = DateUtil.addDays(this.context.currentDate, -7);
         } else if (this.monthly) {
            this.context.currentDate = DateUtil.addMonths(this.context.currentDate, -1);
         } else if (this.yearly) {
            this.context.currentDate = DateUtil.addYears(this.context.currentDate, -1);
         }
      } else if (this.weekly) {
         this.context.currentDate = DateUtil.addDays(this.context.currentDate, 7);
      } else if (this.monthly) {
         this.context.currentDate = DateUtil.addMonths(this.context.currentDate, 1);
      } else if (this.yearly) {
         this.context.currentDate = DateUtil.addYears(this.context.currentDate, 1);
      }

   }

   /**
    * Checks monthly, yearly, then weekly, so with every flag cleared the key is "ReportsCustom".
    */
   public String getReportKey() {
      if (this.monthly) {
         return "Reports" + "Monthly";
      } else if (this.yearly) {
         return "Reports" + "Yearly";
      } else if (this.weekly) {
         return "Reports" + "Weekly";
      }

      return "Reports" + "Custom";
   }

   /**
    * Callers set exactly one flag right after this.
    */
   public void resetRangeFlags() {
      this.yearly = false;
      this.monthly = false;
      this.weekly = false;
      this.custom = false;
   }

   /**
    * Derives all three ranges from the flags and currentDate. Fixed periods snap to the start of
    * their week, month or year, and the previous range is the period before. For example, monthly
    * with currentDate mid-month starts at that month's first day, and previous is the month
    * before. With no flag set, the current and previous ranges keep their old values.
    */
   final void updateRanges() {
      // All time is rebuilt first so it follows currentDate for every range type.
      this.allTimeRange = new DateRange(this.context.currentDate, "All Time");
      if (this.weekly) {
         this.periodStart = DateUtil.getStartOfWeek(this.context.currentDate, false);
         this.currentRange = new DateRange(this.periodStart, "Week");
         this.previousRange = new DateRange(DateUtil.addDays(this.periodStart, -7), "Week");
      } else if (this.monthly) {
         this.periodStart = DateUtil.getMonthStart(this.context.currentDate);
         this.currentRange = new DateRange(this.periodStart, "Month");
         this.previousRange = new DateRange(DateUtil.addMonths(this.periodStart, -1), "Month");
      } else if (this.yearly) {
         this.periodStart = DateUtil.getYearStart(this.context.currentDate);
         this.currentRange = new DateRange(this.periodStart, "Year");
         this.previousRange = new DateRange(DateUtil.addYears(this.periodStart, -1), "Year");
      } else if (this.custom) {
         this.ensureCustomRange();
         this.periodStart = this.customStart;
         // Custom uses explicit epoch-second bounds; customEnd is already the exclusive midnight
         // after the last chosen day.
         this.currentRange = new DateRange(DateUtil.getEpochSeconds(this.periodStart), DateUtil.getEpochSeconds(this.customEnd));
         // Same span as the current range, so previous-period comparisons carry no extra
         // information for custom ranges.
         this.previousRange = new DateRange(DateUtil.getEpochSeconds(this.customStart), DateUtil.getEpochSeconds(this.customEnd));
      }

   }

   /**
    * Fills the custom bounds only once, from the earliest tracking row up to midnight tomorrow, so
    * the default custom range covers all data through today. A negative MIN result makes the range
    * start now.
    */
   final void ensureCustomRange() {
      if (this.customStart == null) {
         int i1 = this.context.db.queryInt("SELECT MIN(TrackingDate) FROM TrackingDetails");
         this.customStart = DateUtil.dateFromEpoch(i1 < 0 ? DateUtil.getEpochSecondsOf(new Date(), false) : i1);
         // Tomorrow at 00:00, so today's rows fall below the exclusive end and are included.
         this.customEnd = DateUtil.truncateTime(DateUtil.addDays(new Date(), 1));
      }

   }

   /**
    * Section heading with the given text and unit padding; every report card is topped by one.
    */
   private b.b.w.q buildSectionTitle(String s1) {
      b.b.f.j label2 = this.context.createLabel(s1, Fonts.sectionFont(this.context.scale));
      label2.d8().h0(1);
      b.b.w.q table3 = new b.b.w.q(new b.b.w.i1.a_2());
      table3.c6(4, label2);
      b.b.w.k1.g uiclassid1 = table3.K0();
      int i3 = this.context.unit;
      uiclassid1.h1(0, i3, i3, i3);
      return table3;
   }

   /**
    * Common report frame: title (with the "current period" tag when b3 is true), the card, and a
    * rowSpacing gap. Most build* sections end here.
    */
   public b.b.w.q wrapReport(b.b.w.q component1, String s2, boolean b3) {
      b.b.w.q table4 = FormLayouts.card(component1, Constants.colorSlot16, -1, true);
      b.b.w.q table5 = new b.b.w.q(b.b.w.i1.b_2.s());
      b.b.w.q table6 = this.buildSectionTitle(s2);
      // Callers pass hasOtherData here, so the tag appears only when comparison charts exist.
      if (b3) {
         table6.c6("East", this.buildCurrentLabel());
      }

      table5.a6(table6);
      table5.a6(table4);
      table5.K0().g1(2, this.rowSpacing);
      return table5;
   }

   /**
    * Any scroll event calls A8(false) on the swiper and moves the block 100 ms ahead.
    * onDeferredRefresh, run every 100 ms, calls A8(true) once that time has passed and x8 is
    * false. Continuous scrolling keeps moving the deadline, so swiping stays off until scrolling
    * stops.
    */
   public void attachScrollListener(b.b.w.q component1) {
      component1.L(new b.b.w.f1.g() {
         @Override
         public void a(int i1, int i2, int i3, int i4) {
            MoodReportScreen.this.swiper.A8(false);
            MoodReportScreen.this.scrollBlockedUntil = new Date().getTime() + 100L;
         }
      });
   }

   /**
    * Opens the per-activity report for entry.code over the same current and previous ranges,
    * passing this screen and the current b.b.w.i.g() value.
    */
   final void showActivityReport(MoodEntry entry) {
      ActivityReport activityreport1 = new ActivityReport(this.context, entry.code, entry.name, this.currentRange, this.previousRange, this, b.b.w.i.g());
      this.context.navigateTo(activityreport1.buildScreen(), "ActivityReport");
   }

   /**
    * Re-queries all activities, because buildPixelsReport emptied its own lists. Every group is
    * shown, with no 3 or 10 limit, using fallback color colorSlot3, in a sheet.
    */
   final void showCalendarDetail(String s1, CalendarCells calendarcells2, int i3, int i4) {
      ArrayList<MoodEntry> arraylist5 = this.queryAllActivities(this.currentRange.start, this.currentRange.end);
      ArrayList<ArrayList<MoodEntry>> arraylist6 = this.groupByCategory(arraylist5);
      b.b.w.n container7 = this.buildActivityGrid(arraylist6, s1, calendarcells2, i3, i4, Constants.colorSlot3);
      b.b.w.i1.i borderlayout1 = new b.b.w.i1.i();
      b.b.w.q table2 = new b.b.w.q(borderlayout1);
      table2.U7(false);
      this.context.styleBackground(table2);
      table2.a6(container7);
      b.b.w.q table9 = this.buildPlaceholderPanel();
      borderlayout1.E(table9, "auto auto 0 0");
      table2.a6(table9);
      container7.K0().g1(2, this.context.spacing * 10);
      arraylist6.removeAll(arraylist6);
      arraylist5.removeAll(arraylist5);
      DialogHelper.showSheet(table2);
   }

   /**
    * Callers pass the all-time cell as daycell1 and the previous cell as daycell2. The selected
    * cell's chart goes first to showSecondPanel. With neither selected ("Nothing"), both charts
    * get C5(false) and T4(true).
    */
   final void updateVisibility(DayCell daycell1, DayCell daycell2, b.b.w.q component3, b.b.w.q component4) {
      if (daycell2.selected) {
         this.showSecondPanel(component3, component4);
      } else if (daycell1.selected) {
         this.showSecondPanel(component4, component3);
      } else {
         component3.C5(false);
         component4.C5(false);
         component3.T4(true);
         component4.T4(true);
         b.b.w.i.g().E7();
      }

   }

   /**
    * Refills the Activities or Specific Moods card for level i5: legend, then the items whose
    * score falls in that level's band, in chunks of 15. Level 5 takes every score from 0 up to 11;
    * level n takes [2n+1, 2n+3). For example, level 2 covers 5 up to 7 and level 0 covers 1 up to
    * 3, so scores below 1 only appear under level 5.
    */
   final void buildActivityGroupPanel(int i5, ArrayList<MoodEntry> arraylist6, b.b.w.q component7, b.b.w.q component8, b.b.w.q component9, int i4, ArrayList<Character> arraylist11) {
      component9.u7();
      component9.a6(this.buildLegendIcons(i4, arraylist11, i5));
      ArrayList arraylist12;
      if (i5 == 5) {
         arraylist12 = this.groupAllActivities(arraylist6);
      } else {
         int i3 = i5 * 2;
         arraylist12 = this.groupByValueRange(arraylist6, i3 + 1, i3 + 3);
      }

      component8.u7();
      component7.u7();
      component8.c6(4, this.buildShowMoreRow(component7, arraylist12, this.levels.colors));
      this.moveNextRow(component7, arraylist12, component8);
   }

   /**
    * Icon i7 over a circle glyph. For light colors the icon uses colorText on an i6 circle; for
    * dark colors they swap, with an i6 icon on a colorSlot16 circle.
    */
   private b.b.w.n buildLegendIcons(int i6, ArrayList<Character> arraylist8, int i7) {
      b.b.w.f button3 = this.context.createBlankButton();
      int i2 = Constants.colorSlot16;
      int i3;
      if (ColorMapper.isLight(i6)) {
         i3 = Constants.colorText;
      } else {
         i3 = i6;
         i6 = i2;
      }

      b.b.w.g0 label6 = this.context.createEmptyContainer();
      label6.K0().M0(i6);
      button3.K0().M0(i3);
      b.b.w.x.r0(label6, '\ue3fa', this.context.scaleForTablet(5));
      b.b.w.x.r0(button3, arraylist8.get(i7).charValue(), this.context.scaleForTablet(4));
      return this.context.createTwoItemRow(label6, button3);
   }

   /**
    * b0 true loads activities; false loads specific moods.
    */
   private ArrayList<MoodEntry> getActivitiesOrMoods(boolean b0) {
      ArrayList<MoodEntry> arraylist2;
      if (b0) {
         arraylist2 = this.queryActivities(this.currentRange.start, this.currentRange.end);
      } else {
         arraylist2 = this.queryActivitiesByType(this.currentRange.start, this.currentRange.end);
      }

      return arraylist2;
   }

   /**
    * Each press calls moveNextRow with the same chunk list and hands out one chunk. From the
    * button the row itself is the third argument; the first call in buildActivityGroupPanel passes
    * the container holding it.
    */
   private b.b.w.q buildShowMoreRow(b.b.w.q component3, ArrayList<ArrayList<b.b.w.q>> arraylist4, ArrayList<ActivityType> arraylist5) {
      b.b.w.q table6 = new b.b.w.q(b.b.w.i1.b_2.q());
      b.b.w.f button7 = this.context.createItemWithStyle("  " + this.context.translate("Show More") + "  ", Fonts.smallFont(this.context.scale));
      int i2 = arraylist5.get(2).color;
      button7.K0().M0(ColorMapper.contrastColor(i2));
      this.applyColorStyle(i2, button7);
      button7.J6(evt -> this.moveNextRow(component3, arraylist4, table6));
      table6.a6(button7);
      table6.K0().g1(0, this.context.gap);
      table6.P7(button7);
      return table6;
   }

   /**
    * One row per activity in the range: translated name, id, average ColorID*2 as score, and
    * count. Rows are ordered by count, then score, then name ignoring case. The column order must
    * match queryActivityRows: name, id, score, count.
    */
   private ArrayList<MoodEntry> queryActivities(int i4, int i5) {
      String s2 = "SELECT DISTINCT COALESCE(TRA.Phrase, ActivityType), T.ActivityTypeID, ROUND(AVG(T.ColorID*2.0), 1) as AvgScore, COUNT(*) as CountAct FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID INNER JOIN ActivityTypes AT ON AT.ActivityTypeID = T.ActivityTypeID LEFT JOIN EnglishTranslations ET ON ET.Phrase = ActivityType LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = " + this.context.languageId + " WHERE TD.TrackingDate >= " + i4 + " AND TD.TrackingDate < " + i5 + " GROUP BY ActivityType, T.ActivityTypeID ORDER BY CountAct DESC, AvgScore DESC, UPPER(ActivityType) ASC ";
      return this.queryActivityRows(s2);
   }

   /**
    * Specific moods: the id column is the literal -1, and the score uses MoodIntDetailed, falling
    * back to ColorID*2.0 where that is NULL.
    */
   private ArrayList<MoodEntry> queryActivitiesByType(int i4, int i5) {
      String s2 = "SELECT DISTINCT COALESCE(TRA.Phrase, MoodType), -1, ROUND(AVG(COALESCE(MoodIntDetailed, TD.ColorID*2.0)), 1) as AvgScore, COUNT(*) as CountAct FROM TrackingDetails TD INNER JOIN SpecificMoods SM ON SM.SpecificMoodID = TD.SpecificMoodID LEFT JOIN EnglishTranslations ET ON ET.Phrase = MoodType LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = " + this.context.languageId + " WHERE TD.TrackingDate >= " + i4 + " AND TD.TrackingDate < " + i5 + " GROUP BY MoodType ORDER BY CountAct DESC, AvgScore DESC, UPPER(MoodType) ASC ";
      return this.queryActivityRows(s2);
   }

   /**
    * Turns each row into a MoodEntry with the level colors; unlike queryActivitiesFiltered, level
    * is left unset.
    */
   private ArrayList<MoodEntry> queryActivityRows(String s1) {
      Object[][] arr2 = this.context.db.queryRowsArray(s1);
      ArrayList<MoodEntry> arraylist3 = new ArrayList<>();

      for(int i4 = 0; i4 < arr2.length; ++i4) {
         // Column 1 is the id and column 0 the name, following the SELECT order.
         int i1 = Integer.parseInt(arr2[i4][1].toString());
         String s5 = arr2[i4][0].toString();
         double d1 = Double.parseDouble(arr2[i4][2].toString());
         int i2 = Integer.parseInt(arr2[i4][3].toString());
         arraylist3.add(new MoodEntry(s5, i1, d1, i2, this.levels.colors, new ActivityValue("null")));
      }

      return arraylist3;
   }

   /**
    * -1 means no activity filter.
    */
   private ArrayList<MoodEntry> queryAllActivities(int i4, int i5) {
      return this.queryActivitiesFiltered(i4, i5, -1);
   }

   /**
    * One row per activity per day, ordered by activity name then day; groupByCategory relies on
    * that order. i6 of -1 means every activity, and any other value filters by ActivityTypeID.
    * Column 4 is the day bucket, stored in MoodEntry.level for takeEntryIndex.
    */
   public ArrayList<MoodEntry> queryActivitiesFiltered(int i4, int i5, int i6) {
      String s3 = "SELECT DISTINCT COALESCE(TRA.Phrase, ActivityType), T.ActivityTypeID, ROUND(AVG(MoodIntDetailed), 1) as AvgScore, COUNT(*) as CountAct, (TrackingDate/86400)*86400, AVG(T.ColorID) FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID INNER JOIN ActivityTypes AT ON AT.ActivityTypeID = T.ActivityTypeID LEFT JOIN EnglishTranslations ET ON ET.Phrase = ActivityType LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = " + this.context.languageId + " WHERE TD.TrackingDate >= " + i4 + " AND TD.TrackingDate < " + i5;
      // The filter clause must come before the GROUP BY appended next.
      if (i6 != -1) {
         s3 = s3 + " AND AT.ActivityTypeID = " + i6;
      }

      s3 = s3 + " GROUP BY ActivityType, T.ActivityTypeID, (TD.TrackingDate/86400)*86400 ORDER BY ActivityType ASC, TrackingDate ASC ";
      Object[][] arr3 = this.context.db.queryRowsArray(s3);
      ArrayList<MoodEntry> arraylist4 = new ArrayList<>();

      for(int i7 = 0; i7 < arr3.length; ++i7) {
         String s8 = arr3[i7][0].toString();
         int i1 = Integer.parseInt(arr3[i7][1].toString());
         double d2 = Double.parseDouble(arr3[i7][2].toString());
         int i2 = Integer.parseInt(arr3[i7][3].toString());
         int i3 = Integer.parseInt(arr3[i7][4].toString());
         double d1 = Double.parseDouble(arr3[i7][5].toString());
         // When the day's average ColorID is positive, it replaces the MoodIntDetailed average,
         // doubled; for example a ColorID average of 3.5 gives 7.0.
         if (d1 > 0.0) {
            d2 = d1 * 2.0;
         }

         MoodEntry actrow1 = new MoodEntry(s8, i1, d2, i2, this.levels.colors, new ActivityValue("null"));
         // Day bucket in epoch seconds, matched exactly against range start + 86400*i in
         // buildCalendarRow.
         actrow1.level = i3;
         arraylist4.add(actrow1);
      }

      return arraylist4;
   }

   /**
    * Same average as the Mood Average section, for any range.
    */
   public double averageForRange(DateRange daterange1) {
      return this.averageMood(daterange1.start, daterange1.end);
   }

   /**
    * Excludes ColorID -1 rows. buildAverageRow treats a 0.0 result from queryDouble as no data.
    */
   private double averageMood(int i3, int i4) {
      String s2 = "SELECT ROUND(AVG(MoodIntDetailed), 1) as AvgScore FROM TrackingDetails TD WHERE TD.ColorID <> -1 AND TD.TrackingDate >= " + i3 + " AND TD.TrackingDate < " + i4;
      return this.context.db.queryDouble(s2);
   }

   /**
    * Counts every row, including ColorID -1, so any tracking entry makes the range count as having
    * data.
    */
   public boolean hasDataInRange(int i1, int i2) {
      String s3 = "SELECT COUNT(*) FROM TrackingDetails TD WHERE TD.TrackingDate >= " + i1 + " AND TD.TrackingDate < " + i2;
      return this.context.db.queryInt(s3) > 0;
   }

   /**
    * Any row before start or at or after the exclusive end counts.
    */
   private boolean hasDataOutsideRange(int i1, int i2) {
      String s3 = "SELECT COUNT(*) FROM TrackingDetails TD WHERE TD.TrackingDate < " + i1 + " OR TD.TrackingDate >= " + i2;
      return this.context.db.queryInt(s3) > 0;
   }

   /**
    * Returns 32 slots, index 0 to 31, matching the day of the month. Days with data get a
    * StyleSpec with average, color and level; other slots get a placeholder StyleSpec(day). Slot 0
    * is always a placeholder because '%d' yields 01 to 31. Level is round(avg/2); for example 7.4
    * gives 3.7, rounds to 4, and takes levels.colors index 3.
    */
   private ArrayList<StyleSpec> queryDayAverages(int i4, int i5) {
      String s2 = "SELECT strftime('%d', date(TrackingDate, 'unixepoch')) as Weekday, ROUND(AVG(TD.MoodIntDetailed), 1) as AvgScore FROM TrackingDetails TD WHERE TD.ColorID <> -1 AND TD.TrackingDate >= " + i4 + " AND TD.TrackingDate < " + i5 + " GROUP BY strftime('%d', date(TrackingDate, 'unixepoch')) ORDER BY strftime('%d', date(TrackingDate, 'unixepoch')) ASC ";
      Object[][] arr2 = this.context.db.queryRowsArray(s2);
      ArrayList<ActivityType> arraylist3 = this.levels.colors;
      ArrayList<StyleSpec> arraylist4 = new ArrayList<>();

      // For each slot the inner loop scans every returned row, so the cost is slots times rows.
      for(int i6 = 0; i6 <= 31; ++i6) {
         for(int i7 = 0; i7 < arr2.length; ++i7) {
            int i8 = Integer.parseInt(arr2[i7][0].toString());
            if (i8 == i6) {
               double d1 = Double.parseDouble(arr2[i7][1].toString());
               int i1 = (int)Math.round(d1 / 2.0);
               int i2 = arraylist3.get(i1 - 1).color;
               arraylist4.add(new StyleSpec(i8, d1, i2, i1));
            }
         }

         // Adds a placeholder only when no row matched this slot, keeping list index equal to
         // slot. For example, if days 1 and 3 have data, slot 2 gets a placeholder at index 2.
         if (arraylist4.size() == i6) {
            arraylist4.add(new StyleSpec(i6));
         }
      }

      return arraylist4;
   }

   /**
    * Seven slots for strftime('%w') values 0 to 6, where SQLite counts Sunday as 0; placeholders
    * fill days without data.
    */
   private ArrayList<StyleSpec> queryWeekdayAverages(int i4, int i5) {
      String s2 = "SELECT strftime('%w', date(TrackingDate, 'unixepoch')) as Weekday, ROUND(AVG(TD.MoodIntDetailed), 1) as AvgScore FROM TrackingDetails TD WHERE TD.ColorID <> -1 AND TD.TrackingDate >= " + i4 + " AND TD.TrackingDate < " + i5 + " GROUP BY strftime('%w', date(TrackingDate, 'unixepoch')) ORDER BY strftime('%w', date(TrackingDate, 'unixepoch')) ASC ";
      Object[][] arr2 = this.context.db.queryRowsArray(s2);
      ArrayList<ActivityType> arraylist3 = this.levels.colors;
      ArrayList<StyleSpec> arraylist4 = new ArrayList<>();

      for(int i6 = 0; i6 <= 6; ++i6) {
         for(int i7 = 0; i7 < arr2.length; ++i7) {
            int i8 = Integer.parseInt(arr2[i7][0].toString());
            if (i8 == i6) {
               double d1 = Double.parseDouble(arr2[i7][1].toString());
               int i1 = (int)Math.round(d1 / 2.0);
               int i2 = arraylist3.get(i1 - 1).color;
               arraylist4.add(new StyleSpec(i8, d1, i2, i1));
            }
         }

         if (arraylist4.size() == i6) {
            arraylist4.add(new StyleSpec(i6));
         }
      }

      return arraylist4;
   }

   /**
    * Twelve slots; slot i holds month i+1 from strftime('%m'), and placeholders are built with the
    * zero-based slot number.
    */
   private ArrayList<StyleSpec> queryMonthAverages(int i4, int i5) {
      String s2 = "SELECT strftime('%m', date(TrackingDate, 'unixepoch')) as Weekday, ROUND(AVG(TD.MoodIntDetailed), 1) as AvgScore FROM TrackingDetails TD WHERE TD.ColorID <> -1 AND TD.TrackingDate >= " + i4 + " AND TD.TrackingDate < " + i5 + " GROUP BY strftime('%m', date(TrackingDate, 'unixepoch')) ORDER BY strftime('%w', date(TrackingDate, 'unixepoch')) ASC ";
      Object[][] arr2 = this.context.db.queryRowsArray(s2);
      ArrayList<ActivityType> arraylist3 = this.levels.colors;
      ArrayList<StyleSpec> arraylist4 = new ArrayList<>();

      // The size check keeps exactly one entry per month, because each month appears at most once
      // after GROUP BY.
      for(int i6 = 0; i6 < 12; ++i6) {
         for(int i7 = 0; i7 < arr2.length; ++i7) {
            int i8 = Integer.parseInt(arr2[i7][0].toString());
            if (i8 == i6 + 1) {
               double d1 = Double.parseDouble(arr2[i7][1].toString());
               int i1 = (int)Math.round(d1 / 2.0);
               int i2 = arraylist3.get(i1 - 1).color;
               arraylist4.add(new StyleSpec(i8, d1, i2, i1));
            }
         }

         if (arraylist4.size() == i6) {
            arraylist4.add(new StyleSpec(i6));
         }
      }

      return arraylist4;
   }

   /**
    * Yields one row for each ColorID 1 to 5 that the swatch defines, even with zero entries: a
    * union of the numbers 1 to 5 is joined to the swatch and left-joined to the counts, with
    * COALESCE giving 0. Rows are ordered so ColorID n sits at index n-1.
    */
   private ArrayList<GlyphPosition> queryColorCounts(int i4, int i5) {
      String s2 = "Select N.ColorID, CD.Color, COALESCE(CU.County, 0) as County FROM (select 1 as ColorID UNION select 2 UNION select 3 UNION select 4 UNION select 5 ) as N INNER JOIN ColorSwatchDetails CD ON CD.ColorSwatchID = " + this.swatchId + " AND N.ColorID = CD.ColorID LEFT JOIN (SELECT TD.ColorID, COUNT(*) as County FROM TrackingDetails TD WHERE TD.TrackingDate >= " + i4 + " AND TD.TrackingDate < " + i5 + " GROUP BY TD.ColorID) as CU ON CU.ColorID = N.ColorID  ORDER BY N.ColorID ASC ";
      return this.queryColorCountsBySql(s2);
   }

   /**
    * Column order is ColorID, swatch color, count; the glyph is mood icon ColorID - 1.
    */
   public ArrayList<GlyphPosition> queryColorCountsBySql(String s1) {
      Object[][] arr2 = this.context.db.queryRowsArray(s1);
      ArrayList arraylist3 = this.context.getMoodIcons();
      ArrayList<GlyphPosition> arraylist4 = new ArrayList<>();

      for(int i5 = 0; i5 < arr2.length; ++i5) {
         int i1 = Integer.parseInt(arr2[i5][0].toString());
         int i2 = Integer.parseInt(arr2[i5][1].toString());
         int i3 = Integer.parseInt(arr2[i5][2].toString());
         char character1 = (Character)arraylist3.get(i1 - 1);
         arraylist4.add(new GlyphPosition(i1, i2, i3, character1));
      }

      return arraylist4;
   }

   /**
    * Doubles single quotes so both values stay inside their SQL string literals.
    */
   public void saveReportDefault(String s1, String s2) {
      this.context.db.execute("UPDATE ReportSettings SET ReportDefault = '" + s2.replace("'", "''") + "' WHERE ReportType = '" + s1.replace("'", "''") + "'");
   }

   /**
    * Used by the month and weekday toggles; the chosen view is passed first and gets T4(false),
    * the other T4(true).
    */
   public void showFirstPanel(b.b.w.q component1, b.b.w.q component2) {
      component1.T4(false);
      component2.T4(true);
      b.b.w.i.g().E7();
   }

   /**
    * The chosen comparison chart comes first and gets C5(true), the other C5(false); T4(false) is
    * applied to both.
    */
   public void showSecondPanel(b.b.w.q component1, b.b.w.q component2) {
      component1.T4(false);
      component2.T4(false);
      component2.C5(false);
      component1.C5(true);
      b.b.w.i.g().E7();
   }

   /**
    * Builds the three toggle flags from the saved default for report type s1.
    */
   private TimeRangeFilter defaultsFor(String s1) {
      return new TimeRangeFilter(this.getReportDefault(s1));
   }

   /**
    * Reads the saved choice for report type s1, with quotes doubled in the same way as
    * saveReportDefault.
    */
   public String getReportDefault(String s1) {
      return this.context.db.queryString("SELECT ReportDefault FROM ReportSettings WHERE ReportType = '" + s1.replace("'", "''") + "'");
   }

   /**
    * English word for the range type, translated only when b0 is true. Callers build phrases such
    * as "previous Week" and translate the whole phrase.
    */
   public String periodLabel(boolean b0) {
      String s2;
      if (this.weekly) {
         s2 = "Week";
      } else if (this.monthly) {
         s2 = "Month";
      } else if (this.yearly) {
         s2 = "Year";
      } else {
         s2 = "Period";
      }

      return b0 ? this.context.translate(s2) : s2;
   }

   /**
    * Monthly grids are drawn as thin lines, so the title changes to match.
    */
   private String getActivitiesTitle() {
      String s1 = this.context.translate("Activities In Pixels");
      return this.monthly ? this.context.translate("Activities In Lines") : s1;
   }

   // returns the color of the entry tracked on the given day and removes it, or the fallback
   private int takeEntryIndex(int day, ArrayList<MoodEntry> arraylist1, int fallback) {
      // Returns right after removing, so the for-each loop never continues past the change.
      // Removed entries cannot be matched again by later days.
      for(MoodEntry entry : arraylist1) {
         if (entry.level == day) {
            arraylist1.remove(entry);
            return entry.listIndex;
         }
      }

      return fallback;
   }

   /**
    * Splits a list into runs of consecutive entries that share a code. For example, codes
    * 3,3,5,5,5,3 give [3,3], [5,5,5], [3]. Repeats that are not adjacent form separate groups, so
    * the input should be sorted by activity. An empty list gives an empty result.
    */
   private ArrayList<ArrayList<MoodEntry>> groupByCategory(ArrayList<MoodEntry> arraylist2) {
      ArrayList<ArrayList<MoodEntry>> arraylist3 = new ArrayList<>();
      ArrayList<MoodEntry> arraylist4 = new ArrayList<>();
      if (!arraylist2.isEmpty()) {
         int i5 = arraylist2.get(0).code;

         for(MoodEntry actrow1 : arraylist2) {
            if (actrow1.code != i5) {
               arraylist3.add(arraylist4);
               arraylist4 = new ArrayList<>();
               i5 = actrow1.code;
            }

            arraylist4.add(actrow1);
         }

         arraylist3.add(arraylist4);
      }

      return arraylist3;
   }

   /**
    * All scores from 0 up to 11 go into one chunked list.
    */
   private ArrayList groupAllActivities(ArrayList<MoodEntry> list) {
      return this.groupByValueRange(list, 0.0, 11.0);
   }

   /**
    * Builds color items in chunks of five; for example 12 entries give rows of 5, 5 and 2.
    */
   private ArrayList groupActivitiesInRows(ArrayList<MoodEntry> list) {
      ArrayList groupedRows = new ArrayList<>();
      ArrayList currentRow = new ArrayList<>();
      int count = 0;
      for (MoodEntry entry : list) {
         currentRow.add(this.buildColorItem(entry));
         ++count;
         if (count % 5 == 0) {
            groupedRows.add(currentRow);
            currentRow = new ArrayList<>();
         }
      }
      if (!currentRow.isEmpty()) {
         groupedRows.add(currentRow);
      }
      return groupedRows;
   }

   /**
    * Keeps entries with d3 <= value < d4 and splits their built items into chunks of 15; for
    * example 32 matches give chunks of 15, 15 and 2.
    */
   private ArrayList groupByValueRange(ArrayList<MoodEntry> arraylist2, double d3, double d4) {
      ArrayList arraylist5 = new ArrayList<>();
      ArrayList arraylist6 = new ArrayList<>();
      int i7 = 0;
      for(MoodEntry actrow1 : arraylist2) {
         double score = actrow1.value;
         if (score >= d3 && score < d4) {
            arraylist6.add(this.buildActivityItem(actrow1));
            ++i7;
            if (i7 % 15 == 0) {
               arraylist5.add(arraylist6);
               arraylist6 = new ArrayList<>();
            }
         }
      }

      if (!arraylist6.isEmpty()) {
         arraylist5.add(arraylist6);
      }

      return arraylist5;
   }

   /**
    * Moves the first remaining chunk into component1 and removes it from the shared list. Then it
    * calls T4 on component3 with whether the list is now empty, and calls E7 and J7(component3) on
    * b.b.w.i.g(). With an empty list only component3 is updated.
    */
   final void moveNextRow(b.b.w.q component1, ArrayList<ArrayList<b.b.w.q>> arraylist2, b.b.w.q component3) {
      if (!arraylist2.isEmpty()) {
         for(b.b.w.q table1 : arraylist2.get(0)) {
            component1.a6(table1);
         }

         arraylist2.remove(0);
      }

      // Runs after the chunk is removed, so the last chunk's press already reports the list as
      // empty.
      component3.T4(arraylist2.isEmpty());
      b.b.w.i.g().E7();
      b.b.w.i.g().J7(component3);
   }

   /**
    * Glyph chosen by MoodEntry.indexFor(d2) from the mood icons, drawn in color i1 at
    * tablet-scaled size i3.
    */
   public b.b.w.g0 buildMoodIcon(int i1, double d2, int i3) {
      b.b.w.g0 label4 = this.context.createEmptyContainer();
      label4.K0().M0(i1);
      ArrayList arraylist6 = this.context.getMoodIcons();
      new MoodEntry();
      b.b.w.x.r0(label4, (Character)arraylist6.get(MoodEntry.indexFor(d2)), this.context.scaleForTablet(i3));
      return label4;
   }

   /**
    * One arrow glyph is used for both directions, rotated 270 when rising and 90 when falling.
    */
   private b.b.w.g0 buildArrowIcon(boolean b0, int i1, int i2) {
      b.b.w.k1.g uiclassid3 = new b.b.w.k1.g();
      uiclassid3.M0(i1);
      int i4 = b0 ? 270 : 90;
      b.b.w.b0 img5 = b.b.w.x.j0('\ue037', uiclassid3, this.context.scaleForTablet(i2));
      b.b.w.g0 label6 = this.context.createEmptyContainer();
      label6.g(img5.R(i4));
      return label6;
   }

   /**
    * A colorId n above 0 maps to levels.colors index n-1; 0 or below gets colorSlot16.
    */
   private int levelForAnswer(TrackingEntry answeritem1) {
      int level = answeritem1.colorId;
      if (level > 0) {
         ArrayList<ActivityType> colors = this.levels.colors;
         return colors.get(level - 1).color;
      }

      return Constants.colorSlot16;
   }
   /**
    * "Nothing" choice: selects that cell, calls activate on the other two, updates visibility with
    * neither comparison selected, and saves "Nothing" under key.
    */
   static void dispatchGridCellAction(MoodReportScreen screen, DayCell noneCell, DayCell previousCell, DayCell allTimeCell, b.b.w.q previousChart, b.b.w.q allTimeChart, String key, b.b.w.f1.a_2 ev) {
      noneCell.select();
      previousCell.activate();
      allTimeCell.activate();
      screen.updateVisibility(allTimeCell, previousCell, previousChart, allTimeChart);
      screen.saveReportDefault(key, "Nothing");
   }

   /**
    * Month view choice for Year In Pixels: the month grid goes first to showFirstPanel, and the
    * choice is saved as "By Month".
    */
   static void applyValues(MoodReportScreen screen, DayCell monthCell, DayCell weekdayCell, b.b.w.q monthGrid, b.b.w.q weekdayGrid, String key, b.b.w.f1.a_2 ev) {
      monthCell.select();
      weekdayCell.activate();
      screen.showFirstPanel(monthGrid, weekdayGrid);
      screen.saveReportDefault(key, "By Month");
      System.gc();
   }

   /**
    * Weekday choice: the weekday grid goes first to showFirstPanel, and the choice is saved as "By
    * Weekday".
    */
   static void dispatchWeekdayToggle(MoodReportScreen screen, DayCell weekdayCell, DayCell monthCell, b.b.w.q monthGrid, b.b.w.q weekdayGrid, String key, b.b.w.f1.a_2 ev) {
      weekdayCell.select();
      monthCell.activate();
      screen.showFirstPanel(weekdayGrid, monthGrid);
      screen.saveReportDefault(key, "By Weekday");
      System.gc();
   }

   /**
    * Checks and applies the picked dates. It rejects only when the end plus one day is still
    * before the start; for example an end two days before the start shows the message and changes
    * nothing. On success the end becomes midnight after the chosen end date, so that whole day is
    * included; the flags switch to custom and the screen rebuilds.
    */
   static void applyCustomRange(MoodReportScreen screen, b.b.w.m1.k startPicker, b.b.w.m1.k endPicker, b.b.w.f1.a_2 ev) {
      int start = DateUtil.getEpochSecondsOf(startPicker.I7(), false);
      if (DateUtil.getEpochSecondsOf(endPicker.I7(), false) + 86400 < start) {
         DialogHelper.showMessage(screen.context, screen.context.translate("End date must be after start date"));
         return;
      }

      // Times are dropped so the range starts at the start date's midnight.
      screen.customStart = DateUtil.truncateTime(startPicker.I7());
      screen.customEnd = DateUtil.truncateTime(DateUtil.addDays(endPicker.I7(), 1));
      screen.resetRangeFlags();
      screen.custom = true;
      // Computes the custom ranges right away; createReportScreen calls updateRanges again with
      // the same result.
      screen.updateRanges();
      screen.context.navigateWithFlags(screen.createReportScreen(), false, true, false, screen.getReportKey());
   }

   /**
    * Returns to the screen captured in showYearPixels.
    */
   static void dispatchBack(MoodReportScreen screen, b.b.w.y previousForm, b.b.w.f1.a_2 ev) {
      screen.context.navigateWithFlags(previousForm, false, true, false, "");
   }

   /**
    * Opens the activity report for the clicked item.
    */
   static void onReportClick(MoodReportScreen screen, MoodEntry entry, b.b.w.f1.a_2 ev) {
      screen.showActivityReport(entry);
   }

   /**
    * Re-queries the color buckets on each press so the picker uses the current range, then opens
    * the 5-column icon grid at the button.
    */
   final void onShowAction(b.b.w.f button, b.b.w.q rows, b.b.w.q showMore, b.b.w.q legend, ArrayList icons, b.b.w.f1.a_2 ev) {
      ArrayList<ArrayList<MoodEntry>> buckets = this.queryColorBuckets();
      DialogHelper.showPopupAtButton(this.context, button, this.buildIconGrid(-1, buckets, rows, showMore, legend, icons));
   }

   /**
    * Opens the journal sheet for all prompts.
    */
   static void onNavigationItemAction(MoodReportScreen screen, SectionRow row, b.b.w.f1.a_2 ev) {
      DialogHelper.showSheet(screen.buildJournalList());
   }

   /**
    * Closes the dialog on top.
    */
   static void applySettings(MoodReportScreen screen, b.b.w.f1.a_2 ev) {
      DialogHelper.popDialog();
   }

   /**
    * Fills the Related To Moods rows with the picked color bucket, then closes the picker.
    */
   static void handleResult(MoodReportScreen screen, int level, ArrayList buckets, b.b.w.q rows, b.b.w.q showMore, b.b.w.q legend, int color, ArrayList icons, b.b.w.f1.a_2 ev) {
      screen.buildActivityRows(level, buckets, rows, showMore, legend, color, icons);
      DialogHelper.popDialog();
   }

   /**
    * Fills the Activities or Specific Moods rows for the picked level, then closes the picker.
    */
   static void runAction(MoodReportScreen screen, int level, ArrayList entries, b.b.w.q rows, b.b.w.q showMore, b.b.w.q legend, int color, ArrayList icons, b.b.w.f1.a_2 ev) {
      screen.buildActivityGroupPanel(level, entries, rows, showMore, legend, color, icons);
      DialogHelper.popDialog();
   }

   /**
    * Same as onNavigationItemAction: opens the journal sheet for all prompts.
    */
   static void onRefresh(MoodReportScreen screen, b.b.w.f1.a_2 ev) {
      DialogHelper.showSheet(screen.buildJournalList());
   }

   /**
    * Timer tick: turns swiping back on only when the scroll block has passed and x8 is false;
    * otherwise it waits for the next tick.
    */
   static void onDeferredRefresh(MoodReportScreen screen) {
      if (new Date().getTime() > screen.scrollBlockedUntil && !screen.swiper.x8()) {
         screen.swiper.A8(true);
      }
   }
}
