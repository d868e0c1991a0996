package com.mycompany.beautifulmood;

final class EditMoodListener implements b.b.w.f1.b_2 {
   private final ToDoForm form;
   private final b.b.f.i item;

   private EditMoodListener(ToDoForm form, b.b.f.i item) {
      this.form = form;
      this.item = item;
   }

   public static b.b.w.f1.b_2 create(ToDoForm form, b.b.f.i item) {
      return new EditMoodListener(form, item);
   }

   @Override
   public void p(b.b.w.f1.a_2 actionEvent) {
      ToDoForm.openPromptChooser(this.form, this.item, actionEvent);
   }
}
