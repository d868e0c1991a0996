/*
 * Supplies every text style of the app as a font whose pixel size is a millimetre size times the
 * caller's scale. Nearly all methods pass a face (Light, Regular or Bold) and a millimetre size to
 * create, which prefixes the face with "native:Main". Many method names share one face and size,
 * so changing one method leaves its twins unchanged. Month headers are the exception: their face
 * comes from the MonthFontType setting, which is read from a new MoodDatabase on each call.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * The app's fonts. Every size is given in millimetres and multiplied by the scale (pixels per
 * millimetre, AppNavigator.scale), so text keeps its physical size on every screen.
 */
public class Fonts {

    /** Month-header fonts the user can choose in Settings (MonthFontType indexes these lists). */
    static final String[] HEADER_FONT_NAMES = {"native:MainLight", "native:MainRegular", "native:MainBold", "native:MainThin", "native:ItalicLight"};

    /**
     * The size is already in pixels here, because callers multiply millimetres by scale first; for
     * example, scale 10 and 3.0 mm give 30. The face must complete "native:Main", as "Bold" gives
     * "native:MainBold".
     */
    public static b.b.w.w create(String face, double size) {
        String name = "native:Main" + face;
        return b.b.w.w.E(name, name).F((float) size, 0);
    }

    /**
     * Returns a fresh list on each call, so callers may change it without touching
     * HEADER_FONT_NAMES.
     */
    public static ArrayList<String> headerFontNames() {
        ArrayList<String> names = new ArrayList<String>();
        for (String n : HEADER_FONT_NAMES) {
            names.add(n);
        }
        return names;
    }

    /** Native fonts need no file, so each file entry is the font's own name. */
    public static ArrayList<String> headerFontFiles() {
        // Both lists hold the same names in the same order, so index i of one matches index i of
        // the other.
        return headerFontNames();
    }

    /** The month header in the font chosen under MonthFontType, size mm millimetres. */
    public static b.b.w.w headerFont(double scale, double mm) {
        // The setting index picks a full name from HEADER_FONT_NAMES, so create's "native:Main"
        // prefix is not applied; this is how "native:ItalicLight" can be chosen.
        int index = new MoodDatabase().getIntSetting("MonthFontType");
        // A stored value outside 0..4, such as 7 or -1, falls back to the first font instead of
        // failing on the array index.
        if (index < 0 || index >= HEADER_FONT_NAMES.length) {
            index = 0;
        }
        String name = HEADER_FONT_NAMES[index];
        // Unlike the methods that call create, this method multiplies scale by mm itself; for
        // example, scale 8 and 4.0 mm give 32.
        return b.b.w.w.E(name, name).F((float) (scale * mm), 0);
    }

    /**
     * Default header size of 4 mm: the same size as header and headerStyle, but in the user's
     * chosen face.
     */
    public static b.b.w.w headerFont(double scale) {
        return headerFont(scale, 4.0);
    }

    /** Regular face at the given size in millimetres. */
    public static b.b.w.w sized(double scale, double mm) {
        // General-purpose entry point for any millimetre size in the Regular face.
        return create("Regular", scale * mm);
    }

    /**
     * Bold at 3.2 mm, the same result as highlightFont, valueFont and valueStyle.
     */
    public static b.b.w.w accentFont(double scale) {
        return create("Bold", scale * 3.2);
    }

    public static b.b.w.w activityStyle(double scale) {
        return create("Regular", scale * 2.8);
    }

    public static b.b.w.w arrow(double scale) {
        return create("Regular", scale * 4.0);
    }

    public static b.b.w.w averageStyle(double scale) {
        return create("Bold", scale * 4.0);
    }

    /**
     * Light at 3.0 mm, shared with bodyFont, bodyStyle, textFont, textStyle, paragraphFont,
     * forText and messageStyle.
     */
    public static b.b.w.w body(double scale) {
        return create("Light", scale * 3.0);
    }

    public static b.b.w.w bodyFont(double scale) {
        return create("Light", scale * 3.0);
    }

    public static b.b.w.w bodyStyle(double scale) {
        return create("Light", scale * 3.0);
    }

    /**
     * Bold at 3.0 mm, as in boldFont and sectionLabelFont.
     */
    public static b.b.w.w bold(double scale) {
        return create("Bold", scale * 3.0);
    }

