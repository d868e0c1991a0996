/*
 * The fired event is never read; only the navigator and theme source captured by create reach
 * openPlanChooser, so every event on this listener makes the same call.
 */
package com.mycompany.beautifulmood;

/**
 * Binds the navigator and theme source so each event reaches AppNavigator.openPlanChooser.
 */
final class ControlListener implements b.b.w.f1.b_2 {
    private final AppNavigator host;
    private final ThemeSource target;

    private ControlListener(AppNavigator host, ThemeSource target) {
        this.host = host;
        this.target = target;
    }

    public static b.b.w.f1.b_2 create(AppNavigator host, ThemeSource target) {
        return new ControlListener(host, target);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        this.host.openPlanChooser(this.target);
    }
}
