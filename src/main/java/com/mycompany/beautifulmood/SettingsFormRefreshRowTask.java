/*
 * Runnable that defers SettingsForm.refreshRow for one row. It captures the form, the scheduler,
 * the toggle and the row index when created.
 */
package com.mycompany.beautifulmood;

final class SettingsFormRefreshRowTask implements Runnable {
  private final SettingsForm owner;
  private final NotificationScheduler request;
  private final ToggleControl settings;
  /**
   * Copied as a primitive at creation, so later changes to the caller's variable do not reach
   * refreshRow when run executes.
   */
  private final int index;

  private SettingsFormRefreshRowTask(
      SettingsForm owner,
      NotificationScheduler request,
      ToggleControl settings,
      int index) {
    this.owner = owner;
    this.request = request;
    this.settings = settings;
    this.index = index;
  }

  public static Runnable create(
      SettingsForm owner,
      NotificationScheduler request,
      ToggleControl settings,
      int index) {
    return new SettingsFormRefreshRowTask(owner, request, settings, index);
  }

  @Override
  public void run() {
    SettingsForm.refreshRow(owner, request, settings, index);
  }
}
