package com.mycompany.beautifulmood;

/**
 * Hands each event to onSubmitClicked together with the form captured at creation.
 */
final class CallbackForwarder implements b.b.w.f1.b_2 {
    private final JournalRepository owner;
    private final ToDoForm target;

    private CallbackForwarder(JournalRepository owner, ToDoForm target) {
        this.owner = owner;
        this.target = target;
    }

    public static b.b.w.f1.b_2 create(JournalRepository owner, ToDoForm target) {
        return new CallbackForwarder(owner, target);
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {
        owner.saveToDo(target);
    }
}
