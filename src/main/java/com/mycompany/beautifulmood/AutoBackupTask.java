package com.mycompany.beautifulmood;

/**
 * Runs PremiumAccountScreen.access$1600 on the captured screen. Instances are built only through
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
        PremiumAccountScreen.access$1600(owner);
    }
}
