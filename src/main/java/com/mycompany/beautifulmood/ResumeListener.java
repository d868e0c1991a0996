/*
 * Instances come only from create because the constructor is private, and the final owner field
 * ties each listener to one CalendarForm for its whole life.
 */
package com.mycompany.beautifulmood;

/**
 * Passes each event, with the captured CalendarForm, to CalendarForm.dispatchAddEntry.
 */
final class ResumeListener implements b.b.w.f1.b_2 {
    private final CalendarForm owner;

    private ResumeListener(CalendarForm owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(CalendarForm owner) {
        return new ResumeListener(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        CalendarForm.dispatchAddEntry(owner, event);
    }
}
