/*
 * Listener obtained from create that holds the page. It ignores the event object and calls the
 * instance method checkNewThemes each time it fires.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap to ThemePickerPage.checkNewThemes for the captured page.
 */
final class CheckNewThemesListener implements b.b.w.f1.b_2 {
    private final ThemePickerPage owner;
    private CheckNewThemesListener(ThemePickerPage owner) {
        this.owner = owner;
    }
    public static b.b.w.f1.b_2 create(ThemePickerPage owner) {
        return new CheckNewThemesListener(owner);
    }
    @Override
    public void p(b.b.w.f1.a_2 event) {
        owner.checkNewThemes();
    }
}
