/*
 * Reads one command a line from standard input and prints what run answers, stopping after quit or
 * at the end of input. run builds the command's work and runs it through Host.runAndWait on the
 * event thread. For show it renders the tree in a second runAndWait, after the first has gone
 * idle. Lookups walk the current form's shown components depth first through kids, and tap and
 * type take the first match in that order. call finds a lifecycle method by name and argument
 * count alone and rethrows what it throws, unwrapped. role names a component by its nearest class
 * in ROLES, walking up from its own.
 */
package host;

import b.b.w.f1.a_2;
import b.b.w.n;
import b.b.w.q;
import b.b.w.y;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone's app launcher: starts the app's lifecycle object (initialize, then
 * openStartScreen) on the event thread and then takes typed commands, one a line: show, tap
 * TEXT-OR-NAME-OR-ICON (icon:e5c8; "A > B" for the B nearest to an A), hold (the same, a long
 * press), type NAME-OR-HINT TEXT, back, stop, start, notify ID, file PATH, quit.
 */
public final class Launcher {
    private static final Map<Class<?>, String> ROLES = new LinkedHashMap<>();

    static {
        ROLES.put(b.b.w.s.class, "Dialog");
        ROLES.put(y.class, "Form");
        ROLES.put(b.b.w.w0.class, "SwipeContainer");
        ROLES.put(b.b.f.i.class, "SpanButton");
        ROLES.put(q.class, "Container");
        ROLES.put(b.b.w.m1.k.class, "Picker");
        ROLES.put(b.b.f.j.class, "SpanLabel");
        ROLES.put(b.b.w.f.class, "Button");
        ROLES.put(b.b.w.u0.class, "Slider");
        ROLES.put(b.b.f.g.class, "ImageLabel");
        ROLES.put(b.b.w.g0.class, "Label");
        ROLES.put(b.b.w.y0.class, "TextField");
        ROLES.put(b.b.w.x0.class, "TextArea");
        ROLES.put(b.b.w.i0.class, "List");
        ROLES.put(b.b.f.c_2.class, "ImageViewer");
        ROLES.put(b.b.f.d_2.class, "Progress");
        ROLES.put(n.class, "Component");
    }

