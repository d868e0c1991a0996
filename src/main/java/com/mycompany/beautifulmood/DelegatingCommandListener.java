/*
 * Implements b.b.w.f1.b_2 for a CallbackHandler: each p call passes its event unchanged to
 * owner.handleAction, and instances come only from create.
 */
package com.mycompany.beautifulmood;

final class DelegatingCommandListener implements b.b.w.f1.b_2 {
    private final CallbackHandler owner;
    private DelegatingCommandListener(CallbackHandler owner) {
        this.owner = owner;
    }
    public static b.b.w.f1.b_2 create(CallbackHandler owner) {
        return new DelegatingCommandListener(owner);
    }
    @Override
    public void p(b.b.w.f1.a_2 evt) {
        owner.handleAction(evt);
    }
}
