/*
 * Implements the b.b.w.f1.e_2 callback. Its a(type, index) is forwarded, together with the
 * captured panel, input field, clear button and search panel, to the static
 * MoodTypePanel.onSearchChanged. The four references are fixed at creation, so one listener
 * belongs to one search field and its clear button.
 */
package com.mycompany.beautifulmood;

/**
 * Passes each change of the mood type search text to MoodTypePanel.onSearchChanged, which shows
 * or hides the clear button and rebuilds the list.
 */
final class ToggleEditListener implements b.b.w.f1.e_2 {
    private final MoodTypePanel panel;
    private final b.b.w.y0 input;
    private final b.b.w.f clear;
    private final b.b.w.q searchPanel;

    private ToggleEditListener(MoodTypePanel panel, b.b.w.y0 input, b.b.w.f clear, b.b.w.q searchPanel) {
        this.panel = panel;
        this.input = input;
        this.clear = clear;
        this.searchPanel = searchPanel;
    }

    public static b.b.w.f1.e_2 create(MoodTypePanel panel, b.b.w.y0 input, b.b.w.f clear, b.b.w.q searchPanel) {
        return new ToggleEditListener(panel, input, clear, searchPanel);
    }

    @Override
    public void a(int type, int index) {
        MoodTypePanel.onSearchChanged(panel, input, clear, searchPanel, type, index);
    }
}
