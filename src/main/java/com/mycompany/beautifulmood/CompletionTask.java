package com.mycompany.beautifulmood;

/**
 * Binds the screen and scheduler so the later run hands both to MoodScreen.scheduleDailyReminder.
 */
final class CompletionTask implements Runnable {
    private final MoodScreen host;
    private final NotificationScheduler context;

    private CompletionTask(MoodScreen host, NotificationScheduler context) {
        this.host = host;
        this.context = context;
    }

    public static Runnable create(MoodScreen host, NotificationScheduler context) {
        return new CompletionTask(host, context);
    }

    @Override
    public void run() {
        MoodScreen.scheduleDailyReminder(this.host, this.context);
    }
}
