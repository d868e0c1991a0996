// Stand-in for the UI framework's Rectangle (obfuscated b.b.w.g1.h): where a share sheet would open.
package b.b.w.g1;

public class h {
    /**
     * The bounds are dropped; the real Rectangle keeps them.
     */
    public h(int x, int y, int w, int h) {
    }
}
