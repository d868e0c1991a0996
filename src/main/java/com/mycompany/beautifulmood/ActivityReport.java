/*
 * Builds the scrollable statistics screen for one tracked activity over the current, previous and
 * all-time date ranges. buildScreen wraps buildContent, which calls each build*Section in a fixed
 * order. Each section queries navigator.db or a reportScreen helper, turns the rows into widgets
 * and wraps them as a titled card through reportScreen.wrapReport. Every query is filtered by
 * activityTypeId and bounded by a DateRange's start (inclusive) and end (exclusive), and days are
 * found by truncating TrackingDate to a multiple of 86400 seconds. closeReport goes back to the
 * stored root screen and drops the latest navigation history entry.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Holds the context for one activity's report: the activity, its date ranges, the owning report
 * screen and the screen to return to. No method changes these fields after construction, so every
 * section is built from the same ranges.
 */
public class ActivityReport {
  AppNavigator navigator;
  /**
   * ActivityTypeID that every query in this class filters on, either read directly or passed as a
   * parameter.
   */
  int activityTypeId;
  String activityName;
  /**
   * currentRange drives most sections, previousRange is used only by the streak and usage
   * comparisons, and allTimeRange is always built by the full constructor.
   */
  DateRange currentRange;
  DateRange previousRange;
  DateRange allTimeRange;
  /**
   * Supplies the shared chart and card builders, the saved report defaults, the colour levels and
   * the custom, yearly and monthly flags that decide which rows and sections appear.
   */
  MoodReportScreen reportScreen;
  /**
   * Screen that closeReport passes to navigateWithFlags when the report is left.
   */
  b.b.w.y root;
  
  /**
   * Sets only navigator. The ranges, reportScreen and root stay null, so the build methods and
   * closeReport need an instance made with the full constructor.
   */
  public ActivityReport(AppNavigator navigator) {
    this.navigator = navigator;
  }
  
  /**
   * allTimeRange is not passed in but derived from navigator.currentDate with the "All Time"
   * label, so it is fixed when the report object is created.
   */
  public ActivityReport(AppNavigator navigator, int activityTypeId, String activityName, DateRange currentRange, DateRange previousRange, MoodReportScreen reportScreen, b.b.w.y root) {
    this.navigator = navigator;
    this.activityTypeId = activityTypeId;
    this.activityName = activityName;
    this.currentRange = currentRange;
    this.previousRange = previousRange;
    this.allTimeRange = new DateRange(navigator.currentDate, "All Time");
    this.reportScreen = reportScreen;
    this.root = root;
  }
  
  /**
   * Lays out two widgets side by side in a one-row, three-column table with a separator between
   * them; the cells get the values 48, 2 and 48 through con.y. padPosition and navigator.padding
   * go to the separator's style through g1, so callers can pad each row's separator differently
   * (buildMoodEffectRow passes 0 and 2).
   */
  public b.b.w.q buildComparisonRow(b.b.w.n left, b.b.w.n right, int padPosition) {
    b.b.w.n1.d_2 table = new b.b.w.n1.d_2(1, 3);
    b.b.w.n1.d_2.a_2 con;
    b.b.w.q stats = new b.b.w.q(table);
    b.b.w.n separator = buildSeparator();
    b.b.w.k1.g sepStyle = separator.K0();
    sepStyle.g1(padPosition, this.navigator.padding);
    
    // Each cell needs a fresh constraint from table.p() before its c6 call, and the calls run left
    // to right in the order the cells are added.
    con = table.p();
    con.y(48);
    stats.c6(con, left);
    con = table.p();
    con.y(2);
    stats.c6(con, separator);
    con = table.p();
    con.y(48);
    stats.c6(con, right);

    return stats;
  }
  
  /**
   * Counts entries by their own TD.ColorID, but only on days when this activity was tracked at
   * least once, whether or not the entry carries the activity. A day with one entry holding the
   * activity and two other entries adds three to the counts, where queryColorCounts adds one.
   */
  private ArrayList<GlyphPosition> queryColorCountsByDay(DateRange dateRange, int activityTypeID) {
    // With integer timestamps, (TrackingDate/86400)*86400 truncates to the start of the day:
    // 1700000123 / 86400 = 19675, and 19675 * 86400 = 1699920000. DISTINCT keeps one row per such
    // day, so the join does not multiply entries on days where the activity was logged twice.
    String sqlFrom = " FROM TrackingDetails TD " + 
      " INNER JOIN (SELECT DISTINCT (TrackingDate/86400)*86400 as TrackingDateNoMin FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID WHERE T.ActivityTypeID = " + activityTypeID + " AND TD.TrackingDate >= " + dateRange.start + " AND TD.TrackingDate < " + dateRange.end + ") AS W ON (TD.TrackingDate/86400)*86400 = W.TrackingDateNoMin ";

    String query = "SELECT TD.ColorID, COUNT(*) as County " + sqlFrom + " GROUP BY TD.ColorID";

    // The fixed set of ColorIDs 1 to 5 joined with COALESCE means every colour in the swatch
    // returns a row with a count of 0 when it is unused. The inner join on swatchId drops any
    // ColorID the current swatch does not define, and the ORDER BY fixes the row order to ColorID
    // order.
    String sql = "Select N.ColorID, CD.Color, COALESCE(CU.County, 0) as County " + 
        " FROM (select 1 as ColorID UNION select 2 UNION select 3 UNION select 4 UNION select 5 ) as N " +
        " INNER JOIN ColorSwatchDetails CD ON CD.ColorSwatchID = " + this.reportScreen.swatchId + " AND N.ColorID = CD.ColorID" + 
        " LEFT JOIN (" + query + ") as CU ON CU.ColorID = N.ColorID " + 
        " ORDER BY N.ColorID ASC ";
        
    ArrayList<GlyphPosition> results = this.reportScreen.queryColorCountsBySql(sql);
    
    return results;
    
  }
  
  /**
   * Counts the activity links themselves, grouped by T.ColorID, within the range. It uses the same
   * five-colour skeleton as queryColorCountsByDay, so colours with no entries still return a row
   * with a count of 0.
   */
  private ArrayList<GlyphPosition> queryColorCounts(DateRange dateRange, int activityTypeID) {
    String sqlFrom = " FROM TrackingDetails TD " + 
      " INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID WHERE TD.TrackingDate >= " + dateRange.start + " AND TD.TrackingDate < " + dateRange.end + " AND T.ActivityTypeID = " + activityTypeID + " ";

    String query = "SELECT T.ColorID, COUNT(*) as County " + sqlFrom + " GROUP BY T.ColorID";

    String sql = "Select N.ColorID, CD.Color, COALESCE(CU.County, 0) as County " + 
        " FROM (select 1 as ColorID UNION select 2 UNION select 3 UNION select 4 UNION select 5 ) as N " +
        " INNER JOIN ColorSwatchDetails CD ON CD.ColorSwatchID = " + this.reportScreen.swatchId + " AND N.ColorID = CD.ColorID" + 
        " LEFT JOIN (" + query + ") as CU ON CU.ColorID = N.ColorID " + 
        " ORDER BY N.ColorID ASC ";
        
    ArrayList<GlyphPosition> results = this.reportScreen.queryColorCountsBySql(sql);
    
    return results;
    
  }
  
