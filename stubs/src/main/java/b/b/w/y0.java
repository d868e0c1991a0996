// Stand-in for the UI framework's TextField (obfuscated b.b.w.y0): text, hint label, constraint and
// size settings, data-changed, action and done listeners.
package b.b.w;

import b.b.w.f1.b_2;
import b.b.w.f1.e_2;
import java.util.ArrayList;
import java.util.List;

public class y0 extends x0 {
    private final List<e_2> changes = new ArrayList<>();
    private final List<b_2> done = new ArrayList<>();
    private final g0 hint;
    private String text;
    private int constraint;
    private int columns;
    private int rows = 1;
    private int maxSize = Integer.MAX_VALUE;

    public y0() {
        this("", "");
    }

    public y0(String text, String hint) {
        this.text = text == null ? "" : text;
        this.hint = new g0(hint == null ? "" : hint);
    }

    public String x6() {
        return text;
    }

    public void k7(String t) {
        text = t == null ? "" : t;
    }

    public g0 p6() {
        return hint;
    }

    public void Z6(int c) {
        constraint = c;
    }

    public void Y6(int c) {
        columns = c;
    }

    public int d6() {
        return text.split("\n", -1).length;
    }

    public void h7(int r) {
        rows = r;
    }

    public void g7(int max) {
        maxSize = max;
    }

    public void g5(int gap) {
    }

    public void e7(boolean on) {
    }

    public void i7(boolean on) {
    }

    public void X5(e_2 l) {
        changes.add(l);
    }

    public void W5(b_2 l) {
        actions.add(l);
    }

    public void c7(b_2 l) {
        done.add(l);
    }

    // For the host launcher: "type" focuses the field, enters the text (cut at the maximum size),
    // fires the data-changed listeners, then the done listeners (the keyboard's done key).
    public void enter(String t) {
        j();
        text = t.length() > maxSize ? t.substring(0, maxSize) : t;
        for (e_2 l : new ArrayList<>(changes)) {
            l.a(1, text.length());
        }
        for (b_2 l : new ArrayList<>(done)) {
            l.p(new b.b.w.f1.a_2(this));
        }
    }

    public String hint() {
        return hint.d6();
    }

    @Override
    public String text() {
        return constraint == 65536 ? "*".repeat(text.length()) : text;
    }
}
