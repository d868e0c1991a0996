/*
 * Made only through create. Because the owner field is final, every event this listener gets is
 * handed to the same DayCell through the static dispatchToggle.
 */
package com.mycompany.beautifulmood;

/**
 * Passes each event, with the captured DayCell, to DayCell.dispatchToggle.
 */
final class SettingsRefreshListener implements b.b.w.f1.b_2 {
    private final DayCell owner;

    private SettingsRefreshListener(DayCell owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(DayCell owner) {
        return new SettingsRefreshListener(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        DayCell.dispatchToggle(owner, event);
    }
}
