/*
 * Action listener that forwards each event, with the form captured at creation, to
 * SettingsForm.handleAction.
 */
package com.mycompany.beautifulmood;

final class MoodListRefreshListener implements b.b.w.f1.b_2 {
   private final SettingsForm form;

   private MoodListRefreshListener(SettingsForm form) {
      this.form = form;
   }

   public static b.b.w.f1.b_2 create(SettingsForm form) {
      return new MoodListRefreshListener(form);
   }

   @Override
   public void p(b.b.w.f1.a_2 actionEvent) {
      SettingsForm.handleAction(this.form, actionEvent);
   }
}