  /**
   * Builds the Direct / Day With toggle under the Mood Count card and decides which of the two
   * charts starts in front. The start is based on the saved report default, and each tap saves the
   * new choice again.
   */
  private b.b.w.q buildMoodCountLayout(int defaultEmotionID, b.b.w.q colorsComponent, b.b.w.q colorsByDayComponent) {
    String settingName = this.navigator.translatePhrase("Activities - Mood Count");
    String selectedValue = this.reportScreen.getReportDefault("Activities - Mood Count");
    boolean directSelected = true;
    boolean dayWithSelected = false;
    
    // Only a saved value matching the translated "Day With" label, ignoring case, puts the by-day
    // chart first. Any other value, including an empty or unknown one, falls back to Direct.
    if (selectedValue.equalsIgnoreCase(this.navigator.translatePhrase("Day With"))) {
      this.reportScreen.showFirstPanel(colorsByDayComponent, colorsComponent);
      directSelected = false;
      dayWithSelected = true;
    } else {
      this.reportScreen.showFirstPanel(colorsComponent, colorsByDayComponent);
    }
    // Both buttons share the same colour slots and emotion ID and differ only in label and
    // starting selection, so exactly one starts selected.
    int defaultColorIndex = ColorMapper.colorFor(defaultEmotionID);
    
    DayCell directButton = new DayCell(this.navigator, Constants.colorSlot16, defaultEmotionID, Constants.colorSlot6, defaultColorIndex, this.navigator.translatePhrase("Direct"), 1, directSelected);

    DayCell dayWithButton = new DayCell(this.navigator, Constants.colorSlot16, defaultEmotionID, Constants.colorSlot6, defaultColorIndex, this.navigator.translatePhrase("Day With"), 1, dayWithSelected);

    b.b.w.q buttonRow = new b.b.w.q(b.b.w.i1.b_2.r());
    buttonRow.a6(directButton.buildCell(Fonts.bodyFont(this.navigator.scale), this.navigator.gap));
    buttonRow.a6(dayWithButton.buildCell(Fonts.bodyFont(this.navigator.scale), this.navigator.gap));
    // Each handler selects its own cell, clears the other, brings its chart to the front and
    // stores its translated label, so the choice is restored the next time the report opens.
    directButton.button.J6(evt -> {
      directButton.select();
      dayWithButton.activate();
      this.reportScreen.showFirstPanel(colorsComponent, colorsByDayComponent);
      this.reportScreen.saveReportDefault(settingName, this.navigator.translatePhrase("Direct"));
    });

    dayWithButton.button.J6(evt -> {
      dayWithButton.select();
      directButton.activate();
      this.reportScreen.showFirstPanel(colorsByDayComponent, colorsComponent);
      this.reportScreen.saveReportDefault(settingName, this.navigator.translatePhrase("Day With"));
    });

    return buttonRow;
  }
  
  /**
   * Builds one calendar cell per day for maxDay days from currentRange.start. Each cell is
   * coloured by the listIndex of the queried entry whose level equals that day's start timestamp,
   * or Constants.colorSlot16 when no entry matches.
   */
  private b.b.w.q buildMonthRow(int maxDay, CalendarCells calendarCells, int cellSpacing, int cellWidth) {
    ArrayList<MoodEntry> monthLevels = this.reportScreen.queryActivitiesFiltered(this.currentRange.start, this.currentRange.end, this.activityTypeId);
   
    b.b.w.q monthRow = new b.b.w.q(b.b.w.i1.b_2.q());
    b.b.w.q cellsPanel;

    int colorIndex = -1;
    int defaultColorIndex = Constants.colorSlot16;
    // For day 2 the probed value is currentRange.start + 172800. A match needs level.level to
    // equal that exact value, so it depends on start falling on a day boundary.
    for (int day = 0; day < maxDay; day++) {
      // start of the day as a unix timestamp
      colorIndex = this.currentRange.start + (86400 * day);
      int emotionID = defaultColorIndex;
      // The loop does not stop at the first match, so when several entries share a timestamp the
      // last one in monthLevels decides the colour.
      for (MoodEntry level : monthLevels) {
        if (level.level == colorIndex) {
          emotionID = level.listIndex;
        }
      }
      cellsPanel = calendarCells.buildCells(emotionID, cellSpacing, cellWidth, Constants.colorSlot16);
      monthRow.a6(cellsPanel);
    }
    
    return monthRow;
  }
  
  /**
   * Runs queryStreak three times, so each range computes its own longest runs with and without the
   * activity. The section then shows a "Longest With" column and a "Longest Without" column that
   * compare this period, the previous period and all time.
   */
  private b.b.w.q buildStreakSection() {
    Streak all = this.queryStreak(this.allTimeRange);
    Streak current = this.queryStreak(this.currentRange);
    Streak previous = this.queryStreak(this.previousRange);
    
    b.b.w.q withStat = buildStreakColumn(previous.withStreak, current.withStreak, all.withStreak, this.navigator.translatePhrase("Longest With"));
    b.b.w.q withoutStat = buildStreakColumn(previous.withoutStreak, current.withoutStreak, all.withoutStreak, this.navigator.translatePhrase("Longest Without"));

    b.b.w.q summary = new b.b.w.q(b.b.w.i1.b_2.s());
    
    summary.a6(withStat);
    summary.a6(FormLayouts.spacer());
    summary.a6(withoutStat);

    return this.reportScreen.wrapReport(summary, this.navigator.translatePhrase("Streaks"), false);
  }

