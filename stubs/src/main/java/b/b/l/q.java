// Stand-in for the framework's Log (obfuscated b.b.l.q): prints to the console.
package b.b.l;

public class q {
    public static void j(String text) {
        System.out.println(text);
    }

    public static void c(Throwable error) {
        if (error != null) {
            error.printStackTrace();
        }
    }

    public static void a(boolean on) {
    }

    public static void n() {
    }
}
