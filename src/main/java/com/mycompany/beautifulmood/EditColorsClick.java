/*
 * Listener that keeps the page and the theme given to create and passes both, with the event, to
 * the static openColorEditor. Each Edit button therefore opens the theme it was created for.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap on "Edit" under the theme colours to ThemePickerPage.openColorEditor.
 */
final class EditColorsClick implements b.b.w.f1.b_2 {
    private final ThemePickerPage page;
    private final ObjectDefinition theme;
    private EditColorsClick(ThemePickerPage page, ObjectDefinition theme) {
        this.page = page;
        this.theme = theme;
    }

    public static b.b.w.f1.b_2 create(ThemePickerPage page, ObjectDefinition theme) {
        return new EditColorsClick(page, theme);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ThemePickerPage.openColorEditor(page, theme, event);
    }
}
