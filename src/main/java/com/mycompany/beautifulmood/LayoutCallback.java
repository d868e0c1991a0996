package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Keeps the row index, limit, two lists and three b.b.w.q references given to create, and passes
 * all of them with the result to MoodReportScreen.handleResult. The lists are held by reference, so
 * changes made to them after create are seen when p runs.
 */
final class LayoutCallback implements b.b.w.f1.b_2 {
    private final MoodReportScreen parent;
    private final int rowIndex;
    private final ArrayList items;
    private final b.b.w.q first;
    private final b.b.w.q second;
    private final b.b.w.q third;
    private final int limit;
    private final ArrayList entries;

    private LayoutCallback(final MoodReportScreen parent, final int rowIndex, final ArrayList items, final b.b.w.q first, final b.b.w.q second, final b.b.w.q third, final int limit, final ArrayList entries) {
        this.parent = parent;
        this.rowIndex = rowIndex;
        this.items = items;
        this.first = first;
        this.second = second;
        this.third = third;
        this.limit = limit;
        this.entries = entries;
    }

    public static b.b.w.f1.b_2 create(final MoodReportScreen parent, final int rowIndex, final ArrayList items, final b.b.w.q first, final b.b.w.q second, final b.b.w.q third, final int limit, final ArrayList entries) {
        return new LayoutCallback(parent, rowIndex, items, first, second, third, limit, entries);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 result) {
        MoodReportScreen.handleResult(parent, rowIndex, items, first, second, third, limit, entries, result);
    }
    
}
