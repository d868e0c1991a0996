/*
 * Implements b.b.w.f1.b_2 for a MoodScreen: each p call passes its event unchanged to
 * owner.refresh, and instances come only from create.
 */
package com.mycompany.beautifulmood;

final class DelegatingRefreshListener implements b.b.w.f1.b_2 {
    private final MoodScreen owner;
    private DelegatingRefreshListener(MoodScreen owner) {
        this.owner = owner;
    }
    public static b.b.w.f1.b_2 create(MoodScreen owner) {
        return new DelegatingRefreshListener(owner);
    }
    @Override
    public void p(b.b.w.f1.a_2 evt) {
        owner.refresh(evt);
    }
}
