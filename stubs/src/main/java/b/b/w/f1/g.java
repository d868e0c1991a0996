// Stand-in for the UI framework's ScrollListener (obfuscated b.b.w.f1.g): (x, y, oldX, oldY).
package b.b.w.f1;

public interface g {
    void a(int x, int y, int oldX, int oldY);
}
