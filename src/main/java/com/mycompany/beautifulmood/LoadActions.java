/*
 * Captures the page at creation and calls its checkNewThemes only when run. The check happens
 * whenever the receiving code runs the task, not when it is created.
 */
package com.mycompany.beautifulmood;

/**
 * Background task queued when the theme picker is built: asks the backend for new themes
 * (ThemePickerPage.checkNewThemes).
 */
final class LoadActions implements Runnable {
    private final ThemePickerPage page;

    private LoadActions(ThemePickerPage page) {
        this.page = page;
    }

    public static Runnable create(ThemePickerPage page) {
        return new LoadActions(page);
    }

    @Override
    public void run() {
        page.checkNewThemes();
    }
}
