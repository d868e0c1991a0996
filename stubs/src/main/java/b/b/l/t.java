// Stand-in for the framework's NetworkManager (obfuscated b.b.l.t): t(req) runs the request and
// returns once it has answered or failed.
package b.b.l;

import host.Host;

public class t {
    private static final t INSTANCE = new t();

    public static t z() {
        return INSTANCE;
    }

    /** The address a connectivity probe asks: the backend. */
    public static String y() {
        return Host.backend() + "/";
    }

    public void t(g req) {
        // The request runs on the caller's thread here, where the framework runs it on its network
        // thread while the caller waits.
        req.perform();
    }
}
