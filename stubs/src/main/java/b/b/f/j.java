// Stand-in for the UI framework's SpanLabel (obfuscated b.b.f.j): multi-line text with its own text
// style. It extends the Button stand-in because the app uses it as a Label and as a Button.
package b.b.f;

import b.b.w.k1.g;

public class j extends b.b.w.f {
    private final g textStyle = new g();

    public j(String text) {
        super(text);
    }

    public g d8() {
        return textStyle;
    }

    public String c8() {
        return d6();
    }

    public void e8(String t) {
        B6(t);
    }
}
