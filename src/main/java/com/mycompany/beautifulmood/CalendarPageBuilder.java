/*
 * Builds the calendar component trees from mood entries loaded once in the constructor: a
 * month-by-day grid, a year view laid out in groups of seven under month and weekday headers, and
 * an activity legend. Each day cell gets the colors of every entry that matches its month and day,
 * or the default color when none match, and CalendarCells creates the cells themselves.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarPageBuilder {
    AppNavigator settings;
    /**
     * Loaded once for each builder; both grid builders scan the whole list for every day cell.
     */
    ArrayList<Habit> dayEntries;
    CalendarCells cellFactory;
    
    public CalendarPageBuilder(AppNavigator settings, int year, int month){
        this.settings = settings;
        MoodRepository db = new MoodRepository(settings);
        dayEntries = db.getMoodEntries(settings.currentDate, year, true, month);
        cellFactory = new CalendarCells(settings);
    }
    
    private b.b.w.q createMonthHeaders(){
        // Twelve month labels, indices 0 through 11, stacked in a 12-by-1 grid.
        b.b.w.q monthColumns = new b.b.w.q(new b.b.w.i1.g(12, 1));
        for(int j=0; j <= 11; j++){
            b.b.w.g0 monthLbl = settings.createPanel(DateUtil.getMonthLabel(j, true) + " ", Fonts.getFont(settings.scale));
            monthColumns.a6(monthLbl);
        }
        return monthColumns;
    }
    private b.b.w.q wrapWithHeaders(b.b.w.q weeks){
        // Combines the month headers, the weekday labels and the week groups through
        // layoutColumns.
        b.b.w.q monthColumns = createMonthHeaders();
        b.b.w.q weekdayDates = buildWeekdayRow(monthColumns);
        
        b.b.w.q gridBand = layoutColumns(weeks, monthColumns, weekdayDates);
        return gridBand;
    }
    
    private b.b.w.q layoutColumns(b.b.w.q weeks, b.b.w.q monthColumns, b.b.w.q weekdayDates){
        // Month headers come before the weeks inside yearContent, the weekday labels come before
        // that block, and the whole is added under the West constraint.
        b.b.w.q yearContent = new b.b.w.q(b.b.w.i1.b_2.p());
        yearContent.a6(monthColumns);
        yearContent.a6(weeks);
        
        b.b.w.q weekMonthGrid = new b.b.w.q(b.b.w.i1.b_2.s());
        weekMonthGrid.a6(weekdayDates);
        
        weekMonthGrid.a6(yearContent);
        
        b.b.w.q gridBand = new b.b.w.q(new b.b.w.i1.a_2());
        gridBand.c6("West", weekMonthGrid);
        return gridBand;
    }
    
    private b.b.w.q buildWeekRow(ArrayList<ArrayList<Integer>> dates, int cellSize, int month, int defColor){
        b.b.w.q row = new b.b.w.q(b.b.w.i1.b_2.s());
        
        String[] months = DateUtil.getMonthNames();
        // month is a 0-based index into getMonthNames, and its first letter heads the row; one
        // value cell per entry in dates follows, each using Constants.colorSlot11.
        b.b.w.n header = cellFactory.createLabelCell(months[month].substring(0, 1), cellSize, defColor);
        row.a6(header);
        
        for(ArrayList<Integer> colors : dates){
            b.b.w.n day = cellFactory.createValueCell(colors, cellSize, Constants.colorSlot11);
            row.a6(day);
        }
        return row;
    }
    private b.b.w.q buildWeekdayRow(b.b.w.q columnHeaderLabels){
        b.b.w.q weekDates = new b.b.w.q(new b.b.w.i1.g(1, 7));
        String[] days = DateUtil.getWeekdayNames(2);
        
        for(String day : days){
            b.b.w.n dayLabel = settings.createPanel(day, Fonts.getFont(settings.scale));
            dayLabel.K0().h0(4);
            weekDates.a6(dayLabel);
        }
        // Indent the weekday names by the width of the month column
        weekDates.K0().h1(0, settings.smallUnit, columnHeaderLabels.B1(), 0);
        return weekDates;
    }
    public b.b.w.q buildObjectList(int language){
        b.b.w.q activityList = new b.b.w.q(b.b.w.i1.b_2.u());
        MoodRepository db = new MoodRepository(this.settings);
        ArrayList<ActivityType> names = db.getSwatchDetails(language);
        for(ActivityType activityType : names){
            b.b.w.g0 emptyMaker = settings.createEmptyContainer();
            emptyMaker.K0().M0(activityType.color);
            b.b.w.x.r0(emptyMaker, '\ue53b', settings.scaleForTablet(3));
            
            b.b.w.g0 instanceName = settings.createPanel(activityType.name, Fonts.getFont(settings.scale));
            b.b.w.q itemRow = new b.b.w.q(b.b.w.i1.b_2.q());
            itemRow.a6(emptyMaker);
            itemRow.a6(instanceName);
            
            itemRow.K0().h1(settings.gap, settings.gap, 0, 0);
            activityList.a6(itemRow);
        }
        return activityList;
    }
    
    public b.b.w.q buildMonthGrid(int defColor){
        b.b.w.q montWeeks = new b.b.w.q(b.b.w.i1.b_2.p());
        
        // The width is 1.4 screen widths over 31 days; e.g. 1080 gives 1512 / 31, truncated to 48,
        // and tablets take 80 percent, giving 38.
        int cellWidth = (int)(((double)settings.screenWidth * 1.4)/31);
        
        if(settings.isTablet){
            cellWidth = (int)((double)cellWidth * .8);
        }
        
        b.b.w.q dayRow = new b.b.w.q(b.b.w.i1.b_2.s());
        // The blank corner cell lines up the day numbers with the month letters below them.
        b.b.w.n emptySpace = cellFactory.createLabelCell("", cellWidth, defColor);
        dayRow.a6(emptySpace);
        for(int day=1; day <= 31; day++){
            b.b.w.n dayLabel = cellFactory.createLabelCell(Integer.toString(day), cellWidth, defColor);
            dayRow.a6(dayLabel);
        }
        montWeeks.a6(dayRow);
        
        // One row per month, with w running from 0 to 11, and each row has 31 cells whatever the
        // month's length.
        for(int w=0; w < 12; w++){
            ArrayList<ArrayList<Integer>> days = new ArrayList<ArrayList<Integer>>();
            for(int d=1; d <= 31; d++){
                ArrayList<Integer> row = new ArrayList<Integer>();
                for(Habit e : dayEntries){
                    // An entry matches when startMinute equals the 1-based month and startHour
                    // equals the day; several matches put several colors in one cell.
                    if(w+1 == e.startMinute && d == e.startHour){
                        row.add(e.color);
                    }
                }
                
                // A cell with no match falls back to defColor, so every day has at least one
                // color.
                if(row.isEmpty()){
                    row.add(defColor);
                }
                days.add(row);
            }
            
            b.b.w.q row = buildWeekRow(days, cellWidth, w, defColor);
            montWeeks.a6(row);
        }
        
        montWeeks.K0().h1(0,0, settings.gap, settings.gap);
        return montWeeks;
    }
    
    public b.b.w.q buildYearView(int defColor){
        b.b.w.q monthWeeks = new b.b.w.q(b.b.w.i1.b_2.s());
        
        // E.g. with screenWidth 1080, the width 1080 * 1.4 * 0.58 / 31 truncates to 28 and the
        // height 1080 * 1.4 * 12 / 7 / 31 truncates to 83; tablets shrink only the width.
        int cellWidth = (int)(((double)settings.screenWidth * 1.4 * .58)/31);
        int cellHeight = (int) (((double)settings.screenWidth * 1.4 * 12) / 7 / 31);
        
        if(settings.isTablet){
            cellWidth = (int)((double)cellWidth * .8);
        }

        Date jan = DateUtil.getYearStart(settings.currentDate);
        int startDay = DateUtil.getDayOfWeek(jan);
        
        int dayCount = DateUtil.getDaysInYear(settings.currentDate);
        
        
        int separatorColor = Constants.colorSlot11;
        
        b.b.w.q weekRow = new b.b.w.q(b.b.w.i1.b_2.p());
        // Pad the first week up to the weekday the year starts on
        for(int f=1; f < startDay; f++){
            // startDay - 1 padding cells are added; e.g. three when startDay is 4.
            b.b.w.n betweenMonths = cellFactory.createEmptyCell(defColor, cellHeight, cellWidth, separatorColor);
            weekRow.a6(betweenMonths);
        }
        
        for(int f=0; f < dayCount; f++){
            // Month and day are read from the calendar for jan plus f days, so each cell matches
            // its real date.
            Date currentDate = DateUtil.addDays(jan, f);
            Calendar day = DateUtil.toCalendar(currentDate);
            int date = day.get(Calendar.DAY_OF_MONTH);
            int monthNo = day.get(Calendar.MONTH);
            
            ArrayList<Integer> colors = new ArrayList<Integer>();
            for(Habit h : dayEntries){
                // Uses the same matching rule as buildMonthGrid, with Calendar.MONTH turned
                // 1-based.
                if(monthNo+1 == h.startMinute && date == h.startHour){
                    colors.add(h.color);
                }
            }
            
            if(colors.isEmpty()){
                colors.add(defColor);
            }
            
            b.b.w.n weekDay = cellFactory.createDayCell(colors, cellHeight, cellWidth, separatorColor);
            weekRow.a6(weekDay);
            // A group is closed once weekRow.Q6() reaches 7, and a fresh one is begun.
            if(weekRow.Q6() == 7){
                monthWeeks.a6(weekRow);
                weekRow = new b.b.w.q(b.b.w.i1.b_2.p());
            }
        }
        // The last, possibly partial, group is added after the loop without any check.
        monthWeeks.a6(weekRow);
        
        b.b.w.q gridBand = wrapWithHeaders(monthWeeks);
        
        return gridBand;
    }
}
