/*
 * Each p call opens the data safety dialog for the AppNavigator captured at creation; the event
 * itself is not passed on.
 */
package com.mycompany.beautifulmood;

/**
 * Holds a AppNavigator, yet forwards the event to BackupManager.
 */
final class ScreenCallback implements b.b.w.f1.b_2
{
    private final AppNavigator owner;
    
    private ScreenCallback(final AppNavigator owner) {
        this.owner = owner;
    }
    
    public static b.b.w.f1.b_2 create(final AppNavigator owner) {
        return new ScreenCallback(owner);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        BackupManager.showDataSafetyDialog(this.owner);
    }
}
