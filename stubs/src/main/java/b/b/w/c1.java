// Stand-in for the UI framework's URLImage (obfuscated b.b.w.c1): the image of a URL kept in
// storage; headless it shows its placeholder and fetches nothing.
package b.b.w;

public class c1 extends v {
    public static final Object K = "scale-to-fill";

    private c1(java.awt.image.BufferedImage img) {
        super(img);
    }

    public static c1 K0(v placeholder, String file, String url, Object adapter) {
        return new c1(placeholder.image());
    }
}
