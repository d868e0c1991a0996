/*
 * Captures the paywall screen once at creation. Each event, including repeated taps, triggers a
 * separate call to the static onLoginConfirmed with that same screen.
 */
package com.mycompany.beautifulmood;

/**
 * Yes button of the paywall's login prompt: passes the screen, with the event, to PremiumScreen.onLoginConfirmed.
 */
final class LoginPromptListener implements b.b.w.f1.b_2 {
    private final PremiumScreen owner;

    private LoginPromptListener(PremiumScreen owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(PremiumScreen owner) {
        return new LoginPromptListener(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        PremiumScreen.onLoginConfirmed(owner, event);
    }
}
