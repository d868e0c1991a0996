package com.mycompany.beautifulmood;

/**
 * Runnable that holds an exporter, its target and a date range. When run, it calls
 * JournalExporter.savePromptsExport rather than saveJournalExport.
 */
final class DelayedTask implements Runnable {
  private final JournalExporter owner;
  private final DataExporter target;
  private final DateRange data;

  private DelayedTask(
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
    return new DelayedTask( owner, target, data );
  }

  public void run() {
    JournalExporter.savePromptsExport(
         owner, 
         target, 
         data 
    );
  }
}
