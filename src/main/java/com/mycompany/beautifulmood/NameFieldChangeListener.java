/*
 * Turns a two-int change callback into a call on the static MoodEntryController.onNameChanged. It
 * binds the controller and the field captured at creation, so the handler knows which field
 * changed.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards changes of the name field to MoodEntryController.onNameChanged, adding the field given
 * at creation.
 */
final class NameFieldChangeListener implements b.b.w.f1.e_2 {
    private final MoodEntryController owner;
    private final b.b.w.y0 container;
    private NameFieldChangeListener(MoodEntryController owner, b.b.w.y0 container) {
        this.owner = owner;
        this.container = container;
    }
    public static b.b.w.f1.e_2 create(MoodEntryController owner, b.b.w.y0 container) {
        return new NameFieldChangeListener(owner, container);
    }
    @Override
    public void a(int w_, int h_) {
        // Both ints are passed on in the order they arrived, with no checks and no changes here.
        MoodEntryController.onNameChanged(owner, container, w_, h_);
    }
}
