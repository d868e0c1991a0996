package com.mycompany.beautifulmood;

/**
 * Forwards a click to SettingsForm.enableSetting with the toggle control and label captured at
 * creation.
 */
final class OptionClickListener implements b.b.w.f1.b_2 {

    private final SettingsForm page;
    private final ToggleControl item;
    private final String label;

    private OptionClickListener(SettingsForm page, ToggleControl item, String label) {
        this.page = page;
        this.item = item;
        this.label = label;
    }

    public static b.b.w.f1.b_2 create(SettingsForm page, ToggleControl item, String label) {
        return new OptionClickListener(page, item, label);
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {
        page.enableSetting(item, label);
    }

}
