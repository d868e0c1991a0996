/*
 * Bundles a JournalRepository, a SectionRow, a field and a panel. Each call to p hands these four
 * and the event to JournalRepository.onNextFieldClicked, so the handler sees whatever state those
 * objects hold when p runs, not when the callback was made.
 */
package com.mycompany.beautifulmood;

final class ViewLayoutCallback implements b.b.w.f1.b_2
{
    private final JournalRepository owner;
    private final SectionRow journalDay;
    private final b.b.w.y0 field;
    private final b.b.w.q panel;
    
    private ViewLayoutCallback(final JournalRepository owner, final SectionRow journalDay, final b.b.w.y0 field, final b.b.w.q panel) {
        this.owner = owner;
        this.journalDay = journalDay;
        this.field = field;
        this.panel = panel;
    }
    
    public static b.b.w.f1.b_2 create(final JournalRepository owner, final SectionRow journalDay, final b.b.w.y0 field, final b.b.w.q panel) {
        return new ViewLayoutCallback(owner, journalDay, field, panel);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        JournalRepository.onNextFieldClicked(this.owner, this.journalDay, this.field, this.panel, event);
    }
}
