package com.mycompany.beautifulmood;

/**
 * Action listener that passes each event, with the dialog captured at creation, to
 * JournalRepository.handleResult.
 */
final class DialogCloseListener implements b.b.w.f1.b_2 {
    private final JournalRepository dialog;

    private DialogCloseListener(JournalRepository dialog) {
        this.dialog = dialog;
    }

    public static b.b.w.f1.b_2 create(JournalRepository dialog) {
        return new DialogCloseListener(dialog);
    }

    @Override
    public void p(b.b.w.f1.a_2 actionEvent) {
        JournalRepository.handleResult(this.dialog, actionEvent);
    }
}
