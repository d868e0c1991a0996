// Stand-in for the UI framework's BoxLayout (obfuscated b.b.w.i1.b_2): the factories give its
// variants; nothing is laid out headless.
package b.b.w.i1;

public class b_2 extends j {
    /**
     * All six give identical layouts, unlike the real ones.
     */
    public static b_2 p() {
        return new b_2();
    }

    public static b_2 q() {
        return new b_2();
    }

    public static b_2 r() {
        return new b_2();
    }

    public static b_2 s() {
        return new b_2();
    }

    public static b_2 t() {
        return new b_2();
    }

    public static b_2 u() {
        return new b_2();
    }
}
