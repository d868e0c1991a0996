/*
 * Captures a JournalExporter and a DateRange. Each run calls exportCsv with that same range, so
 * the export can be handed on as a Runnable.
 */
package com.mycompany.beautifulmood;

final class TaskRunnable implements java.lang.Runnable {
    private final DateRange request;
    private final JournalExporter target;
    
    private TaskRunnable(JournalExporter j,  DateRange req) {
        target = j;
        request = req;
    }
    
    public static java.lang.Runnable create(JournalExporter t, DateRange r) {
        return new TaskRunnable(t, r);
    }

    @Override
    public void run() {
        target.exportCsv(request);
    }
}
