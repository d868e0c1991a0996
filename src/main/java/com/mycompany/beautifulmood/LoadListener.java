package com.mycompany.beautifulmood;

/**
 * Click callback bound to one mood entry, toggle and view. Each click calls
 * ActivityEditor.onToggleClick with them.
 */
final class LoadListener implements b.b.w.f1.b_2 {
  private final MoodEntry owner;
  private final ToggleControl model;
  private final b.b.w.q view;

  private LoadListener(
      final MoodEntry owner,
      final ToggleControl model,
      final b.b.w.q view
  ) {
    this.owner = owner;
    this.model = model;
    this.view = view;
  }

  public static b.b.w.f1.b_2 create(
      final MoodEntry owner,
      final ToggleControl model,
      final b.b.w.q view
  ) {
    return new LoadListener( owner, model, view );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    ActivityEditor.onToggleClick(
         owner, 
         model, 
         view, 
        event 
    );
  }
}
