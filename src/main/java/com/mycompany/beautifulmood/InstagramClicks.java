/*
 * create never allocates. Every caller gets the instance built when the class loads, and each
 * event is handed on unchanged.
 */
package com.mycompany.beautifulmood;

/**
 * Holds no state, so one shared instance serves every caller; each event goes to
 * PromoHelper.openInstagramPage, which opens the social page.
 */
final class InstagramClicks implements b.b.w.f1.b_2 {
    private static final InstagramClicks INSTANCE = new InstagramClicks();

    private InstagramClicks() {
    }

    public static b.b.w.f1.b_2 create() {
        return INSTANCE;
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        PromoHelper.openInstagramPage(event);
    }
}
