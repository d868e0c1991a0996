/*
 * One listener per builder: the final host is fixed at creation and passed, with each event, to
 * the static onOpenMenu.
 */
package com.mycompany.beautifulmood;

/**
 * Binds the builder so each event is passed to MainMenuBuilder.onOpenMenu, which opens the menu overlay.
 */
final class MenuOpenListener implements b.b.w.f1.b_2 {
    private final MainMenuBuilder host;

    private MenuOpenListener(MainMenuBuilder host) {
        this.host = host;
    }

    public static b.b.w.f1.b_2 create(MainMenuBuilder host) {
        return new MenuOpenListener(host);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MainMenuBuilder.onOpenMenu(this.host, event);
    }
}
