package com.mycompany.beautifulmood;

final class CanvasListener implements b.b.w.f1.b_2 {
   private final ToDoForm owner;
   private final ToggleControl listener;
   private final b.b.w.q panel;

   private CanvasListener(ToDoForm owner, ToggleControl listener, b.b.w.q panel) {
      this.owner = owner;
      this.listener = listener;
      this.panel = panel;
   }

   public static b.b.w.f1.b_2 create(ToDoForm owner, ToggleControl listener, b.b.w.q panel) {
      return new CanvasListener(owner, listener, panel);
   }

   @Override
   public void p(b.b.w.f1.a_2 event) {
      ToDoForm.onAnyTimeToggled(this.owner, this.listener, this.panel, event);
   }
}
