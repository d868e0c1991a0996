/*
 * Captures a MoodReportScreen, three DayCells, two q panels and a label string at creation. Each p
 * event forwards all of them, in creation order and together with the event, to
 * MoodReportScreen.dispatchGridCellAction. The listener keeps no other state.
 */
package com.mycompany.beautifulmood;

final class GridCellActionListener implements b.b.w.f1.b_2 {
    private final DayCell cell1, cell2, cell3;
    private final b.b.w.q panel1, panel2;
    private final MoodReportScreen owner;
    private final String label;
    
    private GridCellActionListener(MoodReportScreen b,  
    DayCell c1,  
    DayCell c2,  
    DayCell c3,  
    b.b.w.q m1,  
    b.b.w.q m2,  
    String lbl) {
        owner = b;
        cell1 = c1;
        cell2 = c2;
        cell3 = c3;
        panel1 = m1;
        panel2 = m2;
        label = lbl;
    }
    
    public static b.b.w.f1.b_2 create(MoodReportScreen b, DayCell c1, DayCell c2, DayCell c3, b.b.w.q m1, b.b.w.q m2, String lbl) {
        return new GridCellActionListener(b, c1, c2, c3, m1, m2, lbl);
    }


    
    @Override
    public void p(b.b.w.f1.a_2 ev) {
        MoodReportScreen.dispatchGridCellAction(owner, cell1, cell2, cell3, panel1, panel2, label, ev);
    }
}
