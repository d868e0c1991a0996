package com.mycompany.beautifulmood;

/**
 * Holds no state, so one shared instance serves every caller.
 */
final class EmptyActionCallback implements b.b.w.f1.b_2
{
    private static final EmptyActionCallback INSTANCE;
    
    static {
        INSTANCE = new EmptyActionCallback();
    }
    
    private EmptyActionCallback() {
    }
    
    public static b.b.w.f1.b_2 getInstance() {
        return EmptyActionCallback.INSTANCE;
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        // Nothing happens: the layer it is attached to only swallows the tap.
    }
}
