/*
 * Event handler that binds a SettingsForm, a handler and a view at creation. It forwards them with
 * each event to SettingsForm.applyDeferred.
 */
package com.mycompany.beautifulmood;

final class SettingsFormDeferredAction implements b.b.w.f1.b_2 {
  private final SettingsForm owner;
  private final b.b.w.y0 handler;
  /**
   * Stored by reference, so applyDeferred works on the live view as it is when the event fires.
   */
  private final b.b.w.g0 view;

  private SettingsFormDeferredAction(SettingsForm owner, b.b.w.y0 handler, b.b.w.g0 view) {
    this.owner = owner;
    this.handler = handler;
    this.view = view;
  }

  public static b.b.w.f1.b_2 create(SettingsForm owner, b.b.w.y0 handler, b.b.w.g0 view) {
    return new SettingsFormDeferredAction(owner, handler, view);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    SettingsForm.applyDeferred(owner, handler, view, event);
  }
}