    public static b.b.w.w boldFont(double scale) {
        return create("Bold", scale * 3.0);
    }

    /**
     * Regular at 3.0 mm, shared with buttonFont, buttonStyle, regular, standard, labelFont,
     * labelStyle, forLabel, getFont, linkFont and optionFont.
     */
    public static b.b.w.w button(double scale) {
        return create("Regular", scale * 3.0);
    }

    public static b.b.w.w buttonFont(double scale) {
        return create("Regular", scale * 3.0);
    }

    public static b.b.w.w buttonStyle(double scale) {
        return create("Regular", scale * 3.0);
    }

    /**
     * Light at 2.5 mm, a size used only by caption and captionFont.
     */
    public static b.b.w.w caption(double scale) {
        return create("Light", scale * 2.5);
    }

    public static b.b.w.w captionFont(double scale) {
        return create("Light", scale * 2.5);
    }

    /**
     * Light at 2.6 mm, the same as note and noteFont.
     */
    public static b.b.w.w descriptionFont(double scale) {
        return create("Light", scale * 2.6);
    }

    public static b.b.w.w descriptionStyle(double scale) {
        return create("Light", scale * 2.6);
    }

    public static b.b.w.w forLabel(double scale) {
        return create("Regular", scale * 3.0);
    }

    public static b.b.w.w forText(double scale) {
        return create("Light", scale * 3.0);
    }

    public static b.b.w.w getFont(double scale) {
        return create("Regular", scale * 3.0);
    }

    /**
     * Light at 4.5 mm; pageTitleFont and priceFont use Bold at the same size.
     */
    public static b.b.w.w greetingFont(double scale) {
        return create("Light", scale * 4.5);
    }

    /**
     * Bold at 4 mm, as averageStyle, headerStyle and headingFont; headerFont(scale) has this size
     * but uses the chosen face.
     */
    public static b.b.w.w header(double scale) {
        return create("Bold", scale * 4.0);
    }

    public static b.b.w.w headerStyle(double scale) {
        return create("Bold", scale * 4.0);
    }

    public static b.b.w.w headingFont(double scale) {
        return create("Bold", scale * 4.0);
    }

    public static b.b.w.w highlightFont(double scale) {
        return create("Bold", scale * 3.2);
    }

    /**
     * Light at 2.4 mm, the same as small, smallFont, smallStyle and statLabelFont.
     */
    public static b.b.w.w hintFont(double scale) {
        return create("Light", scale * 2.4);
    }

    /**
     * Regular at 4 mm, as iconFont and arrow.
     */
    public static b.b.w.w icon(double scale) {
        return create("Regular", scale * 4.0);
    }

    public static b.b.w.w iconFont(double scale) {
        return create("Regular", scale * 4.0);
    }

    public static b.b.w.w infoFont(double scale) {
        return create("Light", scale * 2.8);
    }

    /**
     * Regular at 3.2 mm, also given by mainFont, medium, mediumFont and primaryFont.
     */
    public static b.b.w.w inputFont(double scale) {
        return create("Regular", scale * 3.2);
    }

    /**
     * Light at 3.5 mm, the same as introStyle.
     */
    public static b.b.w.w introFont(double scale) {
        return create("Light", scale * 3.5);
    }

    public static b.b.w.w introStyle(double scale) {
        return create("Light", scale * 3.5);
    }

    /**
     * Bold at 3.4 mm, as sectionFont; subheadingFont and pickerFont use Regular at 3.4 mm, and
     * subtitleFont uses Light.
     */
    public static b.b.w.w keyFont(double scale) {
        return create("Bold", scale * 3.4);
    }

    public static b.b.w.w labelFont(double scale) {
        return create("Regular", scale * 3.0);
    }

    public static b.b.w.w labelStyle(double scale) {
        return create("Regular", scale * 3.0);
    }

    /**
     * Regular at 5 mm, as largeFont and largeStyle; statFont uses Bold at the same size.
     */
    public static b.b.w.w large(double scale) {
        return create("Regular", scale * 5.0);
    }

    public static b.b.w.w largeFont(double scale) {
        return create("Regular", scale * 5.0);
    }

