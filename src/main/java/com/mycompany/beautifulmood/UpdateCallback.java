/*
 * Holds a BujoFormController and, on each p call, forwards it with the event to
 * BujoFormController.onDiscardRecoveredMood.
 */
package com.mycompany.beautifulmood;

final class UpdateCallback implements b.b.w.f1.b_2
{
    private final BujoFormController owner;
    
    private UpdateCallback(final BujoFormController owner) {
        this.owner = owner;
    }
    
    public static b.b.w.f1.b_2 create(final BujoFormController owner) {
        return new UpdateCallback(owner);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        BujoFormController.onDiscardRecoveredMood(this.owner, event);
    }
}
