package com.mycompany.beautifulmood;

/**
 * Stores the text field fixed at creation as the navigator's last-focused field (overlay).
 */
final class TouchListener implements b.b.w.f1.b_2 {
   private final AppNavigator owner;
   private final b.b.w.y0 callback;

   private TouchListener(AppNavigator owner, b.b.w.y0 callback) {
      this.owner = owner;
      this.callback = callback;
   }

   public static b.b.w.f1.b_2 create(AppNavigator owner, b.b.w.y0 callback) {
      return new TouchListener(owner, callback);
   }

   @Override
   public void p(b.b.w.f1.a_2 event) {
      this.owner.overlay = this.callback;
   }
}
