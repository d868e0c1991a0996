/*
 * Implements b.b.w.f1.b_2 for a MoodListBuilder: each p call passes its event unchanged to
 * owner.handleAction, and instances come only from create.
 */
package com.mycompany.beautifulmood;

final class ButtonActionDelegate implements b.b.w.f1.b_2 {
    private final MoodListBuilder owner;
    private ButtonActionDelegate(MoodListBuilder owner) {
        this.owner = owner;
    }
    public static b.b.w.f1.b_2 create(MoodListBuilder owner) {
        return new ButtonActionDelegate(owner);
    }
    @Override
    public void p(b.b.w.f1.a_2 evt) {
        owner.handleAction(evt);
    }
}
