// Stand-in for the UI framework's RoundRectBorder (obfuscated b.b.w.k1.e_2): headless, its settings
// change nothing, so the setters only return the border.
package b.b.w.k1;

public class e_2 extends a_2 {
    public static e_2 u0() {
        return new e_2();
    }

    public e_2 z0(boolean rect) {
        return this;
    }

    public e_2 t0(int color) {
        return this;
    }

    public e_2 I0(int opacity) {
        return this;
    }

    public e_2 G0(b.b.w.v0 stroke) {
        return this;
    }

    public e_2 H0(int strokeColor) {
        return this;
    }
}
