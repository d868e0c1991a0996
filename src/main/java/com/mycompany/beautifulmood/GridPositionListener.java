/*
 * Two-int callback that forwards each (type, index) pair, with the captured CellController, to
 * CellController.onGridPositionChanged.
 */
package com.mycompany.beautifulmood;

final class GridPositionListener implements b.b.w.f1.e_2 {
  private final CellController owner;

  private GridPositionListener(
      final CellController owner
  ) {
    this.owner = owner;
  }

  public static b.b.w.f1.e_2 create(
      final CellController owner
  ) {
    return new GridPositionListener( owner );
  }

  /**
   * Both ints pass through unchanged and in the same order.
   */
  public void a(
      final int type,
      final int index
  ) {
    CellController.onGridPositionChanged(
         owner, 
        type, 
        index 
    );
  }
}
