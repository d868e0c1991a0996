package com.mycompany.beautifulmood;

/**
 * Binds the handler so each event is passed to CallbackHandler.onHostAction.
 */
final class HostListener implements b.b.w.f1.b_2 {
    private final CallbackHandler host;

    private HostListener(CallbackHandler host) {
        this.host = host;
    }

    public static b.b.w.f1.b_2 create(CallbackHandler host) {
        return new HostListener(host);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        CallbackHandler.onHostAction(this.host, event);
    }
}
