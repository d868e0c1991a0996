// Stand-in for the UI framework's CN facade (obfuscated b.b.w.i): the current form, serial calls on
// the event thread, and the event-thread error handler.
package b.b.w;

import host.Host;

public class i {
    public static y g() {
        return y.current;
    }

    public static void c(Runnable r) {
        Host.later(r);
    }

    // The handler gets an event whose k() is the error.
    public static void a(b.b.w.f1.b_2 handler) {
        // Replaces any earlier handler; the real call adds another.
        Host.errorHandler = err -> handler.p(new b.b.w.f1.a_2(err));
    }

    public static void u(int threads) {
    }
}
