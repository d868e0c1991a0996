package com.mycompany.beautifulmood;

final class SharedListener2 implements b.b.w.f1.b_2 {
    /**
     * Has no fields, so one shared instance serves every registration.
     */
    private static final SharedListener2 INSTANCE = new SharedListener2();

    private SharedListener2() {
    }

    public static b.b.w.f1.b_2 instance() {
        return INSTANCE;
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodTypePanel.onClose(event);
    }
}
