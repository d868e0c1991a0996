/*
 * Converts polar to rounded integer offsets with y growing along sin. For example, radius 10 at 90
 * degrees gives x 0 and y 10.
 */
package com.mycompany.beautifulmood;

/** A point at a radius and angle (degrees) turned into x/y offsets. */
public class PolarPoint {
    int x;
    int y;

    public PolarPoint(double radius, double degrees) {
        double rad = Math.toRadians(degrees);
        this.x = (int) Math.round(radius * Math.cos(rad));
        this.y = (int) Math.round(radius * Math.sin(rad));
    }
}
