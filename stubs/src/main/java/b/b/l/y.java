// Stand-in for the framework's Util (obfuscated b.b.l.y): cleanup, stream reading, downloads.
package b.b.l;

import host.Http;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class y {
    /** Closes a database, cursor or stream; ignores null and errors. */
    public static void b(Object o) {
        if (o instanceof Closeable c) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    public static String H(InputStream in) throws IOException {
        return I(in, "UTF-8");
    }

    public static String I(InputStream in, String encoding) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), encoding);
        }
    }

    /** Downloads url into Storage under file and returns when done; a failure stores nothing. */
    public static boolean m(String url, String file, boolean showProgress) {
        // showProgress is ignored and nothing is shown, where the framework puts up a progress
        // dialog while downloading.
        try {
            Http.Reply r = Http.send("GET", url, Map.of(), null, 0);
            if (r.code() < 200 || r.code() >= 300) {
                q.j("download " + url + " failed: HTTP " + r.code());
                return false;
            }
            try (OutputStream out = x.g().b(file)) {
                out.write(r.body());
            }
            return true;
        } catch (IOException e) {
            q.j("download " + url + " failed: " + e);
            return false;
        }
    }
}
