package com.mycompany.beautifulmood;

/**
 * Forwards each p event to JournalExporter.startJournalExport, together with both b.b.w.m1.k values and
 * the DataExporter, all fixed at creation.
 */
final class ShapeListener implements b.b.w.f1.b_2 {
   private final JournalExporter owner;
   private final b.b.w.m1.k first;
   private final b.b.w.m1.k second;
   private final DataExporter config;

   private ShapeListener(JournalExporter owner, b.b.w.m1.k first, b.b.w.m1.k second, DataExporter config) {
      this.owner = owner;
      this.first = first;
      this.second = second;
      this.config = config;
   }

   public static b.b.w.f1.b_2 create(JournalExporter owner, b.b.w.m1.k first, b.b.w.m1.k second, DataExporter config) {
      return new ShapeListener(owner, first, second, config);
   }

   @Override
   public void p(b.b.w.f1.a_2 event) {
      JournalExporter.startJournalExport(this.owner, this.first, this.second, this.config, event);
   }
}
