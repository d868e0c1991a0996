/*
 * Holds a MarkerPanel and a b.b.w.y0 from create, and hands each result received by p to
 * MarkerPanel.handleResult together with them, unchanged.
 */
package com.mycompany.beautifulmood;

final class PromptResultCallback implements b.b.w.f1.b_2 {
    private final MarkerPanel parent;
    private final b.b.w.y0 target;

    private PromptResultCallback(final MarkerPanel parent, final b.b.w.y0 target) {
        this.parent = parent;
        this.target = target;
    }

    public static b.b.w.f1.b_2 create(final MarkerPanel parent, final b.b.w.y0 target) {
        return new PromptResultCallback(parent, target);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 result) {
        MarkerPanel.handleResult(parent, target, result);
    }
    
}
