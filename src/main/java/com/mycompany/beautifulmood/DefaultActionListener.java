/*
 * A single shared listener with no state. Every p call, whatever its event, just calls
 * DialogHelper.popDialog.
 */
package com.mycompany.beautifulmood;

final class DefaultActionListener implements b.b.w.f1.b_2 {
    private static final DefaultActionListener INSTANCE = new DefaultActionListener(); // singleton
    
    private DefaultActionListener() {}
    
    public static b.b.w.f1.b_2 getInstance() {
        return INSTANCE;
    }

   
    
    @Override
    public void p(b.b.w.f1.a_2 e) {
        DialogHelper.popDialog();
    }
}
