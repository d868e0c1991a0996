/*
 * One listener per emoji: the selector and the ActivityType level are fixed at creation, so a tap
 * always reports the level of the icon it was attached to.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards an emoji tap, with the selector and the tapped level, to MoodSelector.onMoodIconClicked.
 */
final class MoodIconClickListener implements b.b.w.f1.b_2 {
    private final MoodSelector selector;
    private final ActivityType level;

    private MoodIconClickListener(MoodSelector selector, ActivityType level) {
        this.selector = selector;
        this.level = level;
    }

    public static b.b.w.f1.b_2 create(MoodSelector selector, ActivityType level) {
        return new MoodIconClickListener(selector, level);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodSelector.onMoodIconClicked(selector, level, event);
    }
}
