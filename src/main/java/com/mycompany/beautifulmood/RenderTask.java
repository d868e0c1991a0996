/*
 * Captures a MoodScreen and the five arguments of its animateThirdRow call so that call can be run
 * later by anything that accepts a Runnable; each run makes the call with the same stored values.
 */
package com.mycompany.beautifulmood;

final class RenderTask implements Runnable {
    private final MoodScreen owner;
    private final RestorePanels first;
    private final RestorePanels second;
    private final b.b.w.i1.i layout;
    private final b.b.w.y callback;
    private final int mode;
    private RenderTask(MoodScreen owner, RestorePanels first, RestorePanels second, b.b.w.i1.i layout, b.b.w.y callback, int mode) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.layout = layout;
        this.callback = callback;
        this.mode = mode;
    }
    public static Runnable create(MoodScreen owner, RestorePanels first, RestorePanels second, b.b.w.i1.i layout, b.b.w.y callback, int mode) {
        return new RenderTask(owner, first, second, layout, callback, mode);
    }
    @Override
    public void run() {
        owner.animateThirdRow(first, second, layout, callback, mode);
    }
}
