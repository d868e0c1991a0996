// Stand-in for the framework's NativeLookup (obfuscated b.b.v.c_2): this host has no native code.
package b.b.v;

public class c_2 {
    public static b_2 a(Class<?> type) {
        return null;
    }
}
