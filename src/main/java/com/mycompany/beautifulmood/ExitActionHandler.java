package com.mycompany.beautifulmood;

/**
 * Holds no state, so one shared instance serves every caller. Each event goes to
 * JournalRepository.closeInfoDialog.
 */
final class ExitActionHandler implements b.b.w.f1.b_2 {
    private static final ExitActionHandler INSTANCE = new ExitActionHandler();

    private ExitActionHandler() {
    }

    public static b.b.w.f1.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        JournalRepository.closeInfoDialog(event);
    }
}
