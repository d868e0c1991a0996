// Stand-in for the UI framework's Label (obfuscated b.b.w.g0): text and icon.
package b.b.w;

public class g0 extends n {
    private String text;
    private b0 icon;

    public g0() {
        this("");
    }

    public g0(String text) {
        this.text = text;
    }

    public void B6(String t) {
        text = t;
    }

    public String d6() {
        return text;
    }

    public void g(b0 img) {
        icon = img;
    }

    public b0 icon() {
        return icon;
    }

    @Override
    public String text() {
        return text;
    }
}
