package com.mycompany.beautifulmood;

/**
 * Forwards the back icon of the mood type list to MoodTypePanel.onEditMoodTypes, which opens the mood wheel.
 */
final class BackListener implements b.b.w.f1.b_2 {
    private final MoodTypePanel panel;

    private BackListener(MoodTypePanel panel) {
        this.panel = panel;
    }

    public static b.b.w.f1.b_2 create(MoodTypePanel panel) {
        return new BackListener(panel);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodTypePanel.onEditMoodTypes(panel, event);
    }
}
