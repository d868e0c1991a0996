/*
 * Binds a MoodEntry and a b.b.w.f when built through create, and on each p call passes both, plus
 * the event, to ActivityEditor.onEntryButtonClicked.
 */
package com.mycompany.beautifulmood;

final class ButtonClickListener implements b.b.w.f1.b_2 {

    private final MoodEntry entry;
    private final b.b.w.f button;

    private ButtonClickListener(final MoodEntry entry, final b.b.w.f button) {
        super();
        this.entry = entry;
        this.button = button;
    }

    public static b.b.w.f1.b_2 create(final MoodEntry entry, final b.b.w.f button) {
        return new ButtonClickListener(entry, button);
    }

    @Override
    public void p(final b.b.w.f1.a_2 evt) {
        ActivityEditor.onEntryButtonClicked(this.entry, this.button, evt);
    }
}
