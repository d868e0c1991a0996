package com.mycompany.beautifulmood;

/**
 * Holds six references taken when the task is built, so the later run uses those same values,
 * passed in this order to SettingsForm.enableAtPickedTime.
 */
final class LoadTask implements Runnable {
    private final NotificationScheduler context;
    private final HourMinutePicker session;
    private final ToggleControl store;
    private final b.b.w.q data;
    private final b.b.w.m1.k view;
    private final b.b.w.f handler;

    private LoadTask(NotificationScheduler context, HourMinutePicker session, ToggleControl store, b.b.w.q data, b.b.w.m1.k view, b.b.w.f handler) {
        this.context = context;
        this.session = session;
        this.store = store;
        this.data = data;
        this.view = view;
        this.handler = handler;
    }

    public static Runnable create(NotificationScheduler context, HourMinutePicker session, ToggleControl store, b.b.w.q data, b.b.w.m1.k view, b.b.w.f handler) {
        return new LoadTask(context, session, store, data, view, handler);
    }

    @Override
    public void run() {
        SettingsForm.enableAtPickedTime(this.context, this.session, this.store, this.data, this.view, this.handler);
    }
}
