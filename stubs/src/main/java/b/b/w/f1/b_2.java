// Stand-in for the UI framework's ActionListener (obfuscated b.b.w.f1.b_2).
package b.b.w.f1;

public interface b_2 {
    void p(a_2 e);
}
