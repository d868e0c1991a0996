package com.mycompany.beautifulmood;

/**
 * Binds the form and a fixed flag so each event reaches BujoFormController.changeMonth with both.
 */
final class FlagListener implements b.b.w.f1.b_2 {
    private final BujoFormController host;
    private final boolean flag;

    private FlagListener(BujoFormController host, boolean flag) {
        this.host = host;
        this.flag = flag;
    }

    public static b.b.w.f1.b_2 create(BujoFormController host, boolean flag) {
        return new FlagListener(host, flag);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        this.host.changeMonth(this.flag);
    }
}
