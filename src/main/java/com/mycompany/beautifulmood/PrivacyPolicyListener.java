/*
 * Stateless; each event is passed to the static PremiumScreen.openPrivacyPolicy. create returns a
 * new instance every time.
 */
package com.mycompany.beautifulmood;

/**
 * Privacy Policy link of the paywall: PremiumScreen.openPrivacyPolicy opens the policy page.
 */
final class PrivacyPolicyListener implements b.b.w.f1.b_2 {
    private PrivacyPolicyListener() {
    }

    public static b.b.w.f1.b_2 create() {
        return new PrivacyPolicyListener();
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        PremiumScreen.openPrivacyPolicy(event);
    }
}
