/*
 * Binds a controller and a b.b.w.y callback into a b.b.w.f1.b_2 listener; the private constructor
 * leaves create as the only way to build one, and the listener keeps nothing beyond the two
 * captured references.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards a tap to MoodEntryController.onWelcomeNextClicked with the controller and callback
 * captured at creation.
 */
final class WelcomeNextClickListener implements b.b.w.f1.b_2 {
    private final MoodEntryController controller;
    private final b.b.w.y callback;
    private WelcomeNextClickListener(MoodEntryController controller, b.b.w.y callback) {
        this.controller = controller;
        this.callback = callback;
    }
    public static b.b.w.f1.b_2 create(MoodEntryController controller, b.b.w.y callback) {
        return new WelcomeNextClickListener(controller, callback);
    }
    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodEntryController.onWelcomeNextClicked(controller, callback, event);
    }
}
