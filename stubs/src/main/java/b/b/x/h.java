// Stand-in for the framework's EasyThread (obfuscated b.b.x.h): one background thread per name;
// every call queues its work onto that thread. Queued work counts as busy for Host.awaitIdle.
package b.b.x;

import host.Host;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class h {
    private static final Map<String, h> threads = new ConcurrentHashMap<>();
    private final ExecutorService executor;

    private h(String name) {
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    public static h k(String name) {
        return threads.computeIfAbsent(name, h::new);
    }

    public void run(Runnable r) {
        Host.busy(1);
        executor.execute(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                Host.busy(-1);
            }
        });
    }

    public void j(Runnable r) {
        run(r);
    }

    public void execute(Runnable r) {
        run(r);
    }

    public void submit(Runnable r) {
        run(r);
    }

    public void schedule(Runnable r) {
        run(r);
    }

    /** Queues task; its result is not used by the app. */
    public void i(m task) {
        run(task::run);
    }
}
