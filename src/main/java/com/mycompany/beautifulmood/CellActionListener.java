package com.mycompany.beautifulmood;

/**
 * Forwards every call of p to CellController.onBackspaceClicked with the controller captured at
 * creation.
 */
final class CellActionListener implements b.b.w.f1.b_2 {
    private final CellController target;

    private CellActionListener(CellController o) {
        target = o;
    }

    public static b.b.w.f1.b_2 create(CellController cont) {
        return new CellActionListener(cont);
    }
    
    @Override
    public void p(b.b.w.f1.a_2 ev) {
        CellController.onBackspaceClicked(target, ev);
    }
}