  /**
   * Builds a titled column of streak figures. In custom mode only the current and all-time values
   * appear, with cell values 49, 2 and 49; otherwise current, previous and all time appear with
   * 32, 2, 32, 3 and 32, and each pair of values is split by a separator.
   */
  private b.b.w.q buildStreakColumn(int previous, int current, int all, String title) {
    // The period word comes from reportScreen.periodLabel(false) and is joined to "this " or
    // "previous " before translation; buildStatSplit later splits it at the first space.
    b.b.w.q currentValue = buildStat(this.navigator.translatePhrase("this " + this.reportScreen.periodLabel(false)), current);
    b.b.w.q previousValue = buildStat(this.navigator.translatePhrase("previous " + this.reportScreen.periodLabel(false)), previous);
    b.b.w.q allValue = buildStat(this.navigator.translatePhrase("all time"), all);
    b.b.w.n1.d_2 table = new b.b.w.n1.d_2(1, 5);
    b.b.w.n1.d_2.a_2 con;
    b.b.w.q statsPanel = new b.b.w.q(table);

    if (this.reportScreen.custom) {
      table = new b.b.w.n1.d_2(1, 3);
      con = table.p();
      con.y(49);
      statsPanel.c6(con, currentValue);
      con = table.p();
      
      con.y(2);
      statsPanel.c6(con, buildSeparator());
      con = table.p();
      con.y(49);
      statsPanel.c6(con, allValue);
    } else {
      con = table.p();
      con.y(32);
      statsPanel.c6(con, currentValue);
      con = table.p();
      con.y(2);
      statsPanel.c6(con, buildSeparator());
      con = table.p();
      con.y(32);
      statsPanel.c6(con, previousValue);
      con = table.p();
      con.y(3);
      statsPanel.c6(con, buildSeparator());
      con = table.p();
      con.y(32);
      statsPanel.c6(con, allValue);
    }

    b.b.w.k1.g stats = statsPanel.K0();
    stats.h1(this.navigator.gap, this.navigator.gap, 0, 0);
    
    // The title goes in the "North" position and the table in position 4 of the same container,
    // with spacing and padding applied to the container's own style.
    b.b.w.q column = new b.b.w.q(new b.b.w.i1.a_2());
    b.b.f.j titleLabel = this.navigator.createLabelLayout(title, Fonts.statFont(this.navigator.scale), 0, this.navigator.unit);
    titleLabel.d8().h0(4);
    column.c6("North", titleLabel);
    column.c6(4, statsPanel);

    b.b.w.k1.g style = column.K0();
    style.h1(this.navigator.spacing, this.navigator.padding, 0, 0);

    return column;
  }
  
  /**
   * Collects the distinct day starts on which the activity was tracked in the range, sorted
   * ascending, and hands the raw rows with the range to Streak, which derives the with and without
   * streak lengths.
   */
  private Streak queryStreak(DateRange dateRange) {
    String sql = "SELECT DISTINCT (TD.TrackingDate/86400)*86400 FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID WHERE T.ActivityTypeID = " + this.activityTypeId + " AND TD.TrackingDate >= " + dateRange.start + " AND TD.TrackingDate < " + dateRange.end + " ORDER BY TD.TrackingDate ASC";
    Object[][] queryResults = this.navigator.db.queryRowsArray(sql);
    Streak streaks = new Streak(queryResults, dateRange);
    return streaks;
  }
  
  /**
   * Counts tracked entries, not distinct days, so two entries on one day count twice. The figures
   * for the current, previous and all-time ranges are shown with an "x" suffix, such as "5x".
   */
  private b.b.w.q buildUsageSection() {
    int currentYearCount = this.queryActivityCount(new DateRange(this.navigator.currentDate, "Year"));
    int allTimeCount = this.queryActivityCount(this.allTimeRange);
    int currentCount = this.queryActivityCount(this.currentRange);
    int previousCount = this.queryActivityCount(this.previousRange);
    b.b.w.q currentValue = buildStatSplit(this.navigator.translatePhrase("this " + this.reportScreen.periodLabel(false)), currentCount, true);
    b.b.w.q previousValue = buildStatSplit(this.navigator.translatePhrase("previous " + this.reportScreen.periodLabel(false)), previousCount, true);
    buildStatSplit(this.navigator.translatePhrase("this year"), currentYearCount, true);
    b.b.w.q allValue = buildStatSplit(this.navigator.translatePhrase("all time"), allTimeCount, true);

    b.b.w.n1.d_2 table = new b.b.w.n1.d_2(1, 5);
    b.b.w.n1.d_2.a_2 con;
    b.b.w.q statsPanel = new b.b.w.q(table);

    // Custom ranges have no meaningful previous period, so that branch shows only the current and
    // all-time counts.
    if (this.reportScreen.custom) {
      table = new b.b.w.n1.d_2(1, 3);
      con = table.p();
      con.y(49);
      statsPanel.c6(con, currentValue);
      con = table.p();
      
      con.y(2);
      statsPanel.c6(con, buildSeparator());
      con = table.p();
      con.y(49);
      statsPanel.c6(con, allValue);
    } else {
      con = table.p();
      con.y(32);
      statsPanel.c6(con, currentValue);
      con = table.p();
      con.y(2);
      statsPanel.c6(con, buildSeparator());
      con = table.p();
      con.y(32);
      statsPanel.c6(con, previousValue);
      con = table.p();
      con.y(3);
      statsPanel.c6(con, buildSeparator());
      con = table.p();
      con.y(32);
      statsPanel.c6(con, allValue);
    }
    b.b.w.k1.g stats = statsPanel.K0();

    stats.h1(this.navigator.spacing, this.navigator.padding, 0, 0);
    
    return this.reportScreen.wrapReport(statsPanel, this.navigator.translatePhrase("Usage Summary"), false);
  }
  
  /**
   * Renders "label value" with the value rounded to one decimal place by BoolUtil.round before
   * BoolUtil.format. The label is trimmed, and a single space is then added after the label and
   * after the value.
   */
  private b.b.w.q buildLabelValue(String labelText, double value) {
    b.b.w.i1.b_2 flow = b.b.w.i1.b_2.p();
    b.b.w.q stat = new b.b.w.q(flow);
    String label = labelText.trim();
    
    b.b.w.g0 labelElement = this.navigator.createPanel(label + " ", Fonts.labelFont(this.navigator.scale));
    
    b.b.w.g0 averageElement = this.navigator.createPanel(BoolUtil.format(BoolUtil.round(value, 1)) + " ", Fonts.valueFont(this.navigator.scale));
    stat.a6(labelElement);
    stat.a6(averageElement);

    return stat;
  }
  
  /**
   * Lists each recorded value in the current range as a bar scaled between the smallest and
   * largest values, then adds an Average and Total line below.
   */
  private b.b.w.q buildValuesSection() {
    ArrayList<MoodEntry> moods = this.queryMoodEntries();
    // Without any values the method returns a bare panel and no card, which also keeps the average
    // below from dividing by zero.
    if (moods.isEmpty()) {
      return new b.b.w.q();  
    }
    ValueRange valueRange = new ValueRange(moods);
    b.b.w.q rows = new b.b.w.q(b.b.w.i1.b_2.s());
    double totalValue = 0.0;
    for (MoodEntry mood : moods) {
      rows.a6(this.buildMoodRow(mood, valueRange));
      // tag.value must parse as a number; a non-numeric value throws NumberFormatException and
      // stops the whole report build.
      totalValue += Double.parseDouble(mood.tag.value);
    }
    // Plain mean over the entries: values 2, 4 and 9 give a total of 15 and an average of 5.0.
    double averageValue = totalValue / moods.size();
    b.b.w.q statsFlow = new b.b.w.q(new b.b.w.i1.a_2());
    
    statsFlow.c6("West", this.buildLabelValue(this.navigator.translatePhrase("Average") + ":", averageValue));
    statsFlow.c6("East", this.buildLabelValue(this.navigator.translatePhrase("Total") + ":", totalValue));
    b.b.w.k1.g stats = statsFlow.K0();

    stats.g1(0, this.navigator.gap);
    rows.a6(statsFlow);

    stats = rows.K0();
    stats.h1(this.navigator.spacing, this.navigator.spacing, this.navigator.spacing, this.navigator.spacing);
    return this.reportScreen.wrapReport(rows, this.navigator.translatePhrase("Values Recorded"), false);
  }

