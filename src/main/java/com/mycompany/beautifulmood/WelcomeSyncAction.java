/*
 * Wraps a BujoSyncService as a b.b.x.m task whose run delegates to one static controller method;
 * create is the only way to build one, since the constructor is private.
 */
package com.mycompany.beautifulmood;

/**
 * Background task queued by the welcome screen: runs the theme sync through
 * MoodEntryController.runWelcomeSync and returns its result.
 */
final class WelcomeSyncAction implements b.b.x.m {
    private final BujoSyncService worker;

    private WelcomeSyncAction(BujoSyncService worker) {
        this.worker = worker;
    }

    public static b.b.x.m create(BujoSyncService worker) {
        return new WelcomeSyncAction(worker);
    }

    @Override
    public Object run() {
        return MoodEntryController.runWelcomeSync(worker);
    }
}
