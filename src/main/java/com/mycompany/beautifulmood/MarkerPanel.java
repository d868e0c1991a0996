/*
 * buildValueEditor keeps the activity, cell and showName in fields and fills the field from the
 * tag's value, or else from its default amount. It then binds each button to a small listener
 * class that receives this panel. The fields are shared state: store reads them and does nothing
 * until buildValueEditor has run. Minus and plus go through step, which parses the field, adds
 * amount, rewrites the field and stores the result. Clear and OK call cell.applyText directly, and
 * an empty text is always sent as the string "null".
 */
package com.mycompany.beautifulmood;

/**
 * Editor for the value of one tracked activity (for activities whose type allows a value): a
 * text field with minus and plus buttons that step the number by the default amount, a clear
 * button and, in the activity popup, an OK button. Every change is written into the activity's
 * tag through DayCell.applyText, so the cell shows it and the save stores it.
 */
public class MarkerPanel {
    AppNavigator app;
    /**
     * The step for minus and plus; it stays 1.0 when the boolean constructor is used.
     */
    double amount = 1.0;
    boolean allowsValue = true;
    /**
     * buildValueEditor overwrites these, and store writes through them. One panel should therefore
     * back one editor at a time, or typing reaches the most recently built activity.
     */
    MoodEntry activity;
    DayCell cell;
    boolean showName;

    /** amount is the step of the minus and plus buttons (the activity's default amount). */
    public MarkerPanel(AppNavigator app, double amount) {
        this.app = app;
        this.amount = amount;
    }

    public MarkerPanel(AppNavigator app, boolean allowsValue) {
        this.app = app;
        this.allowsValue = allowsValue;
    }

    /** The editor as the activity popup shows it: the cell shows the activity name, with OK. */
    public b.b.w.q build(MoodEntry activity, DayCell cell) {
        return buildValueEditor(activity, cell, true);
    }

    /**
     * showName: the cell shows the activity's name (with its value) instead of the bare value, and
     * OK closes the popup the editor sits in.
     */
    public b.b.w.q buildValueEditor(MoodEntry activity, DayCell cell, boolean showName) {
        this.activity = activity;
        this.cell = cell;
        this.showName = showName;
        String start = "";
        // A stored value wins over the default amount. With neither, the field starts blank.
        if (activity.tag.hasValue()) {
            start = activity.tag.value;
        } else if (activity.tag.hasDefaultAmount()) {
            start = activity.tag.amount;
        }
        b.b.w.y0 field = app.createFormOffset(app.translatePhrase("Value"), app.spacing);
        field.k7(start);
        field.X5(IntPairListenerAdapter.create(this, field));

        b.b.w.f minus = app.createItemLayout(" - ", Fonts.regularFont(app.scale), app.gap, app.gap);
        minus.J6(RefreshListener.create(this, field));
        b.b.w.f plus = app.createItemLayout(" + ", Fonts.regularFont(app.scale), app.gap, app.gap);
        plus.J6(PromptResultCallback.create(this, field));
        b.b.w.f clear = app.createItemLayout(app.translatePhrase("Clear"), Fonts.regularFont(app.scale), app.gap, app.gap);
        clear.J6(LanguageActionHandler.create(this, activity, cell, field, showName));

        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        row.c6("West", minus);
        row.c6(4, field);
        row.c6("East", plus);
        b.b.w.q panel = new b.b.w.q(b.b.w.i1.b_2.s());
        panel.a6(row);
        b.b.w.q actions = new b.b.w.q(new b.b.w.i1.a_2());
        actions.c6("West", clear);
        if (showName) {
            b.b.w.f ok = app.createItemLayout(app.translatePhrase("OK"), Fonts.regularFont(app.scale), app.gap, app.gap);
            // OK exists only when showName is set, which is also the only case in which
            // applyMarker pops the dialog.
            ok.J6(MarkerPanelMarkerAction.create(this, activity, cell, field, showName));
            actions.c6("East", ok);
        }
        panel.a6(actions);
        return panel;
    }

    /** Typing in the field: the text becomes the activity's value at once. */
    final void onSettingsBarSelection(b.b.w.y0 field, int type, int index) {
        store(field);
    }

    private void store(b.b.w.y0 field) {
        // Guards against calls made before buildValueEditor has set the activity and cell.
        if (activity == null || cell == null) {
            return;
        }
        String text = field.x6().trim();
        // An empty field is sent as the text "null", the same marker onClearClicked sends, so
        // blanking the field and pressing clear end the same way.
        cell.applyText(activity, text.equals("") ? "null" : text, showName);
    }

    /** Adds step to the number in the field; a blank or non-numeric field counts as 0. */
    private void step(b.b.w.y0 field, double step) {
        // Worked example: with field "2.5" and amount 1, plus passes 3.5 to formatNumber and minus
        // passes 1.5. With field "abc", minus passes -1.
        double value = 0;
        try {
            value = Double.parseDouble(field.x6().trim());
        } catch (NumberFormatException e) {
        }
        field.k7(BoolUtil.formatNumber(value + step));
        // The reformatted text is what gets stored, not the text as typed.
        store(field);
    }

    // minus button
    static void onMinusClicked(MarkerPanel owner, b.b.w.y0 field, b.b.w.f1.a_2 event) {
        // Steps by the negated amount with no lower bound, so the value can go below zero.
        owner.step(field, -owner.amount);
    }

    // plus button
    static void handleResult(MarkerPanel owner, b.b.w.y0 field, b.b.w.f1.a_2 event) {
        owner.step(field, owner.amount);
    }

    // clear button: the activity keeps no value
    static void onClearClicked(MarkerPanel owner, MoodEntry activity, DayCell cell, b.b.w.y0 field, boolean showName, b.b.w.f1.a_2 event) {
        // Uses the passed activity and cell rather than the fields, so clearing works without
        // store's guard.
        field.k7("");
        cell.applyText(activity, "null", showName);
    }

    // OK: stores the field's value and closes the popup
    static void applyMarker(MarkerPanel owner, MoodEntry activity, DayCell cell, b.b.w.y0 field, boolean showName, b.b.w.f1.a_2 event) {
        // Reads the field again instead of relying on earlier stores, so the value written matches
        // what is shown when OK is pressed.
        String text = field.x6().trim();
        cell.applyText(activity, text.equals("") ? "null" : text, showName);
        if (showName) {
            DialogHelper.popDialog();
        }
    }
}
