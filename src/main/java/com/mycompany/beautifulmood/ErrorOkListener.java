/*
 * Adapts the paywall's load-error Ok button to a static handler. The screen captured when create
 * is called is passed, together with each event, to PremiumScreen.onLoadErrorOk.
 */
package com.mycompany.beautifulmood;

/**
 * Ok button of the paywall's load error dialog: passes the screen, with the event, to PremiumScreen.onLoadErrorOk.
 */
final class ErrorOkListener implements b.b.w.f1.b_2 {
    private final PremiumScreen owner;

    private ErrorOkListener(PremiumScreen owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(PremiumScreen owner) {
        return new ErrorOkListener(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        PremiumScreen.onLoadErrorOk(owner, event);
    }
}
