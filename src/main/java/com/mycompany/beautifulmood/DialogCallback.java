package com.mycompany.beautifulmood;

/**
 * Forwards the event to ToggleSettingPage; the field named variance holds the page and owner holds
 * the ToggleControl.
 */
final class DialogCallback implements b.b.w.f1.b_2
{
    private final ToggleSettingPage variance;
    private final ToggleControl owner;
    
    private DialogCallback(final ToggleSettingPage variance, final ToggleControl owner) {
        this.variance = variance;
        this.owner = owner;
    }
    
    public static b.b.w.f1.b_2 create(final ToggleSettingPage page, final ToggleControl toggleControl) {
        return new DialogCallback(page, toggleControl);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        ToggleSettingPage.access$300(this.variance, this.owner, event);
    }
}
