// Stand-in for the framework's Rest (obfuscated b.b.l.a0.d_2): starts a request builder.
package b.b.l.a0;

public class d_2 {
    public static b_2 a(String url) {
        return new b_2("DELETE", url);
    }

    public static b_2 b(String url) {
        return new b_2("GET", url);
    }

    public static b_2 c(String url) {
        return new b_2("POST", url);
    }
}
