package com.mycompany.beautifulmood;

/**
 * Binds the form and source so each event is handed to CalendarForm.dispatchKeywordOk with both.
 */
final class ObjectListener implements b.b.w.f1.b_2 {
    private final CalendarForm host;
    private final b.b.w.y0 source;

    private ObjectListener(CalendarForm host, b.b.w.y0 source) {
        this.host = host;
        this.source = source;
    }

    public static b.b.w.f1.b_2 create(CalendarForm host, b.b.w.y0 source) {
        return new ObjectListener(host, source);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        CalendarForm.dispatchKeywordOk(this.host, this.source, event);
    }
}
