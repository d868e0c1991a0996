/*
 * Turns a button event into a call to the static HabitListController.showActionMenu, passing on
 * the owner, the ActivityRecord, three b.b.w objects captured at creation and the event. The
 * constructor is private, so instances come only from create. The final fields fix what each
 * listener passes on.
 */
package com.mycompany.beautifulmood;

final class ExportDialogListener implements b.b.w.f1.b_2 {

    private final HabitListController owner;    
    private final b.b.w.f startSlot;    
    private final ActivityRecord endSlot;    
    private final b.b.w.g0 presetSlot;    
    private final b.b.w.q cancelSlot;

    private ExportDialogListener(HabitListController owner, b.b.w.f startSlot, ActivityRecord endSlot, b.b.w.g0 presetSlot, b.b.w.q cancelSlot) {
        
        this.owner = owner;
        
        this.startSlot = startSlot;
        
        this.endSlot = endSlot;
        
        this.presetSlot = presetSlot;
        
        
        this.cancelSlot = cancelSlot;
    }

    public static b.b.w.f1.b_2 create(HabitListController owner, b.b.w.f startSlot, ActivityRecord endSlot, b.b.w.g0 presetSlot, b.b.w.q cancelSlot) {
        
        return new ExportDialogListener(owner, startSlot, endSlot, presetSlot, cancelSlot);
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {
        
        HabitListController.showActionMenu(owner, startSlot, endSlot, presetSlot, cancelSlot, evt);
    }
}
