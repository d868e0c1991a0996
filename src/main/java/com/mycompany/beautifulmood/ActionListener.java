package com.mycompany.beautifulmood;

/**
 * Create Account choice: opens the account creation screen of the captured screen.
 */
final class ActionListener implements b.b.w.f1.b_2 {
    private final PremiumAccountScreen owner;
    private ActionListener(PremiumAccountScreen owner) {
        this.owner = owner;
    }
    public static b.b.w.f1.b_2 create(PremiumAccountScreen owner) {
        return new ActionListener(owner);
    }
    @Override
    public void p(b.b.w.f1.a_2 event) {
        owner.app.navigateTo(owner.buildCreateAccountScreen(), "");
    }
}
