package com.mycompany.beautifulmood;

/**
 * Keeps the handler and the model so p can forward both, with the event, to
 * CallbackHandler.onModelAction.
 */
final class ModelForwarder implements b.b.w.f1.b_2 {
    private final CallbackHandler owner;
    private final b.b.w.m1.k model;

    private ModelForwarder(CallbackHandler owner, b.b.w.m1.k model) {
        this.owner = owner;
        this.model = model;
    }

    public static b.b.w.f1.b_2 create(CallbackHandler owner, b.b.w.m1.k model) {
        return new ModelForwarder(owner, model);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        CallbackHandler.onModelAction(owner, model, event);
    }
}
