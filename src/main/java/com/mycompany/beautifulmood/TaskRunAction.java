package com.mycompany.beautifulmood;

/**
 * run calls MoodEntryController.runRecapSync with the captured BujoSyncService and returns its
 * result.
 */
final class TaskRunAction implements b.b.x.m {
    private final BujoSyncService task;

    private TaskRunAction(BujoSyncService task) {
        this.task = task;
    }

    public static b.b.x.m create(BujoSyncService task) {
        return new TaskRunAction(task);
    }

    @Override
    public Object run() {
        return MoodEntryController.runRecapSync(task);
    }
}
