// Stand-in for the UI framework's Toolbar (obfuscated b.b.w.z0): headless there is no toolbar.
package b.b.w;

public class z0 {
    public static void M8(boolean global) {
    }
}
