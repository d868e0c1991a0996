package com.mycompany.beautifulmood;

/**
 * Binds the builder so each event is passed to MainMenuBuilder.onSettings.
 */
final class DeliveryListener implements b.b.w.f1.b_2 {
    private final MainMenuBuilder host;

    private DeliveryListener(MainMenuBuilder host) {
        this.host = host;
    }

    public static b.b.w.f1.b_2 create(MainMenuBuilder host) {
        return new DeliveryListener(host);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MainMenuBuilder.onSettings(this.host, event);
    }
}
