package com.mycompany.beautifulmood;

/**
 * Captures the MoodScreen, the picker and the b.b.w.f so an event passes all three to
 * MoodScreen.onTimePickerOkClicked.
 */
final class ShowDialogListener implements b.b.w.f1.b_2 {
    private final MoodScreen owner;
    private final HourMinutePicker model;
    private final b.b.w.f dialog;

    private ShowDialogListener(MoodScreen owner, HourMinutePicker model, b.b.w.f dialog) {
        this.owner = owner;
        this.model = model;
        this.dialog = dialog;
    }

    public static b.b.w.f1.b_2 create(MoodScreen owner, HourMinutePicker model, b.b.w.f dialog) {
        return new ShowDialogListener(owner, model, dialog);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodScreen.onTimePickerOkClicked(owner, model, dialog, event);
    }
}
