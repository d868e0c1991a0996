/*
 * The event goes last, after the captured owner, the LanguageManager and the list, which is handed
 * over as the same raw ArrayList given to create.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Captures a LanguageManager and an untyped item list so the event reaches
 * SettingsForm.openLanguageList with both.
 */
final class ItemsLoadListener implements b.b.w.f1.b_2 {
    private final SettingsForm owner;
    private final LanguageManager source;
    /**
     * The raw list type is passed through unchanged, so openLanguageList receives whatever element
     * types the caller put in.
     */
    private final ArrayList items;

    private ItemsLoadListener(SettingsForm owner, LanguageManager source, ArrayList items) {
        this.owner = owner;
        this.source = source;
        this.items = items;
    }

    public static b.b.w.f1.b_2 create(SettingsForm owner, LanguageManager source, ArrayList items) {
        return new ItemsLoadListener(owner, source, items);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        SettingsForm.openLanguageList(owner, source, items, event);
    }
}
