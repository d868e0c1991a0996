// Stand-in for the UI framework's EncodedImage (obfuscated b.b.w.v): an image made from another.
package b.b.w;

public class v extends b0 {
    v(java.awt.image.BufferedImage img) {
        super(img);
    }

    public static v q0(b0 img, boolean jpeg) {
        // Nothing is encoded; the jpeg flag is ignored.
        return new v(img.image());
    }
}
