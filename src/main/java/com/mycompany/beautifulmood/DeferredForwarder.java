package com.mycompany.beautifulmood;

/**
 * Captures four RestorePanels, two scales, a target and a source when create runs, so p can pass
 * them, followed by the event, to MoodScreen.skipAnimations. Argument order must match that method's
 * parameters exactly, and the two doubles and four panels are easy to swap unnoticed.
 */
final class DeferredForwarder implements b.b.w.f1.b_2 {
    private final MoodScreen owner;
    private final RestorePanels item;
    private final double scale;
    private final b.b.w.i1.i target;
    private final b.b.w.y source;
    private final RestorePanels secondItem;
    private final double secondScale;
    private final RestorePanels thirdItem;
    private final RestorePanels fourthItem;

    private DeferredForwarder(MoodScreen owner, RestorePanels item, double scale, b.b.w.i1.i target, b.b.w.y source, RestorePanels secondItem, double secondScale, RestorePanels thirdItem, RestorePanels fourthItem) {
        this.owner = owner;
        this.item = item;
        this.scale = scale;
        this.target = target;
        this.source = source;
        this.secondItem = secondItem;
        this.secondScale = secondScale;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
    }

    public static b.b.w.f1.b_2 create(MoodScreen owner, RestorePanels item, double scale, b.b.w.i1.i target, b.b.w.y source, RestorePanels secondItem, double secondScale, RestorePanels thirdItem, RestorePanels fourthItem) {
        return new DeferredForwarder(owner, item, scale, target, source, secondItem, secondScale, thirdItem, fourthItem);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodScreen.skipAnimations(owner, item, scale, target, source, secondItem, secondScale, thirdItem, fourthItem, event);
    }
}
