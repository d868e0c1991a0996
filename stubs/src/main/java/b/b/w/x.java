// Stand-in for the UI framework's FontImage (obfuscated b.b.w.x): an icon glyph as a blank square
// image of the asked size; r0 sets one as a label's icon. The glyph is kept so the launcher can name
// an icon-only button ("icon:e5c8").
package b.b.w;

public class x extends b0 {
    private final char glyph;

    private x(char glyph, int size) {
        super(b0.j(size, size, 0).image());
        this.glyph = glyph;
    }

    public String key() {
        return String.format("icon:%04x", (int) glyph);
    }

    public static void r0(g0 label, char glyph, double size) {
        label.g(new x(glyph, (int) Math.round(size)));
    }

    public static x i0(char glyph, b.b.w.k1.g style) {
        // Fixed at 48 pixels; the real icon sizes itself from the style.
        return new x(glyph, 48);
    }

    public static b0 j0(char glyph, b.b.w.k1.g style, double size) {
        return new x(glyph, (int) Math.round(size));
    }

    public b0 u0() {
        return this;
    }
}
