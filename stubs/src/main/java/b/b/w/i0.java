// Stand-in for the UI framework's List (obfuscated b.b.w.i0): the items it was given and its
// action listeners; a tap fires them.
package b.b.w;

import java.util.Vector;

public class i0 extends n {
    private final Vector<?> items;
    private boolean fixed;

    public i0(Vector<?> items) {
        this.items = items;
    }

    public void F6(boolean on) {
        fixed = on;
    }

    public void T5(b.b.w.f1.b_2 l) {
        actions.add(l);
    }

    @Override
    public String text() {
        StringBuilder sb = new StringBuilder();
        for (Object o : items) {
            sb.append(sb.length() > 0 ? ", " : "").append(o instanceof m c ? c.name() : o);
        }
        return sb.toString();
    }
}
