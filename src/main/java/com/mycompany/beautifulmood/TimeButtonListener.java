package com.mycompany.beautifulmood;

/**
 * Time button of a to-do: ToDoForm.openTimeSelector opens the time selector.
 */
final class TimeButtonListener implements b.b.w.f1.b_2 {
    private final ToDoForm form;
    private final b.b.w.f timeButton;

    private TimeButtonListener(ToDoForm form, b.b.w.f timeButton) {
        this.form = form;
        this.timeButton = timeButton;
    }

    public static b.b.w.f1.b_2 create(ToDoForm form, b.b.w.f timeButton) {
        return new TimeButtonListener(form, timeButton);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ToDoForm.openTimeSelector(form, timeButton, event);
    }
}
