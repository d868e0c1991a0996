/*
 * Lets the static MarkerPanel.onClearClicked serve as a b.b.w.f1.b_2 callback by capturing its
 * arguments up front. The private constructor leaves create as the only way to build one.
 */
package com.mycompany.beautifulmood;

/**
 * Holds five values fixed at creation. Each event is passed with all five, unchanged, to
 * MarkerPanel.onClearClicked.
 */
final class LanguageActionHandler implements b.b.w.f1.b_2 {
    private final MarkerPanel owner;
    private final MoodEntry helper;
    private final DayCell settings;
    private final b.b.w.y0 view;
    private final boolean flag;

    private LanguageActionHandler(MarkerPanel owner, MoodEntry helper, DayCell settings, b.b.w.y0 view, boolean flag) {
        this.owner = owner;
        this.helper = helper;
        this.settings = settings;
        this.view = view;
        this.flag = flag;
    }

    public static b.b.w.f1.b_2 create(MarkerPanel owner, MoodEntry helper, DayCell settings, b.b.w.y0 view, boolean flag) {
        return new LanguageActionHandler(owner, helper, settings, view, flag);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        // The event goes last, after the five captured values, matching onClearClicked's parameter
        // order.
        MarkerPanel.onClearClicked(this.owner, this.helper, this.settings, this.view, this.flag, event);
    }
}
