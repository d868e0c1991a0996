// Stand-in for one of the UI framework's grid-like layouts (obfuscated b.b.w.i1.c_2).
package b.b.w.i1;

public class c_2 extends j {
    public c_2(int... size) {
    }
}
