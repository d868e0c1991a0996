// Stand-in for the UI framework's Slider (obfuscated b.b.w.u0): progress within min..max, with
// data-changed listeners; its four track/thumb styles are kept but not drawn.
package b.b.w;

import b.b.w.f1.e_2;
import b.b.w.k1.g;
import java.util.ArrayList;
import java.util.List;

public class u0 extends g0 {
    private final List<e_2> changes = new ArrayList<>();
    private final g[] styles = {new g(), new g(), new g(), new g()};
    private int progress;
    private int min;
    private int max = 100;
    private boolean editable;

    public void J6(e_2 l) {
        changes.add(l);
    }

    public int N6() {
        return progress;
    }

    public void Y6(int p) {
        progress = Math.max(min, Math.min(max, p));
    }

    public void W6(int v) {
        max = v;
    }

    public void X6(int v) {
        min = v;
    }

    public void U6(boolean on) {
        editable = on;
    }

    public g O6() {
        return styles[0];
    }

    public g P6() {
        return styles[1];
    }

    public g Q6() {
        return styles[2];
    }

    public g R6() {
        return styles[3];
    }

    // For the host launcher: "type" moves the slider and fires its listeners.
    public void slide(int p) {
        Y6(p);
        for (e_2 l : new ArrayList<>(changes)) {
            l.a(0, progress);
        }
    }

    @Override
    public String text() {
        return String.valueOf(progress);
    }
}
