package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Builds the small coloured cells and the labels of the report grids (year in pixels, activities
 * in pixels, month in lines). A cell is a block of the given size filled with a colour; a day with
 * several colours is split into equal bands, one per colour. Sizes are in pixels.
 */
public class CalendarCells {
    AppNavigator context;

    public CalendarCells(AppNavigator context) {
        this.context = context;
    }

    /**
     * One block of the colour, width x height, inside a one-pixel frame of frameColor.
     */
    private b.b.w.q block(int color, int width, int height, int frameColor) {
        b.b.w.q fill = new b.b.w.q();
        fill.K0().y0(color);
        fill.K0().E0(255);
        fill.f5(new b.b.w.g1.b_2(Math.max(width - 2, 0), Math.max(height - 2, 0)));

        b.b.w.q frame = new b.b.w.q(new b.b.w.i1.a_2());
        frame.K0().y0(frameColor);
        frame.K0().E0(255);
        frame.K0().h1(1, 1, 1, 1);
        frame.c6(4, fill);
        frame.f5(new b.b.w.g1.b_2(width, height));
        return frame;
    }

    /**
     * A cell split into one band per colour, top to bottom, in list order.
     */
    private b.b.w.q bands(ArrayList<Integer> colors, int width, int height, int frameColor) {
        if (colors.size() == 1) {
            return block(colors.get(0), width, height, frameColor);
        }
        b.b.w.q cell = new b.b.w.q(new b.b.w.i1.g(colors.size(), 1));
        int bandHeight = height / colors.size();
        for (int color : colors) {
            cell.a6(block(color, width, bandHeight, frameColor));
        }
        cell.f5(new b.b.w.g1.b_2(width, height));
        return cell;
    }

    /**
     * A label of the given size; align is a framework alignment (1 left, 4 centre).
     */
    private b.b.w.q label(String text, int width, int height, int background, int align) {
        b.b.w.g0 label = new b.b.w.g0(text);
        label.K0().h0(align);
        label.K0().y0(background);
        b.b.w.q cell = new b.b.w.q(new b.b.w.i1.a_2());
        cell.c6(4, label);
        cell.K0().y0(background);
        cell.f5(new b.b.w.g1.b_2(width, height));
        return cell;
    }

    /** Square label cell (month initials, day numbers). */
    public b.b.w.q createLabelCell(String text, int size, int background) {
        return label(text, size, size, background, 4);
    }

    /** Square day cell of the month grid, one band per entry colour. */
    public b.b.w.q createValueCell(ArrayList<Integer> colors, int size, int frameColor) {
        return bands(colors, size, size, frameColor);
    }

    /** Blank cell that pads the first week of the weekday grid. */
    public b.b.w.q createEmptyCell(int color, int height, int width, int frameColor) {
        return block(color, width, height, frameColor);
    }

    /** Day cell of the weekday grid, one band per entry colour. */
    public b.b.w.q createDayCell(ArrayList<Integer> colors, int height, int width, int frameColor) {
        return bands(colors, width, height, frameColor);
    }

    /** One day of an activity or month-in-lines row, filled with the day's colour. */
    public b.b.w.q dayCell(int color, int width, int height, int frameColor) {
        return block(color, width, height, frameColor);
    }

    /** Same cell as dayCell, under the name the activity report uses. */
    public b.b.w.q buildCells(int color, int width, int height, int frameColor) {
        return dayCell(color, width, height, frameColor);
    }

    /** Column header (weekday initial) of a weekly grid. */
    public b.b.w.q headerCell(String text, int size, int background) {
        return label(text, size, size, background, 4);
    }

    /** Day-number label spanning several cells of a monthly grid. */
    public b.b.w.q labelCell(String text, int width, int height, int background, int align) {
        return label(text, width, height, background, align);
    }

    /** Same label as labelCell, under the name the activity report uses. */
    public b.b.w.q buildLabel(String text, int width, int height, int background, int align) {
        return labelCell(text, width, height, background, align);
    }
}
