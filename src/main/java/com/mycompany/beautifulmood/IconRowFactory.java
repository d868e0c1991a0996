/*
 * Builds the whole row in one pass from AppNavigator helpers and returns it without attaching it
 * anywhere.
 */
package com.mycompany.beautifulmood;

/**
 * One option row of a choice dialog: an icon on the left, a title and a description beside it.
 * The caller makes the row tappable by setting its lead component.
 */
public class IconRowFactory {

    public static b.b.w.q createRow(AppNavigator context, char icon, String title, String description, int gap) {
        b.b.w.g0 iconLabel = context.createEmptyContainer();
        iconLabel.K0().M0(Constants.colorSlot6);
        // The icon size comes from scaleForTablet(5), and both text fonts come from the
        // navigator's scale.
        b.b.w.x.r0(iconLabel, icon, context.scaleForTablet(5));

        // Title and description are stacked in their own container so the pair sits beside the
        // icon as one unit.
        b.b.w.q texts = new b.b.w.q(b.b.w.i1.b_2.s());
        texts.a6(context.createLabel(title, Fonts.largeFont(context.scale)));
        texts.a6(context.createLabel(description, Fonts.bodyFont(context.scale)));

        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        row.c6("West", iconLabel);
        row.c6(4, texts);
        // The same gap value is applied on all four sides.
        row.K0().h1(gap, gap, gap, gap);
        return row;
    }
}
