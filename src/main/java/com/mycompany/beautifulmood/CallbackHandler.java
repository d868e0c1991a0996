package com.mycompany.beautifulmood;

/**
 * A screen that hands itself to the activity editor and the prompt editor as their callback: the
 * editors refresh it after saving, read its activity filter and rebuild its form. Nothing in the
 * program creates one, and the screen itself is not in the code base; only the members that its
 * callers and forwarding listeners use are here.
 */
public class CallbackHandler {
    AppNavigator context;
    ActivityFilter filter;

    public CallbackHandler(AppNavigator context) {
        this.context = context;
    }

    /** Rebuilds the screen; previousForm is the form it was opened from. */
    public b.b.w.y buildForm(b.b.w.y previousForm) {
        // TODO(gap): the screen's content is not in the code base.
        return previousForm;
    }

    /** Called by the activity editor after it saved activities. */
    public void refresh(ActivityEditor editor) {
        // TODO(gap)
    }

    /** Called by the prompt editor after it saved a prompt. */
    public void onComplete() {
        // TODO(gap)
    }

    public void handleAction(b.b.w.f1.a_2 event) {
        // TODO(gap)
    }

    // Targets of the forwarding listeners that carry a CallbackHandler.
    static void applyAction(CallbackHandler owner, b.b.w.f1.a_2 event) {
        // TODO(gap)
    }

    static void updateDateRange(CallbackHandler owner, DayCell startSlot, DayCell endSlot, DayCell presetSlot, DayCell cancelSlot, b.b.w.f1.a_2 event) {
        // TODO(gap)
    }

    static void handleFormClick(CallbackHandler owner, b.b.w.m1.k model, b.b.w.f1.a_2 event) {
        // TODO(gap)
    }

    static void handleThemeClick(CallbackHandler owner, b.b.w.m1.k model, b.b.w.f1.a_2 event) {
        // TODO(gap)
    }

    static void onReminderToggled(CallbackHandler owner, b.b.w.m1.k source, b.b.w.f1.a_2 event) {
        // TODO(gap)
    }

    static void onButtonClick(CallbackHandler owner, b.b.w.f component, b.b.w.f1.a_2 event) {
        // TODO(gap)
    }

    static void onHostAction(CallbackHandler owner, b.b.w.f1.a_2 event) {
        // TODO(gap)
    }

    static void onModelAction(CallbackHandler owner, b.b.w.m1.k model, b.b.w.f1.a_2 event) {
        // TODO(gap)
    }

    static void onNoOp(b.b.w.f1.a_2 event) {
        // nothing to do
    }

    static void onScroll(CallbackHandler owner, b.b.w.f1.a_2 event) {
        // TODO(gap)
    }

    static void dispatchGridAction(CallbackHandler owner, DayCell first, DayCell second, DayCell third, DayCell fourth, b.b.w.f1.a_2 event) {
        // TODO(gap)
    }

    static void onCellsAction(CallbackHandler owner, DayCell first, DayCell second, DayCell third, DayCell fourth, b.b.w.f1.a_2 event) {
        // TODO(gap)
    }
}
