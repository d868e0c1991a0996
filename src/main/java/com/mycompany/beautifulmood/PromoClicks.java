/*
 * Uses a single eagerly created instance shared by every caller, since the listener carries no
 * per-caller data.
 */
package com.mycompany.beautifulmood;

/**
 * Holds no state, so one shared instance serves every caller; each event goes to
 * PromoHelper.dismissAnnouncement, which closes the announcement.
 */
final class PromoClicks implements b.b.w.f1.b_2 {
    private static final PromoClicks INSTANCE = new PromoClicks();

    private PromoClicks() {
    }

    public static b.b.w.f1.b_2 create() {
        return INSTANCE;
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        PromoHelper.dismissAnnouncement(event);
    }
}
