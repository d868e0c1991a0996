package com.mycompany.beautifulmood;

/**
 * Passes each event unchanged to BackupImporter.onRestoreConfirmed with the stored host.
 */
final class HostActionRelay implements b.b.w.f1.b_2 {
    private final BackupImporter host;

    private HostActionRelay(BackupImporter host) {
        this.host = host;
    }

    public static b.b.w.f1.b_2 create(BackupImporter host) {
        return new HostActionRelay(host);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        BackupImporter.onRestoreConfirmed(this.host, event);
    }
}
