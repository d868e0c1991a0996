// Stand-in for the framework's push callback (obfuscated b.b.t.e_2).
package b.b.t;

public interface e_2 {
    /** A push message arrived. */
    void c(String message);

    /** Registered for push under this key. */
    void e(String key);

    /** Push registration failed. */
    void f(String error, int code);
}