  /**
   * Wraps a FormLayouts divider in its own container, so every call returns a new widget that can
   * be placed in a table cell.
   */
  private b.b.w.q buildSeparator() {
    b.b.w.q separator = FormLayouts.divider();
    b.b.w.i1.b_2 flow = b.b.w.i1.b_2.q();
    
    b.b.w.q backGround = new b.b.w.q(flow);
    backGround.a6(separator);

    return backGround;
  }  
  
  /**
   * Yearly reports reuse the report screen's year-in-pixels chart, filtered to this activity.
   */
  private b.b.w.q buildActivityPanel() {
    b.b.w.q activityPanel = this.reportScreen.buildYearInPixelsReport(this.activityTypeId);

    return activityPanel;
  }
  
  /**
   * Returns to root and then removes the last entry of navigator.history, so leaving the report
   * takes it off the back stack.
   */
  final void closeReport() {
    this.navigator.navigateWithFlags(this.root, true, false, false, "");
    this.navigator.history.remove(this.navigator.history.size() - 1);
  }
  
  /**
   * Loads one MoodEntry per tracked entry in currentRange that has a recorded activity value, in
   * ascending TrackingDate order. Its date label is stored in note and shown by buildMoodRow.
   */
  private ArrayList<MoodEntry> queryMoodEntries() {
    // Rows whose ActivityValue is the literal string 'null' are excluded here, so only entries
    // with a stored value reach buildValuesSection.
    String sqlFrom = " FROM TrackingDetails TD " + 
      " INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID " + 
      " INNER JOIN ActivityTypes AT ON AT.ActivityTypeID = T.ActivityTypeID " + 
      " WHERE ActivityValue <> 'null' AND TD.TrackingDate >= " + this.currentRange.start + " AND TD.TrackingDate < " + this.currentRange.end + " ";

    sqlFrom += " AND AT.ActivityTypeID = " + this.activityTypeId + " ";
    sqlFrom += "ORDER BY TrackingDate ASC ";
    // strftime('%m/%d', date(TrackingDate, 'unixepoch')) turns the timestamp into a month/day
    // label such as "03/07", taken in UTC because no local-time modifier is given.
    String sql = "SELECT strftime('%m/%d', date(TrackingDate, 'unixepoch')), T.ColorID, COALESCE(ActivityValue, 'null') " + sqlFrom;
    Object[][] valueResults = this.navigator.db.queryRowsArray(sql);
    ActivityValue value;
    String dateString;
    double colorValue;
    String activityValue;
    MoodEntry mood;

    ArrayList<MoodEntry> moods = new ArrayList<MoodEntry>();
    for (int index = 0; index < valueResults.length; index++) {
      dateString = valueResults[index][0].toString();
      // ColorID is doubled to match the doubled scale of queryAverageColor: ColorID 3 becomes a
      // colorValue of 6.0.
      colorValue = Double.parseDouble(valueResults[index][1].toString()) * 2;
      activityValue = valueResults[index][2].toString();
      // The value is cleaned with BoolUtil.cleanText before it is wrapped in ActivityValue, and
      // that wrapped value is what buildValuesSection parses as a number.
      activityValue = BoolUtil.cleanText(activityValue);
      value = new ActivityValue(activityValue);
      mood = new MoodEntry(this.activityName, this.activityTypeId, colorValue, 1, this.reportScreen.levels.colors, value);
      mood.note = dateString;
      moods.add(mood);
    }

    return moods;
  } 
  
  /**
   * Builds the Mood Effect card, with one block of effect rows compared to the current-range
   * average mood and one compared to the all-time average.
   */
  private b.b.w.q buildMoodEffectSection() {
    // Only the reference average differs between the two blocks: buildMoodEffectRow always queries
    // its four day averages over currentRange.
    double currentAverage = this.reportScreen.averageForRange(this.currentRange);
    double allTimeAverage = this.reportScreen.averageForRange(this.allTimeRange);
    
    b.b.w.q currentStat = buildMoodEffectRow(currentAverage);
    b.b.w.q allTimeStat = buildMoodEffectRow(allTimeAverage);
    b.b.w.i1.i borderLayout = new b.b.w.i1.i();
    b.b.w.q summary = new b.b.w.q(borderLayout);

    summary.a6(currentStat);
    summary.a6(allTimeStat);
    currentStat.C5(false);
    b.b.w.q moodEffectPanel = this.reportScreen.wrapReport(summary, this.navigator.translatePhrase("Mood Effect"), false);
    // The comparison row uses the third entry of the colour levels and both stat blocks. It is
    // built every time but added to the card only for non-custom ranges.
    b.b.w.q averageMoodLabel = this.reportScreen.buildComparisonRow(this.reportScreen.levels.colors.get(2).color, currentStat, allTimeStat, false, "Current", "Activities - Mood Effect");
    if (!this.reportScreen.custom) {
      moodEffectPanel.a6(averageMoodLabel);
    }
    return moodEffectPanel;
  }
  
  /**
   * Runs the four day-average queries and pairs the results into two comparison rows, Direct with
   * Day With and then Day Without with Day After, with a spacer between them. Each bar is measured
   * against averageMood.
   */
  private b.b.w.q buildMoodEffectRow(double averageMood) {
    double averageDay = this.queryAverageColor(this.currentRange);
    double dayWithAverage = this.queryDayWithAverage(this.currentRange);
    double dayWithoutAverage = this.queryDayWithoutAverage(this.currentRange);
    
    double dayAfterAverage = this.queryDayAfterAverage(this.currentRange);

    b.b.w.n averageDayEffect = buildEffectRow(averageDay, averageMood, this.navigator.translatePhrase("Direct"));
    b.b.w.n dayWithEffect = buildEffectRow(dayWithAverage, averageMood, this.navigator.translatePhrase("Day With"));
    b.b.w.n dayWithoutEffect = buildEffectRow(dayWithoutAverage, averageMood, this.navigator.translatePhrase("Day Without"));

    b.b.w.n dayAfterEffect = buildEffectRow(dayAfterAverage, averageMood, this.navigator.translatePhrase("Day After"));
    b.b.w.q moodEffectRows = new b.b.w.q(b.b.w.i1.b_2.s());
    b.b.w.n currentRow = this.buildComparisonRow(averageDayEffect, dayWithEffect, 0);
 
    b.b.w.n previousRow = this.buildComparisonRow(dayWithoutEffect, dayAfterEffect, 2);

    moodEffectRows.a6(currentRow);
    moodEffectRows.a6(this.buildSpacerRow());
    moodEffectRows.a6(previousRow);
    
    return moodEffectRows;
  }
  
