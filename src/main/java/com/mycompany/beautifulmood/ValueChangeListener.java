/*
 * Value-change handler that binds a SettingsForm and a callback at creation and forwards each old
 * and new value pair, with both, to the static SettingsForm.onValueChanged.
 */
package com.mycompany.beautifulmood;

final class ValueChangeListener implements b.b.w.f1.e_2 {
    private final SettingsForm owner;
    private final b.b.w.y0 callback;
    private ValueChangeListener(SettingsForm owner, b.b.w.y0 callback) {
        this.owner = owner;
        this.callback = callback;
    }
    public static b.b.w.f1.e_2 create(SettingsForm owner, b.b.w.y0 callback) {
        return new ValueChangeListener(owner, callback);
    }
    @Override
    public void a(int oldValue, int newValue) {
        SettingsForm.onValueChanged(owner, callback, oldValue, newValue);
    }
}
