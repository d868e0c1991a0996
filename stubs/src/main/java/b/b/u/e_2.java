// Stand-in for the framework's ShareService (obfuscated b.b.u.e_2), a command: when chosen it
// records what it was asked to share.
package b.b.u;

import host.Host;

public class e_2 extends b.b.w.m {
    private String message;
    private String image;
    private String mime;

    public e_2(String service) {
        super(service);
    }

    public boolean z() {
        return true;
    }

    public void D(String message) {
        this.message = message;
    }

    public void C(String image, String mime) {
        this.image = image;
        this.mime = mime;
    }

    public void E(b.b.w.y form) {
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        // Only records the request, where the framework opens the service's own share flow.
        Host.record("share via " + name() + ": message=" + message + " image=" + image + " (" + mime + ")");
    }
}
