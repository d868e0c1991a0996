package com.mycompany.beautifulmood;

final class NavListenerAdapter implements b.b.w.f1.b_2 {
  private final ToDoForm form;

  private NavListenerAdapter(
      final ToDoForm form
  ) {
    this.form = form;
  }

  public static b.b.w.f1.b_2 create(
      final ToDoForm form
  ) {
    return new NavListenerAdapter( form );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    ToDoForm.onToDoSaveClicked(
         form, 
        event 
    );
  }
}
