package com.mycompany.beautifulmood;

/**
 * Opens the CSV export dialog (showCsvDialog) of the exporter captured
 * here.
 */
final class ExporterActionForwarder implements b.b.w.f1.b_2 {
    private final JournalExporter owner;

    private ExporterActionForwarder(JournalExporter owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(JournalExporter owner) {
        return new ExporterActionForwarder(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {
        owner.showCsvDialog();
    }
}
