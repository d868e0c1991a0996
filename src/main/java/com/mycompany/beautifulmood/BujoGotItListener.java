/*
 * Shared, stateless handler whose p method closes the topmost dialog through
 * DialogHelper.popDialog; getInstance returns the one eagerly built instance.
 */
package com.mycompany.beautifulmood;

final class BujoGotItListener implements b.b.w.f1.b_2 {
    private static final BujoGotItListener instance = new BujoGotItListener();
    private BujoGotItListener() {
    }
    public static b.b.w.f1.b_2 getInstance() {
        return instance;
    }
    @Override
    public void p(b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
    }
}
