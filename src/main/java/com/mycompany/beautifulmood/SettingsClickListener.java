/*
 * Click callback that hands each event, with the captured SettingsForm, to the static
 * SettingsForm.onSettingsClick. It holds no other state.
 */
package com.mycompany.beautifulmood;

final class SettingsClickListener implements b.b.w.f1.b_2 {
  private final SettingsForm owner;

  private SettingsClickListener(
      final SettingsForm owner
  ) {
    this.owner = owner;
  }

  public static b.b.w.f1.b_2 create(
      final SettingsForm owner
  ) {
    return new SettingsClickListener( owner );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    SettingsForm.onSettingsClick(
         owner, 
        event 
    );
  }
}
