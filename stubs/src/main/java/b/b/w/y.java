// Stand-in for the UI framework's Form (obfuscated b.b.w.y): a container that becomes the current
// form when shown, holds its content directly (the content pane is the form itself), has a
// layered pane for overlays and a back command.
package b.b.w;

import b.b.w.i1.j;
import host.Host;

public class y extends q {
    static volatile y current;
    private q layered;
    private m back;

    public y() {
    }

    public y(j layout) {
        super(layout);
    }

    public void wa() {
        current = this;
    }

    public void ba(m cmd) {
        back = cmd;
    }

    public m M8() {
        return back;
    }

    @SuppressWarnings("unchecked")
    public <T extends q> T Z8() {
        if (layered == null) {
            layered = new q(new b.b.w.i1.i());
            layered.parent = this;
        }
        return (T) layered;
    }

    public q Q8() {
        return this;
    }

    public void sa(b.b.w.e1.d_2 t) {
    }

    public void ta(b.b.w.e1.d_2 t) {
    }

    public void J7(n c) {
    }

    public void K7(boolean on) {
    }

    public void ha(boolean on) {
    }

    public void n7() {
        if (x0.focused != null) {
            x0.focused.n7();
        }
    }

    @Override
    public int x1() {
        return Host.screenHeight();
    }

    // For the host launcher: the layered pane if it was ever used, else null.
    public q layered() {
        return layered;
    }
}
