/*
 * Each build call makes a new line named "Divider". A ratio below 1 sets a width of that share,
 * for example 0.5 of 1080 gives 540. A ratio of 1 or more sets no width.
 */
package com.mycompany.beautifulmood;

/**
 * A thin horizontal rule in one colour, as wide as the given share of the screen.
 */
public class Divider {
    int color;

    public Divider(int color) {
        this.color = color;
    }

    public b.b.w.q build(double widthRatio) {
        b.b.w.q line = new b.b.w.q(new b.b.w.i1.a_2());
        line.a5("Divider");
        b.b.w.k1.g style = line.K0();
        style.y0(color);
        style.E0(255);
        line.S4(2);
        if (widthRatio < 1.0) {
            line.D5((int) (b.b.w.t.Y().V() * widthRatio));
        }
        return line;
    }
}
