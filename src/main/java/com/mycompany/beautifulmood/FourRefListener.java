package com.mycompany.beautifulmood;

/**
 * Binds the exporter, both references and the option so each event reaches
 * JournalExporter.startPromptsExport with all four in this order.
 */
final class FourRefListener implements b.b.w.f1.b_2 {
    private final JournalExporter host;
    private final b.b.w.m1.k first;
    private final b.b.w.m1.k second;
    private final DataExporter option;

    private FourRefListener(JournalExporter host, b.b.w.m1.k first, b.b.w.m1.k second, DataExporter option) {
        this.host = host;
        this.first = first;
        this.second = second;
        this.option = option;
    }

    public static b.b.w.f1.b_2 create(JournalExporter host, b.b.w.m1.k first, b.b.w.m1.k second, DataExporter option) {
        return new FourRefListener(host, first, second, option);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        JournalExporter.startPromptsExport(this.host, this.first, this.second, this.option, event);
    }
}
