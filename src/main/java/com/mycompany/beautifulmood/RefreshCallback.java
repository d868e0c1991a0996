/*
 * Captures the settings form, date source, picker, button, scheduler, toggle and panel given to
 * create. When p receives a result, it forwards all seven with it to SettingsForm.handleResult.
 * The callback keeps no other state and does no work of its own.
 */
package com.mycompany.beautifulmood;

final class RefreshCallback implements b.b.w.f1.b_2 {
    private final SettingsForm owner;
    private final b.b.w.m1.k ds;
    private final HourMinutePicker hourMinutePicker;
    private final b.b.w.f button;
    private final NotificationScheduler ns;
    private final ToggleControl cb;
    private final b.b.w.q notPanel;

    private RefreshCallback(final SettingsForm owner, final b.b.w.m1.k ds, final HourMinutePicker hourMinutePicker, final b.b.w.f button, final NotificationScheduler ns, final ToggleControl cb, final b.b.w.q notPanel) {
        this.owner = owner;
        this.ds = ds;
        this.hourMinutePicker = hourMinutePicker;
        this.button = button;
        this.ns = ns;
        this.cb = cb;
        this.notPanel = notPanel;
    }

    public static b.b.w.f1.b_2 create(final SettingsForm owner, final b.b.w.m1.k ds, final HourMinutePicker hourMinutePicker, final b.b.w.f button, final NotificationScheduler ns, final ToggleControl cb, final b.b.w.q notPanel) {
        return new RefreshCallback(owner, ds, hourMinutePicker, button, ns, cb, notPanel);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 result) {
        // Arguments keep the order they were given to create, with the result appended last.
        SettingsForm.handleResult(owner, ds, hourMinutePicker, button, ns, cb, notPanel, result);
    }
    
}
