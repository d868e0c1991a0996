/*
 * A stateless event listener: with no instance fields, the single eagerly created object can be
 * shared by any number of widgets.
 */
package com.mycompany.beautifulmood;

final class NoOpCallback implements b.b.w.f1.b_2 {
    /**
     * One shared instance; each event goes to CallbackHandler.onNoOp.
     */
    private static final NoOpCallback instance = new NoOpCallback();

    private NoOpCallback() {
    }

    public static b.b.w.f1.b_2 getInstance() {
        return instance;
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        CallbackHandler.onNoOp(event);
    }
}
