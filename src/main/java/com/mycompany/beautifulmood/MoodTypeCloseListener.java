/*
 * instance() always returns the same object, and only the event is passed on. Whatever onClose
 * needs must therefore come from the event or from static state.
 */
package com.mycompany.beautifulmood;

final class MoodTypeCloseListener implements b.b.w.f1.b_2 {
    /**
     * Has no fields, so one shared instance serves every registration.
     */
    private static final MoodTypeCloseListener INSTANCE = new MoodTypeCloseListener();

    private MoodTypeCloseListener() {
    }

    public static b.b.w.f1.b_2 instance() {
        return INSTANCE;
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodTypePanel.onClose(event);
    }
}
