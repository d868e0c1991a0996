/*
 * Each instance binds one settings page, key and value in final fields, so a new listener is
 * needed for every other key or value; its click handler passes all three plus the event.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a click to SettingsForm.confirmDeleteAccount with the key and value captured at creation.
 */
final class LinkClickListener implements b.b.w.f1.b_2 {

    private final SettingsForm page;
    private final String key;
    private final String value;

    private LinkClickListener(SettingsForm page, String key, String value) {
        this.page = page;
        this.key = key;
        this.value = value;
    }

    public static b.b.w.f1.b_2 create(SettingsForm page, String key, String value) {
        return new LinkClickListener(page, key, value);
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {
        // The event goes through unchanged, so the static handler can use it alongside the
        // captured values.
        SettingsForm.confirmDeleteAccount(page, key, value, evt);
    }

}
