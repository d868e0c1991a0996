/*
 * Runnable that, when run, passes the two lists captured at creation to onSaveAndClose on the
 * target MoodScreen.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

final class ListUpdateTask implements Runnable {
    private final MoodScreen target;
    private final ArrayList items;
    private final ArrayList extras;

    /**
     * The lists are stored by reference, not copied, so onSaveAndClose receives any changes made
     * to them before run() executes.
     */
    private ListUpdateTask(MoodScreen target, ArrayList items, ArrayList extras) {
        this.target = target;
        this.items = items;
        this.extras = extras;
    }

    public static Runnable create(MoodScreen target, ArrayList items, ArrayList extras) {
        return new ListUpdateTask(target, items, extras);
    }

    @Override
    public void run() {
        target.onSaveAndClose(items, extras);
    }
}
