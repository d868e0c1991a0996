/*
 * Wraps one PremiumScreen, so each call to p runs PremiumScreen.onRestoreClicked with that screen
 * and the event.
 */
package com.mycompany.beautifulmood;

final class SingleOwnerCallback implements b.b.w.f1.b_2
{
    private final PremiumScreen owner;
    
    private SingleOwnerCallback(final PremiumScreen owner) {
        this.owner = owner;
    }
    
    public static b.b.w.f1.b_2 create(final PremiumScreen owner) {
        return new SingleOwnerCallback(owner);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        PremiumScreen.onRestoreClicked(this.owner, event);
    }
}
