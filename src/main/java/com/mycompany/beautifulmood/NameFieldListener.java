/*
 * Holds only the field and no controller. The static MoodEntryController.onNameFieldDone gets that
 * field with every event it receives.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards the name field's action to MoodEntryController.onNameFieldDone.
 */
final class NameFieldListener implements b.b.w.f1.b_2 {
    private final b.b.w.y0 field;

    private NameFieldListener(b.b.w.y0 field) {
        this.field = field;
    }

    public static b.b.w.f1.b_2 create(b.b.w.y0 field) {
        return new NameFieldListener(field);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodEntryController.onNameFieldDone(field, event);
    }
}
