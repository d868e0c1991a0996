/*
 * Drives start-up and resume, and reacts to notification and push events by choosing which journal
 * screen to show. initialize creates the shared AppNavigator, stores a changed GMT offset and
 * schedules local notifications. openStartScreen then either resumes the form saved by
 * captureCurrentScreen or, on a first start, routes to the name or update form or to the daily
 * check. Notification handlers leave an open HabitForm or MoodSelectionForm alone; otherwise they
 * reset the PIN flag and open mood selection or today's habit screen.
 */
package com.mycompany.beautifulmood;

import java.util.Date;

public class StartupController implements b.b.t.e_2, b.b.o.b_2, b.b.p.b_2 {

    AppNavigator state;
    boolean nameMissing = true;
    /**
     * Form captured by captureCurrentScreen; when it is non-null, openStartScreen treats the call
     * as a resume rather than a first start.
     */
    b.b.w.y currentForm;

    /**
     * An exception while reading the Name setting counts as an empty name, so a failing read is
     * treated as a missing name.
     */
    private boolean isNameEmpty() {
        String name = "";
        try {
            name = state.db.getSetting("Name");
        } catch (Exception ex) {}
        if (name.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the current form's p1 string, ignoring case, with HabitForm and MoodSelectionForm;
     * no current form, a null string or any exception all give false.
     */
    public static boolean isJournalFormOpen() {
        boolean retVal = false;
        try {
            if(b.b.w.i.g() == null) return false;
            if(b.b.w.i.g().p1() == null) return false;

            String formName = b.b.w.i.g().p1();
            if (formName.equalsIgnoreCase("HabitForm") || formName.equalsIgnoreCase("MoodSelectionForm")) {
                retVal = true;
            }
        } catch (Exception ex) {}
        
        return retVal;
    }

    private boolean isOldVersion() {
        boolean retVal = false;
        // A stored Version below 107 counts as old, e.g. 106 is old and 107 is not.
        if (107 > state.db.getIntSetting("Version")) {
            retVal = true;
        }
        return retVal;
    }

    @Override
    public void a(final String type) {
        b.b.l.q.j("Received local notification outer");
        b.b.w.t.Y().m(() -> {
            onLocalNotificationInner(type);
        });
    }

    private void onLocalNotificationInner(String type) {
        // An open HabitForm or MoodSelectionForm is left as it is, so an entry in progress is not
        // replaced.
        if (isJournalFormOpen()) {
            return;
        }
        try {
            if (state == null) {
                state = new AppNavigator();
            }
            if (b.b.w.i.g() == null) {
                return;
            }
            state.pending = true;
            state.currentDate = new Date();
            if (state.pinEnabled) {
                state.pinUnlocked = false;
            }
            state.suspended = false;
            // Only the mood reminder ID opens mood selection; every other type, unknown ones
            // included, opens today's habit screen under the name HabitForm.
            if (type.equalsIgnoreCase(LocalNotifications.MOOD_REMINDER_ID)) {
                new MoodEntryController(state, false).showMoodSelection();
            } else {
                MoodScreen habitScreen = new MoodScreen(state, true);
                state.navigateWithFlags(habitScreen.buildForToday(), false, true, false, "HabitForm");
            }
        } catch (Exception ex) {}
    }

    @Override
    public void b(final String type, final String message) {
        System.out.println("noooooooo");

        if (state != null) {
            // The message is wrapped in a RuntimeException and given, with the code 1, to the
            // callback that state.takeCallback returns for this type; before state exists, the
            // event is dropped.
            state.takeCallback(type).a(this, new RuntimeException(message), 1, message);
        }
    }

    @Override
    public void c(final String message) {
        b.b.w.t.Y().m(() -> {
            if (isJournalFormOpen()) {
                return;
            }
            // Unlike the local-notification path, the PIN flags are reset before state is created,
            // so a run that has to create state skips that reset.
            if (state != null) {
                if (state.pinEnabled) {
                    state.pinUnlocked = false;
                }
                state.suspended = false;
            }
            // Trimming keeps surrounding whitespace from blocking the match with the translated
            // reminder text; a case-insensitive match opens mood selection, and any other text
            // opens the habit screen.
            String text = message.trim();
            try {
                if (state == null) {
                    state = new AppNavigator();
                }
                state.pending = true;
                state.currentDate = new Date();
                if (text.equalsIgnoreCase(state.translate("How are you doing?;Tap here to record your mood"))) {
                    new MoodEntryController(state, false).showMoodSelection();
                } else {
                    MoodScreen habitScreen = new MoodScreen(state, true);
                    state.navigateWithFlags(habitScreen.buildForToday(), false, true, false, "HabitForm");
                }
            } catch (Exception ex) {}
        });
    }

    @Override
    public void d(final String type) {
        System.out.println("yasssssss");

        if (state != null) {
            state.takeCallback(type).b(type);
        }
    }

    /**
     * nameMissing starts true and is only updated in openStartScreen, so this does nothing until
     * that has run. Rescheduling happens when the GMT offset differs from the stored one or the
     * push update flag is not 1. The flag is set only after scheduling.
     * The key itself is kept first in every case; the host hands the same key again on each start.
     */
    @Override
    public void e(final String key) {
        NotificationScheduler.pushKey = key;
        if (!nameMissing) {
            if (state.db.getIntSetting("NotificationsEnabled") == 1) {
                NotificationScheduler ns = new NotificationScheduler();
                int gmtOffsetCurrent = DateUtil.getTimezoneOffset();
                int gmtOffsetOld = state.db.getIntSetting("GMTOffset");

                int hasSendUpdate = state.db.getIntSetting("HasSendPushUpdate");

                // For example, a stored offset of 60 and a current offset of 120 reschedule even
                // when the flag is already 1, while equal offsets with the flag at 1 skip it.
                // GMTOffset itself is stored only in initialize.
                if ((gmtOffsetCurrent != gmtOffsetOld) || (hasSendUpdate != 1)) {
                    ns.schedule(state.db.getIntSetting("NotificationsTime"), false, true);

                    state.db.setDoubleSetting("HasSendPushUpdate", 1.0);
                }
            }
        }
    }

    @Override
    public void f(final String error, final int errorCode) {
        System.out.println("An error occurred during push registration.");
        try {
            b.b.l.x.g().b("PushError.txt").write(error.getBytes());
        } catch (Exception ex) {
        }
    }

    public void destroy() {
    }

    public void initialize(Object context) {
        b.b.w.i.u(2);

        b.b.w.k1.j.p("/theme");
        b.b.w.z0.M8(false);

        b.b.w.y f = new b.b.w.y(new b.b.w.i1.i());
        f.K0().y0(0xffffff);
        f.K0().E0(255);
        f.wa();

        state = new AppNavigator();

        int gmtOffsetCurrent = DateUtil.getTimezoneOffset();
        int gmtOffsetOld = state.db.getIntSetting("GMTOffset");

        // The new offset is stored at once, so the push handler e later compares against it.
        if (gmtOffsetCurrent != gmtOffsetOld) {
            state.db.setDoubleSetting("GMTOffset", gmtOffsetCurrent);

            if (state.db.getIntSetting("NotificationsEnabled") == 1) {
                // Deleting before inserting keeps exactly one HasTimeChanged row, with the value
                // '1'.
                state.db.execute("DELETE FROM Settings WHERE SettingName = 'HasTimeChanged'");
                state.db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('HasTimeChanged', '1')");

                final NotificationScheduler ns = new NotificationScheduler();
                state.worker.j(() -> {
                    ns.schedule(state.db.getIntSetting("NotificationsTime"), false, true);
                });
            }
        }

        LocalNotifications.scheduleAll(state);

        b.b.l.q.a(true);

        b.b.w.i.a(err -> {
            err.a();
            if (err.k() != null) {
                b.b.l.q.c(err.k());
            }
            b.b.l.q.n();
        });
    }

    public void openStartScreen() {
        // A captured form means a resume: the saved form is shown again, possibly replaced by mood
        // selection or today's habit screen, and the first-start steps below are skipped.
        if (currentForm != null) {
            b.b.w.t.Y().m(() -> {
                System.out.println("Opened");
                b.b.w.y startForm = currentForm;
                // Notifications are rescheduled only when DateUtil.today() is later than
                // state.loadedDate.
                if (DateUtil.today().getTime() > state.loadedDate.getTime()) {
                    state.currentDate = new Date();
                    LocalNotifications.scheduleAll(state);
                }
                state.suspended = false;
                // Mood selection wins when an entry is due; otherwise today's habit screen opens
                // only if today already has entries, and in both cases an open journal form blocks
                // the switch.
                if (state.notificationsReady && state.db.getIntSetting("enableLocalNotifications") == 1) {
                    MoodEntryController entryController = new MoodEntryController(state, nameMissing);
                    if (!isJournalFormOpen() && entryController.isEntryDue()) {
                        entryController.showMoodSelection();
                    } else if (new CalendarForm(state).getToday().hasEntries() && !isJournalFormOpen()) {
                        startForm = new MoodScreen(state, true).buildForToday();
                        state.navigateWithFlags(startForm, false, true, false, "HabitForm");
                    }
                }
                // startForm is still the captured form unless the habit branch replaced it; the
                // mood selection branch leaves it unchanged.
                state.setMainForm(startForm);
                BackupManager.checkForNewBackup(state);
            });
            return;
        }

        nameMissing = isNameEmpty();

        final MoodEntryController ctrl = new MoodEntryController(state, nameMissing);

        // A missing name or a Version below 107 navigates to the createForm result under an empty
        // name and then calls afterShow; otherwise the usual daily check runs.
        if (nameMissing || isOldVersion()) {
            b.b.w.t.Y().m(() -> {
                b.b.w.y form = ctrl.createForm(nameMissing);
                state.navigateWithFlags(form, false, true, false, "");
                ctrl.afterShow(nameMissing);
            });
        } else {
            ctrl.checkAndShow();
        }

        PremiumAccountScreen.isPremium(state);

        BackupManager.checkForNewBackup(state);
    }

    public void captureCurrentScreen() {
        currentForm = b.b.w.i.g();
        // For a b.b.w.s form, w8 is called and the current form is read again, so currentForm
        // holds whatever is current after that call.
        if (currentForm instanceof b.b.w.s) {
            ((b.b.w.s) currentForm).w8();
            currentForm = b.b.w.i.g();
        }
    }

    /** Stores the name entered on the welcome screen (trimmed; an empty name is not stored). */
    static void applyName(StartupController owner, String name) {
        // A null name is handled like an empty one: nothing is stored and nameMissing keeps its
        // value.
        String trimmed = name == null ? "" : name.trim();
        if (!trimmed.equals("")) {
            owner.state.db.setSetting("Name", trimmed);
            owner.nameMissing = false;
        }
    }

    /** After the name is saved, the daily check runs as on a normal start. */
    static void continueAfterName(StartupController owner, MoodEntryController screen) {
        owner.nameMissing = owner.isNameEmpty();
        screen.checkAndShow();
    }

    /**
     * A prompt pack finished downloading. Nothing downloads prompt packs (they are seeded by
     * PromptSeeder), so only StringCallTask, which nothing creates, calls this; it logs the name.
     */
    public void onPromptPackDownloadComplete(String name) {
        b.b.l.q.j("Prompt pack downloaded: " + name);
    }
}
