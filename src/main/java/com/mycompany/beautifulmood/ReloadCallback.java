/*
 * Keeps one SettingsForm and, whenever p fires, forwards it and the event to
 * SettingsForm.confirmLogOut.
 */
package com.mycompany.beautifulmood;

final class ReloadCallback implements b.b.w.f1.b_2
{
    private final SettingsForm owner;
    
    private ReloadCallback(final SettingsForm owner) {
        this.owner = owner;
    }
    
    public static b.b.w.f1.b_2 create(final SettingsForm owner) {
        return new ReloadCallback(owner);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        SettingsForm.confirmLogOut(this.owner, event);
    }
}
