package com.mycompany.beautifulmood;

/**
 * Runs PremiumAccountScreen.sendTemporaryPassword on the captured screen. Instances are built only through
 * create.
 */
final class AutoBackupTask implements Runnable {
    private final PremiumAccountScreen owner;

    private AutoBackupTask(PremiumAccountScreen owner) {
        this.owner = owner;
    }

    public static Runnable create(PremiumAccountScreen owner) {
        return new AutoBackupTask(owner);
    }

    @Override
    public void run() {
        owner.sendTemporaryPassword();
    }
}
