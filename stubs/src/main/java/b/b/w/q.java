// Stand-in for the UI framework's Container (obfuscated b.b.w.q): an ordered list of children with
// a layout object, a lead component and scroll listeners; nothing is laid out or drawn.
package b.b.w;

import b.b.w.i1.j;
import java.util.ArrayList;
import java.util.List;

public class q extends n {
    private final List<n> kids = new ArrayList<>();
    private final List<b.b.w.f1.g> scrolls = new ArrayList<>();
    private j layout;
    private n lead;

    public q() {
        this(new b.b.w.i1.a_2());
    }

    public q(j layout) {
        this.layout = layout;
    }

    public void a6(n c) {
        c6(null, c);
    }

    public void c6(Object constraint, n c) {
        // A component that has a parent is moved here, where the real container throws
        // IllegalArgumentException; the constraint is dropped.
        if (c.parent != null) {
            c.parent.v7(c);
        }
        kids.add(c);
        c.parent = this;
    }

    public void e6(n c) {
        a6(c);
    }

    public void b6(b0 img) {
        g0 l = new g0();
        l.g(img);
        a6(l);
    }

    public void v7(n c) {
        if (kids.remove(c)) {
            c.parent = null;
        }
    }

    public void u7() {
        for (n c : kids) {
            c.parent = null;
        }
        kids.clear();
    }

    public boolean x6(n c) {
        for (n p = c; p != null; p = p.parent) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }

    public int Q6() {
        return kids.size();
    }

    @SuppressWarnings("unchecked")
    public <T extends n> T O6(int i) {
        return (T) kids.get(i);
    }

    public void O7(j l) {
        layout = l;
    }

    @SuppressWarnings("unchecked")
    public <T extends j> T T6() {
        return (T) layout;
    }

    // The lead component takes the taps of this container and of everything in it.
    public void P7(n c) {
        lead = c;
    }

    public void E7() {
    }

    public void U7(boolean on) {
    }

    public void T7(boolean on) {
    }

    public void L4(boolean on) {
    }

    public void M4(boolean on) {
    }

    public void k6(int ms) {
    }

    public void L(b.b.w.f1.g l) {
        scrolls.add(l);
    }

    // For the host launcher.
    public List<n> children() {
        return List.copyOf(kids);
    }

    public n lead() {
        return lead;
    }
}
