/*
 * Answers every path on one loopback server. handle reads the body, logs the request and lets
 * answer choose a reply by the first path segment while holding the object's lock. It then sends
 * the status with the body, written as JSON unless it is a String or bytes. A RuntimeException
 * from answer, such as a bad JSON body or a missing path segment, becomes a 400 carrying its text.
 * Habit, remote-user and account ids all come from the one nextId counter, so no id repeats across
 * the three. Backups are keyed user/year/month, and a later upload for the same key replaces the
 * earlier one.
 */
package host;

import b.b.l.a0.Json;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app maker's servers, on loopback (JDK HttpServer). It does the real work of the
 * backup, theme catalogue and habit services: backups stored and returned by user, year and month;
 * the theme catalogue, its outlines, translations, images and the pricing answer served from its
 * data file (stubs/backend.json, setting backend.data); habits created with new ids, enabled,
 * disabled, re-timed and deleted; the reminder service's remote users registered with new ids, their
 * push key, reminder time, GMT offset, on/off and language kept and updated. The sign-in service is
 * a plain stand-in (accounts in memory, passwords checked by their hash); the licence answer
 * (expiryDate) always refuses with an expired date; the mail service only records. Port: setting
 * backend.port (default 8080). main prints each request it answers (method, path, status).
 */
public final class Backend {
    /** Every request that reached the stand-in, as "METHOD /path", and what the mail service got. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> backups = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> habits = new HashMap<>();
    /** The reminder service's remote users by id: pushKey, reminderTime, gmtOffset, isEnabled, languageID. */
    public final Map<Integer, Map<String, String>> users = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, String[]> accounts = new HashMap<>();
    private int nextId = 1;
    private final HttpServer server;
    private boolean print;

