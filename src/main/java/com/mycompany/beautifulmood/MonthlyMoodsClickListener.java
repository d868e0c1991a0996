/*
 * Holds only the builder given to create. Each event is handed, with that builder, to the static
 * onMonthlyMoods.
 */
package com.mycompany.beautifulmood;

/**
 * Binds the builder so each event is passed to MainMenuBuilder.onMonthlyMoods, which opens the monthly moods view.
 */
final class MonthlyMoodsClickListener implements b.b.w.f1.b_2 {
    private final MainMenuBuilder host;

    private MonthlyMoodsClickListener(MainMenuBuilder host) {
        this.host = host;
    }

    public static b.b.w.f1.b_2 create(MainMenuBuilder host) {
        return new MonthlyMoodsClickListener(host);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MainMenuBuilder.onMonthlyMoods(this.host, event);
    }
}
