package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

/**
 * The Monthly Moods page of the menu: one row per month of the year shown in the reports (or of
 * the current date), with the month's average mood as a coloured mood icon, the average on the
 * 1-5 scale and the number of moods entered. The back button returns to the form it came from.
 */
public class MonthlyMoodsScreen {
    AppNavigator context;

    public MonthlyMoodsScreen(AppNavigator context) {
        this.context = context;
    }

    /**
     * Per month of the year starting at yearStart: {average ColorID, count}; months without
     * entries hold {0, 0}.
     */
    private double[][] queryMonths(int yearStart, int yearEnd) {
        double[][] months = new double[12][2];
        Object[][] rows = context.db.queryRowsArray("SELECT CAST(strftime('%m', date(TrackingDate, 'unixepoch')) AS INTEGER), AVG(ColorID * 1.0), COUNT(*) "
                + "FROM TrackingDetails WHERE ColorID > 0 AND TrackingDate >= ? AND TrackingDate < ? "
                + "GROUP BY strftime('%m', date(TrackingDate, 'unixepoch'))", yearStart, yearEnd);
        for (Object[] row : rows) {
            int month = (int) Double.parseDouble(row[0].toString());
            if (month >= 1 && month <= 12) {
                months[month - 1][0] = Double.parseDouble(row[1].toString());
                months[month - 1][1] = Double.parseDouble(row[2].toString());
            }
        }
        return months;
    }

    private b.b.w.q buildMonthRow(String monthName, double average, int count, ColorSwatch levels) {
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        row.c6("West", context.createPanel(monthName, Fonts.bodyFont(context.scale)));
        if (count > 0) {
            int level = (int) Math.round(average);
            int color = levels.colors.get(Math.min(Math.max(level, 1), levels.colors.size()) - 1).color;
            b.b.w.g0 icon = context.createEmptyContainer();
            icon.K0().M0(color);
            ArrayList icons = context.getMoodIcons();
            b.b.w.x.r0(icon, (Character) icons.get(Math.min(Math.max(level, 1), icons.size()) - 1), context.scaleForTablet(4));
            b.b.w.q figures = new b.b.w.q(b.b.w.i1.b_2.q());
            figures.a6(icon);
            figures.a6(context.createPanel(BoolUtil.formatNumber(Math.round(average * 10) / 10.0) + "  x" + count, Fonts.bodyFont(context.scale)));
            row.c6("East", figures);
        } else {
            row.c6("East", context.createPanel("-", Fonts.bodyFont(context.scale)));
        }
        int gap = context.spacing;
        row.K0().h1(gap, gap, gap * 2, gap * 2);
        return row;
    }

    /**
     * previousForm is shown again by the back button; reports, when given, supplies the colour
     * swatch and, in a custom range, the year its range starts in (else the current date's).
     */
    public b.b.w.y build(b.b.w.y previousForm, MoodReportScreen reports) {
        if (reports == null) {
            reports = new MoodReportScreen(context);
        }
        Date date = reports.custom ? reports.customStart : context.currentDate;
        DateRange year = new DateRange(date, "Year");
        double[][] months = queryMonths(year.start, year.end);
        String[] names = DateUtil.getMonthNames();

        b.b.w.i1.i layout = new b.b.w.i1.i();
        b.b.w.y form = new b.b.w.y(layout);
        form.U7(false);
        context.styleBackground(form);

        b.b.w.q list = new b.b.w.q(b.b.w.i1.b_2.s());
        list.U7(true);
        list.a6(context.createPanel(context.translatePhrase("Monthly Moods") + " " + DateUtil.getYearField(date), Fonts.largeFont(context.scale)));
        for (int m = 0; m < 12; m++) {
            list.a6(buildMonthRow(names[m], months[m][0], (int) months[m][1], reports.levels));
        }
        list.K0().g1(0, context.spacing * 6);
        form.a6(list);

        b.b.w.f back = context.createBlankItem();
        b.b.w.x.r0(back, '\ue317', context.scaleForTablet(4));
        back.J6(evt -> context.navigateWithFlags(previousForm, false, true, false, ""));
        b.b.w.q backPanel = new b.b.w.q();
        backPanel.a6(back);
        backPanel.P7(back);
        layout.E(backPanel, "auto auto 0 0");
        form.a6(backPanel);
        return form;
    }
}
