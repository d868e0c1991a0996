/*
 * Captures one picker page at creation and hands it, with the event, to the static onIntroDone.
 * Each page therefore needs its own listener instance.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap on the first-run intro button to ThemePickerPage.onIntroDone.
 */
final class IntroClicks implements b.b.w.f1.b_2 {
    private final ThemePickerPage page;
    private IntroClicks(ThemePickerPage page) {
        this.page = page;
    }

    public static b.b.w.f1.b_2 create(ThemePickerPage page) {
        return new IntroClicks(page);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ThemePickerPage.onIntroDone(page, event);
    }
}
