package com.mycompany.beautifulmood;

/**
 * Keeps the editor, the handler and the entry so p can forward all three, with the event, to
 * ActivityEditor.onFilterActivitySelected.
 */
final class FilterForwarder implements b.b.w.f1.b_2 {
    private final ActivityEditor owner;
    private final CallbackHandler filter;
    private final MoodEntry cell;

    private FilterForwarder(ActivityEditor owner, CallbackHandler filter, MoodEntry cell) {
        this.owner = owner;
        this.filter = filter;
        this.cell = cell;
    }

    public static b.b.w.f1.b_2 create(ActivityEditor owner, CallbackHandler filter, MoodEntry cell) {
        return new FilterForwarder(owner, filter, cell);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ActivityEditor.onFilterActivitySelected(owner, filter, cell, event);
    }
}
