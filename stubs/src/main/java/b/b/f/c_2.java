// Stand-in for the UI framework's ImageViewer (obfuscated b.b.f.c_2): shows one image at zoom 1.
package b.b.f;

public class c_2 extends b.b.w.g0 {
    public c_2(b.b.w.b0 image) {
        g(image);
    }

    public float k6() {
        return 1.0F;
    }
}
