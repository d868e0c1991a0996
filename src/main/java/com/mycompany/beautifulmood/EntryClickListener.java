/*
 * Click callback bound to one JournalRepository. Each event is handed, with that repository, to
 * the static JournalRepository.onEntryClick.
 */
package com.mycompany.beautifulmood;

final class EntryClickListener implements b.b.w.f1.b_2 {
  private final JournalRepository owner;

  private EntryClickListener(
      final JournalRepository owner
  ) {
    this.owner = owner;
  }

  public static b.b.w.f1.b_2 create(
      final JournalRepository owner
  ) {
    return new EntryClickListener( owner );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    JournalRepository.onEntryClick(
         owner, 
        event 
    );
  }
}
