/*
 * A stateless singleton. Every event passed to p ends in DialogHelper.popDialog, whatever the
 * event holds, and getInstance always returns the one shared INSTANCE.
 */
package com.mycompany.beautifulmood;

final class DismissListener implements b.b.w.f1.b_2 {
    private static final DismissListener INSTANCE = new DismissListener();

    private DismissListener() {
    }

    public static b.b.w.f1.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
    }
}
