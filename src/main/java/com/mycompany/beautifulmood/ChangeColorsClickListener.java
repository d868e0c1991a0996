/*
 * Holds only the builder, and create is the only way to get one. p does nothing beyond the static
 * call, so every behaviour of the action lives in MainMenuBuilder.
 */
package com.mycompany.beautifulmood;

/**
 * Binds the builder so each event is passed to MainMenuBuilder.onChangeColors, which opens the colour view.
 */
final class ChangeColorsClickListener implements b.b.w.f1.b_2 {
    private final MainMenuBuilder host;

    private ChangeColorsClickListener(MainMenuBuilder host) {
        this.host = host;
    }

    public static b.b.w.f1.b_2 create(MainMenuBuilder host) {
        return new ChangeColorsClickListener(host);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MainMenuBuilder.onChangeColors(this.host, event);
    }
}
