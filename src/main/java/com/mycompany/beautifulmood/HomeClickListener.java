package com.mycompany.beautifulmood;

/**
 * Stateless shared click callback, created once. Every event closes the top dialog.
 */
final class HomeClickListener implements b.b.w.f1.b_2 {
  private static final HomeClickListener instance;

  private HomeClickListener(
      
  ) {
    
  }

  public static b.b.w.f1.b_2 getInstance(
      
  ) {
    return instance;
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    DialogHelper.popDialog(
    );
  }

  static {
    instance = new HomeClickListener( );
  }
}
