/*
 * Captures an ActivityEditor, a MoodEntry, a panel and an ActivityType at creation. Each call to p
 * hands all four, plus the event, to the static ActivityEditor.onMoodOptionSelected.
 */
package com.mycompany.beautifulmood;

final class ControllerPanelCallback implements b.b.w.f1.b_2
{
    private final ActivityEditor owner;
    private final MoodEntry entry;
    private final b.b.w.q panel;
    private final ActivityType level;
    
    private ControllerPanelCallback(final ActivityEditor owner, final MoodEntry entry, final b.b.w.q panel, final ActivityType level) {
        this.owner = owner;
        this.entry = entry;
        this.panel = panel;
        this.level = level;
    }
    
    /**
     * The constructor is private, so this is the only way to build one, and the four fields never
     * change afterwards.
     */
    public static b.b.w.f1.b_2 create(final ActivityEditor owner, final MoodEntry entry, final b.b.w.q panel, final ActivityType level) {
        return new ControllerPanelCallback(owner, entry, panel, level);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        ActivityEditor.onMoodOptionSelected(this.owner, this.entry, this.panel, this.level, event);
    }
}
