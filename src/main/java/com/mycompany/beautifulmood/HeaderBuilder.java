/*
 * Makes empty boxes through SizedBox.box, scaled from the size given at construction. Widths are a
 * fraction of that size and heights are in pixels.
 */
package com.mycompany.beautifulmood;

/** Struts, gaps and lines sized from a base length (screen width or height). */
public class HeaderBuilder {
    int size;

    public HeaderBuilder(int size) {
        this.size = size;
    }

    /** An empty strut the given share of the base length wide. */
    public b.b.w.q build(double ratio) {
        // The cast truncates: with size 1080, a ratio of 0.333 gives 359.64, so the strut is 359
        // wide.
        return SizedBox.box((int) (size * ratio), 1);
    }

    /**
     * An int argument selects this overload, not build(double). So build(1) gives a 1-pixel strut,
     * not one as wide as the full size.
     */
    public static b.b.w.q build(int width) {
        return SizedBox.box(width, 1);
    }

    public b.b.w.q createSpacer(double ratio) {
        return build(ratio);
    }

    public b.b.w.q filler(double ratio) {
        return build(ratio);
    }

    /** A gap of the given height across the base length. */
    public b.b.w.q spacer(int height) {
        return SizedBox.box(size, height);
    }

    public b.b.w.q space(int height) {
        // The width is always 1, whatever size holds.
        return SizedBox.box(1, height);
    }

    /** A one-pixel line the given share of the base length wide. */
    public b.b.w.q line(double ratio) {
        // Sized as in build(double), then given colour slot 12 at 255 through the same calls and
        // values as LayoutUtil.divider.
        b.b.w.q line = SizedBox.box((int) (size * ratio), 1);
        line.K0().y0(Constants.colorSlot12);
        line.K0().E0(255);
        return line;
    }
}
