/*
 * Adapts the one-method p event interface to the static ActivityEditor.onSortButtonClicked, fixing
 * all of its context at create time.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Holds its six arguments and passes them, in constructor order followed by the event, to
 * ActivityEditor.onSortButtonClicked each time p is called.
 */
final class FilteredExportCallback implements b.b.w.f1.b_2 {
    private final ActivityEditor controller;
    /**
     * Held by reference, so changes made to this list after create are seen when p runs.
     */
    private final ArrayList items;
    /**
     * Copied as a value at create time; later changes to the caller's variable do not reach the
     * handler.
     */
    private final int index;
    private final b.b.w.f owner;
    private final b.b.w.q target;
    private final b.b.w.q source;

    private FilteredExportCallback(ActivityEditor controller, ArrayList items, int index, b.b.w.f owner, b.b.w.q target, b.b.w.q source) {
        this.controller = controller;
        this.items = items;
        this.index = index;
        this.owner = owner;
        this.target = target;
        this.source = source;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static b.b.w.f1.b_2 create(ActivityEditor controller, ArrayList items, int index, b.b.w.f owner, b.b.w.q target, b.b.w.q source) {
        return new FilteredExportCallback(controller, items, index, owner, target, source);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ActivityEditor.onSortButtonClicked(controller, items, index, owner, target, source, event);
    }
}
