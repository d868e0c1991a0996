/*
 * Captures a CallbackHandler and four DayCells at creation, and forwards each p event together
 * with all of them to CallbackHandler.dispatchGridAction.
 */
package com.mycompany.beautifulmood;

final class GridActionListener implements b.b.w.f1.b_2 {   
    
    private final DayCell cell1, cell2, cell3, cell4;
    private final CallbackHandler owner;
    
    private GridActionListener(CallbackHandler o,  
    DayCell c1,  
    DayCell c2,  
    DayCell c3,  
    DayCell c4) {
        owner = o;
        cell1 = c1;
        cell2 = c2;
        cell3 = c3;
        cell4 = c4;
    }
    
    public static b.b.w.f1.b_2 create(CallbackHandler o, DayCell c1, DayCell c2, DayCell c3, DayCell c4) {
        return new GridActionListener(o, c1, c2, c3, c4);
    }
    

    @Override
    public void p(b.b.w.f1.a_2 ev) {
        // The cells are passed in their creation order, c1 to c4.
        CallbackHandler.dispatchGridAction(owner, cell1, cell2, cell3, cell4, ev);
    }
}
