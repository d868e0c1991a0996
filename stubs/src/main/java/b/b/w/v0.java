// Stand-in for the UI framework's Stroke (obfuscated b.b.w.v0): width, cap, join, miter limit;
// headless nothing is stroked.
package b.b.w;

public class v0 {
    public v0(float width, int cap, int join, float miter) {
    }
}
