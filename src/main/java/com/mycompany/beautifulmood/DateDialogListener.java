/*
 * Listener that keeps the exporter, both date pickers and the export type fixed when the dialog
 * was built. Each event passes them, with the event, to the static
 * JournalExporter.startRangeExport. The pickers go over as references, not as dates.
 */
package com.mycompany.beautifulmood;

/**
 * Ok button of the "Select Dates" dialog: passes the two date pickers and the export type fixed at
 * creation, with the event, to JournalExporter.startRangeExport.
 */
final class DateDialogListener implements b.b.w.f1.b_2 {
    private final JournalExporter owner;
    private final b.b.w.m1.k start;
    private final b.b.w.m1.k end;
    private final int exportType;

    private DateDialogListener(JournalExporter owner, b.b.w.m1.k start, b.b.w.m1.k end, int exportType) {
        this.owner = owner;
        this.start = start;
        this.end = end;
        this.exportType = exportType;
    }

    public static b.b.w.f1.b_2 create(JournalExporter owner, b.b.w.m1.k start, b.b.w.m1.k end, int exportType) {
        return new DateDialogListener(owner, start, end, exportType);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        JournalExporter.startRangeExport(owner, start, end, exportType, event);
    }
}
