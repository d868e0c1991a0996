/*
 * Keeps monthly encrypted backups of mood data in step between the local database and a remote
 * server, and drives the dialogs that turn on automatic backups or restore with a secret key.
 * Local months are tracked in BackupTracking, and the server's list is copied into
 * BackupTrackingTemp; comparing DateTaken values between the two, and against entry dates, picks
 * which months to upload or restore. Uploads export one month, encrypt it with the stored key and
 * pack it; restores fetch, unpack, decrypt and import, then record the server's timestamp. The
 * exportInProgress, exportType and exportSession settings mark a run as in progress so an
 * interrupted run can be detected later. The key is created on first use and kept in the
 * EncryptionPassword setting.
 */
package com.mycompany.beautifulmood;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class BackupManager {

    /**
     * Share of server backups already present locally, as a whole percent. It counts all
     * BackupTrackingTemp rows and subtracts the months still pending. For example, 10 temp rows
     * with 3 pending give (10 - 3) / 10 * 100 = 70.
     */
    public static int getTempBackupProgress(AppNavigator holder) {
        Object[][] backupsNeeded = queryPendingTempBackups(holder);
        double totalBackups = holder.db.queryInt("SELECT COUNT(*) FROM BackupTrackingTemp");
        double percent = (totalBackups - (double)backupsNeeded.length) / totalBackups * 100.0;
        return (int)Math.round(percent);
    }

    /**
     * Lists server months that have no local BackupTracking row, or whose server DateTaken is
     * newer than the local one. The fourth column is 0 when no local row exists, which
     * restoreBackupsFully uses to choose INSERT over UPDATE. It reads BackupTrackingTemp as it
     * stands, so populateTempBackupTable must have filled it first for the result to be current.
     */
    private static Object[][] queryPendingTempBackups(AppNavigator holder) {
        String sql =
            "SELECT BTT.Year, BTT.Month, BTT.DateTaken, "
            + "CASE WHEN BT.Year IS NULL THEN 0 ELSE 1 END AS ExistsInSource "
            + "FROM BackupTrackingTemp BTT "
            + "LEFT JOIN BackupTracking BT "
            + "ON BTT.Year = BT.YEAR AND BTT.Month = BT.Month "
            + "WHERE BT.Year IS NULL "
            + "OR BTT.DateTaken > BT.DateTaken ";
        return holder.db.queryRowsArray(sql);
    }

    /**
     * True only when exportInProgress is nonzero and the stored exportSession differs, ignoring
     * case, from this holder's sessionId. A run started by the current session therefore never
     * counts as elsewhere.
     */
    public static boolean isExportInProgressElsewhere(AppNavigator holder) {
        if (holder.db.getIntSetting("exportInProgress") == 0) {
            return false;
        }
        boolean sameSession = holder.db.getSetting("exportSession").equalsIgnoreCase(holder.sessionId);
        return !sameSession;
    }

    /**
     * Reports an unfinished auto backup. When exportType is autoBackup but no month needs
     * uploading, it clears exportInProgress as a side effect and returns false.
     * queryBackupsNeedingUpload also adds rows for new months to BackupTracking.
     */
    public static boolean isAutoBackupExportPending(AppNavigator holder) {
        if (!holder.db.getSetting("exportType").equalsIgnoreCase("autoBackup")) {
            return false;
        }
        if (queryBackupsNeedingUpload(holder).length == 0) {
            holder.db.setDoubleSetting("exportInProgress", 0.0);
            return false;
        }
        return true;
    }

    /**
     * Same check as isAutoBackupExportPending, for restores. It relies on the BackupTrackingTemp
     * rows left by the last download and clears exportInProgress when none are pending.
     */
    public static boolean isAutoRestoreExportPending(AppNavigator holder) {
        if (!holder.db.getSetting("exportType").equalsIgnoreCase("autoRestore")) {
            return false;
        }
        if (queryPendingTempBackups(holder).length == 0) {
            holder.db.setDoubleSetting("exportInProgress", 0.0);
            return false;
        }
        return true;
    }

    // Checks the existing backup with the entered key, then restores it
    static void importBackupWithKey(AppNavigator holder, ArrayList<BackupSettings> backupList, String secretKey) {
        // The first entry of backupList is test-decrypted with the entered key, so the list must
        // not be empty. An importTypeOf result of 0 is taken to mean the key is wrong, and nothing
        // is restored or saved.
        holder.refreshCurrentForm();
        if (BackupImporter.importTypeOf(decryptData(fetchEncryptedBackup(backupList.get(0).backupYear.l(), backupList.get(0).backupMonth.l(), holder.db.getIntSetting("PremiumUserID")), secretKey)) == 0) {
            holder.refreshUi();
            DialogHelper.showAlert(holder, holder.translatePhrase("Secret key is not correct. Please check the value that you've entered."));
            return;
        }
        // The entered key is saved as EncryptionPassword only after the restore has run.
        restoreBackupsIfNeeded(holder, secretKey);
        holder.db.setSetting("EncryptionPassword", secretKey);
        resetBackupSession(holder.listener);
        holder.refreshUi();
        DialogHelper.popDialog();
        showImportCompleteDialog(holder);
    }

    // Offers a restore first if an existing backup cannot be read with the local key
    static void enableAutomaticBackups(AppNavigator holder) {
        // The local key comes from getOrCreateEncryptionKey, so a device without a key gets a new
        // random one here. If the server already has backups and the first one does not give
        // importTypeOf 1 with that key, the restore dialog is shown instead, and backups stay
        // disabled until the user imports or picks a new key.
        DialogHelper.popDialog();
        holder.refreshCurrentForm();
        ArrayList<BackupSettings> backupList = fetchBackupList();
        b.b.l.q.j("b:" + backupList.size());
        if (hasBackupEntries(backupList) && BackupImporter.importTypeOf(decryptData(fetchEncryptedBackup(backupList.get(0).backupYear.l(), backupList.get(0).backupMonth.l(), holder.db.getIntSetting("PremiumUserID")), getOrCreateEncryptionKey())) != 1) {
            holder.refreshUi();
            showRestoreBackupDialog(holder, holder.listener, backupList);
            return;
        }
        holder.db.setDoubleSetting("AutomaticBackupsEnabled", 1.0);
        resetBackupSession(holder.listener);
        uploadPendingBackups(holder);
        holder.refreshUi();
        showBackupEnabledDialog(holder, false);
    }

    /**
     * Follows an import, so the key saved by importBackupWithKey is used as is and the session is
     * not reset. Pending months are uploaded before AutomaticBackupsEnabled is set.
     */
    static void enableBackupsAfterImport(AppNavigator holder) {
        DialogHelper.popDialog();
        holder.refreshCurrentForm();
        uploadPendingBackups(holder);
        holder.refreshUi();
        holder.db.setDoubleSetting("AutomaticBackupsEnabled", 1.0);
        DialogHelper.showMessage(holder,
                holder.translatePhrase("Automatic backups are enabled! We'll take a new backup after each mood entry. If you ever want to change this, you can do so from the Settings screen."));
    }

    /**
     * Reached from the unknown-key dialog. It uses whatever key getOrCreateEncryptionKey returns
     * and starts uploading local months under it.
     */
    static void enableBackupsWithNewKey(AppNavigator holder) {
        DialogHelper.popDialog();
        holder.refreshCurrentForm();
        holder.db.setDoubleSetting("AutomaticBackupsEnabled", 1.0);
        resetBackupSession(holder.listener);
        uploadPendingBackups(holder);
        holder.refreshUi();
        showBackupEnabledDialog(holder, false);
    }

    public static void sendBackupKeyByEmail(AppNavigator holder) {
        // The body holds only the current key followed by a blank line. It is passed to p1 with
        // the PremiumEmail setting and a translated subject.
        b.b.n.a_2 message = new b.b.n.a_2(getOrCreateEncryptionKey() + "\n\n");
        b.b.w.t.Y().p1(new String[]{holder.db.getSetting("PremiumEmail")}, holder.translatePhrase("Beautiful Mood Backup Key"), message);
    }

    /**
     * Marks a run as started: exportInProgress becomes 1 and exportType records which kind of run
     * it is. uploadPendingBackups and restoreBackupsFully both call this and reset
     * exportInProgress to 0 only after a full pass.
     */
    public static void startExport(AppNavigator holder, String exportType) {
        holder.db.setDoubleSetting("exportInProgress", 1.0);
        holder.db.setSetting("exportType", exportType);
        // An empty exportSession row is added when hasSetting reports none, and the current
        // sessionId is then stored; isExportInProgressElsewhere compares against this value.
        if (!holder.db.hasSetting("exportSession")) {
            String sql = "INSERT INTO Settings (SettingName, SettingValue) VALUES ('exportSession', '')";
            holder.db.execute(sql);
        }
        holder.db.setSetting("exportSession", holder.sessionId);
    }

    static void showRestoreBackupDialog(AppNavigator holder, BackupSession backupSession, ArrayList<BackupSettings> backupList) {
        b.b.w.q restoreDialog = buildRestoreDialog(holder, backupSession, backupList);
        DialogHelper.showDialogWithOptions(holder, restoreDialog, 5, b.b.w.i.g());
    }

    public static void showAutoBackupPrompt(b.b.w.y returnForm, AppNavigator holder) {
        // The flag is set before the dialog appears, so the prompt counts as seen even if it is
        // dismissed.
        holder.db.setDoubleSetting("HasSeenAutoUpdatePopUp", 1.0);
        b.b.w.q dialog = new b.b.w.q(b.b.w.i1.b_2.s());
        dialog.U7(true);

        String title = holder.translatePhrase("Automatic Backups");
        String para1 = holder.translatePhrase("Would you like to enable automatic backups of your data? You'll be able to recover your data if you ever switch, misplace or damage your device. Additionally, you'll be able to use Beautiful Mood across multiple devices.");
        String para2 = holder.translatePhrase("We will store your data in a way that makes it IMPOSSIBLE for us to see what you've written. We'll give you a digital 'key', so that only you can 'unlock' your data.");
        String para3 = holder.translatePhrase("It looks like the device that you're using is a slower device, and we do NOT recommend using this feature on it. You can still try it, but please know that it may not work as intended, especially with many moods entered.");
        b.b.f.j label1 = holder.createLabelLayout(para1, Fonts.bodyFont(holder.scale), 0, holder.gap);
        b.b.f.j label2 = holder.createLabelLayout(para2, Fonts.bodyFont(holder.scale), 0, holder.gap);
        b.b.f.j label3 = holder.createLabelLayout(para3, Fonts.bodyFont(holder.scale), 0, holder.gap);
        String privacyText = holder.translatePhrase("Learn more here");
        b.b.f.i privacyLink = holder.createInputLayout(privacyText, Fonts.accentFont(holder.scale), holder.gap, holder.gap);

        label1.d8().h0(4);
        label2.d8().h0(4);
        privacyLink.d8().h0(4);
        label3.d8().h0(4);
        dialog.a6(label1);
        dialog.a6(label2);
        dialog.a6(privacyLink);
        dialog.K0().h1(holder.gap, holder.spacing, 0, 0);

        b.b.w.f yesButton = holder.createItem(holder.translatePhrase("Yes Please!"));
        b.b.w.f closeButton = holder.createItem(holder.translatePhrase("No Thanks"));
        yesButton.J6(evt -> b.b.w.t.Y().m(ScreenRefreshTask.create(holder)));
        // The reminder about the Settings page is shown only when no BackupSession listener is
        // attached.
        closeButton.J6(evt -> {
            DialogHelper.popDialog();
            if (holder.listener == null) {
                DialogHelper.showMessage(holder,
                        holder.translatePhrase("If you change your mind and want to enable automatic backups, you can do this at anytime from the Settings page"));
            }
        });
        privacyLink.a8(ScreenCallback.create(holder));

        // Transitions are passed to showDialogFull only when a BackupSession listener exists.
        boolean enableTransition = holder.listener != null;
        dialog = DialogHelper.createTitledDialogButtons(holder, title, dialog, yesButton, closeButton);
        DialogHelper.showDialogFull(holder, dialog, 5, enableTransition, true, enableTransition, returnForm);
    }

    /**
     * Shows the current key with an Email Me button. On the first call with showCloseButton false
     * there is no Close button; sending the email closes this dialog and reopens it with
     * showCloseButton true. The user therefore has to send the key once before the dialog offers
     * Close.
     */
    static void showBackupEnabledDialog(AppNavigator holder, boolean showCloseButton) {
        String encryptionKey = getOrCreateEncryptionKey();

        b.b.w.q dialog = new b.b.w.q(b.b.w.i1.b_2.s());
        dialog.U7(true);

        String title = holder.translatePhrase("Backups Enabled");
        String bodyText = holder.translatePhrase("Automatic backups are enabled! We'll take a new backup after each mood entry. If you ever want to change this, you can do so from the Settings screen.") +
                "\n\n" +
                holder.translatePhrase("The code below is your secret key that lets you access your backups. This code will only be stored on this device (we don't have access to it remotely), but we strongly suggest that you save it somewhere else. Without this code, your backup data won't be able to be restored if something happens to this device! Click the Email Me button to send it to yourself.");
        b.b.f.j bodyLabel = holder.createLabelLayout(bodyText, Fonts.bodyFont(holder.scale), 0, holder.gap);
        bodyLabel.d8().h0(4);

        b.b.f.j keyLabel = holder.createLabelLayout(encryptionKey, Fonts.keyFont(holder.scale), holder.spacing, holder.spacing);
        keyLabel.d8().h0(4);

        String emailText = holder.translatePhrase("Email Me");
        b.b.w.f emailButton = holder.createItemLayout(emailText, Fonts.accentFont(holder.scale), holder.spacing, holder.spacing);
        emailButton.J6(evt -> {
            sendBackupKeyByEmail(holder);
            if (!showCloseButton) {
                DialogHelper.popDialog();
                showBackupEnabledDialog(holder, true);
            }
        });

        dialog.a6(bodyLabel);
        dialog.a6(keyLabel);

        b.b.w.f closeButton = null;
        if (showCloseButton) {
            closeButton = holder.createItem(holder.translatePhrase("Close"));
            closeButton.J6(BackupDialogCloseListener.create());
        }
        dialog = DialogHelper.createTitledDialogButtons(holder, title, dialog, emailButton, closeButton);
        DialogHelper.showDialogSimple(holder, dialog, 5, false);
    }

    static void showImportCompleteDialog(AppNavigator holder) {
        // Both flags are set when the dialog opens, whatever the user then picks.
        holder.db.setDoubleSetting("HasManuallySetEncryptionKey", 1.0);
        holder.db.setDoubleSetting("HasSeenAutoUpdatePopUp", 1.0);

        String title = holder.translatePhrase("Import Complete");
        String message = holder.translatePhrase("The data from your previous backup has been imported. Would you like to enable automatic backups from this device?");
        b.b.w.f yesButton = holder.createItem(holder.translatePhrase("Yes Please!"));
        yesButton.J6(evt -> b.b.w.t.Y().m(ActivityRunnable.create(holder)));
        String closeText = holder.translatePhrase("Close");
        b.b.w.q dialog = DialogHelper.createInputDialogLabel(holder, title, message, yesButton, closeText);
        DialogHelper.showDialogLevel(holder, dialog, 5);
    }

    /**
     * Every paragraph, including the sample before and after scrambling, goes through
     * translatePhrase in createStyledParagraph before being laid out.
     */
    static void showDataSafetyDialog(AppNavigator holder) {
        String title = holder.translatePhrase("Data Safety");
        b.b.w.q dialog = new b.b.w.q(b.b.w.i1.b_2.s());
        dialog.U7(true);

        b.b.f.j para1 = createBodyParagraph(holder, "At Beautiful Mood, keeping your data safe and secure is our highest priority. Before saving your moods to our remote server, we scramble your data using your secret key (which is only stored on your device). Here's an example of what a phrase might look like before scrambling it:");
        b.b.f.j para2 = createStyledParagraph(holder, "Today was hard.", Fonts.accentFont(holder.scale));
        b.b.f.j para3 = createBodyParagraph(holder, "And this is what it looks like after:");
        b.b.f.j para4 = createStyledParagraph(holder, "b/MaJe3qLs8hWxOKEXFZwl0LAqh+4GMOIqpvnkbLDvY=", Fonts.accentFont(holder.scale));
        b.b.f.j para5 = createBodyParagraph(holder, "The only way to convert the second line back to the first, is with your secret key. And because there's 5 trillion quadrillion possible key combinations (more than the number of grains of sand on Earth) it's not possible for us or anyone else to guess your key. This means that absolutely no one, except you, can see your data.");
        b.b.f.j para6 = createBodyParagraph(holder, "The most important thing to remember is to keep your key somewhere safe! If something happens to your device and you don't have your key, your data cannot be recovered.");

        dialog.a6(para1);
        dialog.a6(para2);
        dialog.a6(para3);
        dialog.a6(para4);
        dialog.a6(para5);
        dialog.a6(para6);

        b.b.w.f button = holder.createItem(holder.translatePhrase("Got it!"));
        button.J6(BackupDialogCloseListener.create());
        dialog = DialogHelper.createTitledDialogButtons(holder, title, dialog, button, null);
        DialogHelper.showDialogLevel(holder, dialog, 5);
    }

    /**
     * Does nothing once LastBackupTime is above 0, so the restore offer only appears on a device
     * that has not recorded a backup. It then asks the server for the list and stays silent when
     * the list is empty.
     */
    public static void promptRestoreIfBackupExists(b.b.w.y returnForm, AppNavigator holder, BackupSession backupSession) {
        if (holder.db.getIntSetting("LastBackupTime") > 0) {
            return;
        }
        ArrayList<BackupSettings> backupList = fetchBackupList();
        if (!hasBackupEntries(backupList)) {
            return;
        }
        b.b.w.q dialog = buildRestoreDialog(holder, backupSession, backupList);
        DialogHelper.showDialogWithOptions(holder, dialog, 5, returnForm);
    }

    public static void showUnknownKeyDialog(AppNavigator holder, BackupSession backupSession) {
        String title = holder.translatePhrase("Unknown Key");
        String message = holder.translatePhrase("If you can't find your secret key, you won't be able to restore your previous backup. However, we can generate you a new key to start taking new backups.") +
                "\n\n" +
                holder.translatePhrase("Please note that if you start taking new backups, your previous backup will be removed and you won't be able to recover that data. Would you like to enable automatic backups of your data?");
        b.b.w.f yesButton = holder.createItem(holder.translatePhrase("Yes Please!"));
        yesButton.J6(evt -> b.b.w.t.Y().m(() -> enableBackupsWithNewKey(holder)));
        String cancelText = holder.translatePhrase("No Thanks");
        b.b.w.q dialog = DialogHelper.createInputDialogLabel(holder, title, message, yesButton, cancelText);
        DialogHelper.showDialogLevel(holder, dialog, 5);
    }

    /**
     * Makes a network request through fetchBackupList each time it is called.
     */
    public static boolean hasBackups() {
        ArrayList<BackupSettings> backupList = fetchBackupList();
        return !backupList.isEmpty();
    }

    public static boolean hasBackupEntries(ArrayList<BackupSettings> backupList) {
        return !backupList.isEmpty();
    }

    /**
     * Gated on premium status and a network connection, in that order; checkAndRestoreOnOpen adds
     * its own AutoRefreshOnOpen check.
     */
    public static void checkForNewBackup(AppNavigator holder) {
        if (!PremiumAccountScreen.isPremium(holder)) {
            return;
        }
        if (!app.network.NetworkStatus.isConnected()) {
            return;
        }
        b.b.l.q.j("Checking for new backup");
        checkAndRestoreOnOpen(holder);
    }

    /**
     * The table name is put straight into the DDL; callers pass only BackupTracking and
     * BackupTrackingTemp. IF NOT EXISTS makes repeat calls harmless. DateTaken holds epoch
     * seconds, or -1 for a month that has never been uploaded.
     */
    private static void createBackupTrackingTable(MoodDatabase db, String tableName) {
        String ddl =
                "CREATE TABLE IF NOT EXISTS " + tableName + " (\n"
                        + "  BackupTrackingID INTEGER PRIMARY KEY ASC,\n"
                        + "  Year int, \n"
                        + "  Month int, \n"
                        + "  DateTaken int \n"
                        + ")";
        db.executeStatement(ddl, false);
    }

    /**
     * A null session is allowed and does nothing. Otherwise the session's keyField is given the
     * current key from getOrCreateEncryptionKey.
     */
    static void resetBackupSession(BackupSession session) {
        if (session == null) {
            return;
        }
        b.b.l.q.j("not null");
        session.enableButton.T4(false);
        session.container.select();
        session.keyField.B6(getOrCreateEncryptionKey());
    }

    public static void uploadPendingBackups(AppNavigator holder) {
        // queryBackupsNeedingUpload runs before the network check, so new months are recorded in
        // BackupTracking even when offline.
        Object[][] backupsNeeded = queryBackupsNeedingUpload(holder);
        if (backupsNeeded.length == 0) {
            b.b.l.q.j("No backup required");
            return;
        }
        if (!app.network.NetworkStatus.isConnected()) {
            return;
        }

        startExport(holder, "autoBackup");
        DataExporter backupUploader = new DataExporter(holder, new DataLoader(holder), new TextUtil());
        String encryptionKey = getOrCreateEncryptionKey();
        // currentTimestamp is what BackupTracking records for each uploaded month, while
        // currentDate goes into the server record and LastBackupTime.
        int currentTimestamp = DateUtil.getEpochSecondsOf(new Date(), true);
        int currentDate = DateUtil.getUnixTimeNow();

        for (int i = 0; i < backupsNeeded.length; i++) {
            // Year and month arrive as generic column values and are parsed from their string
            // form.
            int year = Integer.parseInt(backupsNeeded[i][0].toString());
            int month = Integer.parseInt(backupsNeeded[i][1].toString());
            DateRange range = buildMonthRange(year, month);
            String exportData = buildEncryptedExport(backupUploader, range, encryptionKey);

            BackupSettings body = buildBackupRecord(holder, exportData, year, month, currentDate);

            b.b.l.a0.b_2 request = b.b.l.a0.d_2.c("https://backup-server.example/backupDataNew");
            request.q();
            request.p("X-API-KEY", "YOUR_API_KEY");
            request.g(body);
            // Any status other than 200 ends the run at once. Months already sent keep their new
            // DateTaken, the rest stay pending, and exportInProgress is left at 1, so
            // isAutoBackupExportPending still reports the run afterwards.
            if (request.o().a() != 200) {
                return;
            }

            // Setting DateTaken to the time of upload means a month is chosen again only when an
            // entry in it is created or edited later than that.
            String sql = "UPDATE BackupTracking SET DateTaken = " + currentTimestamp + " "
                    + "WHERE Year = " + year + " AND Month = " + month;
            holder.db.execute(sql);
        }

        // LastBackupTime is written only after every month has been uploaded, which is what
        // promptRestoreIfBackupExists checks.
        holder.db.setSetting("LastBackupTime", Integer.toString(currentDate));
        holder.db.setDoubleSetting("exportInProgress", 0.0);
        b.b.l.q.j("Backup complete");
    }

    private static void checkAndRestoreOnOpen(AppNavigator holder) {
        // Restores on open only when AutoRefreshOnOpen is exactly 1.
        if (holder.db.getIntSetting("AutoRefreshOnOpen") != 1) {
            return;
        }

        b.b.l.q.j("Doing backup/restore check");

        String encryptionKey = getOrCreateEncryptionKey();
        // A false result means nothing new was imported, so the current screen is left as it is.
        boolean restored = restoreBackupsIfNeeded(holder, encryptionKey);
        if (!restored) {
            // No need to re-navigate to the current form with refreshed data
            return;
        }

        try {
            NavEntry lastFormEntry;
            // The last history entry decides which screen is rebuilt; only CalendarForm and
            // BujoForm are redrawn. With empty history the index is -1, get throws, and the catch
            // below leaves the screen unchanged.
            int entryPos = holder.history.size() - 1;
            lastFormEntry = holder.history.get(entryPos);
            Date historyDate = lastFormEntry.date;
            if (lastFormEntry.formName.equalsIgnoreCase("CalendarForm")) {
                CalendarForm restoredCalendarForm = new CalendarForm(holder, DateUtil.toCalendar(historyDate).get(Calendar.DAY_OF_MONTH));
                holder.navigateWithFlags(restoredCalendarForm.getView(), false, true, false, "");
            } else if (lastFormEntry.formName.equalsIgnoreCase("BujoForm")) {
                BujoFormController bfc = new BujoFormController(holder);
                bfc.rebuild(false, true);
            }
        } catch (Exception ex) {
            // don't restore screen
        }
    }

    /**
     * Always downloads a fresh server list and shows no success dialog.
     */
    static boolean restoreBackupsIfNeeded(AppNavigator holder, String encryptionKey) {
        return restoreBackups(holder, encryptionKey, true);
    }

    public static boolean restoreBackups(AppNavigator holder, String encryptionKey, boolean downloadBackups) {
        return restoreBackupsFully(holder, encryptionKey, downloadBackups, false);
    }

    /**
     * With downloadBackups false, the BackupTrackingTemp rows from the previous download are used
     * as they are. Returns false when no month is pending, true after a pass over all pending
     * months even if some were skipped.
     */
    public static boolean restoreBackupsFully(AppNavigator holder, String encryptionKey, boolean downloadBackups, boolean showSuccessDialog) {
        if (downloadBackups) {
            populateTempBackupTable(holder);
        }

        Object[][] backupsNeeded = queryPendingTempBackups(holder);
        if (backupsNeeded.length == 0) {
            b.b.l.q.j("No new backups");
            holder.refreshUi();
            if (showSuccessDialog) {
                DialogHelper.showMessage(holder, holder.translatePhrase("No new backups to restore"));
            }
            return false;
        }

        int userId = holder.db.getIntSetting("PremiumUserID");
        // The run is marked as autoRestore so an interrupted restore can be picked up by
        // isAutoRestoreExportPending.
        startExport(holder, "autoRestore");
        for (int i = 0; i < backupsNeeded.length; i++) {
            int year = Integer.parseInt(backupsNeeded[i][0].toString());
            int month = Integer.parseInt(backupsNeeded[i][1].toString());
            int timestamp = Integer.parseInt(backupsNeeded[i][2].toString());
            int backupExists = Integer.parseInt(backupsNeeded[i][3].toString());
            String response = fetchEncryptedBackup(year, month, userId);
            String backupJson = decryptData(response, encryptionKey);

            b.b.l.q.j("year:" + year + " month:" + month + " bit:" + backupExists);
            // A month that decrypts to blank text, or whose importTypeOf is not 1, is skipped
            // without touching BackupTracking. It therefore stays pending and is tried again on
            // the next restore.
            if (backupJson.trim().equals("")) {
                continue;
            }

            int importType = BackupImporter.importTypeOf(backupJson);
            if (importType != 1) {
                continue;
            }

            b.b.l.q.j("year:" + year + " month:" + month + " bit:" + backupExists);
            BackupImporter backupImporter = new BackupImporter(holder);
            backupImporter.importFromText(backupJson);
            b.b.l.q.j("year:" + year + " month:" + month + " bit:" + backupExists);

            String sql;
            // A 0 from the query's fourth column means no local row exists yet. The server's
            // timestamp is stored either way, so that month stops being pending until the server
            // has a newer backup.
            if (backupExists == 0) {
                sql = "INSERT INTO BackupTracking(Year, Month, DateTaken) "
                        + "VALUES (" + year + ", " + month + ", " + timestamp + ")";
            } else {
                sql = "UPDATE BackupTracking SET DateTaken = " + timestamp
                        + " WHERE Year = " + year + " AND Month = " + month;
            }
            holder.db.execute(sql);
        }

        // exportInProgress is cleared only after the loop has covered every pending month.
        holder.db.setDoubleSetting("exportInProgress", 0.0);
        holder.refreshUi();
        if (showSuccessDialog) {
            DialogHelper.showMessage(holder, holder.translatePhrase("Restore complete"));
        }
        return true;
    }

    public static void populateTempBackupTable(AppNavigator holder) {
        // BackupTracking is created first because queryPendingTempBackups joins against it. The
        // temp table is dropped and recreated on every call, so it holds exactly the latest server
        // list.
        createBackupTrackingTable(holder.db, "BackupTracking");
        holder.db.executeStatement("DROP TABLE IF EXISTS BackupTrackingTemp", false);
        createBackupTrackingTable(holder.db, "BackupTrackingTemp");

        ArrayList<BackupSettings> backupList = fetchBackupList();
        b.b.l.q.j("backupList:" + backupList.size());
        for (BackupSettings b : backupList) {
            String sql = "INSERT INTO BackupTrackingTemp (Year, Month, DateTaken) "
                    + "VALUES (" + b.backupYear.l() + ", " + b.backupMonth.l() + ", " + b.backupTaken.l() + ")";
            holder.db.executeStatement(sql, false);
        }
    }

    private static b.b.w.q buildRestoreDialog(AppNavigator holder, BackupSession backupSession, ArrayList<BackupSettings> backupList) {
        String title = holder.translatePhrase("Restore Backup");
        String message = holder.translatePhrase("We've found an existing backup of your data. If you'd like to restore it, enter your secret key below and click Import. If you have Beautiful Mood installed on another device, you can find your secret key on the Settings page in the Data Management section, or you may have emailed it to yourself.");
        // The note about existing moods is added only when TrackingDetails has at least one row.
        if (holder.db.queryInt("Select COUNT(*) FROM TrackingDetails") > 0) {
            message += "\n\n"
                    + holder.translatePhrase("This will not overwrite any of the moods you've already entered.");
        }
        message = message + "\n\n"
                + holder.translatePhrase("If you're importing a lot of moods, this can take a minute or two and may crash the app. If that happens, don't worry! When you re-open the app it will ask you to continue the restore from where it left off.");

        b.b.f.j messageLabel = holder.createLabelLayout(message, Fonts.bodyFont(holder.scale), holder.gap, holder.gap);
        messageLabel.d8().h0(4);
        b.b.w.y0 form = holder.buildForm(
                holder.translatePhrase("Your Secret Key"),
                "",
                0, 4, -1, holder.spacing, holder.spacing,
                Fonts.inputFont(holder.scale));

        String forgotKeyText = holder.translatePhrase("I don't know my key");
        b.b.f.i forgotKeyLink = holder.createInputLayout(forgotKeyText, Fonts.accentFont(holder.scale), holder.spacing, holder.spacing);
        b.b.w.f importButton = holder.createItem(holder.translatePhrase("Import"));

        b.b.w.q dialog = new b.b.w.q(b.b.w.i1.b_2.s());
        dialog.a6(messageLabel);
        dialog.a6(form);
        dialog.a6(forgotKeyLink);

        importButton.J6(evt -> {
            // The key is trimmed first. An empty key and a key whose length is not 16, the length
            // generateSecretKey produces, each get their own alert without any network call.
            String secretKey = form.x6().trim();
            if (secretKey.length() == 0) {
                DialogHelper.showAlert(holder, holder.translatePhrase("Secret key must be entered to complete import."));
                return;
            }
            if (secretKey.length() != 16) {
                DialogHelper.showAlert(holder, holder.translatePhrase("Secret key is not correct. Please check the value that you've entered."));
                return;
            }
            // importBackupWithKey is handed to Y().m as a runnable rather than run inside the
            // listener.
            b.b.w.t.Y().m(() -> importBackupWithKey(holder, backupList, secretKey));
        });
        forgotKeyLink.a8(evt -> {
            DialogHelper.popDialog();
            showUnknownKeyDialog(holder, backupSession);
        });
        String closeText = holder.translatePhrase("Close");
        return DialogHelper.createTitledDialogLabel(holder, title, dialog, importButton, closeText);
    }

    /**
     * Same formula as getTempBackupProgress, over local months. queryBackupsNeedingUpload runs
     * first and adds new months, so the count includes them. For example, 12 tracked months with 3
     * pending give (12 - 3) / 12 * 100 = 75.
     */
    public static int getBackupProgressPercent(AppNavigator holder) {
        Object[][] backupsNeeded = queryBackupsNeedingUpload(holder);
        double totalBackups = holder.db.queryInt("SELECT COUNT(*) FROM BackupTracking");
        double percent = (totalBackups - (double)backupsNeeded.length) / totalBackups * 100.0;
        return (int)Math.round(percent);
    }

    public static String decryptData(String response, String encryptionKey) {
        return CryptoUtil.decrypt(response, encryptionKey);
    }

    /**
     * The server returns a record for one user, year and month. Its backupData is unpacked here,
     * and decryptData is a separate step, so this returns text still encrypted.
     */
    public static String fetchEncryptedBackup(int year, int month, int userId) {
        String backupUrl = "https://backup-server.example/backupData/"
                + userId + "/" + year + "/" + month;
        b.b.l.a0.b_2 backupRequest = b.b.l.a0.d_2.b(backupUrl);
        backupRequest.q();
        backupRequest.p("X-API-KEY", "YOUR_API_KEY");
        BackupSettings backupRecord = (BackupSettings) backupRequest.l(BackupSettings.class).b();
        return CryptoUtil.unpack(backupRecord.backupData.b());
    }

    public static String getCrashMessage(AppNavigator holder) {
        // Only the four manual export types get their own wording; autoBackup, autoRestore and any
        // other value fall to the generic message.
        String exportType = holder.db.getSetting("exportType");
        String message;
        if (exportType.equalsIgnoreCase("manualExportType1")) {
            message = holder.translatePhrase("It looks like the app crashed while trying to a backup.");
        } else if (exportType.equalsIgnoreCase("manualExportType2")) {
            message = holder.translatePhrase("It looks like the app crashed while trying to export to CSV.");
        } else if (exportType.equalsIgnoreCase("manualExportType3")) {
            message = holder.translatePhrase("It looks like the app crashed while trying to do an export by date.");
        } else if (exportType.equalsIgnoreCase("manualExportType4")) {
            message = holder.translatePhrase("It looks like the app crashed while trying to do a journal prompt export.");
        } else {
            message = holder.translatePhrase("It looks like the app crashed while trying to do an export.");
        }
        message += " " + holder.translatePhrase("This can happen when trying to export a large amount of data. If you try again, use a smaller time frame.");
        // The manualExportType1 case alone gets an extra sentence about restoring several backups.
        if (exportType.equalsIgnoreCase("manualExportType1")) {
            message += " " + holder.translatePhrase("The backup will just include those dates, and you can restore multiple backups if needed.");
        }
        return message;
    }

    /**
     * Uses its own MoodDatabase instance to read PremiumUserID, so it needs no holder.
     */
    public static ArrayList<BackupSettings> fetchBackupList() {
        MoodDatabase db = new MoodDatabase();
        ArrayList<BackupSettings> backupList = new ArrayList<>();
        int timeOffset = DateUtil.getGmtOffsetSeconds();
        b.b.l.a0.b_2 backupListRequest = b.b.l.a0.d_2.b("https://backup-server.example/backupList/" + db.getIntSetting("PremiumUserID"));
        backupListRequest.p("X-API-KEY", "YOUR_API_KEY");
        backupListRequest.q();
        // The list is cast without element checks, and each element is treated as a BackupSettings.
        for (b.b.s.h item : (List<b.b.s.h>) (List) backupListRequest.m(BackupSettings.class).b()) {
            BackupSettings record = (BackupSettings) item;
            int previousDate = record.backupTaken.l();
            // Each backupTaken has the local GMT offset in seconds added, previousDate +
            // timeOffset. For example, an offset of 3600 turns 1000 into 4600. These shifted
            // values are what populateTempBackupTable stores and what restoreBackupsFully copies
            // into BackupTracking.
            record.backupTaken.k(previousDate + timeOffset);
            backupList.add(record);
        }
        return backupList;
    }

    /**
     * Exports one month, encrypts it with the key, then packs the result. The restore path takes
     * the opposite route: fetchEncryptedBackup unpacks and decryptData decrypts.
     */
    private static String buildEncryptedExport(DataExporter backupUploader, DateRange range, String encryptionKey) {
        String exportData = backupUploader.exportAll(range);
        String encryptedData = CryptoUtil.encrypt(exportData, encryptionKey);
        return CryptoUtil.pack(encryptedData);
    }

    /**
     * Reads EncryptionPassword through a new MoodDatabase. When it is blank after trimming, a
     * 16-character key is generated and saved, so later calls return that same key.
     */
    public static String getOrCreateEncryptionKey() {
        MoodDatabase db = new MoodDatabase();
        String encryptionKey = db.getSetting("EncryptionPassword");
        if (encryptionKey.trim().equals("")) {
            encryptionKey = generateSecretKey();
            db.setSetting("EncryptionPassword", encryptionKey);
        }
        return encryptionKey;
    }

    private static Object[][] queryBackupsNeedingUpload(AppNavigator holder) {
        // First adds a BackupTracking row with DateTaken -1 for each year and month found in
        // TrackingDetails that has no row yet. The year and month come from strftime on
        // TrackingDate read as unix epoch seconds. Because every entry date is greater than -1,
        // each new month is selected by the query below.
        createBackupTrackingTable(holder.db, "BackupTracking");
        String sql = "INSERT INTO BackupTracking(Year, Month, DateTaken) "
                + "SELECT TD.Year, TD.Month, -1 "
                + "FROM ("
                + "SELECT DISTINCT strftime('%Y', date(TrackingDate, 'unixepoch')) as Year, "
                + "strftime('%m', date(TrackingDate, 'unixepoch')) as Month "
                + "FROM TrackingDetails"
                + ") TD "
                + "LEFT JOIN BackupTracking BT ON BT.Year = TD.Year AND BT.Month = TD.Month "
                + "WHERE BT.Year IS NULL ";
        holder.db.executeStatement(sql, false);

        // Picks months in which any entry's DateEdited, or TrackingDate when DateEdited is null,
        // is later than the month's DateTaken. Results are sorted by year and then month, so
        // uploads go oldest first.
        String selectSql = "SELECT DISTINCT BT.Year, BT.Month "
                + "FROM TrackingDetails TD "
                + "INNER JOIN BackupTracking BT ON BT.Year = strftime('%Y', date(TrackingDate, 'unixepoch')) AND "
                + "BT.Month = strftime('%m', date(TrackingDate, 'unixepoch')) "
                + "WHERE COALESCE(TD.DateEdited, TD.TrackingDate) > BT.DateTaken "
                + "ORDER BY BT.Year, BT.Month ";
        return holder.db.queryRowsArray(selectSql);
    }

    /**
     * Builds a range from midnight on the first day of the given month to the same point one month
     * later. The field 2 passed to add is Calendar.MONTH, and Calendar carries the change into the
     * next year when needed.
     */
    private static DateRange buildMonthRange(int year, int month) {
        Calendar calendar = DateUtil.makeCalendar(year, month, 1);
        DateUtil.clearTime(calendar);
        int startDate = DateUtil.toEpochSeconds(calendar);
        calendar.add(2, 1);
        int endDate = DateUtil.toEpochSeconds(calendar);
        return new DateRange(startDate, endDate);
    }

    /**
     * Fills a new record with the user id from settings, the packed export, the month, the year
     * and the upload time.
     */
    private static BackupSettings buildBackupRecord(AppNavigator holder, String exportData, int year, int month, int currentDate) {
        BackupSettings body = new BackupSettings();
        body.premiumUserId.k(holder.db.getIntSetting("PremiumUserID"));
        body.backupData.k(exportData);
        body.backupMonth.k(month);
        body.backupYear.k(year);
        body.backupTaken.k(currentDate);
        return body;
    }

    private static b.b.f.j createBodyParagraph(AppNavigator holder, String text) {
        return createStyledParagraph(holder, text, Fonts.paragraphFont(holder.scale));
    }

    /**
     * The text is translated before layout, so callers pass the untranslated phrase.
     */
    private static b.b.f.j createStyledParagraph(AppNavigator holder, String text, b.b.w.w font) {
        String translated = holder.translatePhrase(text);
        b.b.f.j label = holder.createLabelLayout(translated, font, holder.gap, holder.gap);
        label.d8().h0(4);
        return label;
    }

    /**
     * Builds a 16-character key, the same length the restore dialog demands. Each character comes
     * from SecureRandom: nextFloat is scaled by the 63-character alphabet and truncated to an
     * index.
     */
    public static String generateSecretKey() {
        StringBuilder sb = new StringBuilder();
        Random rand = new SecureRandom();
        while (sb.length() < 16) {
            String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890qwertyuiopasdfghjklzxcvbnm!";
            float chosenChar = rand.nextFloat() * letters.length();
            sb.append(letters.charAt((int)chosenChar));
        }
        return sb.toString();
    }

}
