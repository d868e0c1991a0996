package com.mycompany.beautifulmood;

/**
 * Keeps the screen so p can forward it, with the event, to PremiumScreen.onBackClicked.
 */
final class ProcessForwarder implements b.b.w.f1.b_2 {
    private final PremiumScreen owner;

    private ProcessForwarder(PremiumScreen owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(PremiumScreen owner) {
        return new ProcessForwarder(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        PremiumScreen.onBackClicked(owner, event);
    }
}
