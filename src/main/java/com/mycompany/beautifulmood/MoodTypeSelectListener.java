/*
 * Adapts one callback type into a static call on MoodTypePanel, so that one listener serves
 * exactly one mood row. The panel and the SpecificMoodType are fixed when the listener is created.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards the result to MoodTypePanel.onMoodSelected together with the panel and SpecificMoodType
 * captured by create.
 */
final class MoodTypeSelectListener implements b.b.w.f1.b_2 {
    private final MoodTypePanel owner;
    private final SpecificMoodType target;

    private MoodTypeSelectListener(final MoodTypePanel owner, final SpecificMoodType target) {
        this.owner = owner;
        this.target = target;
    }

    /**
     * The constructor is private, so this is the only way to get one. Each call builds a new
     * listener, even for a pair seen before.
     */
    public static b.b.w.f1.b_2 create(final MoodTypePanel owner, final SpecificMoodType target) {
        return new MoodTypeSelectListener(owner, target);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 result) {
        MoodTypePanel.onMoodSelected(owner, target, result);
    }
    
}
