package com.mycompany.beautifulmood;

/**
 * Deferred call to NotificationScheduler.disable; owner, list and queue are fixed when the task
 * is created.
 */
final class SchedulerTask implements Runnable {
    private final NotificationScheduler owner;
    private final ToggleControl list;
    private final b.b.w.q queue;

    private SchedulerTask(NotificationScheduler owner, ToggleControl list, b.b.w.q queue) {
        this.owner = owner;
        this.list = list;
        this.queue = queue;
    }

    public static Runnable create(NotificationScheduler owner, ToggleControl list, b.b.w.q queue) {
        return new SchedulerTask(owner, list, queue);
    }

    @Override
    public void run() {
        owner.disable(list, queue);
    }
}
