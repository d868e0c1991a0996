// Stand-in for the phone's HTTP stack under the framework's request classes: real HTTP with
// HttpURLConnection, but every http(s)://<host>/<path> goes to the backend address (Host.backend())
// with the same path and query, so no run leaves this machine.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Http {
    private static final Pattern URL = Pattern.compile("^https?://[^/?#]+/?(.*)$");

    public record Reply(int code, byte[] body) {}

    private Http() {}

    public static String route(String url) {
        String b = Host.backend();
        if (url == null || url.equals(b) || url.startsWith(b + "/")) {
            return url;
        }
        Matcher m = URL.matcher(url);
        return m.matches() ? b + "/" + m.group(1) : url;
    }

    /** Sends one request; throws IOException when nothing answers. */
    public static Reply send(String method, String url, Map<String, String> headers, byte[] body, int timeout)
            throws IOException {
        HttpURLConnection c = (HttpURLConnection) URI.create(route(url)).toURL().openConnection();
        try {
            c.setRequestMethod(method);
            c.setConnectTimeout(timeout > 0 ? timeout : 10000);
            c.setReadTimeout(timeout > 0 ? timeout : 30000);
            headers.forEach(c::setRequestProperty);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] data = new byte[0];
            if (in != null) {
                try (in) {
                    data = in.readAllBytes();
                }
            }
            return new Reply(code, data);
        } finally {
            c.disconnect();
        }
    }
}
