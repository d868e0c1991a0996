package com.mycompany.beautifulmood;

/**
 * Each result opens the backup file chooser (runSync(false)) of the JournalExporter given to create.
 */
final class SyncCallback implements b.b.w.f1.b_2 {
    private final JournalExporter owner;

    private SyncCallback(final JournalExporter owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(final JournalExporter owner) {
        return new SyncCallback(owner);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 result) {
        owner.runSync(false);
    }
    
}
