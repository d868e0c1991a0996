package com.mycompany.beautifulmood;

/**
 * Action listener that opens, for the screen it was created for, the login screen
 * (PremiumAccountScreen.buildLoginScreen).
 */
final class PremiumAccountActionBinder implements b.b.w.f1.b_2 {
    private final PremiumAccountScreen owner;

    private PremiumAccountActionBinder(PremiumAccountScreen owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(PremiumAccountScreen owner) {
        return new PremiumAccountActionBinder(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        owner.app.navigateTo(owner.buildLoginScreen(), "");
    }
}
