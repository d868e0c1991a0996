/*
 * Binds a SettingsForm, a ToggleControl and its label text at creation. Every event calls the
 * static SettingsForm.saveToggle with those three and the event, so one listener serves one
 * toggle, and the label is passed exactly as given.
 */
package com.mycompany.beautifulmood;

/**
 * Captures a ToggleControl and a label so the event reaches SettingsForm.saveToggle with both.
 */
final class ToggleSettingSaveListener implements b.b.w.f1.b_2 {
    private final SettingsForm owner;
    private final ToggleControl helper;
    private final String label;

    private ToggleSettingSaveListener(SettingsForm owner, ToggleControl helper, String label) {
        this.owner = owner;
        this.helper = helper;
        this.label = label;
    }

    public static b.b.w.f1.b_2 create(SettingsForm owner, ToggleControl helper, String label) {
        return new ToggleSettingSaveListener(owner, helper, label);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        SettingsForm.saveToggle(owner, helper, label, event);
    }
}
