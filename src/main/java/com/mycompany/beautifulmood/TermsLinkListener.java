/*
 * A stateless forwarder: each event goes to the static MoodEntryController.onTermsClicked, and
 * create returns a new instance on every call.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap on the terms link to MoodEntryController.onTermsClicked.
 */
final class TermsLinkListener implements b.b.w.f1.b_2 {
    private TermsLinkListener() {
    }

    public static b.b.w.f1.b_2 create() {
        return new TermsLinkListener();
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodEntryController.onTermsClicked(event);
    }
}
