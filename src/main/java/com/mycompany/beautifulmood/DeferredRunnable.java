/*
 * Runnable that holds a MoodScreen, a RestorePanels item, a scale, a target, a source and an
 * index, and on run passes them in that order to the owner's animateFirstRow. The call can thus be
 * handed around as a Runnable and uses the values captured at create.
 */
package com.mycompany.beautifulmood;

final class DeferredRunnable implements Runnable {
    private final MoodScreen owner;
    private final RestorePanels item;
    private final double scale;
    private final b.b.w.i1.i target;
    private final b.b.w.y source;
    private final int index;

    private DeferredRunnable(MoodScreen owner, RestorePanels item, double scale, b.b.w.i1.i target, b.b.w.y source,  int index) {
        this.owner = owner;
        this.item = item;
        this.scale = scale;
        this.target = target;
        this.source = source;
        this.index = index;
    }

    public static Runnable create(MoodScreen owner, RestorePanels item, double scale, b.b.w.i1.i target, b.b.w.y source,  int index) {
        return new DeferredRunnable(owner, item, scale, target, source, index);
    }

    @Override
    public void run() {
        owner.animateFirstRow(item, scale, target, source, index);
    }
}
