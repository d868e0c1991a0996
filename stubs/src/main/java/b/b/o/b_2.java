// Stand-in for the framework's local-notification callback (obfuscated b.b.o.b_2).
package b.b.o;

public interface b_2 {
    /** A local notification with this id was tapped. */
    void a(String id);
}
