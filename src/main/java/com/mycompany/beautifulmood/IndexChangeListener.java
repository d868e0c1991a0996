package com.mycompany.beautifulmood;

/**
 * Forwards index changes to JournalRepository.onItemEdited with the row, position and selection
 * captured at creation, so each instance serves one row.
 */
final class IndexChangeListener implements b.b.w.f1.e_2 {

    private final JournalRepository panel;
    private final SectionRow item;
    private final int position;
    private final b.b.w.y0 selection;

    private IndexChangeListener(JournalRepository panel, SectionRow item, int position, b.b.w.y0 selection) {
        this.panel = panel;
        this.item = item;
        this.position = position;
        this.selection = selection;
    }

    public static b.b.w.f1.e_2 create(JournalRepository panel, SectionRow item, int position, b.b.w.y0 selection) {
        return new IndexChangeListener(panel, item, position, selection);
    }

    @Override
    public void a(int previousIndex, int selectedIndex) {
        panel.onItemEdited(item, position, selection);
    }

}
