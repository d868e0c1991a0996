/*
 * Each tap calls the static ThemePickerPage.navigateTo with the page and the form fixed at
 * creation. Once the listener is attached, its return target cannot change.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap on the detail page nav bar, with the form to return to, to ThemePickerPage.navigateTo.
 */
final class NavClicks implements b.b.w.f1.b_2 {
    private final ThemePickerPage page;
    private final b.b.w.y form;
    private NavClicks(ThemePickerPage page, b.b.w.y form) {
        this.page = page;
        this.form = form;
    }

    public static b.b.w.f1.b_2 create(ThemePickerPage page, b.b.w.y form) {
        return new NavClicks(page, form);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ThemePickerPage.navigateTo(page, form, event);
    }
}
