package com.mycompany.beautifulmood;

/**
 * Runnable that holds an exporter, its target and a date range, and passes them to
 * JournalExporter.saveJournalExport when run.
 */
final class InvokeRunnable implements Runnable {
  private final JournalExporter owner;
  private final DataExporter target;
  private final DateRange data;

  private InvokeRunnable(
      final JournalExporter owner,
      final DataExporter target,
      final DateRange data
  ) {
    this.owner = owner;
    this.target = target;
    this.data = data;
  }

  public static Runnable create(
      final JournalExporter owner,
      final DataExporter target,
      final DateRange data
  ) {
    return new InvokeRunnable( owner, target, data );
  }

  public void run() {
    JournalExporter.saveJournalExport(
         owner, 
         target, 
         data 
    );
  }
}
