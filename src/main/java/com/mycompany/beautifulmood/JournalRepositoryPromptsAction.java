/*
 * Event handler that captures nothing, so one shared instance serves every caller. Each event goes
 * straight to JournalRepository.dismissInfoDialog.
 */
package com.mycompany.beautifulmood;

final class JournalRepositoryPromptsAction implements b.b.w.f1.b_2 {
  private static final JournalRepositoryPromptsAction INSTANCE = new JournalRepositoryPromptsAction();

  private JournalRepositoryPromptsAction() {
  }

  public static b.b.w.f1.b_2 instance() {
    return INSTANCE;
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    JournalRepository.dismissInfoDialog(event);
  }
}
