package com.mycompany.beautifulmood;

/**
 * Click listener that passes the screen and activity captured at creation to
 * PremiumAccountScreen.openPremiumFlow (the paywall, or Settings when already premium).
 */
final class PurchaseClickListener implements b.b.w.f1.b_2 {

    private final b.b.w.y screen;
    private final AppNavigator activity;

    private PurchaseClickListener(b.b.w.y screen, AppNavigator activity) {
        this.screen = screen;
        this.activity = activity;
    }

    public static b.b.w.f1.b_2 create(b.b.w.y screen, AppNavigator activity) {
        return new PurchaseClickListener(screen, activity);
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {
        PremiumAccountScreen.openPremiumFlow(activity, screen, null, true);
    }

}