  /**
   * Returns exactly seven StyleSpec entries with index 0 to 6 matching the weekday number, where
   * strftime('%w') counts '0' as Sunday. Each weekday with data carries its entry count and the
   * colour of its rounded average ColorID.
   */
  private ArrayList<StyleSpec> queryWeekdayAverages(DateRange dateRange, int activityTypeID) {
    String sqlFrom = " FROM TrackingDetails TD " + 
      " INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID " +
      " WHERE T.ActivityTypeID = " + activityTypeID + " AND TD.TrackingDate >= " + dateRange.start + " AND TD.TrackingDate < " + dateRange.end + " ";

    String query = "SELECT strftime('%w', date(TrackingDate, 'unixepoch')) as Weekday " + 
                    ", COUNT(*) " + 
                    ", ROUND(AVG(T.ColorID), 2) " + sqlFrom + 
                    " GROUP BY strftime('%w', date(TrackingDate, 'unixepoch')) " + 
                    "ORDER BY strftime('%w', date(TrackingDate, 'unixepoch')) ASC ";

    Object[][] queryResults = this.navigator.db.queryRowsArray(query);

    int colorIndex;
    int number;
    int colorValue;
    ArrayList<StyleSpec> scores = new ArrayList<StyleSpec>();
    // The outer loop walks the weekdays in order and the inner loop looks for that weekday's row.
    // GROUP BY produces at most one row per weekday, so at most one entry is added on each pass.
    for (int index = 0; index <= 6; index++) {
      for (int resultIndex = 0; resultIndex < queryResults.length; resultIndex++) {
        int weekday = Integer.parseInt(queryResults[resultIndex][0].toString());
        if (weekday == index) {
          // The two-decimal average is rounded to a whole ColorID: 2.6 becomes 3. Subtracting 1
          // turns ColorIDs 1 to 5 into list positions 0 to 4, so a ColorID of 3 uses
          // colors.get(2).
          colorIndex = (int)BoolUtil.round(Double.parseDouble(queryResults[resultIndex][2].toString()), 0).doubleValue();
          number = (int)Double.parseDouble(queryResults[resultIndex][1].toString());
          colorValue = this.reportScreen.levels.colors.get(colorIndex - 1).color;
          scores.add(new StyleSpec(weekday, number, colorValue, number));
        }
      }
      // weekdays without entries get an empty placeholder
      if (scores.size() == index) {
        // If nothing was added on this pass, the list is still index long, so a placeholder keeps
        // each later weekday at its own position.
        scores.add(new StyleSpec(index));
      }
    }
    return scores;
  }
  
  /**
   * Counts the tracked entries for this activity whose TrackingDate falls in [start, end) and
   * returns the single integer from navigator.db.queryInt.
   */
  private int queryActivityCount(DateRange dateRange) {
    String sqlFrom = " FROM TrackingDetails TD " + 
      " INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID WHERE T.ActivityTypeID = " + this.activityTypeId + " AND TD.TrackingDate >= " + dateRange.start + " AND TD.TrackingDate < " + dateRange.end + " ";

    String sql = "SELECT Count(*) " + sqlFrom;

    int activityCount = this.navigator.db.queryInt(sql); 

    return activityCount;
  }
  
  /**
   * Sizes the weekday bar chart from the screen: height is a sixth of screenHeight and each bar is
   * 35% of screenWidth divided by 5, so a 1000-pixel width gives 70-pixel bars. The tallest bar
   * follows the largest weight.
   */
  private b.b.w.q buildWeekdayCountSection() {
    ArrayList<StyleSpec> scores = this.queryWeekdayAverages(this.currentRange, this.activityTypeId);
    int height = this.navigator.screenHeight / 6;
    int barWidth = (int)(this.navigator.screenWidth * 0.35 / 5.0);
    int maxWeight = this.maxWeight(scores);
    BarScale barScale = new BarScale(height, barWidth, maxWeight);
    
    b.b.w.q weekdayChart = this.reportScreen.buildGroupPanel(scores, barScale.scale, barScale.barWidth, barScale.chartHeight, "North", 7, true);
    b.b.w.i1.i weekdayLayout = new b.b.w.i1.i();
    
    b.b.w.q weekdaySection = new b.b.w.q(weekdayLayout);
    b.b.w.n chartLegend = this.reportScreen.buildWeekdayBars(scores);

    weekdaySection.a6(weekdayChart);
    weekdaySection.a6(chartLegend);

    weekdayLayout.E(weekdayChart, "0 auto auto auto");
    // The legend is placed at the chart height less a quarter of chartLegend.x1(), so it sits over
    // the bottom of the chart drawn in the same container.
    weekdayLayout.E(chartLegend, ((int)(barScale.chartHeight - chartLegend.x1() * 0.25)) + " auto auto auto");
    
    b.b.w.k1.g stats = weekdaySection.K0();
    stats.h1(this.navigator.spacing, this.navigator.spacing, 0, 0);
    
    return this.reportScreen.wrapReport(weekdaySection, this.navigator.translatePhrase("Weekday Count"), false);
  }
  
  /**
   * Uses includeDays and dayLater both set to true, so it averages mood over the days that
   * directly follow a day with the activity.
   */
  private double queryDayAfterAverage(DateRange dateRange) {
    String query = this.buildAverageQuery(dateRange, true, true);
    double average = this.navigator.db.queryDouble(query);
    
    return average;
  }
  
  /**
   * Forces dayLater to false, so callers get either the same-day "with" query or the "without"
   * query.
   */
  private String buildDayQuery(DateRange dateRange, boolean includeDays) {
    return this.buildAverageQuery(dateRange, includeDays, false);
  }
  
  // Average mood on days with the activity (optionally the day after), or on days without it.
  private String buildAverageQuery(DateRange dateRange, boolean includeDays, boolean dayLater) {
    // includeDays set to false gives "IS NULL", keeping days without the activity, and dayLater is
    // ignored. includeDays set to true gives "IS NOT NULL", and dayLater shifts each activity day
    // forward by 86400.
    String dayOffset = "";
    String notClause = "NOT";
    if (!includeDays) {
      notClause = "";
    } else if (dayLater) {
      dayOffset = "+ 86400";
    }
    
    // Each entry is matched to the activity days by its own day start. If the activity was tracked
    // on the day starting 1699920000, the Day After variant puts 1700006400 in W, so entries on
    // the next day match. Entries with ColorID -1 are left out, and the mean is rounded to one
    // decimal.
    String query = "SELECT ROUND(AVG(MoodIntDetailed), 1) as AvgScore " +  
    "FROM TrackingDetails TD " +  
    "LEFT JOIN (SELECT DISTINCT (TrackingDate/86400)*86400 " + dayOffset + " as TrackingDateNoMin FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID WHERE T.ActivityTypeID = " + this.activityTypeId + " AND TD.TrackingDate >= " + dateRange.start + " AND TD.TrackingDate < " + dateRange.end + ") " + 
    "AS W ON W.TrackingDateNoMin = (TD.TrackingDate/86400)*86400 " +  
    "WHERE TD.ColorID <> -1 " +    
    "AND TD.TrackingDate >= " + dateRange.start + " " + 
    "AND TD.TrackingDate < " + dateRange.end + " " +   
    "AND W.TrackingDateNoMin IS " + notClause + " NULL ";
    
    return query;
    
  }

