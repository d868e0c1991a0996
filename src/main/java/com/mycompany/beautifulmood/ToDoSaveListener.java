package com.mycompany.beautifulmood;

/**
 * Hands each event to JournalRepository.saveToDo together with the form captured at creation.
 */
final class ToDoSaveListener implements b.b.w.f1.b_2 {
    private final JournalRepository owner;
    private final ToDoForm target;

    private ToDoSaveListener(JournalRepository owner, ToDoForm target) {
        this.owner = owner;
        this.target = target;
    }

    public static b.b.w.f1.b_2 create(JournalRepository owner, ToDoForm target) {
        return new ToDoSaveListener(owner, target);
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {
        owner.saveToDo(target);
    }
}
