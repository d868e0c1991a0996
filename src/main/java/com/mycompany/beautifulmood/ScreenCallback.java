package com.mycompany.beautifulmood;

/**
 * Holds a DatabaseHolder, yet forwards the event to BackupManager.
 */
final class ScreenCallback implements b.b.w.f1.b_2
{
    private final DatabaseHolder owner;
    
    private ScreenCallback(final DatabaseHolder owner) {
        this.owner = owner;
    }
    
    public static b.b.w.f1.b_2 create(final DatabaseHolder owner) {
        return new ScreenCallback(owner);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        BackupManager.access$1000(this.owner, event);
    }
}
