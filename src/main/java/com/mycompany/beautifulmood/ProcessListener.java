/*
 * Instances come only from create because the constructor is private. The captured editor is
 * final, so a listener always reports to the editor it was made for.
 */
package com.mycompany.beautifulmood;

/**
 * Passes each event, with the captured ActivityEditor, to ActivityEditor.onAddActivityClicked.
 */
final class ProcessListener implements b.b.w.f1.b_2 {
    private final ActivityEditor owner;

    private ProcessListener(ActivityEditor owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(ActivityEditor owner) {
        return new ProcessListener(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ActivityEditor.onAddActivityClicked(owner, event);
    }
}
