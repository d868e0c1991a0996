/*
 * Runs queued work in order on one daemon event thread, which the first call to later starts.
 * pending counts event work not yet finished, and background counts what busy reports from
 * background threads. awaitIdle polls both every 5 ms until both are zero or 30 s pass, and
 * returns quietly either way. runAndWait runs r at once when already on the event thread, since
 * waiting there for the queue would never end. A Throwable from queued work goes to errorHandler
 * when one is set, else it is printed, and the thread goes on.
 */
package host;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the phone host under the framework stand-in: the settings (data folder, backend
 * address, screen size), the one event thread, and the record of what host services were asked.
 * Settings are system properties: app.data (data folder, default "data"), app.backend (backend
 * address, default http://127.0.0.1:8080), app.screen (WIDTHxHEIGHT, default 1080x1920), app.push
 * ("deny": the phone does not allow this app notifications, so push registration fails).
 */
public final class Host {
    /** What the host services (notifications, push, e-mail, share, URLs, purchases) were asked. */
    public static final List<String> asked = Collections.synchronizedList(new ArrayList<>());
    /** The path that the file chooser returns next (the launcher's "file PATH"). */
    public static volatile String nextFile;
    /** The app's lifecycle object, which also takes the notification, push and purchase callbacks. */
    public static volatile Object app;

    private static final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private static final AtomicInteger pending = new AtomicInteger();
    private static final AtomicInteger background = new AtomicInteger();
    private static volatile Thread edt;
    /** Handler for errors thrown on the event thread; takes the Throwable. */
    public static volatile java.util.function.Consumer<Throwable> errorHandler;

    private Host() {}

    public static File dataDir() {
        File dir = new File(System.getProperty("app.data", "data"));
        dir.mkdirs();
        return dir;
    }

    public static String backend() {
        String b = System.getProperty("app.backend", "http://127.0.0.1:8080");
        return b.endsWith("/") ? b.substring(0, b.length() - 1) : b;
    }

    public static int screenWidth() {
        return Integer.parseInt(System.getProperty("app.screen", "1080x1920").split("x")[0].trim());
    }

    public static int screenHeight() {
        return Integer.parseInt(System.getProperty("app.screen", "1080x1920").split("x")[1].trim());
    }

    public static void record(String what) {
        asked.add(what);
        System.out.println("[host] " + what);
    }

    /**
     * The host's answer to push registration, on the event thread: the app's e(key) with this
     * install's key (file push-key in the data folder, made on the first registration and handed
     * again on each start), or f(error, code) when app.push is "deny". At a start (register false)
     * only a kept key is handed.
     */
    public static void pushAnswer(boolean register) {
        if (!(app instanceof b.b.t.e_2 callback)) {
            return;
        }
        Path file = new File(dataDir(), "push-key").toPath();
        try {
            if ("deny".equals(System.getProperty("app.push"))) {
                if (register) {
                    callback.f("notifications are not allowed for this app", 1);
                }
            } else if (Files.exists(file)) {
                callback.e(Files.readString(file).trim());
            } else if (register) {
                Files.writeString(file, "device-" + UUID.randomUUID());
                callback.e(Files.readString(file).trim());
            }
        } catch (IOException e) {
            callback.f(e.toString(), 2);
        }
    }

    /** Queues r onto the event thread, starting that thread on first use. */
    public static void later(Runnable r) {
        pending.incrementAndGet();
        queue.add(r);
        startEdt();
    }

    /** Counts work queued on background threads; awaitIdle waits for it too. */
    public static void busy(int delta) {
        background.addAndGet(delta);
    }

    public static boolean isEdt() {
        return Thread.currentThread() == edt;
    }

    private static synchronized void startEdt() {
        if (edt != null) {
            return;
        }
        edt = new Thread(() -> pumpUntil(() -> false), "EDT");
        edt.setDaemon(true);
        edt.start();
    }

    /** Runs queued work on the calling (event) thread until done says so. */
    public static void pumpUntil(BooleanSupplier done) {
        while (!done.getAsBoolean()) {
            Runnable r;
            try {
                r = queue.poll(10, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                return;
            }
            if (r == null) {
                continue;
            }
            try {
                r.run();
            } catch (Throwable t) {
                if (errorHandler != null) {
                    errorHandler.accept(t);
                } else {
                    t.printStackTrace();
                }
            } finally {
                pending.decrementAndGet();
            }
        }
    }

    /** Runs r on the event thread and waits until it and all the work it queued have run. */
    public static void runAndWait(Runnable r) {
        if (isEdt()) {
            r.run();
            return;
        }
        later(r);
        awaitIdle();
    }

    /** Waits (at most 30 s) until the event queue and the background threads have no work left. */
    public static void awaitIdle() {
        long end = System.currentTimeMillis() + 30000;
        while ((pending.get() > 0 || background.get() > 0) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
