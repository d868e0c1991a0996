// Stand-in for the UI framework's ImageIO (obfuscated b.b.w.p1.c_2): saves images with javax.imageio.
package b.b.w.p1;

import java.io.IOException;
import java.io.OutputStream;

public class c_2 {
    public static c_2 a() {
        return new c_2();
    }

    /**
     * The quality argument is ignored, even for JPEG.
     */
    public void c(b.b.w.b0 img, OutputStream out, String format, float quality) throws IOException {
        if (!javax.imageio.ImageIO.write(img.image(), format, out)) {
            throw new IOException("no writer for " + format);
        }
    }
}
