/*
 * The login background is found in two steps: loginBackground names the image, and load turns that
 * name into an image. load never returns without an image, because every failure ends in a
 * generated plain one.
 */
package com.mycompany.beautifulmood;

/**
 * Loads images kept in Storage for full-screen backgrounds, such as the login screen's, which
 * shows the picture of the theme chosen last.
 */
public class ImageLoader {

    /** Name of the stored image of the most recently chosen theme, or "" when there is none. */
    public static String loginBackground() {
        // Takes the newest ColorHistory row by StartEpoch, joined to its theme definition.
        // COALESCE turns a null image location into an empty string.
        return new MoodDatabase().queryString("SELECT COALESCE(OD.MainBujoImageLocation, '') FROM ColorHistory CH "
                + "INNER JOIN ObjectDefinitions OD ON OD.ObjectID = CH.ObjectID ORDER BY CH.StartEpoch DESC LIMIT 1");
    }

    /**
     * The stored image, or a plain screen-sized image in the background colour when the file is
     * missing or cannot be read.
     */
    public static b.b.w.b0 load(String fileName, AppNavigator nav) {
        // Only a non-blank name that passes the existence check is read. Any exception while
        // reading is logged and falls through to the generated image.
        if (fileName != null && !fileName.trim().equals("") && b.b.l.x.g().e(fileName)) {
            try {
                return b.b.w.b0.k(b.b.l.x.g().a(fileName));
            } catch (Exception ex) {
                b.b.l.q.j("ex: " + ex.toString());
            }
        }
        // A width or height of zero or less falls back to 1080 by 1920. For example, screenWidth 0
        // with screenHeight 2400 gives 1080 by 2400.
        int width = nav.screenWidth > 0 ? nav.screenWidth : 1080;
        int height = nav.screenHeight > 0 ? nav.screenHeight : 1920;
        return b.b.w.b0.j(width, height, Constants.colorSlot3);
    }
}