    @SuppressWarnings("unchecked")
    public Backend(int port) throws IOException {
        Path file = Path.of(System.getProperty("backend.data", "stubs/backend.json"));
        data = (Map<String, Object>) Json.parse(Files.readString(file));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend b = new Backend(Integer.getInteger("backend.port", 8080));
        b.print = true;
        System.out.println("backend stand-in on http://127.0.0.1:" + b.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] path = ex.getRequestURI().getPath().replaceAll("^/+", "").split("/");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        log.add(method + " " + ex.getRequestURI());
        Object[] reply;
        try {
            synchronized (this) {
                reply = answer(path, body, ex);
            }
        } catch (RuntimeException e) {
            reply = new Object[] {400, e.toString()};
        }
        byte[] out = reply[1] instanceof byte[] bytes ? bytes
                : (reply[1] instanceof String s ? s : Json.write(reply[1])).getBytes(StandardCharsets.UTF_8);
        if (print) {
            System.out.println(method + " " + ex.getRequestURI() + " " + reply[0]);
        }
        ex.sendResponseHeaders((Integer) reply[0], out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    @SuppressWarnings("unchecked")
    private Object[] answer(String[] p, String body, HttpExchange ex) throws IOException {
        String head = p[0];
        switch (head) {
            case "backupDataNew": {
                Map<String, Object> b = (Map<String, Object>) Json.parse(body);
                backups.put(b.get("premiumUserID") + "/" + b.get("backupYear") + "/" + b.get("backupMonth"), b);
                return ok("");
            }
            case "backupData": {
                Map<String, Object> b = backups.get(p[1] + "/" + p[2] + "/" + p[3]);
                return b == null ? new Object[] {404, ""} : ok(b);
            }
            case "backupList": {
                List<Object> list = new ArrayList<>();
                backups.forEach((key, b) -> {
                    if (key.startsWith(p[1] + "/")) {
                        list.add(b);
                    }
                });
                return ok(list);
            }
            case "bujos":
                return ok(data.get("bujos"));
            case "bujoTranslations":
            case "bujoLines":
            case "bujoBlankLines": {
                Object rows = ((Map<String, Object>) data.get(head)).get(p[1]);
                return ok(rows == null ? List.of() : rows);
            }
            case "images":
                return ok(blankPng());
            case "pricingDetails":
                return ok(data.get("pricing"));
            case "habits": {
                Map<String, Object> h = (Map<String, Object>) Json.parse(body);
                int id = nextId++;
                h.put("remoteHabitID", id);
                habits.put(id, h);
                return ok(h);
            }
            case "habitEnableOrDisable":
            case "habitUpdateTime":
            case "habitDelete": {
                Map<String, Object> h = habits.get(Integer.valueOf(p[1]));
                if (h == null) {
                    return new Object[] {404, "unknown habit"};
                }
                if (head.equals("habitDelete")) {
                    habits.remove(Integer.valueOf(p[1]));
                } else {
                    h.put(head.equals("habitUpdateTime") ? "reminderTime" : "isEnabled", Integer.valueOf(p[2]));
                }
                return ok("");
            }
            case "joiningChallenge":
                return ok("");
            case "remoteUsers": {
                int id = nextId++;
                users.put(id, form(body));
                return ok(String.valueOf(id));
            }
            case "updateNotificationTime":
            case "notificationsEnableOrDisable":
            case "updateLanguage": {
                Map<String, String> u = users.get(Integer.valueOf(p[1]));
                if (u == null) {
                    return new Object[] {404, "unknown user"};
                }
                String key = form(body).getOrDefault("pushKey", "");
                if (!key.isEmpty()) {
                    u.put("pushKey", key);
                }
                if (head.equals("updateNotificationTime")) {
                    u.put("reminderTime", p[2]);
                    u.put("gmtOffset", p[3]);
                    u.put("isEnabled", "1");
                } else {
                    u.put(head.equals("updateLanguage") ? "languageID" : "isEnabled", p[2]);
                }
                return ok("");
            }
            case "premiumUsers": {
                Map<String, Object> r = (Map<String, Object>) Json.parse(body);
                String email = String.valueOf(r.get("email"));
                if (accounts.containsKey(email)) {
                    return new Object[] {202, ""};
                }
                int id = nextId++;
                accounts.put(email, new String[] {String.valueOf(r.get("password")), String.valueOf(id)});
                return ok(String.valueOf(id));
            }
            case "premiumUserLogin": {
                Map<String, Object> r = (Map<String, Object>) Json.parse(body);
                String[] account = accounts.get(String.valueOf(r.get("email")));
                if (account == null || !account[0].equals(String.valueOf(r.get("password")))) {
                    return new Object[] {401, ""};
                }
                // -1 tells the app that the password must be changed (after a temporary one).
                return ok(account.length > 2 && "1".equals(account[2]) ? "-1" : account[1]);
            }
            case "resetPW": {
                Map<String, Object> r = (Map<String, Object>) Json.parse(body);
                String[] account = accounts.get(String.valueOf(r.get("email")));
                if (account == null) {
                    return new Object[] {404, ""};
                }
                accounts.put(String.valueOf(r.get("email")), new String[] {String.valueOf(r.get("password")), account[1],
                        ex.getRequestHeaders().getFirst("NeedsPWReset")});
                return ok("");
            }
            case "removePremiumUser": {
                String email = ex.getRequestHeaders().getFirst("premiumEmailAddress");
                return accounts.remove(email) == null ? new Object[] {404, ""} : ok("");
            }
            case "hasMultipleDevices":
                return ok("1");
            case "expiryDate":
                // The licence answer always refuses: the subscription ended a day ago.
                return ok(String.valueOf(System.currentTimeMillis() / 1000 - 86400));
            case "v3": {
                String mail = "mail " + URLDecoder.decode(body, StandardCharsets.UTF_8);
                log.add(mail);
                System.out.println(mail);
                return ok("");
            }
            default:
                return head.isEmpty() ? ok("ok") : new Object[] {404, ""};
        }
    }

    /** A form body (name=value&...) as a map. */
    private static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static Object[] ok(Object body) {
        return new Object[] {200, body};
    }

    private static byte[] blankPng() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }
}
