// Stand-in for the UI framework's CommonTransitions (obfuscated b.b.w.e1.d_2): headless, forms
// change at once, so a transition only names itself.
package b.b.w.e1;

public class d_2 {
    public static d_2 o(int ms) {
        return new d_2();
    }

    public static d_2 t(int type, boolean forward, int ms) {
        return new d_2();
    }
}
