package com.mycompany.beautifulmood;

/**
 * Captures parent, panel and item when created, and passes all three to
 * PromptTapHandler.showArrow when run later.
 */
final class DeferredActionTask implements java.lang.Runnable {
    private final b.b.w.y0 parent;     
    private final b.b.w.q panel;     
    private final SectionRow item;     
    private final PromptTapHandler target;
    
    private DeferredActionTask(PromptTapHandler o, 
    b.b.w.y0 p,  
    b.b.w.q menu,  
    SectionRow i) {
        target = o;
        parent = p;
        panel = menu;
        item = i;
    }
    
    public static java.lang.Runnable create(PromptTapHandler o, b.b.w.y0 p, b.b.w.q m, SectionRow i) {
        return new DeferredActionTask(o, p, m, i);
    }

    
    
    @Override
    public void run() {
        target.showArrow(parent, panel, item);
    }
}
