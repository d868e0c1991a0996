/*
 * Keeps the daily reminder in step between local settings and a remote reminder service. Every
 * change is written to MoodDatabase first and then sent as a request that carries the push key. A
 * device with no RemoteUserID is registered instead, and registration sends the whole current
 * state, so the settings must be stored before any call that may send. Settings-screen changes are
 * then applied to the widgets in one posted runnable.
 */
package com.mycompany.beautifulmood;

/**
 * The daily mood reminder sent by push: it needs the device's push key (handed to
 * StartupController.e when push registration succeeds) and stores its state in the settings
 * NotificationsEnabled (1 on, 0 off, -1 never asked) and NotificationsTime (minute of the day).
 * The reminder service knows this device as RemoteUserID (-1 until registered).
 */
public class NotificationScheduler {
    /** The push key of this device; "" until push registration has succeeded. */
    static String pushKey = "";

    public static String getPushKey() {
        return pushKey;
    }

    /**
     * Returns the same value as getPushKey; the two names share one source.
     */
    public static String getPushId() {
        return getPushKey();
    }

    /**
     * The RemoteUserID this device has with the reminder service, registering it first when it has
     * none: the service gets the push key, reminder time, GMT offset, language and on/off, and
     * answers the new id, which is stored. -1 when it cannot (offline, refused).
     */
    public static synchronized int registerRemoteUser() {
        // A new MoodDatabase is opened on each call. The method is synchronized, so two callers
        // cannot both register: the second one finds the stored id.
        MoodDatabase db = new MoodDatabase();
        int remoteId = db.getIntSetting("RemoteUserID");
        // Any positive stored id is reused without contacting the service.
        if (remoteId > 0) {
            return remoteId;
        }
        try {
            b.b.l.a0.b_2 request = reminderRequest("remoteUsers");
            request.r("reminderTime", String.valueOf(db.getIntSetting("NotificationsTime")));
            request.r("gmtOffset", String.valueOf(DateUtil.getTimezoneOffset()));
            request.r("languageID", String.valueOf(db.getIntSetting("LanguageID")));
            // Only a stored value of exactly 1 is sent as "1". Both 0 and -1 (never asked) are
            // sent as "0".
            request.r("isEnabled", db.getIntSetting("NotificationsEnabled") == 1 ? "1" : "0");
            b.b.l.a0.c_2<String> response = request.o();
            if (response.a() == 200) {
                // The body is trimmed before parsing. Text that is not a number throws
                // NumberFormatException, which the catch below logs, so remoteId stays at the
                // value read above.
                remoteId = Integer.parseInt(response.b().trim());
            }
        } catch (Exception e) {
            b.b.l.q.j("registerRemoteUser: " + e);
        }
        // A non-200 answer, a failed request and a parsed id of 0 or below all end here as -1, and
        // nothing is stored.
        if (remoteId <= 0) {
            return -1;
        }
        // The id is written through setDoubleSetting and read back with getIntSetting. For
        // example, 42 is stored and later comes back as 42.
        db.setDoubleSetting("RemoteUserID", remoteId);
        return remoteId;
    }

    /** A request to the reminder service at path, carrying this device's push key. */
    private static b.b.l.a0.b_2 reminderRequest(String path) {
        b.b.l.a0.b_2 request = b.b.l.a0.d_2.c("https://mood-sync.example/" + path);
        request.p("X-API-KEY", "YOUR_API_KEY");
        // Every request built here carries the current pushKey, so calls made before push
        // registration carry whatever pushKey holds at that moment.
        request.r("pushKey", pushKey);
        return request;
    }

    /**
     * Sends name/{RemoteUserID}/rest with the push key to the reminder service; a device with no
     * remote user is registered instead, which hands the service the same state. The answer is
     * only logged.
     */
    private static void sendToRemoteUser(String name, String rest) {
        int remoteId = new MoodDatabase().getIntSetting("RemoteUserID");
        // Registration already sends the time, offset, language and on/off from the settings. The
        // specific update is therefore skipped, and it relies on callers writing their setting
        // first.
        if (remoteId <= 0) {
            registerRemoteUser();
            return;
        }
        try {
            // Only the HTTP status code is logged. For example, updateNotificationTime with id 42
            // and rest "450/60" requests updateNotificationTime/42/450/60 and logs
            // "updateNotificationTime:200".
            b.b.l.q.j(name + ":" + reminderRequest(name + "/" + remoteId + "/" + rest).o().a());
        } catch (Exception e) {
            b.b.l.q.j(name + ": " + e);
        }
    }

