package com.mycompany.beautifulmood;

/**
 * Runnable that calls SettingsForm.refreshTimes with the form and target it was created with.
 */
final class SettingsRefreshTask implements Runnable {
    private final SettingsForm owner;
    private final b.b.w.y target;

    private SettingsRefreshTask(SettingsForm owner, b.b.w.y target) {
        this.owner = owner;
        this.target = target;
    }

    public static Runnable create(SettingsForm owner, b.b.w.y target) {
        return new SettingsRefreshTask(owner, target);
    }

    @Override
    public void run() {
        SettingsForm.refreshTimes(owner, target);
    }
}
