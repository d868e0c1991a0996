/*
 * Holds the MainMenuBuilder so a tap reaches the static onReports. Each create gives a new
 * listener.
 */
package com.mycompany.beautifulmood;

/**
 * Binds the builder so each event is passed to MainMenuBuilder.onReports, which opens the reports.
 */
final class ReportsClickListener implements b.b.w.f1.b_2 {
    private final MainMenuBuilder host;

    private ReportsClickListener(MainMenuBuilder host) {
        this.host = host;
    }

    public static b.b.w.f1.b_2 create(MainMenuBuilder host) {
        return new ReportsClickListener(host);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MainMenuBuilder.onReports(this.host, event);
    }
}
