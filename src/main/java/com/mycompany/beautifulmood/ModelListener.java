/*
 * The fired event is forwarded as the third argument, after the manager and model captured by
 * create, so onLanguageConfirmed sees the same two references on every event.
 */
package com.mycompany.beautifulmood;

/**
 * Binds the manager and model so each event reaches LanguageManager.onLanguageConfirmed with both.
 */
final class ModelListener implements b.b.w.f1.b_2 {
    private final LanguageManager host;
    private final ActionModel option;

    private ModelListener(LanguageManager host, ActionModel option) {
        this.host = host;
        this.option = option;
    }

    public static b.b.w.f1.b_2 create(LanguageManager host, ActionModel option) {
        return new ModelListener(host, option);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        LanguageManager.onLanguageConfirmed(this.host, this.option, event);
    }
}
