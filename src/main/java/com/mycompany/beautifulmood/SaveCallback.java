package com.mycompany.beautifulmood;

/**
 * Binds a page and an item so each event reaches ThemePickerPage.applyTheme with both.
 */
final class SaveCallback implements b.b.w.f1.b_2 {
    private final ThemePickerPage controller;
    private final ObjectDefinition item;

    private SaveCallback(ThemePickerPage controller, ObjectDefinition item) {
        this.controller = controller;
        this.item = item;
    }

    public static b.b.w.f1.b_2 create(ThemePickerPage controller, ObjectDefinition item) {
        return new SaveCallback(controller, item);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ThemePickerPage.applyTheme(controller, item, event);
    }
}
