package com.mycompany.beautifulmood;

/**
 * Each run calls MoodScreen.finishSaveWithoutMood on the screen given at creation.
 */
final class HostRefreshTask implements Runnable {
    private final MoodScreen host;

    private HostRefreshTask(MoodScreen host) {
        this.host = host;
    }

    public static Runnable create(MoodScreen host) {
        return new HostRefreshTask(host);
    }

    @Override
    public void run() {
        MoodScreen.finishSaveWithoutMood(this.host);
    }
}
