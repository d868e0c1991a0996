package com.mycompany.beautifulmood;

/**
 * Hands each event to the static MoodTypePanel.onSearchAction with the captured owner.
 */
final class TypeListActionForwarder implements b.b.w.f1.b_2 {
    private final b.b.w.y0 owner;

    private TypeListActionForwarder(b.b.w.y0 owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(b.b.w.y0 owner) {
        return new TypeListActionForwarder(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {
        MoodTypePanel.onSearchAction(owner, evt);
    }
}
