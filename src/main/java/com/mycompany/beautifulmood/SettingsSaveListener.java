package com.mycompany.beautifulmood;

/**
 * Click callback that holds a JournalExporter. Each event opens its backup date dialog
 * (showBackupDialog).
 */
final class SettingsSaveListener implements b.b.w.f1.b_2 {
  private final JournalExporter owner;

  private SettingsSaveListener(
      final JournalExporter owner
  ) {
    this.owner = owner;
  }

  public static b.b.w.f1.b_2 create(
      final JournalExporter owner
  ) {
    return new SettingsSaveListener( owner );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    owner.showBackupDialog();
  }
}
