package com.mycompany.beautifulmood;

/**
 * A screen that hands itself to the activity editor and the prompt editor as their callback: the
 * editors refresh it after saving, read its activity filter and rebuild its form. Nothing in the
 * program creates one (every caller passes null) and the screen itself is not in the code base,
 * so only the members that its callers and forwarding listeners use are here, and they do nothing
 * beyond returning what they were given (README: unjoined parts).
 */
public class CallbackHandler {
    ActivityFilter filter;

    /** Rebuilds the screen; previousForm is the form it was opened from. */
    public b.b.w.y buildForm(b.b.w.y previousForm) {
        return previousForm;
    }

    /** Called by the activity editor after it saved activities. */
    public void refresh(ActivityEditor editor) {
    }

    /** Called by the prompt editor after it saved a prompt. */
    public void onComplete() {
    }

    public void handleAction(b.b.w.f1.a_2 event) {
    }

    // Targets of the forwarding listeners that carry a CallbackHandler.
    static void applyAction(CallbackHandler owner, b.b.w.f1.a_2 event) {
    }

    static void updateDateRange(CallbackHandler owner, DayCell startSlot, DayCell endSlot, DayCell presetSlot, DayCell cancelSlot, b.b.w.f1.a_2 event) {
    }

    static void handleFormClick(CallbackHandler owner, b.b.w.m1.k model, b.b.w.f1.a_2 event) {
    }

    static void handleThemeClick(CallbackHandler owner, b.b.w.m1.k model, b.b.w.f1.a_2 event) {
    }

    static void onReminderToggled(CallbackHandler owner, b.b.w.m1.k source, b.b.w.f1.a_2 event) {
    }

    static void onButtonClick(CallbackHandler owner, b.b.w.f component, b.b.w.f1.a_2 event) {
    }

    static void onHostAction(CallbackHandler owner, b.b.w.f1.a_2 event) {
    }

    static void onModelAction(CallbackHandler owner, b.b.w.m1.k model, b.b.w.f1.a_2 event) {
    }

    static void onNoOp(b.b.w.f1.a_2 event) {
        // nothing to do
    }

    static void onScroll(CallbackHandler owner, b.b.w.f1.a_2 event) {
    }

    static void dispatchGridAction(CallbackHandler owner, DayCell first, DayCell second, DayCell third, DayCell fourth, b.b.w.f1.a_2 event) {
    }

    static void onCellsAction(CallbackHandler owner, DayCell first, DayCell second, DayCell third, DayCell fourth, b.b.w.f1.a_2 event) {
    }
}
