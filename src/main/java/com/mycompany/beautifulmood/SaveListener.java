package com.mycompany.beautifulmood;

/**
 * Save button of the activity to-do dialog: ToDoForm.onActivitySaveClicked stores it in ActivitiesToDo.
 */
final class SaveListener implements b.b.w.f1.b_2 {
    private final ToDoForm form;

    private SaveListener(ToDoForm form) {
        this.form = form;
    }

    public static b.b.w.f1.b_2 create(ToDoForm form) {
        return new SaveListener(form);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ToDoForm.onActivitySaveClicked(form, event);
    }
}
