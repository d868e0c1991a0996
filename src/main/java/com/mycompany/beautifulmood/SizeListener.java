/*
 * Two-int callback that forwards each (type, index) pair unchanged, with the captured b.b.w.y0
 * component, to JournalRepository.onSizeChanged.
 */
package com.mycompany.beautifulmood;

final class SizeListener implements b.b.w.f1.e_2 {
  private final b.b.w.y0 owner;

  private SizeListener(
      final b.b.w.y0 owner
  ) {
    this.owner = owner;
  }

  public static b.b.w.f1.e_2 create(
      final b.b.w.y0 owner
  ) {
    return new SizeListener( owner );
  }

  public void a(
      final int type,
      final int index
  ) {
    JournalRepository.onSizeChanged(
         owner, 
        type, 
        index 
    );
  }
}
