/*
 * Made only through create. Because owner is final, each event the listener receives goes to
 * onStateRefresh with the JournalRepository it was built with, the event passed second.
 */
package com.mycompany.beautifulmood;

/**
 * Passes each event, with the captured JournalRepository, to JournalRepository.onStateRefresh.
 */
final class StateRefreshListener implements b.b.w.f1.b_2 {
    private final JournalRepository owner;

    private StateRefreshListener(JournalRepository owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(JournalRepository owner) {
        return new StateRefreshListener(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        JournalRepository.onStateRefresh(owner, event);
    }
}
