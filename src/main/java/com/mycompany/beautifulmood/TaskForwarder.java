package com.mycompany.beautifulmood;

/**
 * Keeps the controller so p can forward it, with the event, to BujoFormController.onResumeRestoreConfirmed.
 */
final class TaskForwarder implements b.b.w.f1.b_2 {
    private final BujoFormController owner;

    private TaskForwarder(BujoFormController owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(BujoFormController owner) {
        return new TaskForwarder(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        BujoFormController.onResumeRestoreConfirmed(owner, event);
    }
}
