/*
 * Adapter that passes each two-int a(arg1, arg2) callback to MarkerPanel.onSettingsBarSelection,
 * along with the source object captured at creation.
 */
package com.mycompany.beautifulmood;

final class IntPairListenerAdapter implements b.b.w.f1.e_2 {
    private final MarkerPanel owner;
    private final b.b.w.y0 source;

    private IntPairListenerAdapter(MarkerPanel owner2, b.b.w.y0 source2) {
        this.owner = owner2;
        this.source = source2;
    }

    /**
     * The constructor is private, so callers outside the class must build instances through this
     * factory.
     */
    public static b.b.w.f1.e_2 create(MarkerPanel owner2, b.b.w.y0 source2) {
        return new IntPairListenerAdapter(owner2, source2);
    }

    @Override
    public void a(int arg1, int arg2) {
        owner.onSettingsBarSelection(source, arg1, arg2);
    }
}
