package com.mycompany.beautifulmood;

/**
 * Forwards the search field's action to MoodTypePanel.onSearchAction.
 */
final class ClearTextListener implements b.b.w.f1.b_2 {
    private final b.b.w.y0 input;

    private ClearTextListener(b.b.w.y0 input) {
        this.input = input;
    }

    public static b.b.w.f1.b_2 create(b.b.w.y0 input) {
        return new ClearTextListener(input);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodTypePanel.onSearchAction(input, event);
    }
}
