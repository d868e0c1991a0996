/*
 * sort builds a RowComparator for one column and direction, and that comparator calls back into
 * the static compareRows. Cells are parsed as doubles, and anything unparseable counts as 0.
 */
package com.mycompany.beautifulmood;

import java.util.Arrays;

/**
 * Sorts query rows (Object[][]) in place on one column read as a number; RowComparator calls
 * back into compareRows for each comparison.
 */
public class RowSorter {

    public void sort(Object[][] rows, int column, boolean descending) {
        // Arrays.sort on objects is stable, so rows with equal numbers keep their order.
        Arrays.sort(rows, RowComparator.create(descending, column));
    }

    /** Compares two rows on the column as numbers; a cell that is no number sorts as 0. */
    static int compareRows(boolean descending, int column, Object[] a, Object[] b) {
        int result = Double.compare(numberAt(a, column), numberAt(b, column));
        // For example, cells "2" and "10" compare as 2 < 10, not as text. Descending flips the
        // sign.
        return descending ? -result : result;
    }

    private static double numberAt(Object[] row, int column) {
        try {
            return Double.parseDouble(row[column].toString());
        } catch (Exception e) {
            // A null cell, a short row or text such as "n/a" all count as 0, so they sort next to
            // real zeros.
            return 0;
        }
    }
}
