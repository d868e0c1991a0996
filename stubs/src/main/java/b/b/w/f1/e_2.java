// Stand-in for the UI framework's DataChangedListener (obfuscated b.b.w.f1.e_2): (type, index).
package b.b.w.f1;

public interface e_2 {
    void a(int type, int index);
}