  /**
   * Average mood over the days on which the activity was tracked at least once in the range.
   */
  private double queryDayWithAverage(DateRange dateRange) {
    String query = this.buildDayQuery(dateRange, true);
    double average = this.navigator.db.queryDouble(query);
    
    return average;
  }
  
  /**
   * Average mood over the range's days with no entry for the activity.
   */
  private double queryDayWithoutAverage(DateRange dateRange) {
    String query = this.buildDayQuery(dateRange, false);
    double average = this.navigator.db.queryDouble(query);

    return average;
  }
  
  /**
   * Averages T.ColorID times 2.0 over this activity's entries, which keeps the Direct figure on
   * the same doubled scale as the values from queryMoodEntries. Colours 2 and 3 average to 5.0.
   */
  private double queryAverageColor(DateRange dateRange) {
    String query = "SELECT ROUND(AVG(T.ColorID*2.0), 1) as AvgScore FROM TrackingDetails TD INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID WHERE T.ActivityTypeID = " + this.activityTypeId + " AND TD.TrackingDate >= " + dateRange.start + " AND TD.TrackingDate < " + dateRange.end + "";
    double average = this.navigator.db.queryDouble(query);

    return average;
  }

  /**
   * Builds a mood icon for the value with a rounded, coloured score label placed over it. The
   * label's colour and border both come from the level index that reportScreen.levelIndexOf gives
   * for the value.
   */
  private b.b.w.q buildGlyphBar(double value) {
    b.b.w.i1.b_2 flow = b.b.w.i1.b_2.q();
    b.b.w.q container = new b.b.w.q(flow);
    
    int score = this.reportScreen.levelIndexOf(value);

    b.b.w.n glyphBar = this.reportScreen.buildMoodIcon(score, value, 11);

    container.a6(glyphBar);
    
    // Uses Java's default double formatting between spaces, so 6.5 becomes " 6.5 ".
    String scoreText = " " + value + " ";
    
    b.b.w.f label = this.navigator.createItemWithStyle(scoreText, Fonts.scoreFont(this.navigator.scale));
    label.N4(false);
    this.navigator.applyRoundedBorder(score, label);
    
    int averageColor = ColorMapper.colorFor(score);
    b.b.w.k1.g style = label.K0();
    style.M0(averageColor);
    
    b.b.w.q valueFlow = new b.b.w.q(new b.b.w.i1.a_2());
    valueFlow.c6("West", label);
    
    b.b.w.q flowPanel = new b.b.w.q(new b.b.w.i1.a_2());
    flowPanel.c6("North", valueFlow);
    // Fifteen percent of valueFlow.B1() sets the offset; the icon container gets twice that
    // through h1 and the label panel gets it once through g1, which stacks the two layers with an
    // offset between them.
    int offset = (int)(valueFlow.B1() * 0.15);
    container.K0().h1(0, 0, offset * 2, 0);
    flowPanel.K0().g1(0, offset);
    b.b.w.q layeredPanel = new b.b.w.q(new b.b.w.i1.i());

    layeredPanel.a6(container);
    layeredPanel.a6(flowPanel);

    b.b.w.q container2 = new b.b.w.q(new b.b.w.i1.a_2(1));
    container2.c6(4, layeredPanel);
    
    return container2;
  }
    
  /**
   * Stacks the glyph, the average bar and the caption in one layered layout, offsetting each by
   * 90% of the x1() values of the pieces before it. With glyphBar.x1() at 100 and averageBar.x1()
   * at 200, the bar sits at 90 and the caption at 270.
   */
  private b.b.w.q buildEffectRow(double value, double maxLevel, String label) {
    b.b.w.n glyphBar = this.buildGlyphBar(value);
    b.b.w.n averageBar = this.reportScreen.buildAverageRow(value, maxLevel, this.reportScreen.levels.colors, "  " + this.navigator.translatePhrase("avg"));
    
    b.b.w.k1.g style = averageBar.K0();
    style.g1(3, this.navigator.spacing);
    b.b.w.n averageLabel = this.navigator.createPanel(label, Fonts.captionFont(this.navigator.scale));
    averageLabel.K0().h0(4);
    
    b.b.w.i1.i borderLayout = new b.b.w.i1.i();
    b.b.w.q statsFlow = new b.b.w.q(borderLayout);

    statsFlow.a6(glyphBar);
    statsFlow.a6(averageBar);
    statsFlow.a6(averageLabel);
    borderLayout.E(glyphBar, "0 auto auto auto");
    borderLayout.E(averageBar, ((int)(glyphBar.x1() * 0.9)) + " auto auto auto");
    borderLayout.E(averageLabel, ((int)(glyphBar.x1() * 0.9 + averageBar.x1() * 0.9)) + " auto auto auto");

    // A value of exactly 0 is treated as no data: C5(false) is called on the glyph and the bar,
    // and a translated "No Data" label is added.
    if (value == 0) {
      glyphBar.C5(false);
      averageBar.C5(false);
      
      b.b.w.n noDataLabel = this.navigator.createPanel(this.navigator.translatePhrase("No Data"), Fonts.labelFont(this.navigator.scale));
      noDataLabel.K0().h0(4);
      statsFlow.a6(noDataLabel);
    }

    b.b.w.q container = new b.b.w.q(new b.b.w.i1.a_2(1));
    container.c6(4, statsFlow);
    b.b.w.k1.g flowStyle = container.K0();
    flowStyle.h1(this.navigator.padding, this.navigator.padding, 0, 0);
    
    return container;
  }
  
  /**
   * Header with the activity name over the current range label that reportScreen.formatRangeLabel
   * formats. The bottom inset is twice the top inset.
   */
  private b.b.w.q buildHeaderRow() {
    b.b.w.i1.b_2 flow = b.b.w.i1.b_2.s();
    b.b.w.q headerRow = new b.b.w.q(flow);
    b.b.w.n activityLabel = this.navigator.createPanel(this.activityName, Fonts.headerFont(this.navigator.scale));
    b.b.w.n periodLabel = this.reportScreen.formatRangeLabel(Fonts.bodyFont(this.navigator.scale), this.currentRange);

    activityLabel.K0().h0(4);
    periodLabel.K0().h0(4);
    headerRow.a6(activityLabel);
    headerRow.a6(periodLabel);
    b.b.w.k1.g stats = headerRow.K0();
    stats.h1(this.navigator.spacing, this.navigator.spacing * 2, 0, 0);
    
    return headerRow;
  }
  
  /**
   * Spacer padded on two sides with navigator.padding, used between the two comparison rows of the
   * Mood Effect card.
   */
  private b.b.w.q buildSpacerRow() {
    b.b.w.q spacer = FormLayouts.spacer();
    b.b.w.k1.g stats = spacer.K0();
    stats.h1(0, 0, this.navigator.padding, this.navigator.padding);

    return spacer;
  }
  
  /**
   * Same as buildStatSplit but without the "x" suffix, as used for the streak figures.
   */
  private b.b.w.q buildStat(String title, int value) {
    return this.buildStatSplit(title, value, false);
  }
  
