/*
 * Adapter built only through create; it keeps the LanguageManager and ActionModel so the static
 * onLanguageSelected handler receives both along with every event.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each p event to LanguageManager.onLanguageSelected, with the ActionModel given at creation.
 */
final class ButtonListener implements b.b.w.f1.b_2 {
   private final LanguageManager owner;
   private final ActionModel callback;

   private ButtonListener(LanguageManager owner, ActionModel callback) {
      this.owner = owner;
      this.callback = callback;
   }

   public static b.b.w.f1.b_2 create(LanguageManager owner, ActionModel callback) {
      return new ButtonListener(owner, callback);
   }

   @Override
   public void p(b.b.w.f1.a_2 event) {
      LanguageManager.onLanguageSelected(this.owner, this.callback, event);
   }
}
