// Stand-in for the framework's FileChooser (obfuscated b.b.i.a.a_2): returns the file the host
// names (Host.nextFile) to the listener on the event thread.
package b.b.i.a;

import host.Host;

public class a_2 {
    public static boolean d() {
        // Always true here, where the framework's answer depends on the platform.
        return true;
    }

    public static void f(String types, b.b.w.f1.b_2 listener) {
        String file = Host.nextFile;
        Host.record("file chooser (" + types + ") -> " + file);
        Host.later(() -> listener.p(new b.b.w.f1.a_2(file)));
    }
}