  /**
   * Splits the title at its first space into a lowercase label and period: "this month" gives
   * "this" and "month". A title without a space keeps the whole word as label and leaves the
   * period empty.
   */
  private b.b.w.q buildStatSplit(String title, int value, boolean currentCount) {
    String label = "";
    String header = "";
    
    boolean hasMonth = title.contains(" ");
    if (hasMonth) {
      label = title.substring(0, title.indexOf(" ")).trim();
      header = title.substring(title.indexOf(" ") + 1);
    } else {
      label = title;
    }
    label = label.toLowerCase();
    header = header.toLowerCase();
    
    return this.buildStatLabels(label, header, value, currentCount);
  }
  
  /**
   * Stacks the number, the label and the period line by line with the same styling. When
   * currentCount is true the number gets an "x" suffix, so 5 reads "5x".
   */
  private b.b.w.q buildStatLabels(String title, String period, int value, boolean currentCount) {
    String currentIndicator = "";
    
    if (currentCount) {
      currentIndicator = "x";
    }
    b.b.w.n dayLabel = this.navigator.createPanel(value + currentIndicator, Fonts.statFont(this.navigator.scale));
    b.b.w.n labelPanel = this.navigator.createPanel(title, Fonts.statLabelFont(this.navigator.scale));
    b.b.w.n periodLabel = this.navigator.createPanel(period, Fonts.statLabelFont(this.navigator.scale));

    dayLabel.K0().h0(4);
    labelPanel.K0().h0(4);
    periodLabel.K0().h0(4);

    b.b.w.i1.b_2 centeredFlow = b.b.w.i1.b_2.s();
    b.b.w.q statsFlow = new b.b.w.q(centeredFlow);

    statsFlow.a6(dayLabel);
    statsFlow.a6(labelPanel);
    statsFlow.a6(periodLabel);
    return statsFlow;
  }
  
  /**
   * Draws one value row: the date label on the left and a bar whose share of the row follows the
   * value's position between the range's smallest and largest values.
   */
  private b.b.w.q buildMoodRow(MoodEntry variable, ValueRange range) {
    b.b.w.q moodView = new b.b.w.q(new b.b.w.i1.a_2());
    b.b.w.n moodLabel = this.navigator.createPanel(variable.note, Fonts.bodyFont(this.navigator.scale));
    b.b.w.n1.d_2 table = new b.b.w.n1.d_2(1, 2);
    b.b.w.q statFlow = new b.b.w.q(table);
    b.b.w.n stat = this.navigator.createPanel(variable.tag.value, Fonts.bodyFont(this.navigator.scale));
    b.b.w.k1.g style = stat.K0();
    style.M0(ColorMapper.colorFor(variable.listIndex));
    stat.K0().h0(4);
    Double.parseDouble(variable.tag.value);
    double maxValue = range.maxValue;
    double minValue = range.minValue;
    double spread = range.spread;
    
    // Gives the percentage, truncated toward zero: with minValue 2, spread 8 and a value of 6, (6
    // - 2) / 8 * 100 = 50.
    int percentageValue = (int)((Double.parseDouble(variable.tag.value) - minValue) / spread * 100);
    CalendarCells cells = new CalendarCells(this.navigator);
    // Cell width assumes up to 31 cells across 1.6 screen widths, matching the calendar cell
    // sizing used elsewhere.
    int cellWidth = (int)(this.navigator.screenWidth * 1.6 / 31);
    
    b.b.w.q statPanel = cells.buildCells(variable.listIndex, percentageValue, cellWidth, Constants.colorSlot16);
    
    statPanel.a6(stat);

    // moodWidth holds totalWidth times the percentage and is divided by 100 below: 600 and 50 give
    // 300 pixels of bar.
    int totalWidth = this.navigator.screenWidth - (this.navigator.spacing * 3) - moodLabel.B1();
    double moodWidth = totalWidth * percentageValue;
    
    // a bar too narrow for its content is added unscaled
    if ((moodWidth / 100.0) <= statPanel.B1()) {
      statFlow.a6(statPanel);
    } else {
      b.b.w.n1.d_2.a_2 con = table.p();
      con.y(percentageValue);
      statFlow.c6(con, statPanel);
    }

    b.b.w.k1.g style2 = statFlow.K0();
    style2.h1(this.navigator.smallUnit, this.navigator.smallUnit, this.navigator.gap, this.navigator.gap);
    
    moodView.c6("West", moodLabel);
    moodView.c6(4, statFlow);
    
    return moodView;
  }

  /**
   * Returns the largest weight truncated to an int. It starts from 0, so an empty list, or weights
   * that are all zero or below, gives 0.
   */
  private int maxWeight(ArrayList<StyleSpec> styles) {
    int calculatedMaxScore = 0;
    for (StyleSpec style : styles) {
      if (calculatedMaxScore < style.weight) {
        calculatedMaxScore = (int)style.weight;
      }
    }

    return calculatedMaxScore;
  }
  
  /**
   * Builds the month-in-lines card: a row of day cells for the current range over a row of
   * day-number marks. Both rows are spaced by cellSpacing, so the marks line up with every third
   * day.
   */
  private b.b.w.q buildMonthInLinesSection() {
    CalendarCells calendarCells = new CalendarCells(this.navigator);
    
    int cellWidth = this.navigator.spacing * 8;
    // A 1000-pixel screen gives (int)(800 / 31) = 25 pixels per day.
    int cellSpacing = (int)(this.navigator.screenWidth * 0.8 / 31);  // sized for 31 days

    // Tablets shrink the cell width to 80% while keeping the same day spacing.
    if (this.navigator.isTablet) {
      cellWidth = (int)(cellWidth * 0.8);
    }

    b.b.w.q numbersRow;
    b.b.w.q chartPanel = new b.b.w.q(b.b.w.i1.b_2.s());

    numbersRow = new b.b.w.q(b.b.w.i1.b_2.q());
    int maxDay = 31;
    int dayOfWeekScale = 3;

    int dayMark = cellSpacing * dayOfWeekScale;
    // Labels days 1, 4, 7 and so on up to 28, ten labels in all, each three day spacings wide so
    // each one spans its own three days.
    for (int day = 1; day < 29; day += dayOfWeekScale) {
      numbersRow.a6(calendarCells.buildLabel("" + day, dayMark, this.navigator.unit, Constants.colorSlot16, 4));
    }

    // A blank label closes the number row after day 28.
    numbersRow.a6(calendarCells.buildLabel(" ", dayMark, this.navigator.unit, Constants.colorSlot16, 1));

    b.b.w.q monthRow = this.buildMonthRow(maxDay, calendarCells, cellSpacing, cellWidth); 

    chartPanel.a6(monthRow);
    chartPanel.a6(numbersRow);
    
    b.b.w.k1.g stats = chartPanel.K0();
    stats.h1(this.navigator.spacing, this.navigator.spacing, this.navigator.spacing, this.navigator.spacing);
    b.b.w.q chartSection = this.reportScreen.wrapReport(chartPanel, this.navigator.translatePhrase("Month In Lines"), false);
    return chartSection;
  }

