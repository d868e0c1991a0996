// Stand-in for the UI framework's ScaleImageLabel (obfuscated b.b.f.g): a label showing an image.
package b.b.f;

public class g extends b.b.w.g0 {
    public g(b.b.w.b0 image) {
        g(image);
    }
}
