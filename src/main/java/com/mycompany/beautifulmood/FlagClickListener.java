/*
 * Click callback that fixes a repository, a section row and a boolean at creation, and passes all
 * three with each event to JournalRepository.onFlagClick.
 */
package com.mycompany.beautifulmood;

final class FlagClickListener implements b.b.w.f1.b_2 {
  private final JournalRepository owner;
  private final SectionRow target;
  /**
   * The boolean is captured once, so every click reports the value given at creation and not a
   * later one.
   */
  private final boolean data;

  private FlagClickListener(
      final JournalRepository owner,
      final SectionRow target,
      final boolean data
  ) {
    this.owner = owner;
    this.target = target;
    this.data = data;
  }

  public static b.b.w.f1.b_2 create(
      final JournalRepository owner,
      final SectionRow target,
      final boolean data
  ) {
    return new FlagClickListener( owner, target, data );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    JournalRepository.onFlagClick(
         owner, 
         target, 
         data, 
        event 
    );
  }
}
