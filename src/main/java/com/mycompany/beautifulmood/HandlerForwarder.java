package com.mycompany.beautifulmood;

/**
 * Keeps the controller, the record and the view so p can forward all three, with the event, to
 * HabitListController.showDeleteConfirmation.
 */
final class HandlerForwarder implements b.b.w.f1.b_2 {
    private final HabitListController owner;
    private final ActivityRecord handler;
    private final b.b.w.q view;

    private HandlerForwarder(HabitListController owner, ActivityRecord handler, b.b.w.q view) {
        this.owner = owner;
        this.handler = handler;
        this.view = view;
    }

    public static b.b.w.f1.b_2 create(HabitListController owner, ActivityRecord handler, b.b.w.q view) {
        return new HandlerForwarder(owner, handler, view);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        HabitListController.showDeleteConfirmation(owner, handler, view, event);
    }
}
