/*
 * Shared click callback with no state. Its single instance is built in the static initializer and
 * reused, and every event goes to CellController.onDefaultClick.
 */
package com.mycompany.beautifulmood;

final class DefaultClickListener implements b.b.w.f1.b_2 {
  private static final DefaultClickListener instance;

  private DefaultClickListener(
      
  ) {
    
  }

  public static b.b.w.f1.b_2 getInstance(
      
  ) {
    return instance;
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    CellController.onDefaultClick(
        event 
    );
  }

  static {
    instance = new DefaultClickListener( );
  }
}