    private Launcher() {}

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println(run(line));
            if (line.trim().equals("quit")) {
                return;
            }
        }
    }

    /**
     * Makes the app's lifecycle object, then runs initialize(null) and openStartScreen(); an install
     * that has registered for push gets its key again afterwards.
     */
    public static void start() throws ReflectiveOperationException {
        Host.app = Class.forName("com.mycompany.beautifulmood.StartupController").getConstructor().newInstance();
        Host.runAndWait(() -> {
            call("initialize", (Object) null);
            call("openStartScreen");
            Host.later(() -> Host.pushAnswer(false));
        });
    }

    /** Runs one command line on the event thread, waits until idle, and returns the answer. */
    public static String run(String line) {
        String[] p = line.trim().split("\\s+", 2);
        String arg = p.length > 1 ? p[1] : "";
        String[] answer = {"ok"};
        Runnable r = switch (p[0]) {
            case "show", "quit" -> () -> { };
            case "tap" -> () -> answer[0] = tap(arg, false);
            case "hold" -> () -> answer[0] = tap(arg, true);
            case "type" -> () -> answer[0] = type(arg);
            case "back" -> () -> answer[0] = back();
            case "stop" -> () -> call("captureCurrentScreen");
            case "start" -> () -> call("openStartScreen");
            case "notify" -> () -> call("a", arg);
            case "file" -> () -> Host.nextFile = arg;
            default -> null;
        };
        if (r == null) {
            return "unknown command: " + p[0];
        }
        Host.runAndWait(() -> {
            try {
                r.run();
            } catch (RuntimeException | Error e) {
                answer[0] = "error: " + e;
                throw e;
            }
        });
        if (p[0].equals("show")) {
            Host.runAndWait(() -> answer[0] = show());
        }
        return p[0].equals("quit") ? "bye" : answer[0];
    }

    private static void call(String name, Object... args) {
        for (Method m : Host.app.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.invoke(Host.app, args);
                    return;
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof Error er) {
                        throw er;
                    }
                    throw e.getCause() instanceof RuntimeException re ? re : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("no method " + name);
    }

    private static String show() {
        y form = b.b.w.i.g();
        if (form == null) {
            return "(no form)";
        }
        StringBuilder sb = new StringBuilder();
        tree(form, 0, sb);
        return sb.toString().stripTrailing();
    }

    private static void tree(n c, int depth, StringBuilder sb) {
        sb.append("  ".repeat(depth)).append(role(c));
        if (c.p1() != null && !c.p1().isEmpty()) {
            sb.append(" #").append(c.p1());
        }
        if (c.text() != null && !c.text().isEmpty()) {
            sb.append(" \"").append(c.text().replace("\n", "\\n")).append('"');
        }
        if (icon(c) != null) {
            sb.append(' ').append(icon(c));
        }
        if (c instanceof b.b.w.y0 f && !f.hint().isEmpty()) {
            sb.append(" hint \"").append(f.hint()).append('"');
        }
        sb.append('\n');
        for (n k : kids(c)) {
            tree(k, depth + 1, sb);
        }
    }

    private static String role(n c) {
        if (c.parent() instanceof y f && f.layered() == c) {
            return "Layers";
        }
        for (Class<?> k = c.getClass(); ; k = k.getSuperclass()) {
            if (ROLES.containsKey(k)) {
                return ROLES.get(k);
            }
        }
    }

    /** The shown children, the form's layered pane (its overlays, the top one first) first. */
    private static List<n> kids(n c) {
        List<n> all = new ArrayList<>();
        if (c instanceof y f && f.layered() != null && f.layered().Q6() > 0) {
            all.add(f.layered());
        }
        if (c instanceof q k) {
            all.addAll(k.children());
        }
        if (c.parent() instanceof y f && f.layered() == c) {
            java.util.Collections.reverse(all);
        }
        all.removeIf(k -> !k.shown());
        return all;
    }

    private static List<n> shown() {
        List<n> out = new ArrayList<>();
        if (b.b.w.i.g() != null) {
            collect(b.b.w.i.g(), out);
        }
        return out;
    }

    private static void collect(n c, List<n> out) {
        out.add(c);
        for (n k : kids(c)) {
            collect(k, out);
        }
    }

    private static String icon(n c) {
        return c instanceof b.b.w.g0 l && l.icon() instanceof b.b.w.x i ? i.key() : null;
    }

    private static boolean is(String s, String key) {
        return s != null && s.trim().equals(key);
    }

    // The first shown component with that text, name or icon whose tap fires something (its own
    // action listeners or those of the lead component of a container around it). "A > B" taps the
    // B nearest to an A: the first B inside the smallest container around an A that holds one.
    private static String tap(String key, boolean hold) {
        String[] near = key.split(" > ", 2);
        String inner = near[near.length - 1].trim();
        for (n scope : scopes(near)) {
            List<n> all = new ArrayList<>();
            collect(scope, all);
            for (n c : all) {
                n target = c;
                for (n a = c; a != null; a = a.parent()) {
                    if (a instanceof q k && k.lead() != null) {
                        target = k.lead();
                        break;
                    }
                }
                if (hold && matches(c, inner) && c instanceof b.b.w.f b && b.holds()) {
                    b.hold();
                    return "ok";
                }
                if (!hold && matches(c, inner) && target.reacts()) {
                    target.tap();
                    return "ok";
                }
            }
        }
        return "not found: " + key;
    }

    /** For "A > B", the containers around each shown A, the smallest first; else the form. */
    private static List<n> scopes(String[] near) {
        List<n> scopes = new ArrayList<>();
        if (near.length < 2) {
            if (b.b.w.i.g() != null) {
                scopes.add(b.b.w.i.g());
            }
            return scopes;
        }
        String key = near[0].trim();
        for (n c : shown()) {
            if (matches(c, key)) {
                for (n a = c; a != null; a = a.parent()) {
                    scopes.add(a);
                }
            }
        }
        return scopes;
    }

    private static boolean matches(n c, String key) {
        return is(c.text(), key) || is(c.p1(), key) || is(icon(c), key);
    }

    // The key is the longest run of leading words that names a text field (by name or hint), a
    // picker (by name or text) or a slider (by name); the rest of the line is the text. "A > KEY
    // TEXT" looks for KEY nearest to an A, as tap does.
    private static String type(String arg) {
        String[] near = arg.split(" > ", 2);
        List<n> scope = new ArrayList<>();
        for (n a : scopes(near)) {
            collect(a, scope);
        }
        String[] w = near[near.length - 1].trim().split(" ");
        for (int i = w.length; i > 0; i--) {
            String key = String.join(" ", List.of(w).subList(0, i));
            String text = String.join(" ", List.of(w).subList(i, w.length));
            for (n c : scope) {
                if (c instanceof b.b.w.y0 f && (is(f.p1(), key) || is(f.hint(), key))) {
                    f.enter(text);
                    return "ok";
                }
                if (c instanceof b.b.w.m1.k pk && (is(pk.p1(), key) || is(pk.text(), key))) {
                    try {
                        pk.enter(text);
                    } catch (java.text.ParseException | RuntimeException e) {
                        return "bad value: " + text;
                    }
                    pk.tap();
                    return "ok";
                }
                if (c instanceof b.b.w.u0 sl && is(sl.p1(), key)) {
                    sl.slide(Integer.parseInt(text.trim()));
                    return "ok";
                }
            }
        }
        return "not found: " + arg;
    }

    private static String back() {
        y form = b.b.w.i.g();
        if (form == null || form.M8() == null) {
            return "no back command";
        }
        form.M8().p(new a_2(form));
        return "ok";
    }
}
