package com.mycompany.beautifulmood;

/**
 * Roll-to-next-day toggle: ToDoForm.onRollToggled copies its state to the form.
 */
final class RollListener implements b.b.w.f1.b_2 {
    private final ToDoForm form;
    private final ToggleControl toggle;

    private RollListener(ToDoForm form, ToggleControl toggle) {
        this.form = form;
        this.toggle = toggle;
    }

    public static b.b.w.f1.b_2 create(ToDoForm form, ToggleControl toggle) {
        return new RollListener(form, toggle);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ToDoForm.onRollToggled(form, toggle, event);
    }
}
