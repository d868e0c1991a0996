/*
 * Wraps a ChallengeManager so that whenever run is invoked it calls notifyJoiningChallenge on that
 * same captured manager.
 */
package com.mycompany.beautifulmood;

final class WorkRunnable implements Runnable {
    private final ChallengeManager owner;

    private WorkRunnable(ChallengeManager owner) {
        this.owner = owner;
    }

    public static Runnable create(ChallengeManager owner) {
        return new WorkRunnable(owner);
    }

    @Override
    public void run() {
        owner.notifyJoiningChallenge();
    }
}
