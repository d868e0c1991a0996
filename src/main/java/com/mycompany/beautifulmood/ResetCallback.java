package com.mycompany.beautifulmood;

/**
 * Hands each event, with the captured restorer, to BackupRestorer.access$300.
 */
final class ResetCallback implements b.b.w.f1.b_2 {
    private final BackupRestorer controller;

    private ResetCallback(BackupRestorer controller) {
        this.controller = controller;
    }

    public static b.b.w.f1.b_2 create(BackupRestorer controller) {
        return new ResetCallback(controller);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        BackupRestorer.access$300(controller, event);
    }
}
