// Stand-in for the framework's RequestBuilder (obfuscated b.b.l.a0.b_2): real HTTP through
// host.Http (sent to the backend address). p = header, r = parameter (query string, or form body of
// a POST without a JSON body), f = basic auth, g = property object as JSON body, q = JSON. A
// request that gets no answer reads back as code 0 with no data.
package b.b.l.a0;

import b.b.s.f;
import b.b.s.h;
import host.Http;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class b_2 {
    private final String method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final StringBuilder params = new StringBuilder();
    private String body;

    b_2(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public b_2 f(String user, String password) {
        String token = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        return p("Authorization", "Basic " + token);
    }

    public b_2 p(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public b_2 r(String name, String value) {
        params.append(params.length() > 0 ? "&" : "").append(enc(name)).append('=').append(enc(value));
        return this;
    }

    public b_2 g(h object) {
        body = Json.write(object);
        return this;
    }

    public b_2 q() {
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        return this;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private c_2<String> send() {
        String target = url;
        byte[] data = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        if (params.length() > 0 && body == null && method.equals("POST")) {
            data = params.toString().getBytes(StandardCharsets.UTF_8);
            headers.put("Content-Type", "application/x-www-form-urlencoded");
        } else if (params.length() > 0) {
            target += (url.contains("?") ? "&" : "?") + params;
        }
        try {
            Http.Reply r = Http.send(method, target, headers, data, 0);
            return new c_2<>(r.code(), new String(r.body(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            b.b.l.q.j(method + " " + url + " failed: " + e);
            return new c_2<>(0, null);
        }
    }

    public c_2<String> o() {
        return send();
    }

    /** Reads a JSON object into a new instance of type (a property object); null data on failure. */
    public c_2<h> l(Class<?> type) {
        c_2<String> r = send();
        h result = null;
        try {
            if (r.a() >= 200 && r.a() < 300 && Json.parse(r.b()) instanceof Map<?, ?> m) {
                result = fill(type, m);
            }
        } catch (RuntimeException e) {
            b.b.l.q.j("bad JSON from " + url + ": " + e);
        }
        return new c_2<>(r.a(), result);
    }

    /** Reads a JSON array of objects into a list of new instances; empty on failure. */
    public c_2<List<h>> m(Class<?> type) {
        c_2<String> r = send();
        List<h> result = new ArrayList<>();
        try {
            if (r.a() >= 200 && r.a() < 300 && Json.parse(r.b()) instanceof List<?> list) {
                for (Object item : list) {
                    if (item instanceof Map<?, ?> m) {
                        result.add(fill(type, m));
                    }
                }
            }
        } catch (RuntimeException e) {
            b.b.l.q.j("bad JSON from " + url + ": " + e);
        }
        return new c_2<>(r.a(), result);
    }

    @SuppressWarnings("unchecked")
    private static h fill(Class<?> type, Map<?, ?> values) {
        h object;
        try {
            object = (h) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
        for (f<?, ?> prop : object.a()) {
            if (!values.containsKey(prop.name())) {
                continue;
            }
            Object v = values.get(prop.name());
            if (v != null && prop instanceof b.b.s.b_2) {
                v = v instanceof Number n ? n.intValue() : Integer.valueOf(Integer.parseInt(v.toString().trim()));
            } else if (v != null) {
                v = v.toString();
            }
            ((f<Object, ?>) prop).k(v);
        }
        return object;
    }
}
