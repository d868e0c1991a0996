package com.mycompany.beautifulmood;

/**
 * Passes each event, with the captured MoodListBuilder, to MoodListBuilder.onAddMoodClicked.
 */
final class ControllerCallback2 implements b.b.w.f1.b_2 {
    private final MoodListBuilder controller;

    private ControllerCallback2(MoodListBuilder controller) {
        this.controller = controller;
    }

    public static b.b.w.f1.b_2 create(MoodListBuilder controller) {
        return new ControllerCallback2(controller);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodListBuilder.onAddMoodClicked(controller, event);
    }
}
