package com.mycompany.beautifulmood;

/**
 * Binds the manager, picker and filter so each event reaches ChallengeManager.onTimeSelected with all
 * three in this order.
 */
final class TripleListener implements b.b.w.f1.b_2 {
    private final ChallengeManager host;
    private final HourMinutePicker session;
    private final b.b.w.f filter;

    private TripleListener(ChallengeManager host, HourMinutePicker session, b.b.w.f filter) {
        this.host = host;
        this.session = session;
        this.filter = filter;
    }

    public static b.b.w.f1.b_2 create(ChallengeManager host, HourMinutePicker session, b.b.w.f filter) {
        return new TripleListener(host, session, filter);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ChallengeManager.onTimeSelected(this.host, this.session, this.filter, event);
    }
}
