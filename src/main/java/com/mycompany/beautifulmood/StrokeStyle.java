/*
 * Holds one stroke's width, opacity and colour. alpha clamps the opacity to 0..1 before scaling,
 * so 0.5 gives 128 and 1.4 gives 255.
 */
package com.mycompany.beautifulmood;

/**
 * One pen pass drawn along a day outline: its width in pixels, its opacity (0..1) and its colour.
 */
public class StrokeStyle {
    int width;
    double opacity;
    int color;

    public StrokeStyle(int width, double opacity, int color) {
        this.width = width;
        this.opacity = opacity;
        this.color = color;
    }

    /** Opacity as an alpha value 0..255. */
    public int alpha() {
        return (int) Math.round(Math.max(0, Math.min(1, opacity)) * 255);
    }
}
