/*
 * Makes empty b.b.w.q containers given a fixed size through f5, all by way of box. An instance
 * keeps a base width for the relative helpers ofRatio and withHeight. The static helpers are
 * shortcuts for struts one pixel high or spacers one pixel wide.
 */
package com.mycompany.beautifulmood;

/** Empty components of a fixed size, used to set widths and gaps in layouts. */
public class SizedBox {
    int width;

    public SizedBox(int width) {
        this.width = width;
    }

    static b.b.w.q box(int w, int h) {
        b.b.w.q box = new b.b.w.q();
        // Negative sizes are raised to 0, so box(-5, 10) gives a 0 by 10 box.
        box.f5(new b.b.w.g1.b_2(Math.max(w, 0), Math.max(h, 0)));
        return box;
    }

    /** A strut the given share of the base width wide. */
    public b.b.w.q ofRatio(double ratio) {
        // The product is truncated toward zero: a width of 300 at ratio 0.25 gives 75, and at
        // ratio 0.333 gives 99.
        return box((int) (width * ratio), 1);
    }

    public b.b.w.q ofWidth(int w) {
        return box(w, 1);
    }

    public b.b.w.q withHeight(int h) {
        return box(width, h);
    }

    /** A vertical gap of the given height. */
    public b.b.w.q createSpacer(int h) {
        return box(1, h);
    }

    public static b.b.w.q ofHeight(int h) {
        return box(1, h);
    }

    public static b.b.w.q spacer(int h) {
        return box(1, h);
    }

    public static b.b.w.q ofSize(int w) {
        return box(w, 1);
    }

    public static b.b.w.q widthOf(int w) {
        return box(w, 1);
    }

    public static b.b.w.q create(int w) {
        return box(w, 1);
    }
}
