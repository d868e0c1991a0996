package com.mycompany.beautifulmood;

/**
 * Action listener that passes its PanelState, its mood entry and each event to
 * ActivityEditor.onPageActivitySelected.
 */
final class PromptActionBinder implements b.b.w.f1.b_2 {
    private final PanelState owner;
    private final MoodEntry entry;

    private PromptActionBinder(PanelState owner, MoodEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    public static b.b.w.f1.b_2 create(PanelState owner, MoodEntry entry) {
        return new PromptActionBinder(owner, entry);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ActivityEditor.onPageActivitySelected(owner, entry, event);
    }
}
