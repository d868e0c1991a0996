// Stand-in for the UI framework's UITimer (obfuscated b.b.w.p1.e_2): a java.util.Timer whose ticks
// run the Runnable on the event thread while the timer's form is the current one.
package b.b.w.p1;

import host.Host;
import java.util.Timer;
import java.util.TimerTask;

public class e_2 {
    private static final Timer TIMER = new Timer("UITimer", true);
    private final Runnable r;
    private TimerTask task;

    public e_2(Runnable r) {
        this.r = r;
    }

    public void c(int ms, boolean repeat, b.b.w.y form) {
        b();
        task = new TimerTask() {
            @Override
            public void run() {
                Host.later(() -> {
                    if (form == null || form == b.b.w.i.g()) {
                        r.run();
                    }
                });
            }
        };
        if (repeat) {
            TIMER.schedule(task, ms, ms);
        } else {
            TIMER.schedule(task, ms);
        }
    }

    public void b() {
        if (task != null) {
            task.cancel();
        }
    }
}
