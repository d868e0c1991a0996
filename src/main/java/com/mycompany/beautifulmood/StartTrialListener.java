/*
 * Adapts PremiumScreen.onStartTrialClicked to the b.b.w.f1.b_2 listener type. create captures the
 * screen, and each event reaches the static handler with that screen.
 */
package com.mycompany.beautifulmood;

/**
 * Start Free Trial button of the paywall: passes the screen, with the event, to PremiumScreen.onStartTrialClicked.
 */
final class StartTrialListener implements b.b.w.f1.b_2 {
    private final PremiumScreen owner;

    private StartTrialListener(PremiumScreen owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(PremiumScreen owner) {
        return new StartTrialListener(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        PremiumScreen.onStartTrialClicked(owner, event);
    }
}
