/*
 * Runnable that, when run, calls updateEntry on the captured MoodScreen with the Habit and
 * CalendarForm given at creation.
 */
package com.mycompany.beautifulmood;

final class HistoryRefreshTask implements Runnable {
  private final MoodScreen owner;
  private final Habit page;
  private final CalendarForm form;

  private HistoryRefreshTask(
      final MoodScreen owner,
      final Habit page,
      final CalendarForm form
  ) {
    this.owner = owner;
    this.page = page;
    this.form = form;
  }

  public static Runnable create(
      final MoodScreen owner,
      final Habit page,
      final CalendarForm form
  ) {
    return new HistoryRefreshTask( owner, page, form );
  }

  /**
   * Nothing is recomputed here: the three references fixed at creation are used as they stand when
   * the task runs.
   */
  public void run() {
    owner.updateEntry(
         page, 
         form 
    );
  }
}
