package com.mycompany.beautifulmood;

/**
 * Forwards the event to UserSettings for the owner captured at creation.
 */
final class RefreshCallback2 implements b.b.w.f1.b_2
{
    private final UserSettings owner;
    
    private RefreshCallback2(final UserSettings owner) {
        this.owner = owner;
    }
    
    public static b.b.w.f1.b_2 create(final UserSettings owner) {
        return new RefreshCallback2(owner);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        UserSettings.access$2400(this.owner, event);
    }
}
