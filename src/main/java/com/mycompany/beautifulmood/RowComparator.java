/*
 * A raw Comparator over Object[] rows that delegates to RowSorter.compareRows, with the direction
 * flag and column index fixed at create. An argument that is not an Object[] throws
 * ClassCastException.
 */
package com.mycompany.beautifulmood;

import java.util.Comparator;

final class RowComparator implements Comparator {
    private final boolean descending;
    private final int index;

    private RowComparator(boolean descending, int index) {
        this.descending = descending;
        this.index = index;
    }

    public static Comparator create(boolean descending, int index) {
        return new RowComparator(descending, index);
    }

    @Override
    public int compare(Object a, Object b) {
        return RowSorter.compareRows(descending, index, (Object[]) a, (Object[]) b);
    }
}
