package com.mycompany.beautifulmood;

/**
 * "No Prompt" in the prompt chooser: ToDoForm.onNoPromptSelected clears the to-do's prompt.
 */
final class NoPromptListener implements b.b.w.f1.b_2 {
    private final ToDoForm form;
    private final b.b.f.i picker;

    private NoPromptListener(ToDoForm form, b.b.f.i picker) {
        this.form = form;
        this.picker = picker;
    }

    public static b.b.w.f1.b_2 create(ToDoForm form, b.b.f.i picker) {
        return new NoPromptListener(form, picker);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ToDoForm.onNoPromptSelected(form, picker, event);
    }
}
