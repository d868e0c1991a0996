// Stand-in for the UI framework's Image (obfuscated b.b.w.b0): a BufferedImage wrapper; scaling and
// rotating make new BufferedImages with Graphics2D.
package b.b.w;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

public class b0 {
    private final BufferedImage img;
    /** The component a snapshot (n.N5) was taken of; tests read what it shows there. */
    n source;

    protected b0(BufferedImage img) {
        this.img = img;
    }

    // Reads the stream with ImageIO; an unreadable one gives a blank image.
    public static b0 k(InputStream in) throws IOException {
        BufferedImage read = javax.imageio.ImageIO.read(in);
        return read != null ? new b0(read) : j(100, 100, 0);
    }

    public static b0 j(int w, int h, int color) {
        BufferedImage b = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = b.createGraphics();
        g.setColor(new java.awt.Color(color, true));
        g.fillRect(0, 0, b.getWidth(), b.getHeight());
        g.dispose();
        return new b0(b);
    }

    public n source() {
        return source;
    }

    public int G() {
        return img.getWidth();
    }

    public int x() {
        return img.getHeight();
    }

    public b0 Z(int w) {
        return scaled(w, (int) ((long) img.getHeight() * w / img.getWidth()));
    }

    public b0 W(int h) {
        return scaled((int) ((long) img.getWidth() * h / img.getHeight()), h);
    }

    public b0 R(int degrees) {
        boolean swap = degrees % 180 != 0;
        int w = swap ? img.getHeight() : img.getWidth();
        int h = swap ? img.getWidth() : img.getHeight();
        AffineTransform t = new AffineTransform();
        t.translate(w / 2.0, h / 2.0);
        t.rotate(Math.toRadians(degrees));
        t.translate(-img.getWidth() / 2.0, -img.getHeight() / 2.0);
        return draw(w, h, t);
    }

    private b0 scaled(int w, int h) {
        w = Math.max(1, w);
        h = Math.max(1, h);
        return draw(w, h, AffineTransform.getScaleInstance((double) w / img.getWidth(), (double) h / img.getHeight()));
    }

    private b0 draw(int w, int h, AffineTransform t) {
        BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = b.createGraphics();
        g.drawImage(img, t, null);
        g.dispose();
        return new b0(b);
    }

    // For the image saver.
    public BufferedImage image() {
        return img;
    }
}
