/*
 * Implements the b.b.x.o callback by casting the result to Boolean and passing it to the static
 * onRestoreResult.
 */
package com.mycompany.beautifulmood;

/**
 * Result of Restore Purchases (receipt synchronization): hands the Boolean, with the screen, to
 * PremiumScreen.onRestoreResult, which checks premium again.
 */
final class RestoreResultCallback implements b.b.x.o {
    private final PremiumScreen owner;

    private RestoreResultCallback(PremiumScreen owner) {
        this.owner = owner;
    }

    public static b.b.x.o create(PremiumScreen owner) {
        return new RestoreResultCallback(owner);
    }

    @Override
    public void b(Object result) {
        // A null result passes through as null. Any non-Boolean result throws ClassCastException
        // here.
        PremiumScreen.onRestoreResult(owner, (Boolean) result);
    }
}
