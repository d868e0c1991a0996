/*
 * Carries a MoodScreen and two ArrayLists captured at creation. Each p call forwards them, with
 * the event, to MoodScreen.onSaveWithoutMoodClicked.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

final class ListPairCallback implements b.b.w.f1.b_2
{
    private final MoodScreen owner;
    /**
     * Raw lists are kept as the same references, so the handler sees any changes made to them
     * after creation.
     */
    private final ArrayList firstList;
    private final ArrayList secondList;
    
    private ListPairCallback(final MoodScreen owner, final ArrayList firstList, final ArrayList secondList) {
        this.owner = owner;
        this.firstList = firstList;
        this.secondList = secondList;
    }
    
    public static b.b.w.f1.b_2 create(final MoodScreen owner, final ArrayList firstList, final ArrayList secondList) {
        return new ListPairCallback(owner, firstList, secondList);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        MoodScreen.onSaveWithoutMoodClicked(this.owner, this.firstList, this.secondList, event);
    }
}
