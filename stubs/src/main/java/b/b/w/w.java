// Stand-in for the UI framework's Font (obfuscated b.b.w.w): headless, text is not measured or
// drawn, so a font is only a token.
package b.b.w;

public class w {
    public static w E(String name, String file) {
        return new w();
    }

    public w F(float size, int weight) {
        return new w();
    }
}
