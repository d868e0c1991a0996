/*
 * Binds a CallbackHandler and four DayCells when create is called, so each event later delivered
 * to p reaches the static CallbackHandler.onCellsAction with them, the event passed last. The
 * fields are final, so a dispatcher always reports the same cells; a different set of cells needs
 * a new create call.
 */
package com.mycompany.beautifulmood;

final class ForwardingDispatcher implements b.b.w.f1.b_2 {
    private final CallbackHandler owner;
    private final DayCell sourceA;
    private final DayCell sourceB;
    private final DayCell sourceC;
    private final DayCell sourceD;

    private ForwardingDispatcher(CallbackHandler owner, DayCell sourceA, DayCell sourceB, DayCell sourceC, DayCell sourceD) {
        this.owner = owner;
        this.sourceA = sourceA;
        this.sourceB = sourceB;
        this.sourceC = sourceC;
        this.sourceD = sourceD;
    }

    public static b.b.w.f1.b_2 create(CallbackHandler owner, DayCell sourceA, DayCell sourceB, DayCell sourceC, DayCell sourceD) {
        return new ForwardingDispatcher(owner, sourceA, sourceB, sourceC, sourceD);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        // The four DayCells go to onCellsAction in the same order they were captured.
        CallbackHandler.onCellsAction(owner, sourceA, sourceB, sourceC, sourceD, event);
    }
}
