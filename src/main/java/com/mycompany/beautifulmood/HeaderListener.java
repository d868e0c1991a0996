/*
 * Keeps the form captured at creation and passes it, with each event, to the static
 * showActivityHelp. Each form therefore needs its own listener.
 */
package com.mycompany.beautifulmood;

/**
 * Help icon in the activity to-do header: ToDoForm.showActivityHelp shows the help text.
 */
final class HeaderListener implements b.b.w.f1.b_2 {
    private final ToDoForm form;

    private HeaderListener(ToDoForm form) {
        this.form = form;
    }

    public static b.b.w.f1.b_2 create(ToDoForm form) {
        return new HeaderListener(form);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ToDoForm.showActivityHelp(form, event);
    }
}
