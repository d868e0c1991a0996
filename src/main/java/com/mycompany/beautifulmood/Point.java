package com.mycompany.beautifulmood;

/**
 * This is a simple class to define a point
 */
public class Point {
    /**
     * Co-ordinate
     */
    int x;
    
    /**
     * Co-ordinate
     */
    int y;
    
    /**
     * Creates a new instance of Point
     * 
     * @param x X-co-ordinate
     * @param y Y-co-ordinate
     */
    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
    
    /**
     * Polar form: the angle is in degrees and the casts truncate toward zero, so radius 10 at 45
     * degrees gives (7, 7).
     */
    public Point(double radius, double angle){
        angle = Math.toRadians(angle);
        this.x = (int) (radius * Math.cos(angle));
        this.y = (int) (radius * Math.sin(angle));
    }
}
