package com.mycompany.beautifulmood;

/**
 * Each event is passed to CallbackHandler.onButtonClick, together with the host and component fixed
 * at creation.
 */
final class ForwardingClickListener implements b.b.w.f1.b_2 {
    private final CallbackHandler host;
    private final b.b.w.f component;

    private ForwardingClickListener(CallbackHandler host, b.b.w.f component) {
        this.host = host;
        this.component = component;
    }

    public static b.b.w.f1.b_2 create(CallbackHandler host, b.b.w.f component) {
        return new ForwardingClickListener(host, component);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        CallbackHandler.onButtonClick(host, component, event);
    }
}
