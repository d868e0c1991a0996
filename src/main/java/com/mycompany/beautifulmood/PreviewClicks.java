/*
 * Binds one ThemePickerPage so that "Got it!" reaches the static returnToThemeList with the event.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap on "Got it!" in the theme preview to ThemePickerPage.returnToThemeList.
 */
final class PreviewClicks implements b.b.w.f1.b_2 {
    private final ThemePickerPage page;
    private PreviewClicks(ThemePickerPage page) {
        this.page = page;
    }

    public static b.b.w.f1.b_2 create(ThemePickerPage page) {
        return new PreviewClicks(page);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ThemePickerPage.returnToThemeList(page, event);
    }
}
