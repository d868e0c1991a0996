package com.mycompany.beautifulmood;

/**
 * The Settings rows of the automatic backups section, kept on AppNavigator.listener while that
 * section is built, so that BackupManager.resetBackupSession can update the same components once
 * backups are enabled: the sub-rows are shown, the toggle is switched on and the key is shown.
 */
public class BackupSession {
    /** The sub-rows (secret key, last backup, automatic restore), hidden while backups are off. */
    final b.b.w.q enableButton;
    /** The automatic backups toggle. */
    final ToggleControl container;
    /** The label that shows the secret key. */
    final b.b.w.g0 keyField;

    public BackupSession(ToggleControl toggle, b.b.w.q rest, b.b.w.g0 keyLabel) {
        this.container = toggle;
        this.enableButton = rest;
        this.keyField = keyLabel;
    }
}
