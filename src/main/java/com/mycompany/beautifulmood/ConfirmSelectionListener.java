/*
 * Action listener that keeps an editor, an input field, a mood entry and a boolean flag from
 * creation and, on each event, hands them with the event to ActivityEditor.confirmSelection.
 */
package com.mycompany.beautifulmood;

final class ConfirmSelectionListener implements b.b.w.f1.b_2 {
   private final ActivityEditor editor;
   private final b.b.w.y0 input;
   private final MoodEntry entry;
   private final boolean flag;

   private ConfirmSelectionListener(ActivityEditor editor, b.b.w.y0 input, MoodEntry entry, boolean flag) {
      this.editor = editor;
      this.input = input;
      this.entry = entry;
      this.flag = flag;
   }

   public static b.b.w.f1.b_2 create(ActivityEditor editor, b.b.w.y0 input, MoodEntry entry, boolean flag) {
      return new ConfirmSelectionListener(editor, input, entry, flag);
   }

   @Override
   public void p(b.b.w.f1.a_2 actionEvent) {
      ActivityEditor.confirmSelection(this.editor, this.input, this.entry, this.flag, actionEvent);
   }
}
