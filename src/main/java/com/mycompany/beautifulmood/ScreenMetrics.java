/*
 * Returns b.b.w.t.Y().V() as the width and b.b.w.t.Y().U() as the height. Both are read afresh on
 * every call, and nothing is cached.
 */
package com.mycompany.beautifulmood;

/** Size of the display in pixels. */
public class ScreenMetrics {

    public static int width() {
        return b.b.w.t.Y().V();
    }

    public static int height() {
        return b.b.w.t.Y().U();
    }
}
