package com.mycompany.beautifulmood;

/**
 * Running it asks BujoFormController.dispatchRebuild to rebuild the captured controller.
 */
final class TaskRunnable2 implements java.lang.Runnable {
    private final BujoFormController owner;
    
    private TaskRunnable2(BujoFormController bujoFormContainer) {
        owner = bujoFormContainer;
    }
    
    public static Runnable create(BujoFormController bf) {
        return new TaskRunnable2(bf);
    }


    @Override
    public void run() {
        owner.reload();
    }
}
