package com.mycompany.beautifulmood;

final class ToggleForwarder implements b.b.w.f1.b_2 {
    private final ToDoForm owner;
    private final ToggleControl toggle;

    private ToggleForwarder(ToDoForm owner, ToggleControl toggle) {
        this.owner = owner;
        this.toggle = toggle;
    }

    public static b.b.w.f1.b_2 create(ToDoForm owner, ToggleControl toggle) {
        return new ToggleForwarder(owner, toggle);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ToDoForm.onReminderToggled(owner, toggle, event);
    }
}
