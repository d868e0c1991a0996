package com.mycompany.beautifulmood;

/**
 * Each run calls MoodScreen.access$1800 on the screen given at creation.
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
        MoodScreen.access$1800(this.host);
    }
}
