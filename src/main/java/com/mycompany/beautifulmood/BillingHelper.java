package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the paywall's store purchases: the receipt store handed to the purchase service, and
 * the message after Restore Purchases found an active subscription.
 */
public class BillingHelper {

    /**
     * Where the purchase service keeps receipts. Premium is decided only by the licence service's
     * expiry date (PremiumAccountScreen.checkPremiumExpiry), so receipts are only held here.
     */
    static final class ReceiptStore {
        // No receipt arrives while the store answers unpaid, and nothing reads them (README).
        final List<Object> receipts = new ArrayList<Object>();
    }

    public static Object createReceiptStore() {
        return new ReceiptStore();
    }

    /**
     * Hides the progress shown by Restore Purchases and tells the user premium is active again.
     */
    public static void showRestoreSuccess(AppNavigator activity) {
        activity.refreshUi();
        DialogHelper.showMessage(activity, activity.translatePhrase("You're in! You can now use all of the premium features of Beautiful Mood!"));
    }
}
