/*
 * Runnable that passes the StartupController and the name captured by create to
 * StartupController.applyName when it runs, so that call can be deferred.
 */
package com.mycompany.beautifulmood;

final class StartupControllerNameTask implements Runnable {
  private final StartupController owner;
  private final String name;

  private StartupControllerNameTask(StartupController owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  public static Runnable create(StartupController owner, String name) {
    return new StartupControllerNameTask(owner, name);
  }

  @Override
  public void run() {
    StartupController.applyName(owner, name);
  }
}
