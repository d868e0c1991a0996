// Stand-in for the UI framework's TextArea (obfuscated b.b.w.x0): the focus and editing state of a
// text input; the focused one is tracked, focus listeners hear gained/lost.
package b.b.w;

public class x0 extends n {
    static x0 focused;
    private boolean editing;

    public void j() {
        if (focused != this) {
            x0 old = focused;
            focused = this;
            if (old != null) {
                old.focusChanged(false);
            }
            focusChanged(true);
        }
    }

    public void m7() {
        j();
        editing = true;
    }

    public void n7() {
        editing = false;
    }

    public boolean G6() {
        return editing;
    }
}
