/*
 * Wraps StartupController.continueAfterName as a Runnable so it can be scheduled. The private
 * constructor leaves create as the only entry point, and both references stay fixed for the task's
 * life.
 */
package com.mycompany.beautifulmood;

/**
 * Each run passes the StartupController and MoodEntryController given at creation to
 * StartupController.continueAfterName.
 */
final class NameSaveTask implements Runnable {
    private final StartupController owner;
    private final MoodEntryController screen;

    private NameSaveTask(StartupController owner, MoodEntryController screen) {
        this.owner = owner;
        this.screen = screen;
    }

    public static Runnable create(StartupController owner, MoodEntryController screen) {
        return new NameSaveTask(owner, screen);
    }

    @Override
    public void run() {
        StartupController.continueAfterName(this.owner, this.screen);
    }
}
