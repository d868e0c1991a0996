package com.mycompany.beautifulmood;

/**
 * Runnable that calls SettingsForm.access$4600 with the form and target it was created with.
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
        SettingsForm.access$4600(owner, target);
    }
}
