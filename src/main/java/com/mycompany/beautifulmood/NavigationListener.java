package com.mycompany.beautifulmood;

final class NavigationListener implements b.b.w.f1.b_2 {
    private final ToDoForm owner;

    private NavigationListener(ToDoForm owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(ToDoForm owner) {
        return new NavigationListener(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ToDoForm.showToDoHelp(owner, event);
    }
}
