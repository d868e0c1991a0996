package com.mycompany.beautifulmood;

/**
 * Running it calls PremiumAccountScreen.completePasswordReset for the screen captured at creation.
 */
final class RefreshTask implements java.lang.Runnable {
    private final PremiumAccountScreen target;
    
    private RefreshTask(PremiumAccountScreen p) {
        target = p;
    }
    
    public static java.lang.Runnable create(PremiumAccountScreen p) {
        return new RefreshTask(p);
    }

    @Override
    public void run() {
        target.completePasswordReset();
    }

    
}
