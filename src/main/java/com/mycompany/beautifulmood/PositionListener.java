package com.mycompany.beautifulmood;

final class PositionListener implements b.b.w.f1.e_2 {
  private final ToDoForm owner;
  private final b.b.w.y0 model;

  private PositionListener(
      final ToDoForm owner,
      final b.b.w.y0 model
  ) {
    this.owner = owner;
    this.model = model;
  }

  public static b.b.w.f1.e_2 create(
      final ToDoForm owner,
      final b.b.w.y0 model
  ) {
    return new PositionListener( owner, model );
  }

  /**
   * The values pass through unchanged, and no filtering happens here.
   */
  public void a(
      final int type,
      final int index
  ) {
    ToDoForm.onToDoTextChanged(
         owner, 
         model, 
        type, 
        index 
    );
  }
}
