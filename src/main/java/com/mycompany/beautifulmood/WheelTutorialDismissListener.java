/*
 * Turns a b.b.w.f1.b_2 event into a call to a static MoodSelector handler, passing the selector
 * and ToggleControl captured by create; the listener changes nothing itself, so any stored state
 * lives in that handler.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards "Got it!" on the mood wheel tutorial to MoodSelector.onWheelTutorialDismissed, which stores the toggle.
 */
final class WheelTutorialDismissListener implements b.b.w.f1.b_2 {
    private final MoodSelector selector;
    private final ToggleControl toggle;

    private WheelTutorialDismissListener(MoodSelector selector, ToggleControl toggle) {
        this.selector = selector;
        this.toggle = toggle;
    }

    public static b.b.w.f1.b_2 create(MoodSelector selector, ToggleControl toggle) {
        return new WheelTutorialDismissListener(selector, toggle);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodSelector.onWheelTutorialDismissed(selector, toggle, event);
    }
}
