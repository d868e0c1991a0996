// Stand-in for the UI framework's LayeredLayout (obfuscated b.b.w.i1.i): components lie on top of
// each other at insets; headless the insets place nothing.
package b.b.w.i1;

public class i extends j {
    public void E(b.b.w.n c, String insets) {
    }
}