    /** Sends the reminder time to the reminder service (time of day in minutes, local offset). */
    public void schedule(int minuteOfDay, boolean fromPicker, boolean quiet) {
        MoodDatabase db = new MoodDatabase();
        // The time is saved before sending, so the registration path in sendToRemoteUser sends
        // this new time.
        db.setDoubleSetting("NotificationsTime", minuteOfDay);
        record("schedule daily reminder at " + DateUtil.formatTime(minuteOfDay) + " gmtOffset "
                + DateUtil.getTimezoneOffset() + " key " + pushKey);
        sendToRemoteUser("updateNotificationTime", minuteOfDay + "/" + DateUtil.getTimezoneOffset());
    }

    /** Turns the reminder on at the given time and shows it in the Settings rows. */
    public void enable(int minuteOfDay, ToggleControl toggle, b.b.w.q content, boolean fromPicker,
            b.b.w.m1.k picker, b.b.w.f timeButton, boolean refresh) {
        MoodDatabase db = new MoodDatabase();
        // The flag is set to 1 before schedule runs, so a registration triggered there sends
        // isEnabled "1".
        db.setDoubleSetting("NotificationsEnabled", 1.0);
        schedule(minuteOfDay, fromPicker, true);
        // Local reminders are rebuilt only when device-local mode is on and an AppNavigator
        // exists.
        if (db.getIntSetting("enableLocalNotifications") == 1 && AppNavigator.current != null) {
            LocalNotifications.scheduleAll(AppNavigator.current);
        }
        // The toggle, content visibility, picker value and time label are all changed inside one
        // runnable given to b.b.w.t.Y().m. This comes after the settings writes and the network
        // call made above.
        b.b.w.t.Y().m(() -> {
            toggle.select();
            content.T4(false);
            picker.Z7(minuteOfDay);
            timeButton.B6(DateUtil.formatTime(minuteOfDay));
            // The E7 refresh runs only when asked for and when b.b.w.i.g() returns an object.
            if (refresh && b.b.w.i.g() != null) {
                b.b.w.i.g().E7();
            }
        });
    }

    /** Turns the reminder off and hides its rows. */
    public void disable(ToggleControl toggle, b.b.w.q content) {
        MoodDatabase db = new MoodDatabase();
        // The flag is set to 0 before sending, so if no remote user exists, registration sends
        // isEnabled "0".
        db.setDoubleSetting("NotificationsEnabled", 0.0);
        record("cancel daily reminder key " + pushKey);
        sendToRemoteUser("notificationsEnableOrDisable", "0");
        // Local reminders are rescheduled whatever enableLocalNotifications holds, so that
        // scheduleAll can drop them.
        if (AppNavigator.current != null) {
            LocalNotifications.scheduleAll(AppNavigator.current);
        }
        b.b.w.t.Y().m(() -> {
            toggle.deselect();
            content.T4(true);
            if (b.b.w.i.g() != null) {
                b.b.w.i.g().E7();
            }
        });
    }

    /** Switches between device-local reminders (1) and push reminders (0). */
    public void setLocalNotifications(ToggleControl toggle, int enabled, AppNavigator nav) {
        nav.db.setDoubleSetting("enableLocalNotifications", enabled);
        LocalNotifications.scheduleAll(nav);
        // When switching to push mode (0) while the reminder is on, the stored time is sent again
        // so the reminder service has it. Switching to local mode (1) sends nothing.
        if (enabled == 0 && nav.db.getIntSetting("NotificationsEnabled") == 1) {
            schedule(nav.db.getIntSetting("NotificationsTime"), false, true);
        }
    }

    /** The answer to the first-run reminder question: turn the reminder on at this time. */
    public void scheduleReminder(int minuteOfDay) {
        // The flag is saved before schedule, for the same registration reason as in enable.
        new MoodDatabase().setDoubleSetting("NotificationsEnabled", 1.0);
        schedule(minuteOfDay, false, true);
    }

    /** Sends a changed activity name to the reminders of the habits with these remote ids. */
    public static void scheduleForActivity(Object[][] remoteIds, String message) {
        // Each row's column 0 is recorded together with the message. Nothing is sent to the
        // reminder service here.
        for (int i = 0; i < remoteIds.length; i++) {
            record("habit " + remoteIds[i][0] + " reminder text " + message);
        }
    }

    /** Hands a request to the push service; the host stand-in records it. */
    static void record(String what) {
        host.Host.record("push notification: " + what);
    }
}
