package com.mycompany.beautifulmood;

/**
 * Holds no state, so one shared instance serves every caller. Each event goes to
 * MainMenuBuilder.onClose.
 */
final class ThemeActionHandler implements b.b.w.f1.b_2 {
    private static final ThemeActionHandler INSTANCE = new ThemeActionHandler();

    private ThemeActionHandler() {
    }

    public static b.b.w.f1.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MainMenuBuilder.onClose(event);
    }
}
