/*
 * Binds an ActivityEditor and a MoodEntry at creation; each call to p forwards both, with the
 * event, to the static ActivityEditor.onActivityButtonClicked.
 */
package com.mycompany.beautifulmood;

final class ControllerCallback implements b.b.w.f1.b_2
{
    private final ActivityEditor owner;
    private final MoodEntry entry;
    
    private ControllerCallback(final ActivityEditor owner, final MoodEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }
    
    public static b.b.w.f1.b_2 create(final ActivityEditor owner, final MoodEntry entry) {
        return new ControllerCallback(owner, entry);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        ActivityEditor.onActivityButtonClicked(this.owner, this.entry, event);
    }
}
