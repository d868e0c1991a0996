package com.mycompany.beautifulmood;

/**
 * Email Me button: sends the key with BackupManager.sendBackupKeyByEmail for the AppNavigator
 * fixed at creation (the flag is kept).
 */
final class BackupManagerApplyAction implements b.b.w.f1.b_2 {
  private final AppNavigator owner;
  private final boolean flag;

  private BackupManagerApplyAction(AppNavigator owner, boolean flag) {
    this.owner = owner;
    this.flag = flag;
  }

  public static b.b.w.f1.b_2 create(AppNavigator owner, boolean flag) {
    return new BackupManagerApplyAction(owner, flag);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    BackupManager.sendBackupKeyByEmail(owner);
  }
}
