/*
 * Shared, stateless handler that passes each event it receives to PremiumScreen.openTermsOfUse;
 * getInstance returns the single eagerly created instance.
 */
package com.mycompany.beautifulmood;

final class CloseListener implements b.b.w.f1.b_2 {
    private static final CloseListener instance = new CloseListener();
    private CloseListener() {
    }
    public static b.b.w.f1.b_2 getInstance() {
        return instance;
    }
    @Override
    public void p(b.b.w.f1.a_2 event) {
        PremiumScreen.openTermsOfUse(event);
    }
}
