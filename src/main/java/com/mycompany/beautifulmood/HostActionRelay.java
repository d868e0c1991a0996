package com.mycompany.beautifulmood;

/**
 * Passes each event unchanged to BackupRestorer.access$500 with the stored host.
 */
final class HostActionRelay implements b.b.w.f1.b_2 {
    private final BackupRestorer host;

    private HostActionRelay(BackupRestorer host) {
        this.host = host;
    }

    public static b.b.w.f1.b_2 create(BackupRestorer host) {
        return new HostActionRelay(host);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        BackupRestorer.access$500(this.host, event);
    }
}
