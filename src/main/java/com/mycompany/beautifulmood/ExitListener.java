package com.mycompany.beautifulmood;

/**
 * Forwards each p event to SettingsForm.goHome for the owner.
 */
final class ExitListener implements b.b.w.f1.b_2 {
   private final SettingsForm owner;

   private ExitListener(SettingsForm owner) {
      this.owner = owner;
   }

   public static b.b.w.f1.b_2 create(SettingsForm owner) {
      return new ExitListener(owner);
   }

   @Override
   public void p(b.b.w.f1.a_2 event) {
      SettingsForm.goHome(this.owner, event);
   }
}
