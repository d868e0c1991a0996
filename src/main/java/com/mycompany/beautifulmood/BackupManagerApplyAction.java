package com.mycompany.beautifulmood;

/**
 * Passes the DatabaseHolder and the flag fixed at creation, plus the event, to
 * BackupManager.applyBackup.
 */
final class BackupManagerApplyAction implements b.b.w.f1.b_2 {
  private final DatabaseHolder owner;
  private final boolean flag;

  private BackupManagerApplyAction(DatabaseHolder owner, boolean flag) {
    this.owner = owner;
    this.flag = flag;
  }

  public static b.b.w.f1.b_2 create(DatabaseHolder owner, boolean flag) {
    return new BackupManagerApplyAction(owner, flag);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    BackupManager.applyBackup(owner, flag, event);
  }
}
