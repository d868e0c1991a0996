/*
 * Click callback holding a CallbackHandler and a b.b.w.m1.k model. Each event is forwarded with
 * both to CallbackHandler.handleFormClick.
 */
package com.mycompany.beautifulmood;

final class FormClickHandler implements b.b.w.f1.b_2 {
  private final CallbackHandler owner;
  private final b.b.w.m1.k model;

  private FormClickHandler(
      final CallbackHandler owner,
      final b.b.w.m1.k model
  ) {
    this.owner = owner;
    this.model = model;
  }

  /**
   * The constructor is private, so this factory is the only way to build one.
   */
  public static b.b.w.f1.b_2 create(
      final CallbackHandler owner,
      final b.b.w.m1.k model
  ) {
    return new FormClickHandler( owner, model );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    CallbackHandler.handleFormClick(
         owner, 
         model, 
        event 
    );
  }
}
