/*
 * Binds a MoodSelector to a listener. create captures the selector, and every event is passed with
 * it to the static MoodSelector.onSpecificMoodClicked.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap on the specific-mood button to MoodSelector.onSpecificMoodClicked.
 */
final class SpecificMoodClickListener implements b.b.w.f1.b_2 {
    private final MoodSelector selector;

    private SpecificMoodClickListener(MoodSelector selector) {
        this.selector = selector;
    }

    public static b.b.w.f1.b_2 create(MoodSelector selector) {
        return new SpecificMoodClickListener(selector);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodSelector.onSpecificMoodClicked(selector, event);
    }
}
