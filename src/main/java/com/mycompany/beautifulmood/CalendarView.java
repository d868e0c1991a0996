/*
 * Shows a dialog for picking a month and year, and applies the choice when Ok is pressed. The
 * working value lives in date: the arrow buttons move it by one year and rewrite the shared year
 * label, and each month button replaces only its month. Each show call builds a fresh nav bar and
 * month grid, and their listeners call back into the static dispatch methods with this view. On
 * Ok, date is copied to the navigator's currentDate before either a BujoFormController reloads or
 * a new CalendarForm is shown.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarView {
    Date date;
    AppNavigator context;
    String formType;
    

    public CalendarView(String type, Date initDate, AppNavigator context) {
        this.context = context;
        this.date = initDate;
        formType = type;
    }

    /**
     * Adds or subtracts exactly one year from date, then writes the resulting year into the given
     * label.
     */
    final void shiftYear(boolean forward, b.b.w.g0 label) {
        date = DateUtil.addYears(date, forward? 1 : -1);
        label.B6(Integer.toString(DateUtil.getYear(date)));
        b.b.w.i.g().E7();
    }

    /**
     * Builds twelve month cells in one panel. Every listener receives the same cells list, so
     * choosing a month can deselect whichever cell was selected before.
     */
    private b.b.w.q buildDayGrid() {
        b.b.w.n1.d_2 layout = new b.b.w.n1.d_2(4, 3);
        b.b.w.q outer = new b.b.w.q(layout);
        String[] monthNames = DateUtil.getMonthNames();
        Calendar cal = DateUtil.toCalendar(date);
        int currentMonth = cal.get(Calendar.MONTH);
        int onFill = Constants.colorSlot16;
        int offFill = Constants.colorSlot2;
        int onBorder = Constants.colorSlot6;
        int offBorder = Constants.colorWhite;
        b.b.w.w font = Fonts.headerFont(context.scale);
        ArrayList<DayCell> cells = new ArrayList<>();

        int month = 0;
        for (;  month < 12; ++month) {
            boolean isCurrent = month == currentMonth;            
            String name = monthNames[month];            
            // Names longer than three characters are cut to three, e.g. "September" becomes "Sep";
            // shorter names are kept whole.
            if (name.length() > 3)
                name = name.substring(0, 3);
            
            // The month of date starts selected, and DayCell draws a selected cell with the off
            // colours.
            DayCell cell = new DayCell(context, onFill, offFill, onBorder, offBorder, name, month, isCurrent);
            cells.add(cell);
            b.b.w.q wrapper = cell.buildCell(font, context.spacing);
            outer.a6(wrapper);
            b.b.w.f btn = cell.button;
            btn.J6(MoodSaveListener.create(this, cells, cell, month));
        }
        
        outer.K0().g1(2, context.gap);
        return outer;
    }

    /**
     * Forward and back use different icon characters at the same tablet-scaled size. Both get a
     * ToggleListener bound to the same year label.
     */
    private b.b.w.q buildArrowButton(boolean forward, b.b.w.g0 label) {
        b.b.w.q panel = new b.b.w.q();
        b.b.w.f arrow = context.createBlankItem();
        int size = context.scaleForTablet(4);
        if (forward)
            b.b.w.x.r0(arrow, '\ue409', size);
        else
            b.b.w.x.r0(arrow, '\ue408', size);
        panel.a6(arrow);
        panel.P7(arrow);
        b.b.w.k1.g cons = panel.K0();
        cons.h1(context.spacing, context.spacing, context.spacing * 2, context.spacing * 2);
        arrow.J6(ToggleListener.create(this, forward, label));
        return panel;
    }

    /**
     * The single year label is handed to both arrows, so either arrow updates the same text.
     */
    private b.b.w.q buildNavBar() {
        b.b.w.g0 year = context.createPanelLayout(Integer.toString(DateUtil.getYear(date)),Fonts.headerFont(context.scale), 0, context.gap);
        b.b.w.q bar = new b.b.w.q(new b.b.w.i1.a_2(2));
        bar.c6(4, year);
        bar.c6("West", buildArrowButton(false, year));
        bar.c6("East", buildArrowButton(true, year));
        return bar;
    }

    // Deselects the previously chosen month and stores the newly chosen one
    static void dispatchMonthSelect(CalendarView view, ArrayList<DayCell> cells, DayCell cell, int month, b.b.w.f1.a_2 ev) {
        // Calling activate on a selected cell runs select and then toggle, which leaves it
        // unselected with the on colours. cell.select then marks the new choice with the off
        // colours.
        for (DayCell other : cells) {
            if (other.selected) {
                other.activate();
            }
        }
        cell.select();
        Calendar cal = DateUtil.toCalendar(view.date);
        // Only the month changes; the year and day of month come from the current date value.
        cal.set(Calendar.MONTH, month);
        view.date = DateUtil.toDate(cal);
    }

    static void dispatchOk(CalendarView view, b.b.w.f1.a_2 ev) {
        view.context.currentDate = view.date;
        // The comparison ignores case, so "bujoform" also takes the BujoFormController path. Any
        // other type opens a CalendarForm.
        if (view.formType.equalsIgnoreCase("BujoForm")) {
            new BujoFormController(view.context).reload();
        } else {
            CalendarForm form = new CalendarForm(view.context);
            view.context.navigateTo(form.getView(), "CalendarForm");
        }
    }

    static void dispatchArrow(CalendarView view, boolean forward, b.b.w.g0 label, b.b.w.f1.a_2 ev) {
        // The event is ignored; the direction and the label come from the listener that captured
        // them.
        view.shiftYear(forward, label);
    }

    public void show() {
        AppNavigator context = this.context;
        // Each call builds a new nav bar and grid from the current date and shows them, together
        // with the Ok button, at dialog level 5.
        b.b.w.f ok = context.createItem(context.translatePhrase("Ok"));
        ok.J6(OkListenerFactory.create(this));
        AppNavigator context2 = this.context;
        DialogHelper.showDialogLevel(context2, DialogHelper.createHomeDialog(context2, buildNavBar(), buildDayGrid(), ok), 5);
    }
}
