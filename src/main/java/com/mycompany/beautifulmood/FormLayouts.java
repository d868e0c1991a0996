/*
 * Wraps panels for the screens. All card variants funnel into LayoutUtil.roundedPanel with no
 * shadow and opacity 255. The other helpers build a new outer panel around the given one and give
 * it padding, a background colour, a size or scrolling. Spacers, separators and colour strips are
 * empty panels that are sized and coloured directly, and each call returns a new panel.
 */
package com.mycompany.beautifulmood;

/**
 * Layout wrappers used by the screens: cards, padded and coloured wrappers, spacers and rows.
 */
public class FormLayouts {

    /** The panel in a card of the given colour; padding -1 means none. */
    public static b.b.w.q card(b.b.w.q panel, int color, int padding, boolean rounded) {
        // Negative padding is clamped, so -1 and 0 both mean no padding, while 8 stays 8; the
        // shadow is always off and the opacity is 255.
        return LayoutUtil.roundedPanel(panel, color, Math.max(padding, 0), rounded, false, 255);
    }

    /**
     * Same result as card, as are framedPanel, frame and the four-argument wrap.
     */
    public static b.b.w.q buildCard(b.b.w.q panel, int color, int padding, boolean rounded) {
        return card(panel, color, padding, rounded);
    }

    public static b.b.w.q framedPanel(b.b.w.q panel, int color, int padding, boolean rounded) {
        return card(panel, color, padding, rounded);
    }

    public static b.b.w.q frame(b.b.w.q panel, int color, int padding, boolean rounded) {
        return card(panel, color, padding, rounded);
    }

    /**
     * Passes every option through unchanged, so unlike card, a negative padding reaches LayoutUtil
     * as given.
     */
    public static b.b.w.q roundedPanel(b.b.w.q panel, int color, int padding, boolean rounded, boolean shadow, int opacity) {
        return LayoutUtil.roundedPanel(panel, color, padding, rounded, shadow, opacity);
    }

    public static b.b.w.q wrap(b.b.w.q panel, int color, int padding, boolean rounded) {
        return card(panel, color, padding, rounded);
    }

    /** The panel centred on the screen width. */
    public static b.b.w.q wrap(AppNavigator nav, b.b.w.q panel) {
        // Delegates entirely to LayoutUtil.wrap.
        return LayoutUtil.wrap(nav, panel);
    }

    /** The panel with padding on all sides, optionally inside a centring row. */
    public static b.b.w.q wrapPanel(AppNavigator nav, b.b.w.q panel, boolean centered, int padding) {
        // The centred variant uses the c_2(4) layout and adds the panel without a constraint;
        // otherwise the panel is added with constraint 4.
        b.b.w.q outer = centered ? new b.b.w.q(new b.b.w.i1.c_2(4)) : new b.b.w.q(new b.b.w.i1.a_2());
        if (centered) {
            outer.a6(panel);
        } else {
            outer.c6(4, panel);
        }
        // The same padding is applied to all four sides; for example, 12 gives 12 on top, bottom,
        // left and right.
        outer.K0().h1(padding, padding, padding, padding);
        return outer;
    }

    public static b.b.w.q wrapWithPadding(AppNavigator nav, b.b.w.q panel, boolean centered, int padding) {
        return wrapPanel(nav, panel, centered, padding);
    }

    /** The panel on a background of the given colour, padded on all sides. */
    public static b.b.w.q wrapWithPadding(b.b.w.q panel, int color, int padding) {
        b.b.w.q outer = new b.b.w.q(new b.b.w.i1.a_2());
        outer.c6(4, panel);
        // Colour and opacity 255 are set together, the same pair used in separator and
        // createColorStrip.
        outer.K0().y0(color);
        outer.K0().E0(255);
        outer.K0().h1(padding, padding, padding, padding);
        return outer;
    }

