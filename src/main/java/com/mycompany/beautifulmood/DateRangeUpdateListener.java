package com.mycompany.beautifulmood;

/**
 * Button callback that keeps the four ChartSeries slots it was built with and hands them to
 * CallbackHandler.
 */
final class DateRangeUpdateListener implements b.b.w.f1.b_2 {    
    private final CallbackHandler owner;    
    private final ChartSeries startSlot;    
    private final ChartSeries endSlot;    
    private final ChartSeries presetSlot;    
    private final ChartSeries cancelSlot;

    private DateRangeUpdateListener(CallbackHandler owner, ChartSeries startSlot, ChartSeries endSlot, ChartSeries presetSlot, ChartSeries cancelSlot) {        
        this.owner = owner;        
        this.startSlot = startSlot;        
        this.endSlot = endSlot;        
        this.presetSlot = presetSlot;        
        this.cancelSlot = cancelSlot;
    }

    /**
     * Each call builds a new listener bound to these slots.
     */
    public static b.b.w.f1.b_2 create(CallbackHandler owner, ChartSeries startSlot, ChartSeries endSlot, ChartSeries presetSlot, ChartSeries cancelSlot) {        
        return new DateRangeUpdateListener(owner, startSlot, endSlot, presetSlot, cancelSlot);
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {        
        // The event is passed through together with the stored slots.
        CallbackHandler.updateDateRange(owner, startSlot, endSlot, presetSlot, cancelSlot, evt);
    }
}
