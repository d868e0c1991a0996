package com.mycompany.beautifulmood;

/**
 * Passes each event, with the captured PromptsScreen, to PromptsScreen.access$1800.
 */
final class StateRefreshListener implements b.b.w.f1.b_2 {
    private final PromptsScreen owner;

    private StateRefreshListener(PromptsScreen owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(PromptsScreen owner) {
        return new StateRefreshListener(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        PromptsScreen.access$1800(owner, event);
    }
}
