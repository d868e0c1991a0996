// Stand-in for the UI framework's SpanButton (obfuscated b.b.f.i): a container showing multi-line
// text, with action listeners fired by a tap.
package b.b.f;

import b.b.w.k1.g;

public class i extends b.b.w.q {
    private final g textStyle = new g();
    private String text;

    public i(String text) {
        this.text = text;
    }

    public void a8(b.b.w.f1.b_2 l) {
        actions.add(l);
    }

    public g d8() {
        return textStyle;
    }

    public void f8(String t) {
        text = t;
    }

    @Override
    public String text() {
        return text;
    }
}
