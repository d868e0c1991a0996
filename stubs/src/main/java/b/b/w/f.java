// Stand-in for the UI framework's Button (obfuscated b.b.w.f): a label with action listeners, fired
// by a tap (see n.tap); a toggle button flips its selected state on each tap.
package b.b.w;

import b.b.w.f1.a_2;
import b.b.w.f1.b_2;
import java.util.ArrayList;
import java.util.List;

public class f extends g0 {
    private final List<b_2> longPress = new ArrayList<>();
    private String uiid;
    private boolean toggle;
    private boolean selected;

    public f() {
    }

    public f(String text) {
        super(text);
    }

    public void J6(b_2 l) {
        actions.add(l);
    }

    public boolean holds() {
        return !longPress.isEmpty();
    }

    /** A long press: fires the long-press listeners. */
    public void hold() {
        for (b_2 l : new ArrayList<>(longPress)) {
            l.p(new a_2(this));
        }
    }

    public void H(b_2 l) {
        longPress.add(l);
    }

    public void k5(boolean on) {
        toggle = on;
    }

    public boolean I2() {
        return selected;
    }

    /**
     * The UIID is only stored; the real Button would load that UIID's styles from the theme.
     */
    public void z5(String id) {
        uiid = id;
    }

    @Override
    public void tap() {
        if (toggle) {
            selected = !selected;
        }
        super.tap();
    }
}
