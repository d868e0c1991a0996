/*
 * Runnable form of the automatic-backup restore. It holds one BackupImporter and, when run, calls
 * the static restoreFromServerBackups with it on whichever thread runs the task.
 */
package com.mycompany.beautifulmood;

/**
 * Worker task of "Restore From Backup > From Automatic Backup": runs BackupImporter.restoreFromServerBackups,
 * which restores the server backups with the local key and reports the result.
 */
final class OpenRestoreListener implements Runnable {
    private final BackupImporter owner;

    private OpenRestoreListener(BackupImporter owner) {
        this.owner = owner;
    }

    public static Runnable create(BackupImporter owner) {
        return new OpenRestoreListener(owner);
    }

    @Override
    public void run() {
        BackupImporter.restoreFromServerBackups(owner);
    }
}
