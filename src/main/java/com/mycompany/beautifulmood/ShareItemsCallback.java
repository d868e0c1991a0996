/*
 * Captures a MoodEntryController, a LanguageManager and a raw ArrayList of items. Each p call
 * forwards all three, plus the event, to MoodEntryController.onLanguageClicked.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

final class ShareItemsCallback implements b.b.w.f1.b_2
{
    private final MoodEntryController owner;
    private final LanguageManager language;
    /**
     * Kept by reference, so later changes to the list are seen by the handler.
     */
    private final ArrayList items;

    private ShareItemsCallback(final MoodEntryController owner, final LanguageManager language, final ArrayList items) {
        this.owner = owner;
        this.language = language;
        this.items = items;
    }

    public static b.b.w.f1.b_2 create(final MoodEntryController owner, final LanguageManager language, final ArrayList items) {
        return new ShareItemsCallback(owner, language, items);
    }

    @Override
    public void p(final b.b.w.f1.a_2 event) {
        MoodEntryController.onLanguageClicked(this.owner, this.language, this.items, event);
    }
}
