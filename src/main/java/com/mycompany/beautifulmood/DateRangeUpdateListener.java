/*
 * Turns a button event into a call to the static CallbackHandler.updateDateRange, passing on the
 * owner, the four cells captured at creation and the event. The constructor is private, so create
 * is the only way to build one. The fields are final, so each listener always passes the same
 * owner and cells.
 */
package com.mycompany.beautifulmood;

/**
 * Button callback that keeps the four DayCell slots it was built with and hands them to
 * CallbackHandler.
 */
final class DateRangeUpdateListener implements b.b.w.f1.b_2 {    
    private final CallbackHandler owner;    
    private final DayCell startSlot;    
    private final DayCell endSlot;    
    private final DayCell presetSlot;    
    private final DayCell cancelSlot;

    private DateRangeUpdateListener(CallbackHandler owner, DayCell startSlot, DayCell endSlot, DayCell presetSlot, DayCell cancelSlot) {        
        this.owner = owner;        
        this.startSlot = startSlot;        
        this.endSlot = endSlot;        
        this.presetSlot = presetSlot;        
        this.cancelSlot = cancelSlot;
    }

    public static b.b.w.f1.b_2 create(CallbackHandler owner, DayCell startSlot, DayCell endSlot, DayCell presetSlot, DayCell cancelSlot) {        
        return new DateRangeUpdateListener(owner, startSlot, endSlot, presetSlot, cancelSlot);
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {        
        CallbackHandler.updateDateRange(owner, startSlot, endSlot, presetSlot, cancelSlot, evt);
    }
}
