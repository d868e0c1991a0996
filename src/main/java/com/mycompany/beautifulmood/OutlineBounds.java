/*
 * Holds parallel x and y arrays plus a box that callers pass in, without recomputing it here. The
 * emptiness test looks only at xs, and width and height return 0 when empty instead of a negative
 * span.
 */
package com.mycompany.beautifulmood;

/**
 * The scaled outline points of one day (a closed polygon) with their bounding box. With no points
 * the arrays are empty and the box is empty (min above max).
 */
public class OutlineBounds {
    int[] xs;
    int[] ys;
    int minX;
    int minY;
    int maxX;
    int maxY;

    public OutlineBounds(int[] xs, int[] ys, int minX, int minY, int maxX, int maxY) {
        this.xs = xs;
        this.ys = ys;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public int pointCount() {
        return xs.length;
    }

    public boolean isEmpty() {
        return xs.length == 0;
    }

    public int width() {
        // For example, points at x 10, 40 and 25 with minX 10 and maxX 40 give a width of 30. A
        // single point gives 0.
        return isEmpty() ? 0 : maxX - minX;
    }

    public int height() {
        return isEmpty() ? 0 : maxY - minY;
    }

    public java.awt.Polygon toPolygon() {
        // The point count comes from xs.length, so ys must have at least as many entries.
        return new java.awt.Polygon(xs, ys, xs.length);
    }
}
