// Stand-in for the UI framework's Component (obfuscated b.b.w.n): keeps its state (name, style,
// visibility, preferred size, listeners) and draws nothing. Sizes are what the code set, else plain.
package b.b.w;

import b.b.w.f1.a_2;
import b.b.w.f1.b_2;
import b.b.w.k1.g;
import host.Host;
import java.util.ArrayList;
import java.util.List;

public class n {
    protected final List<b_2> actions = new ArrayList<>();
    private final List<b.b.w.f1.f> focus = new ArrayList<>();
    q parent;
    private String name;
    private g style;
    private g pressed;
    private boolean hidden;
    private boolean visible = true;
    private boolean enabled = true;
    private int prefW = -1;
    private int prefH = -1;

    public g K0() {
        if (style == null) {
            style = new g();
        }
        return style;
    }

    public g C1() {
        if (pressed == null) {
            pressed = new g();
        }
        return pressed;
    }

    public void T4(boolean hide) {
        hidden = hide;
    }

    public void C5(boolean show) {
        visible = show;
    }

    public boolean c3() {
        return visible;
    }

    // Enabled: a disabled component takes no taps.
    public void N4(boolean on) {
        enabled = on;
    }

    public void a5(String n) {
        name = n;
    }

    public String p1() {
        return name;
    }

    /**
     * With no size set, width is the screen width and height 100, not a size measured from
     * content.
     */
    public int B1() {
        return prefW >= 0 ? prefW : Host.screenWidth();
    }

    public int x1() {
        return prefH >= 0 ? prefH : 100;
    }

    public void D5(int w) {
        prefW = w;
    }

    public void S4(int h) {
        prefH = h;
    }

    public void f5(b.b.w.g1.b_2 d) {
        prefW = d.w;
        prefH = d.h;
    }

    /**
     * Width and height repeat the preferred size, where a real component reports its laid-out
     * size.
     */
    public int Y1() {
        return B1();
    }

    public int Z0() {
        return x1();
    }

    /**
     * Position is always 0 here, unlike a laid-out real component.
     */
    public int I0() {
        return 0;
    }

    public int J0() {
        return 0;
    }

    public y R0() {
        n c = this;
        while (c != null && !(c instanceof y)) {
            c = c.parent;
        }
        return (y) c;
    }

    // A snapshot: a blank image of the component's size that keeps the component it shows.
    public b0 N5() {
        b0 image = b0.j(Math.max(1, Y1()), Math.max(1, Z0()), 0xffffff);
        image.source = this;
        return image;
    }

    public void G(b.b.w.f1.f l) {
        focus.add(l);
    }

    void focusChanged(boolean gained) {
        for (b.b.w.f1.f l : new ArrayList<>(focus)) {
            if (gained) {
                l.b(this);
            } else {
                l.a(this);
            }
        }
    }

    // For the host launcher: the text shown, whether shown, the parent, and a tap.
    public String text() {
        return null;
    }

    public boolean shown() {
        return visible && !hidden;
    }

    public q parent() {
        return parent;
    }

    public boolean reacts() {
        return enabled && !actions.isEmpty();
    }

    public void tap() {
        for (b_2 l : new ArrayList<>(actions)) {
            l.p(new a_2(this));
        }
    }
}
