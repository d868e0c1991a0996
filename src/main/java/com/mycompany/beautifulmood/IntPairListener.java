package com.mycompany.beautifulmood;

/**
 * Hands both ints, in order, to CellController.onGridPositionChanged along with the bound host.
 */
final class IntPairListener implements b.b.w.f1.e_2 {
    private final CellController host;

    private IntPairListener(CellController host) {
        this.host = host;
    }

    public static b.b.w.f1.e_2 create(CellController host) {
        return new IntPairListener(host);
    }

    @Override
    public void a(int first, int second) {
        CellController.onGridPositionChanged(this.host, first, second);
    }
}
