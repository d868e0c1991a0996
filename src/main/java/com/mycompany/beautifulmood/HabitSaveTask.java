/*
 * Captures a challenge manager, a prompt pack and the started prompt pack's id at creation. The
 * habit save then runs later, whenever the receiving code runs the task, using the values fixed
 * when create was called.
 */
package com.mycompany.beautifulmood;

/**
 * Background job after "Got It!": ChallengeManager.saveHabitInBackground creates the reminder habit on the backend.
 */
final class HabitSaveTask implements Runnable {
    private final ChallengeManager manager;
    private final PromptPackRecord promptPack;
    private final int promptPacksStartedID;

    private HabitSaveTask(ChallengeManager manager, PromptPackRecord promptPack, int promptPacksStartedID) {
        this.manager = manager;
        this.promptPack = promptPack;
        this.promptPacksStartedID = promptPacksStartedID;
    }

    public static Runnable create(ChallengeManager manager, PromptPackRecord promptPack, int promptPacksStartedID) {
        return new HabitSaveTask(manager, promptPack, promptPacksStartedID);
    }

    @Override
    public void run() {
        // The captured manager is passed in as an argument, so the static method does the save for
        // that manager.
        ChallengeManager.saveHabitInBackground(manager, promptPack, promptPacksStartedID);
    }
}
