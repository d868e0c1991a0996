// Stand-in for the framework's device information (obfuscated b.c.a.a_2).
package b.c.a;

public class a_2 {
    /** The device model: this machine's operating system and architecture. */
    public static String b() {
        return System.getProperty("os.name") + " " + System.getProperty("os.arch");
    }
}
