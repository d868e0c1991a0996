// Stand-in for the UI framework's InfiniteProgress (obfuscated b.b.f.d_2): Z5 shows it in a dialog
// over the current form and returns that dialog.
package b.b.f;

public class d_2 extends b.b.w.n {
    public b.b.w.s Z5() {
        b.b.w.s d = new b.b.w.s(null);
        d.a6(this);
        d.wa();
        return d;
    }
}
