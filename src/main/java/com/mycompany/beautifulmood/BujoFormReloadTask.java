/*
 * Wraps one BujoFormController so that its reload can be passed wherever a Runnable is expected.
 * Every run acts on the same captured controller.
 */
package com.mycompany.beautifulmood;

/**
 * Running it asks BujoFormController.reload to rebuild the captured controller.
 */
final class BujoFormReloadTask implements java.lang.Runnable {
    private final BujoFormController owner;
    
    private BujoFormReloadTask(BujoFormController bujoFormContainer) {
        owner = bujoFormContainer;
    }
    
    public static Runnable create(BujoFormController bf) {
        return new BujoFormReloadTask(bf);
    }


    @Override
    public void run() {
        owner.reload();
    }
}
