/*
 * Captures an editor, text, entry and two ints when created, and forwards them with each event
 * that p receives to the static ActivityEditor.onGroupChosen. The handler therefore always sees
 * the values fixed at creation time.
 */
package com.mycompany.beautifulmood;

/**
 * Holds the editor, text, entry and two ints, and passes them unchanged with the event to
 * ActivityEditor.onGroupChosen on each click.
 */
final class ActivityGroupSelectListener implements b.b.w.f1.b_2 {

    private final ActivityEditor editor;
    private final String text;
    private final MoodEntry entry;
    private final int firstValue;
    private final int secondValue;

    private ActivityGroupSelectListener(final ActivityEditor editor, final String text, final MoodEntry entry, final int firstValue, final int secondValue) {
        super();
        this.editor = editor;
        this.text = text;
        this.entry = entry;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * The constructor is private, so create is the only way to obtain an instance, and it hands
     * back the b.b.w.f1.b_2 interface type rather than this class.
     */
    public static b.b.w.f1.b_2 create(final ActivityEditor editor, final String text, final MoodEntry entry, final int firstValue, final int secondValue) {
        return new ActivityGroupSelectListener(editor, text, entry, firstValue, secondValue);
    }

    @Override
    public void p(final b.b.w.f1.a_2 evt) {
        ActivityEditor.onGroupChosen(this.editor, this.text, this.entry, this.firstValue, this.secondValue, evt);
    }
}
