/*
 * Event listener that, on each p(evt) call, passes the five objects and the list captured at
 * creation, plus the event, to MoodReportScreen.onShowAction on the owner.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

final class ResultForwarder implements b.b.w.f1.b_2 {
    private final MoodReportScreen owner;
    private final b.b.w.f filter;
    /**
     * first, second and third reach onShowAction in the same order they were given to create, so
     * swapping arguments there changes what the owner receives.
     */
    private final b.b.w.q first;
    private final b.b.w.q second;
    private final b.b.w.q third;
    private final ArrayList items;

    private ResultForwarder(MoodReportScreen owner, b.b.w.f filter, b.b.w.q first, b.b.w.q second, b.b.w.q third, ArrayList items) {
        this.owner = owner;
        this.filter = filter;
        this.first = first;
        this.second = second;
        this.third = third;
        this.items = items;
    }

    public static b.b.w.f1.b_2 create(MoodReportScreen owner, b.b.w.f filter, b.b.w.q first, b.b.w.q second, b.b.w.q third, ArrayList items) {
        return new ResultForwarder(owner, filter, first, second, third, items);
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {
        owner.onShowAction(filter, first, second, third, items, evt);
    }
}
