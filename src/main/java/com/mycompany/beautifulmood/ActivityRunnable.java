package com.mycompany.beautifulmood;

/**
 * Runnable that calls BackupManager.access$800 with the app it was created with.
 */
final class ActivityRunnable implements Runnable {
    private final DatabaseHolder app;

    private ActivityRunnable(DatabaseHolder app) {
        this.app = app;
    }

    public static Runnable create(DatabaseHolder app) {
        return new ActivityRunnable(app);
    }

    @Override
    public void run() {
        BackupManager.access$800(app);
    }
}
