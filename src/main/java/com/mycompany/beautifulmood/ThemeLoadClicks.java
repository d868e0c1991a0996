/*
 * Binds one theme tile to its page. create captures the ThemePickerPage and the tile's
 * ObjectDefinition, and each event calls the static ThemePickerPage.openThemeDetail with both, so
 * every tile needs its own listener.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap on a theme tile to ThemePickerPage.openThemeDetail.
 */
final class ThemeLoadClicks implements b.b.w.f1.b_2 {
    private final ThemePickerPage page;
    private final ObjectDefinition theme;
    private ThemeLoadClicks(ThemePickerPage page, ObjectDefinition theme) {
        this.page = page;
        this.theme = theme;
    }

    public static b.b.w.f1.b_2 create(ThemePickerPage page, ObjectDefinition theme) {
        return new ThemeLoadClicks(page, theme);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ThemePickerPage.openThemeDetail(page, theme, event);
    }
}
