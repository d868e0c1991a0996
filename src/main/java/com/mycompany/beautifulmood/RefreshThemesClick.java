/*
 * Binds one ThemePickerPage so a "Show Me!" tap calls the static refreshThemeList with the event.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap on "Show Me!" to ThemePickerPage.refreshThemeList.
 */
final class RefreshThemesClick implements b.b.w.f1.b_2 {
    private final ThemePickerPage page;
    private RefreshThemesClick(ThemePickerPage page) {
        this.page = page;
    }

    public static b.b.w.f1.b_2 create(ThemePickerPage page) {
        return new RefreshThemesClick(page);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ThemePickerPage.refreshThemeList(page, event);
    }
}
