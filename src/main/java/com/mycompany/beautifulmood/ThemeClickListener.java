/*
 * Click callback holding a CallbackHandler and a b.b.w.m1.k model. Each event goes with both to
 * CallbackHandler.handleThemeClick.
 */
package com.mycompany.beautifulmood;

final class ThemeClickListener implements b.b.w.f1.b_2 {
  private final CallbackHandler owner;
  private final b.b.w.m1.k model;

  private ThemeClickListener(
      final CallbackHandler owner,
      final b.b.w.m1.k model
  ) {
    this.owner = owner;
    this.model = model;
  }

  /**
   * It captures the same kind of pair as FormClickHandler but routes it to the theme handler
   * instead of the form handler.
   */
  public static b.b.w.f1.b_2 create(
      final CallbackHandler owner,
      final b.b.w.m1.k model
  ) {
    return new ThemeClickListener( owner, model );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    CallbackHandler.handleThemeClick(
         owner, 
         model, 
        event 
    );
  }
}
