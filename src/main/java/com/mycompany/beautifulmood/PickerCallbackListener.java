package com.mycompany.beautifulmood;

/**
 * Callback for a picked value. b passes the value to BujoFormController.onThemeDownloaded as the
 * last argument, after the controller, loader, scale, panel, definition, index, form and button
 * captured at creation.
 */
final class PickerCallbackListener implements b.b.x.o {
   private final BujoFormController controller;
   private final DataLoader loader;
   private final float scale;
   private final b.b.w.q panel;
   private final ObjectDefinition definition;
   private final int index;
   private final b.b.w.y form;
   private final b.b.w.f button;

   private PickerCallbackListener(BujoFormController controller, DataLoader loader, float scale, b.b.w.q panel, ObjectDefinition definition, int index, b.b.w.y form, b.b.w.f button) {
      this.controller = controller;
      this.loader = loader;
      this.scale = scale;
      this.panel = panel;
      this.definition = definition;
      this.index = index;
      this.form = form;
      this.button = button;
   }

   public static b.b.x.o create(BujoFormController controller, DataLoader loader, float scale, b.b.w.q panel, ObjectDefinition definition, int index, b.b.w.y form, b.b.w.f button) {
      return new PickerCallbackListener(controller, loader, scale, panel, definition, index, form, button);
   }

   @Override
   public void b(Object value) {
      BujoFormController.onThemeDownloaded(this.controller, this.loader, this.scale, this.panel, this.definition, this.index, this.form, this.button, value);
   }
}
