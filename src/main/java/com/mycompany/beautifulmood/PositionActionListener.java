/*
 * Binds a CellController to a fixed index, so every event reaching p calls CellController.onDigit
 * with that same index. Each position needs its own instance from create.
 */
package com.mycompany.beautifulmood;

final class PositionActionListener implements b.b.w.f1.b_2 {
    private final CellController owner;
    private final int index;

    private PositionActionListener(CellController owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public static b.b.w.f1.b_2 create(CellController owner, int index) {
        return new PositionActionListener(owner, index);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        CellController.onDigit(owner, index, event);
    }
}
