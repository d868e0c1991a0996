// Stand-in for the UI framework's Dimension (obfuscated b.b.w.g1.b_2).
package b.b.w.g1;

public class b_2 {
    public final int w;
    public final int h;

    public b_2(int w, int h) {
        this.w = w;
        this.h = h;
    }
}
