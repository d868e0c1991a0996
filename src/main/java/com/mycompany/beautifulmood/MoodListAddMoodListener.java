/*
 * The only state is the final controller fixed by create. Every event reaches the static
 * onAddMoodClicked with that controller, so one listener can serve several add buttons of the same
 * builder.
 */
package com.mycompany.beautifulmood;

/**
 * Passes each event, with the captured MoodListBuilder, to MoodListBuilder.onAddMoodClicked.
 */
final class MoodListAddMoodListener implements b.b.w.f1.b_2 {
    private final MoodListBuilder controller;

    private MoodListAddMoodListener(MoodListBuilder controller) {
        this.controller = controller;
    }

    public static b.b.w.f1.b_2 create(MoodListBuilder controller) {
        return new MoodListAddMoodListener(controller);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodListBuilder.onAddMoodClicked(controller, event);
    }
}
