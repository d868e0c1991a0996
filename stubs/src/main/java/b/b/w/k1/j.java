// Stand-in for the UI framework's UIManager (obfuscated b.b.w.k1.j): p(name) installs a theme and
// returns its resources; headless no theme file is read, and its images are blank.
package b.b.w.k1;

public class j {
    public static b.b.w.p1.d_2 p(String name) {
        return new b.b.w.p1.d_2();
    }
}
