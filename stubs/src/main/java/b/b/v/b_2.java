// Stand-in for the framework's NativeInterface (obfuscated b.b.v.b_2).
package b.b.v;

public interface b_2 {
    /** Whether the native side is there; nothing native exists on this host. */
    default boolean d() {
        return false;
    }
}
