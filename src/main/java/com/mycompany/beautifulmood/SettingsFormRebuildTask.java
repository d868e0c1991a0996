package com.mycompany.beautifulmood;

/**
 * Defers SettingsForm.enableAtStoredTime with six values fixed at creation. The references are
 * stored, not copied, so the panel, bounds and component passed in are the same objects used when
 * it runs.
 */
final class SettingsFormRebuildTask implements Runnable {
  private final SettingsForm owner;
  private final NotificationScheduler request;
  private final ToggleControl settings;
  private final b.b.w.q panel;
  private final b.b.w.m1.k bounds;
  private final b.b.w.f component;

  private SettingsFormRebuildTask(
      SettingsForm owner,
      NotificationScheduler request,
      ToggleControl settings,
      b.b.w.q panel,
      b.b.w.m1.k bounds,
      b.b.w.f component) {
    this.owner = owner;
    this.request = request;
    this.settings = settings;
    this.panel = panel;
    this.bounds = bounds;
    this.component = component;
  }

  public static Runnable create(
      SettingsForm owner,
      NotificationScheduler request,
      ToggleControl settings,
      b.b.w.q panel,
      b.b.w.m1.k bounds,
      b.b.w.f component) {
    return new SettingsFormRebuildTask(owner, request, settings, panel, bounds, component);
  }

  @Override
  public void run() {
    SettingsForm.enableAtStoredTime(owner, request, settings, panel, bounds, component);
  }
}
