package com.mycompany.beautifulmood;

/**
 * Runnable that calls BackupManager.enableBackupsAfterImport with the app it was created with.
 */
final class ActivityRunnable implements Runnable {
    private final AppNavigator app;

    private ActivityRunnable(AppNavigator app) {
        this.app = app;
    }

    public static Runnable create(AppNavigator app) {
        return new ActivityRunnable(app);
    }

    @Override
    public void run() {
        BackupManager.enableBackupsAfterImport(app);
    }
}
