/*
 * Both helpers pass straight through to ColorMapper. createBackground tints the stripes and gives
 * them the screen size before calling N5.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/** Colour helpers for sorting and backgrounds. */
public class ColorUtils {

    /** Sort key of a colour: its perceived brightness. */
    public static double colorValue(int c) {
        return ColorMapper.brightness(c);
    }

    public static int contrastColor(int background) {
        return ColorMapper.contrastColor(background);
    }

    /** A screen-sized image of the colours as stripes, faded for use behind a form. */
    public static b.b.w.b0 createBackground(ArrayList<Integer> colors, AppNavigator app) {
        // The cells are built at 255 and then given 60 by tint. The strip is sized to the full
        // screen before N5 is called.
        b.b.w.q strip = ColorMapper.tint(colors, 255, 60);
        strip.f5(new b.b.w.g1.b_2(app.screenWidth, app.screenHeight));
        return strip.N5();
    }
}
