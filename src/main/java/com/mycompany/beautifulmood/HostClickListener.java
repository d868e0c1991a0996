/*
 * Wraps an AppNavigator in a b.b.w.f1.b_2 listener, and the private constructor leaves create as
 * its only factory.
 */
package com.mycompany.beautifulmood;

/**
 * Passes the captured host to BackupManager.enableBackupsWithNewKey.
 */
final class HostClickListener implements b.b.w.f1.b_2 {

    private final AppNavigator host;

    private HostClickListener(final AppNavigator host) {
        super();
        this.host = host;
    }

    public static b.b.w.f1.b_2 create(final AppNavigator host) {
        return new HostClickListener(host);
    }

    /**
     * The event argument is ignored; only the captured host is passed on.
     */
    @Override
    public void p(final b.b.w.f1.a_2 evt) {
        BackupManager.enableBackupsWithNewKey(this.host);
    }
}