    public static b.b.w.q wrapWithColor(b.b.w.q panel, int color) {
        // Padding 0 gives the coloured background with no inset.
        return wrapWithPadding(panel, color, 0);
    }

    /** The panel with a fixed height (0 keeps its own), optionally scrollable. */
    public static b.b.w.q wrapWithHeight(b.b.w.q panel, int height, int width, boolean scrollX, boolean scrollY) {
        b.b.w.q outer = new b.b.w.q(new b.b.w.i1.a_2());
        outer.c6(4, panel);
        // A height of 0 or less leaves the size alone. Otherwise the width is the given width, or
        // panel.B1() when that width is 0 or less; for example, height 200 and width 0 give B1()
        // by 200.
        if (height > 0) {
            outer.f5(new b.b.w.g1.b_2(width > 0 ? width : panel.B1(), height));
        }
        // Vertical scrolling follows scrollY in every case, including when the height is left
        // alone.
        outer.U7(scrollY);
        return outer;
    }

    /** The panel centred in a square box of the given size. */
    public static b.b.w.q wrapWithSize(AppNavigator nav, b.b.w.q panel, int size) {
        b.b.w.q outer = new b.b.w.q(new b.b.w.i1.c_2(4));
        outer.a6(panel);
        // The size is applied to the inner panel rather than to outer.
        panel.f5(new b.b.w.g1.b_2(size, panel.x1()));
        return outer;
    }

    /** The panel on a strip of the swatch colour. */
    public static b.b.w.q wrapWithSwatch(AppNavigator nav, b.b.w.q panel, int color) {
        // The swatch strip's padding is nav.gap on every side.
        return wrapWithPadding(panel, color, nav.gap);
    }

    /** The button on the right of a full-width row. */
    public static b.b.w.q alignRight(b.b.w.f button, AppNavigator nav) {
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        // The button is the row's only child and is added under "East".
        row.c6("East", button);
        return row;
    }

    public static b.b.w.q wrapButton(b.b.w.f button, AppNavigator nav) {
        return LayoutUtil.wrapButton(button, nav);
    }

    public static b.b.w.q buttonRow(b.b.w.f button, AppNavigator nav) {
        return LayoutUtil.wrapButton(button, nav);
    }

    /** The panel in a horizontally scrolling row. */
    public static b.b.w.q horizontalScroll(AppNavigator nav, b.b.w.q panel) {
        b.b.w.q row = new b.b.w.q(b.b.w.i1.b_2.q());
        row.a6(panel);
        row.T7(true);
        return row;
    }

    /** A small empty block that separates rows. */
    public static b.b.w.q spacer() {
        // A fixed 1 by 10 pixels, independent of scale.
        b.b.w.q gap = new b.b.w.q();
        gap.f5(new b.b.w.g1.b_2(1, 10));
        return gap;
    }

    public static b.b.w.q createSpacer() {
        return spacer();
    }

    public static b.b.w.q divider() {
        return LayoutUtil.divider();
    }

    public static b.b.w.q createDivider() {
        return LayoutUtil.divider();
    }

    /** A horizontal line of the given thickness and colour. */
    public static b.b.w.q separator(int thickness, int color) {
        b.b.w.q line = new b.b.w.q();
        line.K0().y0(color);
        line.K0().E0(255);
        // The size given is 1 wide and thickness high; for example, thickness 2 gives 1 by 2.
        line.f5(new b.b.w.g1.b_2(1, thickness));
        return line;
    }

    public static b.b.w.q dividerRow(int thickness, int color) {
        return separator(thickness, color);
    }

    /** A square block of the mood colour, size pixels wide. */
    public static b.b.w.q createColorStrip(int size, int color) {
        b.b.w.q strip = new b.b.w.q();
        strip.K0().y0(color);
        strip.K0().E0(255);
        // Both sides equal size, so 24 gives a 24 by 24 block.
        strip.f5(new b.b.w.g1.b_2(size, size));
        return strip;
    }
}
