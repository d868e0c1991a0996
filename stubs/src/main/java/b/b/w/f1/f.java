// Stand-in for the UI framework's FocusListener (obfuscated b.b.w.f1.f): a = focus lost,
// b = focus gained (as the app's handler reads it).
package b.b.w.f1;

public interface f {
    void a(b.b.w.n c);

    void b(b.b.w.n c);
}
