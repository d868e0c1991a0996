/*
 * Reads the three channels out of an int, weights them into a brightness and compares that with a
 * fixed threshold to choose a text colour. mix blends two colours channel by channel to make tints
 * and shades. buildPalette lays one cell per colour in a single row; tint and createSwatchLabel
 * build on it. Most of the other public methods only pass their argument to contrastColor.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Colour arithmetic on 0xRRGGBB ints: readable text colours, lighter and darker shades, and
 * strips that show a list of mood colours side by side.
 */
public class ColorMapper {

    /**
     * The mask drops the bits above 23, so an alpha byte in the int has no effect. For example,
     * 0x12AB34 gives 0x12.
     */
    static int red(int c) {
        return (c >> 16) & 0xff;
    }

    static int green(int c) {
        return (c >> 8) & 0xff;
    }

    static int blue(int c) {
        return c & 0xff;
    }

    /** Perceived brightness 0..255. */
    static double brightness(int c) {
        return 0.299 * red(c) + 0.587 * green(c) + 0.114 * blue(c);
    }

    /**
     * The comparison is strict. Pure green (about 149.7) counts as dark and gets white text;
     * yellow 0xFFFF00 (about 225.9) counts as light.
     */
    public static boolean isLight(int c) {
        return brightness(c) > 160.0;
    }

    public static boolean isLightColor(int c) {
        return isLight(c);
    }

    /** Text colour that reads on the given background: dark grey on light colours, else white. */
    public static int contrastColor(int background) {
        return isLight(background) ? Constants.colorSlot14 : Constants.colorWhite;
    }

    public static int colorFor(int background) {
        return contrastColor(background);
    }

    public static int foregroundFor(int background) {
        return contrastColor(background);
    }

    public static int mapColor(int background) {
        return contrastColor(background);
    }

    public static int toColor(int background) {
        return contrastColor(background);
    }

    public static int colorForSwatch(int background) {
        return contrastColor(background);
    }

    /**
     * Returns the id unchanged, so the display index and the type id are the same number.
     */
    public static int displayIndexFor(int typeId) {
        return typeId;
    }

    /** Mixes c with other; weight is the share of other (0..1). */
    static int mix(int c, int other, double weight) {
        int r = (int) Math.round(red(c) * (1 - weight) + red(other) * weight);
        int g = (int) Math.round(green(c) * (1 - weight) + green(other) * weight);
        int b = (int) Math.round(blue(c) * (1 - weight) + blue(other) * weight);
        return (r << 16) | (g << 8) | b;
    }

    /** A light tint of the colour, for a day background. */
    public static int backgroundFor(int c) {
        return mix(c, 0xffffff, 0.6);
    }

    /** A darker shade of the colour, for lines over it. */
    public static int shadeOf(int c) {
        return mix(c, 0x000000, 0.2);
    }

    /** A row of equal stripes, one per colour. */
    public static b.b.w.q buildPalette(ArrayList<Integer> colors, int opacity) {
        // The column count is the list size, but never less than 1, so an empty list never asks
        // for zero columns. Such a strip has no cells.
        b.b.w.q strip = new b.b.w.q(new b.b.w.i1.g(1, Math.max(colors.size(), 1)));
        for (Integer color : colors) {
            b.b.w.q cell = new b.b.w.q();
            cell.K0().y0(color.intValue());
            cell.K0().E0(opacity);
            strip.a6(cell);
        }
        return strip;
    }

    public static b.b.w.q buildHeader(ArrayList<Integer> colors, int opacity) {
        return buildPalette(colors, opacity);
    }

    /** The stripes with their colours laid over a layer of the given opacity. */
    public static b.b.w.q tint(ArrayList<Integer> colors, int opacity, int tintOpacity) {
        b.b.w.q strip = buildPalette(colors, opacity);
        // Goes back over the cells buildPalette added and applies tintOpacity to each one after
        // they were built.
        for (int i = 0; i < strip.Q6(); i++) {
            strip.O6(i).K0().E0(tintOpacity);
        }
        return strip;
    }

    public static b.b.w.n createSwatchLabel(ArrayList<Integer> colors, int opacity, int width) {
        b.b.w.q strip = buildPalette(colors, opacity);
        // The height is the width divided by the number of colours, with a minimum of 1 pixel. A
        // width of 300 with 4 colours gives 300 by 75, so each stripe is about square.
        strip.f5(new b.b.w.g1.b_2(width, Math.max(width / Math.max(colors.size(), 1), 1)));
        return strip;
    }
}
