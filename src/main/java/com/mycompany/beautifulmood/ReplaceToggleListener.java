/*
 * Holds the importer and the ToggleControl so the static onReplaceToggled can read the toggle's
 * state when the event arrives. Both are fixed at creation.
 */
package com.mycompany.beautifulmood;

/**
 * The "Update" toggle of the restore confirmation: passes the importer and the toggle, with the
 * event, to BackupImporter.onReplaceToggled.
 */
final class ReplaceToggleListener implements b.b.w.f1.b_2 {
    private final BackupImporter owner;
    private final ToggleControl toggle;

    private ReplaceToggleListener(BackupImporter owner, ToggleControl toggle) {
        this.owner = owner;
        this.toggle = toggle;
    }

    public static b.b.w.f1.b_2 create(BackupImporter owner, ToggleControl toggle) {
        return new ReplaceToggleListener(owner, toggle);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        BackupImporter.onReplaceToggled(owner, toggle, event);
    }
}
