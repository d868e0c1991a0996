/*
 * Keeps the input captured by create and hands it, with every Cancel event, to the static
 * MoodTypePanel.onCancelAdd, so the handler receives the input along with the event.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards Cancel in the new mood type dialog to MoodTypePanel.onCancelAdd.
 */
final class FjForwarder implements b.b.w.f1.b_2 {
    private final b.b.w.y0 input;

    private FjForwarder(b.b.w.y0 input) {
        this.input = input;
    }

    public static b.b.w.f1.b_2 create(b.b.w.y0 input) {
        return new FjForwarder(input);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodTypePanel.onCancelAdd(input, event);
    }
}
