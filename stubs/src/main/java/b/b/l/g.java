// Stand-in for the framework's ConnectionRequest (obfuscated b.b.l.g): real HTTP through host.Http
// (sent to the backend address); F0 gets the body of any response that arrives.
package b.b.l;

import b.b.x.i;
import b.b.x.o;
import host.Host;
import host.Http;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class g {
    private static String userAgent;
    private String url;
    private boolean post;
    private boolean failSilently;
    private int timeout;
    private volatile boolean cancelled;

    public g() {
    }

    /** Reads the response body; the app overrides it. */
    protected void F0(InputStream in) throws IOException {
    }

    public void Y0(String url) {
        this.url = url;
    }

    public void S0(boolean post) {
        this.post = post;
    }

    public void P0(boolean failSilently) {
        this.failSilently = failSilently;
    }

    /**
     * Priority is ignored; the framework uses it to order its request queue.
     */
    public void T0(byte priority) {
    }

    public void X0(int timeoutMs) {
        this.timeout = timeoutMs;
    }

    /** Cancels: no callback runs after this. */
    public void v0() {
        cancelled = true;
    }

    public static void L0(String agent) {
        userAgent = agent;
    }

    private Http.Reply send() throws IOException {
        Map<String, String> headers = new HashMap<>();
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
        return Http.send(post ? "POST" : "GET", url, headers, post ? new byte[0] : null, timeout);
    }

    /** Runs the request on the calling thread (NetworkManager's queue). */
    void perform() {
        try {
            Http.Reply r = send();
            if (cancelled) {
                return;
            }
            if (r.code() >= 400 && !failSilently) {
                q.j("request " + url + ": HTTP " + r.code());
            }
            // Error responses reach F0 too, where by default the framework hands an error status
            // to its error-code handling instead of the response reader.
            F0(new ByteArrayInputStream(r.body()));
        } catch (IOException e) {
            if (!failSilently) {
                q.j("request " + url + " failed: " + e);
            }
        }
    }

    /** Downloads the response into Storage under file, then calls one callback on the event thread. */
    public void G(String file, o onSuccess, i onFail, boolean useCache) {
        if (useCache && x.g().e(file)) {
            Host.later(() -> onSuccess.b(file));
            return;
        }
        int code = 0;
        try {
            Http.Reply r = send();
            code = r.code();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (OutputStream out = x.g().b(file)) {
                out.write(r.body());
            }
            if (!cancelled && onSuccess != null) {
                Host.later(() -> onSuccess.b(file));
            }
        } catch (IOException e) {
            x.g().c(file);
            int failed = code;
            if (!cancelled && onFail != null) {
                Host.later(() -> onFail.a(this, e, failed, e.getMessage()));
            }
        }
    }
}
