/*
 * Every card helper funnels into roundedPanel. It wraps the given panel in a new container, adds
 * the padding on all sides, and then applies either the rounded border through applyRounded or
 * just the colour and opacity. createRoundedContainer, createRoundedPanel and wrapInCard differ
 * only in the defaults they pass: opacity is always 255, and createRoundedPanel also forces shadow
 * to false. wrapButton and wrap put content in a new outer container, and createSeparator returns
 * the same line as divider.
 */
package com.mycompany.beautifulmood;

/**
 * Rounded cards, separators and button rows built from plain containers and styles.
 */
public class LayoutUtil {

    /** Applies a filled rounded border of the given colour to the component's style. */
    static void applyRounded(b.b.w.n cmp, int color, boolean shadow, int opacity) {
        b.b.w.k1.g style = cmp.K0();
        b.b.w.k1.e_2 border = b.b.w.k1.e_2.u0();
        border.z0(true);
        border.t0(color);
        border.I0(0);
        // The shadow flag only changes the last argument: 5.0 with a shadow, 3.0 without.
        border.G0(new b.b.w.v0(0.0f, 1, 1, shadow ? 5.0f : 3.0f));
        style.G0(border);
        // Colour and opacity are set on the style here as well, the same two calls the non-rounded
        // branch makes. A card is therefore filled either way, and only the border differs.
        style.y0(color);
        style.E0(opacity);
    }

    /** The panel inside a card of the given colour and inner padding. */
    public static b.b.w.q roundedPanel(b.b.w.q panel, int color, int padding, boolean rounded, boolean shadow, int opacity) {
        b.b.w.q card = new b.b.w.q(new b.b.w.i1.a_2());
        card.c6(4, panel);
        card.K0().h1(padding, padding, padding, padding);
        // The opacity argument reaches the card only through these branches. The three wrapper
        // methods always pass 255.
        if (rounded) {
            applyRounded(card, color, shadow, opacity);
        } else {
            card.K0().y0(color);
            card.K0().E0(opacity);
        }
        return card;
    }

    public static b.b.w.q createRoundedContainer(b.b.w.q panel, int color, int padding, boolean rounded, boolean shadow) {
        return roundedPanel(panel, color, padding, rounded, shadow, 255);
    }

    public static b.b.w.q createRoundedPanel(b.b.w.q panel, int color, int padding, boolean rounded) {
        return roundedPanel(panel, color, padding, rounded, false, 255);
    }

    public static b.b.w.q wrapInCard(b.b.w.q panel, int color, int padding, boolean rounded, boolean shadow) {
        return roundedPanel(panel, color, padding, rounded, shadow, 255);
    }

    /** The button centred in a row with a small margin around it. */
    public static b.b.w.q wrapButton(b.b.w.f button, AppNavigator nav) {
        // The same nav.unit value is applied on all four sides of the row.
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.c_2(4));
        row.a6(button);
        row.K0().h1(nav.unit, nav.unit, nav.unit, nav.unit);
        return row;
    }

    /** The panel centred on the form's width. */
    public static b.b.w.q wrap(AppNavigator nav, b.b.w.q panel) {
        b.b.w.q outer = new b.b.w.q(new b.b.w.i1.c_2(4));
        outer.a6(panel);
        return outer;
    }

    /** A one-pixel horizontal line. */
    public static b.b.w.q divider() {
        b.b.w.q line = new b.b.w.q();
        line.K0().y0(Constants.colorSlot12);
        line.K0().E0(255);
        // The 1 by 1 size argument gives the line its one-pixel thickness.
        line.f5(new b.b.w.g1.b_2(1, 1));
        return line;
    }

    public static b.b.w.q createSeparator() {
        return divider();
    }
}
