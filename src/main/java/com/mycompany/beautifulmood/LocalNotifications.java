/*
 * Every scheduling or cancelling request ends in record, which hands one text line to
 * host.Host.record. scheduleAll rebuilds the whole set: it cancels "all" first, then records one
 * request per reminder, reading its switches from nav.db. schedule replaces just the mood
 * reminder, and cancelReminder removes one habit's reminder by its HABIT_PREFIX id. scheduleAll
 * sets nav.notificationsReady even when local notifications are off.
 */
package com.mycompany.beautifulmood;

/**
 * Reminders scheduled on the device itself (setting enableLocalNotifications = 1): the daily
 * mood reminder at NotificationsTime and one reminder per enabled habit with a RemindTime.
 * A tap comes back through StartupController.a(id): MOOD_REMINDER_ID opens mood selection,
 * any other id the habit form.
 */
public class LocalNotifications {
    public static final String MOOD_REMINDER_ID = "MoodReminder";
    static final String HABIT_PREFIX = "Habit";

    /** Replaces every scheduled reminder with the ones the settings and habits ask for now. */
    public static void scheduleAll(AppNavigator nav) {
        MoodDatabase db = nav.db;
        // Cancelling everything first means a habit that has been disabled or has lost its
        // RemindTime keeps no old reminder.
        cancel("all");
        if (db.getIntSetting("enableLocalNotifications") == 1) {
            if (db.getIntSetting("NotificationsEnabled") == 1) {
                scheduleMoodReminder(db.getIntSetting("NotificationsTime"), nav);
            }
            // Habits with a null or negative RemindTime are left out. The rest pass their
            // RemindTime to formatTime as a minute of the day; for example, 510 is 8 h 30 min.
            Object[][] habits = db.queryRowsArray("SELECT HabitID, HabitName, RemindTime FROM Habits "
                    + "WHERE IsEnabled = 1 AND RemindTime IS NOT NULL AND RemindTime >= 0");
            for (int i = 0; i < habits.length; i++) {
                // parseInt throws on anything but a plain integer string, such as "510.0". That
                // stops the loop before notificationsReady is set.
                int habitId = Integer.parseInt(habits[i][0].toString());
                // A null habit name is recorded as an empty name.
                String name = habits[i][1] == null ? "" : habits[i][1].toString();
                int minute = Integer.parseInt(habits[i][2].toString());
                record("schedule " + HABIT_PREFIX + habitId + " daily at " + DateUtil.formatTime(minute)
                        + " | " + name);
            }
        }
        nav.notificationsReady = true;
    }

    public static void rescheduleAll(AppNavigator nav) {
        scheduleAll(nav);
    }

    /** Moves the daily mood reminder to the given minute of the day and stores that time. */
    public static void schedule(int minuteOfDay, AppNavigator nav) {
        // The time is stored before rescheduling, so a later scheduleAll reads the same time.
        nav.db.setDoubleSetting("NotificationsTime", minuteOfDay);
        cancel(MOOD_REMINDER_ID);
        scheduleMoodReminder(minuteOfDay, nav);
    }

    static void scheduleMoodReminder(int minuteOfDay, AppNavigator nav) {
        // One translated phrase holds both title and body, split at ';'. A translation without ';'
        // gives the whole text as title and an empty body.
        String[] text = AppNavigator.translate("How are you doing?;Tap here to record your mood").split(";");
        String title = text[0];
        String body = text.length > 1 ? text[1] : "";
        record("schedule " + MOOD_REMINDER_ID + " daily at " + DateUtil.formatTime(minuteOfDay)
                + " | " + title + " | " + body);
    }

    /** Cancels the reminder of one habit. */
    public static void cancelReminder(int habitId) {
        cancel(HABIT_PREFIX + habitId);
    }

    static void cancel(String id) {
        record("cancel " + id);
    }

    /** Hands a request to the device's notification service; the host stand-in records it. */
    static void record(String what) {
        host.Host.record("local notification: " + what);
    }
}
