package com.mycompany.beautifulmood;

/**
 * Action listener that passes each event, with the dialog captured at creation, to
 * PromptsScreen.handleResult.
 */
final class DialogCloseListener implements b.b.w.f1.b_2 {
    private final PromptsScreen dialog;

    private DialogCloseListener(PromptsScreen dialog) {
        this.dialog = dialog;
    }

    public static b.b.w.f1.b_2 create(PromptsScreen dialog) {
        return new DialogCloseListener(dialog);
    }

    @Override
    public void p(b.b.w.f1.a_2 actionEvent) {
        PromptsScreen.handleResult(this.dialog, actionEvent);
    }
}
