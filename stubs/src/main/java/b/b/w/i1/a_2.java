// Stand-in for the UI framework's FlowLayout (obfuscated b.b.w.i1.a_2): nothing is laid out headless.
package b.b.w.i1;

public class a_2 extends j {
    public a_2() {
    }

    public a_2(int align) {
    }

    public void B(int valign) {
    }
}
