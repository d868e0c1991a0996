// Stand-in for the UI framework's Border (obfuscated b.b.w.k1.a_2); p() is the empty border.
package b.b.w.k1;

public class a_2 {
    public static a_2 p() {
        return new a_2();
    }
}
