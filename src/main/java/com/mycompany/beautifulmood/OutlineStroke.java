/*
 * Declares the three numeric properties of one outline point and registers them in a b.b.s.j under
 * the name "BujoLinePBO". The interface method a hands that index to the library.
 */
package com.mycompany.beautifulmood;

/**
 * One point of a theme's day outline as the sync server sends it ("/bujoLines/{id}" and
 * "/bujoBlankLines/{id}"): the day it belongs to and its x/y position on the theme image.
 */
public class OutlineStroke implements b.b.s.h {
    public final b.b.s.b_2<OutlineStroke> dayNumber = new b.b.s.b_2<>("dayNumber");
    public final b.b.s.b_2<OutlineStroke> xPosition = new b.b.s.b_2<>("xPosition");
    public final b.b.s.b_2<OutlineStroke> yPosition = new b.b.s.b_2<>("yPosition");

    /**
     * The property order here is dayNumber, xPosition, yPosition, as passed to b.b.s.j. The name
     * "BujoLinePBO" is separate from the class name.
     */
    public final b.b.s.j schema = new b.b.s.j(OutlineStroke.this, "BujoLinePBO", dayNumber, xPosition, yPosition);

    @Override
    public b.b.s.j a() {
        return schema;
    }
}