  /**
   * Builds the Mood Count card with two colour charts placed at the same spot, entry counts and
   * day counts. The toggle from buildMoodCountLayout decides which chart shows first.
   */
  private b.b.w.q buildMoodCountSection() {
    int chartHeight = this.navigator.screenHeight / 5;
    // Half the screen width is shared across five colour columns: 1000 pixels give 100-pixel
    // cells.
    int cellWidth = (this.navigator.screenWidth / 2) / 5;
    ArrayList<GlyphPosition> colorCounts = this.queryColorCounts(this.currentRange, this.activityTypeId);
    b.b.w.q colorSummary = this.reportScreen.buildColorChart(colorCounts, chartHeight, cellWidth, "North");
    ArrayList<GlyphPosition> colorCountsByDay = this.queryColorCountsByDay(this.currentRange, this.activityTypeId);
    b.b.w.q colorDaySummary = this.reportScreen.buildColorChart(colorCountsByDay, chartHeight, cellWidth, "North");
    b.b.w.i1.i borderLayout = new b.b.w.i1.i();
    b.b.w.q glyphSummary = new b.b.w.q(borderLayout);
    b.b.w.n glyphLegend = this.reportScreen.buildColorRows(colorCounts);
    glyphSummary.a6(colorSummary);
    glyphSummary.a6(colorDaySummary);
    glyphSummary.a6(glyphLegend);
    borderLayout.E(colorSummary, "0 auto auto auto");
    borderLayout.E(colorDaySummary, "0 auto auto auto");
    // The legend is built from the direct counts only, and is placed at the chart height less a
    // quarter of glyphLegend.x1() so it overlaps the bottom of the charts.
    borderLayout.E(glyphLegend, ((int)(chartHeight - glyphLegend.x1() * 0.25)) + " auto auto auto");
    colorDaySummary.C5(false);
    b.b.w.k1.g stats = glyphSummary.K0();
    stats.h1(this.navigator.spacing, this.navigator.spacing, this.navigator.spacing, this.navigator.spacing);

    b.b.w.q glyphPanel = this.reportScreen.wrapReport(glyphSummary, this.navigator.translatePhrase("Mood Count"), false);
    // The third colour level is the default emotion for the toggle cells. The toggle is built
    // after both charts exist, because it immediately calls showFirstPanel on them.
    b.b.w.q moodCountLayout = this.buildMoodCountLayout(this.reportScreen.levels.colors.get(2).color, colorSummary, colorDaySummary);

    glyphPanel.a6(moodCountLayout);
    return glyphPanel;
  }

  /**
   * Builds the full report screen: the content, a back icon button anchored with "auto auto 0 0",
   * and a back command. Both the button and the command call closeReport, so each way of leaving
   * the report does the same thing.
   */
  public b.b.w.y buildScreen() {
    b.b.w.i1.i screenLayout = new b.b.w.i1.i();
    b.b.w.y reportView = new b.b.w.y(screenLayout);
    this.navigator.styleBackground(reportView);
    reportView.U7(false);
    b.b.w.k1.g screenStyle = reportView.K0();
    screenStyle.g1(0, this.navigator.offsetForIphone(0));
    reportView.a6(this.buildContent());
    b.b.w.f backButton = this.navigator.createBlankItem();

    ButtonFactory buttonFactory = new ButtonFactory(this.navigator);

    b.b.w.q imageButton = buttonFactory.iconButton(backButton, '\ue317');
    screenLayout.E(imageButton, "auto auto 0 0");
    reportView.a6(imageButton);
    
    // Anonymous subclass whose p method calls closeReport; ba registers it on reportView under the
    // name "Back_ActivityReport".
    b.b.w.m hide = new b.b.w.m("Back_ActivityReport") {
      @Override
      public void p(b.b.w.f1.a_2 evt) {
        closeReport();
      }
    };
    
    reportView.ba(hide);

    backButton.J6(evt -> closeReport());
    
    return reportView;
  }  
  
  /**
   * Adds the sections in a fixed top-to-bottom order: header, mood effect, usage, values, mood
   * count, weekday count and streaks, followed by an optional calendar section. Sections that
   * query the database run while the content is built.
   */
  public b.b.w.q buildContent() {
    b.b.w.q scrollingContent = new b.b.w.q(b.b.w.i1.b_2.s());

    scrollingContent.U7(true);
    
    b.b.w.q headerRow = this.buildHeaderRow();
    scrollingContent.a6(headerRow);
    
    b.b.w.q moodEffectSummary = this.buildMoodEffectSection();
    scrollingContent.a6(moodEffectSummary);

    b.b.w.q usageSummary = this.buildUsageSection();
    scrollingContent.a6(usageSummary);
    
    b.b.w.q valuesSummary = this.buildValuesSection();
    scrollingContent.a6(valuesSummary);
    
    b.b.w.q moodCountSummary = this.buildMoodCountSection();
    scrollingContent.a6(moodCountSummary);

    b.b.w.q weekdaySummary = this.buildWeekdayCountSection();
    scrollingContent.a6(weekdaySummary);
    
    b.b.w.q streakSummary = this.buildStreakSection();
    scrollingContent.a6(streakSummary);
    
    // A yearly report gets the year-in-pixels panel and a monthly report the month-in-lines card.
    // yearly takes precedence if both flags are set, and neither flag adds no calendar section.
    if (this.reportScreen.yearly) {
      b.b.w.q activityPanel = this.buildActivityPanel();
      scrollingContent.a6(activityPanel);
    } else if (this.reportScreen.monthly) {
      b.b.w.q monthInLines = this.buildMonthInLinesSection();
      scrollingContent.a6(monthInLines);
    }
    
    // The large top inset of eight spacing units sits above the header row.
    b.b.w.k1.g headerStyle = scrollingContent.K0();
    headerStyle.h1(0, this.navigator.spacing * 8, this.navigator.spacing, this.navigator.spacing);
    
    return scrollingContent;
  }

  // Dispatch targets of AmPmSelectListener and ReloadListener: the Direct / Day With choice of the
  // Mood Count card. The tapped cell is selected, the other cleared, its chart shown first and
  // the choice (the cell's translated label) saved under the card's setting name.
  static void showReport(ActivityReport report, DayCell chosen, DayCell other, b.b.w.q chosenChart, b.b.w.q otherChart, String settingName, b.b.w.f1.a_2 ev) {
    chosen.select();
    other.activate();
    report.reportScreen.showFirstPanel(chosenChart, otherChart);
    report.reportScreen.saveReportDefault(settingName, chosen.label);
  }

  /**
   * Forwards every argument unchanged to showReport, so a reload applies the same selection, chart
   * order and saved default as a tap.
   */
  static void onReload(ActivityReport report, DayCell chosen, DayCell other, b.b.w.q chosenChart, b.b.w.q otherChart, String settingName, b.b.w.f1.a_2 ev) {
    showReport(report, chosen, other, chosenChart, otherChart, settingName, ev);
  }
}
