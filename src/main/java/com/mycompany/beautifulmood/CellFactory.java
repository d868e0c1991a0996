/*
 * Builds one row cell from a label and an extra container, joined by AppNavigator.createTwoItemRow
 * with the container first. The label always gets slotColor and the char mat at textSize. Only the
 * row at activeIndex with non-empty text gives the container a glyph one size smaller and a value
 * of 100 or 75 chosen by ColorMapper.isLightColor; other rows pass radius to the label instead,
 * and buildCellDefault fixes radius at 100.
 */
package com.mycompany.beautifulmood;

public class CellFactory {

    AppNavigator context;

    public CellFactory(AppNavigator context) {
        this.context = context;
    }

    public b.b.w.q buildCell(char mat, int textSize, int slotColor, final String text,
            b.b.w.q controller, int i, b.b.w.f label,
            int activeIndex, double pressedFrac, int radius, boolean twoLines) {

        label.K0().M0(slotColor);
        b.b.w.x.r0(label, mat, textSize);

        b.b.w.g0 dot = context.createEmptyContainer();

        if (i != activeIndex) {
            label.K0().c1(radius);
            dot.K0().c1(0);
        } else {
            if (!text.equals("")) {
                dot.K0().M0(slotColor);
                dot.K0().c1(ColorMapper.isLightColor(slotColor) ? 100 : 75);
                b.b.w.x.r0(dot, '\ue3fa', textSize - 1);
            }
        }

        b.b.w.q cell = context.createTwoItemRow(dot, label);
        return cell;
    }

    public b.b.w.q buildCellDefault(char mat, int textSize, int slotColor, String label,
            b.b.w.q controller, int i, b.b.w.f circleLabel,
            int activeIndex, double pressedFrac, boolean twoLines) {

        return buildCell(mat, textSize, slotColor, label, controller,
                i, circleLabel, activeIndex, pressedFrac, 100, twoLines);
    }

}
