/*
 * Builds a horizontal "- n +" row whose two buttons change value by 1 and redraw the label. Both
 * the constructor and change clamp the value at 1, and the label shows it as an int.
 */
package com.mycompany.beautifulmood;

/**
 * A "- n +" control for a small positive count (the default number of lines of a list prompt).
 * value never goes below 1.
 */
public class NumberStepper {
    AppNavigator context;
    double value;
    b.b.w.q component;
    b.b.w.g0 valueLabel;

    public NumberStepper(AppNavigator context, int start) {
        this.context = context;
        // A start of 0 or below becomes 1. For example, -3 shows "1".
        this.value = Math.max(1, start);
        component = new b.b.w.q(b.b.w.i1.b_2.q());
        b.b.w.f minus = context.createItemWithStyle(" - ", Fonts.body(context.scale));
        b.b.w.f plus = context.createItemWithStyle(" + ", Fonts.body(context.scale));
        valueLabel = context.createPanel(label(), Fonts.body(context.scale));
        minus.a5("stepperMinus");
        plus.a5("stepperPlus");
        minus.J6(evt -> change(-1));
        plus.J6(evt -> change(1));
        component.a6(minus);
        component.a6(valueLabel);
        component.a6(plus);
    }

    private String label() {
        return Integer.toString((int) value);
    }

    final void change(int delta) {
        // The clamp makes "-" at 1 stay at 1: max(1, 1 - 1) is 1. From 3, "+" gives 4.
        value = Math.max(1, value + delta);
        valueLabel.B6(label());
        // b.b.w.i.g() is used here without a null check, unlike in NotificationScheduler.
        b.b.w.i.g().E7();
    }

    public b.b.w.q getComponent() {
        return component;
    }
}
