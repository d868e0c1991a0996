package com.mycompany.beautifulmood;

/**
 * Holds no state, so one shared instance serves every dialog.
 */
final class DismissListener4 implements b.b.w.f1.b_2 {
    private static final DismissListener4 instance = new DismissListener4();
    private DismissListener4() {
    }
    public static b.b.w.f1.b_2 getInstance() {
        return instance;
    }
    @Override
    public void p(b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
    }
}
