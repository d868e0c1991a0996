/*
 * Holds a MoodDialog, a panel and a raw ArrayList of items from creation. Each p call passes them,
 * with the event, to MoodDialog.stepWheelBack; the list is shared by reference, not copied.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

final class PanelItemsCallback implements b.b.w.f1.b_2
{
    private final MoodDialog owner;
    private final b.b.w.q panel;
    private final ArrayList items;
    
    private PanelItemsCallback(final MoodDialog owner, final b.b.w.q panel, final ArrayList items) {
        this.owner = owner;
        this.panel = panel;
        this.items = items;
    }
    
    public static b.b.w.f1.b_2 create(final MoodDialog owner, final b.b.w.q panel, final ArrayList items) {
        return new PanelItemsCallback(owner, panel, items);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        MoodDialog.stepWheelBack(this.owner, this.panel, this.items, event);
    }
}
