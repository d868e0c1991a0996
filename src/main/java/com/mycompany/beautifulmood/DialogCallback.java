package com.mycompany.beautifulmood;

/**
 * Forwards the event to SettingsForm.onMoodOnOpenToggled; the field named variance holds the page and owner holds
 * the ToggleControl.
 */
final class DialogCallback implements b.b.w.f1.b_2
{
    private final SettingsForm variance;
    private final ToggleControl owner;
    
    private DialogCallback(final SettingsForm variance, final ToggleControl owner) {
        this.variance = variance;
        this.owner = owner;
    }
    
    public static b.b.w.f1.b_2 create(final SettingsForm page, final ToggleControl toggleControl) {
        return new DialogCallback(page, toggleControl);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        SettingsForm.onMoodOnOpenToggled(this.variance, this.owner, event);
    }
}
