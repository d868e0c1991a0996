// Stand-in for the UI framework's SwipeableContainer (obfuscated b.b.w.w0): a top component over
// two bottom ones, with open state and swipe-open listeners; headless, it stays closed.
package b.b.w;

import b.b.w.f1.b_2;
import java.util.ArrayList;
import java.util.List;

public class w0 extends q {
    private final List<b_2> opened = new ArrayList<>();
    private boolean active = true;
    private boolean openLeft;
    private boolean openRight;

    public w0(n bottomLeft, n bottomRight, n top) {
        a6(bottomLeft);
        a6(bottomRight);
        a6(top);
    }

    public void A8(boolean on) {
        active = on;
    }

    public void r8(b_2 l) {
        opened.add(l);
    }

    public void s8() {
        openLeft = false;
        openRight = false;
    }

    public boolean v8() {
        return openLeft;
    }

    public boolean w8() {
        return openRight;
    }

    public boolean x8() {
        return openLeft || openRight;
    }
}
