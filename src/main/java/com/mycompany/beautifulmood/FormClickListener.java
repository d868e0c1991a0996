package com.mycompany.beautifulmood;

/**
 * Click callback that forwards each event, with the captured owner, to MoodTypePanel.onClearSearch.
 */
final class FormClickListener implements b.b.w.f1.b_2 {
  private final b.b.w.y0 owner;

  private FormClickListener(
      final b.b.w.y0 owner
  ) {
    this.owner = owner;
  }

  public static b.b.w.f1.b_2 create(
      final b.b.w.y0 owner
  ) {
    return new FormClickListener( owner );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    MoodTypePanel.onClearSearch(
         owner, 
        event 
    );
  }
}
