/*
 * Runnable that calls finishRestore on the BackupImporter given to create when it runs, so the
 * call can be deferred or queued.
 */
package com.mycompany.beautifulmood;

final class BackupImporterFinishTask implements Runnable {
  private final BackupImporter owner;

  private BackupImporterFinishTask(BackupImporter owner) {
    this.owner = owner;
  }

  public static Runnable create(BackupImporter owner) {
    return new BackupImporterFinishTask(owner);
  }

  @Override
  public void run() {
    owner.finishRestore();
  }
}
