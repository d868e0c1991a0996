// Stand-in for the UI framework's Dialog (obfuscated b.b.w.s): a form shown on top of the current
// one; disposing it makes the form that was current before current again. It does not block.
package b.b.w;

public class s extends y {
    private final String title;
    private y below;

    public s(String title) {
        this.title = title;
    }

    public void f6(String constraint, n c) {
        c6(constraint, c);
    }

    // Each command becomes a button that disposes the dialog and then runs the command.
    public void Za(m[] cmds) {
        for (m cmd : cmds) {
            f b = new f(cmd.name());
            b.J6(e -> {
                w8();
                cmd.p(e);
            });
            a6(b);
        }
    }

    @Override
    public void wa() {
        if (current != this) {
            below = current;
        }
        super.wa();
    }

    public void w8() {
        if (current == this) {
            current = below;
        }
    }

    @Override
    public String text() {
        return title;
    }
}
