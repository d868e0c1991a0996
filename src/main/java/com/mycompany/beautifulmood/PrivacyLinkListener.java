/*
 * Holds no state. Each tap goes to the static MoodEntryController.onPrivacyClicked with the event.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap on the privacy link to MoodEntryController.onPrivacyClicked.
 */
final class PrivacyLinkListener implements b.b.w.f1.b_2 {
    private PrivacyLinkListener() {
    }

    public static b.b.w.f1.b_2 create() {
        return new PrivacyLinkListener();
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodEntryController.onPrivacyClicked(event);
    }
}
