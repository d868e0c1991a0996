/*
 * Built only through create; the MainMenuBuilder it keeps is passed on with every event, because
 * the target handler is static.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each p event to MainMenuBuilder.onChangeTheme for the owner.
 */
final class ResizeListener implements b.b.w.f1.b_2 {
   private final MainMenuBuilder owner;

   private ResizeListener(MainMenuBuilder owner) {
      this.owner = owner;
   }

   public static b.b.w.f1.b_2 create(MainMenuBuilder owner) {
      return new ResizeListener(owner);
   }

   @Override
   public void p(b.b.w.f1.a_2 event) {
      MainMenuBuilder.onChangeTheme(this.owner, event);
   }
}