    public static b.b.w.w largeStyle(double scale) {
        return create("Regular", scale * 5.0);
    }

    public static b.b.w.w linkFont(double scale) {
        return create("Regular", scale * 3.0);
    }

    public static b.b.w.w mainFont(double scale) {
        return create("Regular", scale * 3.2);
    }

    public static b.b.w.w medium(double scale) {
        return create("Regular", scale * 3.2);
    }

    public static b.b.w.w mediumFont(double scale) {
        return create("Regular", scale * 3.2);
    }

    public static b.b.w.w messageStyle(double scale) {
        return create("Light", scale * 3.0);
    }

    public static b.b.w.w note(double scale) {
        return create("Light", scale * 2.6);
    }

    public static b.b.w.w noteFont(double scale) {
        return create("Light", scale * 2.6);
    }

    public static b.b.w.w optionFont(double scale) {
        return create("Regular", scale * 3.0);
    }

    public static b.b.w.w pageTitleFont(double scale) {
        return create("Bold", scale * 4.5);
    }

    public static b.b.w.w paragraphFont(double scale) {
        return create("Light", scale * 3.0);
    }

    public static b.b.w.w pickerFont(double scale) {
        return create("Regular", scale * 3.4);
    }

    public static b.b.w.w priceFont(double scale) {
        return create("Bold", scale * 4.5);
    }

    public static b.b.w.w primaryFont(double scale) {
        return create("Regular", scale * 3.2);
    }

    public static b.b.w.w regular(double scale) {
        return create("Regular", scale * 3.0);
    }

    public static b.b.w.w regularFont(double scale) {
        return create("Regular", scale * 3.0);
    }

    /**
     * Largest size here, Bold at 6 mm; at scale 10 it gives 60 pixels.
     */
    public static b.b.w.w scoreFont(double scale) {
        return create("Bold", scale * 6.0);
    }

    public static b.b.w.w sectionFont(double scale) {
        return create("Bold", scale * 3.4);
    }

    public static b.b.w.w sectionLabelFont(double scale) {
        return create("Bold", scale * 3.0);
    }

    public static b.b.w.w small(double scale) {
        return create("Light", scale * 2.4);
    }

    public static b.b.w.w smallFont(double scale) {
        return create("Light", scale * 2.4);
    }

    public static b.b.w.w smallStyle(double scale) {
        return create("Light", scale * 2.4);
    }

    /**
     * Light at 2.0 mm, between tinyStyle and the 2.2 mm termsStyle.
     */
    public static b.b.w.w smallerFont(double scale) {
        return create("Light", scale * 2.0);
    }

    public static b.b.w.w standard(double scale) {
        return create("Regular", scale * 3.0);
    }

    public static b.b.w.w statFont(double scale) {
        return create("Bold", scale * 5.0);
    }

    public static b.b.w.w statLabelFont(double scale) {
        return create("Light", scale * 2.4);
    }

    public static b.b.w.w subSettingFont(double scale) {
        return create("Light", scale * 2.8);
    }

    public static b.b.w.w subheadingFont(double scale) {
        return create("Regular", scale * 3.4);
    }

    public static b.b.w.w subtitleFont(double scale) {
        return create("Light", scale * 3.4);
    }

    /**
     * Light at 2.2 mm.
     */
    public static b.b.w.w termsStyle(double scale) {
        return create("Light", scale * 2.2);
    }

    public static b.b.w.w textFont(double scale) {
        return create("Light", scale * 3.0);
    }

    public static b.b.w.w textStyle(double scale) {
        return create("Light", scale * 3.0);
    }

    /**
     * Smallest size here, Light at 1.8 mm; for example, 18 pixels at scale 10.
     */
    public static b.b.w.w tinyStyle(double scale) {
        return create("Light", scale * 1.8);
    }

    /**
     * Bold at 3.6 mm, the same as titleFont.
     */
    public static b.b.w.w title(double scale) {
        return create("Bold", scale * 3.6);
    }

    public static b.b.w.w titleFont(double scale) {
        return create("Bold", scale * 3.6);
    }

    public static b.b.w.w valueFont(double scale) {
        return create("Bold", scale * 3.2);
    }

    public static b.b.w.w valueStyle(double scale) {
        return create("Bold", scale * 3.2);
    }
}
