/*
 * Holds one MoodTypePanel and forwards each event to the static onRemoveMood.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards "Remove Specific Mood" to MoodTypePanel.onRemoveMood.
 */
final class RemoveMoodListener implements b.b.w.f1.b_2 {
    private final MoodTypePanel panel;

    private RemoveMoodListener(MoodTypePanel panel) {
        this.panel = panel;
    }

    public static b.b.w.f1.b_2 create(MoodTypePanel panel) {
        return new RemoveMoodListener(panel);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodTypePanel.onRemoveMood(panel, event);
    }
}
