package com.mycompany.beautifulmood;

/**
 * Forwards the result to MoodTypePanel.handleResult together with the panel and MoodEntry2
 * captured by create.
 */
final class LoadCallback implements b.b.w.f1.b_2 {
    private final MoodTypePanel owner;
    private final MoodEntry2 target;

    private LoadCallback(final MoodTypePanel owner, final MoodEntry2 target) {
        this.owner = owner;
        this.target = target;
    }

    public static b.b.w.f1.b_2 create(final MoodTypePanel owner, final MoodEntry2 target) {
        return new LoadCallback(owner, target);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 result) {
        MoodTypePanel.onMoodSelected(owner, target, result);
    }
    
}
