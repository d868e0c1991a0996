/*
 * Defers one call to JournalExporter.exportPlainText: create binds the exporter and a DateRange,
 * and each run repeats the export with that same captured range.
 */
package com.mycompany.beautifulmood;

final class DeferredCall implements Runnable {
    private final JournalExporter target;
    private final DateRange argument;

    private DeferredCall(JournalExporter target, DateRange argument) {
        this.target = target;
        this.argument = argument;
    }

    public static Runnable create(JournalExporter target, DateRange argument) {
        return new DeferredCall(target, argument);
    }

    @Override
    public void run() {
        target.exportPlainText(argument);
    }
}
