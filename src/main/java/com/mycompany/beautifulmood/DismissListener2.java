package com.mycompany.beautifulmood;

/**
 * One shared instance serves every caller; it holds no state.
 */
final class DismissListener2 implements b.b.w.f1.b_2 {

    private static final DismissListener2 INSTANCE = new DismissListener2();

    private DismissListener2() {
        
    }

    public static b.b.w.f1.b_2 instance() {
        
        return INSTANCE;
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {
        
        // The event is passed through unchanged.
        DialogHelper.popDialog();
    }
}
