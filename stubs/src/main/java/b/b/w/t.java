// Stand-in for the UI framework's Display (obfuscated b.b.w.t): the event-thread queue, the
// database by name, resources, and the host services (mail, share, open URL, push registration,
// exit), which are recorded through the host.
package b.b.w;

import host.Host;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class t {
    private static final t INSTANCE = new t();

    public static t Y() {
        return INSTANCE;
    }

    public void m(Runnable r) {
        Host.later(r);
    }

    public int V() {
        return Host.screenWidth();
    }

    public int U() {
        return Host.screenHeight();
    }

    public String b0() {
        // A fixed platform name; the real one reports the device's platform.
        return "and";
    }

    // One millimetre is a 108th of the screen width (10 pixels on a 1080 screen).
    public int s(int mm, boolean horizontal) {
        // The orientation flag is ignored and the width alone sets the scale, where the real
        // conversion uses pixel density.
        return mm * Host.screenWidth() / 108;
    }

    public b.b.h.b_2 Y0(String name) throws IOException {
        return new b.b.h.b_2(new File(Host.dataDir(), name));
    }

    public InputStream e0(Class<?> c, String path) {
        return c.getResourceAsStream(path);
    }

    public void y(String url) {
        Host.record("open url " + url);
    }

    public void p1(String[] to, String subject, b.b.n.a_2 msg) {
        Host.record("mail to " + Arrays.toString(to) + " subject " + subject + " body " + msg.body
                + " attachment " + msg.attachment);
    }

    public void B1(String text, String imagePath, String mime, b.b.w.g1.h rect) {
        Host.record("share " + text + " image " + imagePath + " " + mime);
    }

    public boolean C0() {
        return true;
    }

    public void R0(boolean on) {
    }

    /** Push registration: the host answers later, on the event thread (Host.pushAnswer). */
    public void j1() {
        Host.record("push registration");
        Host.later(() -> Host.pushAnswer(true));
    }

    public void T0() {
        Host.record("exit");
    }
}
