/*
 * Stateless event handler shared as one instance from get; each event just calls
 * DialogHelper.popDialog.
 */
package com.mycompany.beautifulmood;

final class SingletonForwarder implements b.b.w.f1.b_2 {
    private static final SingletonForwarder instance = new SingletonForwarder();

    private SingletonForwarder() {
    }

    public static b.b.w.f1.b_2 get() {
        return instance;
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
    }
}
