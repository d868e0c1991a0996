/*
 * Holds a JournalRepository and one SectionRow. Each p event goes, together with both, to
 * JournalRepository.dispatchListItemAction.
 */
package com.mycompany.beautifulmood;

final class ListItemActionListener implements b.b.w.f1.b_2 {
    private final SectionRow item;
    private final JournalRepository target;
    
    private ListItemActionListener(JournalRepository o,  SectionRow i) {
        target = o;
        item = i;
    }
    public static b.b.w.f1.b_2 create(JournalRepository o, SectionRow i) {
        return new ListItemActionListener(o, i);
    }

    @Override
    public void p(b.b.w.f1.a_2 ev) {
        JournalRepository.dispatchListItemAction(target, item, ev);
    }
   
}
