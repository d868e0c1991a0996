package com.mycompany.beautifulmood;

final class RecordListener implements b.b.w.f1.b_2 {
    private final ToDoForm host;
    private final HourMinutePicker session;
    private final b.b.w.f filter;

    private RecordListener(ToDoForm host, HourMinutePicker session, b.b.w.f filter) {
        this.host = host;
        this.session = session;
        this.filter = filter;
    }

    public static b.b.w.f1.b_2 create(ToDoForm host, HourMinutePicker session, b.b.w.f filter) {
        return new RecordListener(host, session, filter);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ToDoForm.onTimeSelected(this.host, this.session, this.filter, event);
    }
}
