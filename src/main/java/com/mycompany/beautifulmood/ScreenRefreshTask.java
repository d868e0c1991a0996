package com.mycompany.beautifulmood;

/**
 * Runnable that calls BackupManager.enableAutomaticBackups with the captured AppNavigator each time it runs.
 */
final class ScreenRefreshTask implements Runnable {
    private final AppNavigator screen;

    private ScreenRefreshTask(AppNavigator screen) {
        this.screen = screen;
    }

    public static Runnable create(AppNavigator screen) {
        return new ScreenRefreshTask(screen);
    }

    @Override
    public void run() {
        BackupManager.enableAutomaticBackups(screen);
    }
}
