/*
 * Action listener holding a form, a row index, a row panel and a text fixed at creation; each
 * event forwards them in that order, plus the event, to SettingsForm.handleRowAction.
 */
package com.mycompany.beautifulmood;

final class MoodListEditListener implements b.b.w.f1.b_2 {
   private final SettingsForm form;
   private final int index;
   private final b.b.w.q row;
   private final String text;

   private MoodListEditListener(SettingsForm form, int index, b.b.w.q row, String text) {
      this.form = form;
      this.index = index;
      this.row = row;
      this.text = text;
   }

   public static b.b.w.f1.b_2 create(SettingsForm form, int index, b.b.w.q row, String text) {
      return new MoodListEditListener(form, index, row, text);
   }

   @Override
   public void p(b.b.w.f1.a_2 actionEvent) {
      SettingsForm.handleRowAction(this.form, this.index, this.row, this.text, actionEvent);
   }
}
