/*
 * Binds a SettingsForm and a ToggleControl at creation. Each p event is forwarded, together with
 * both, to SettingsForm.dispatchEditAction.
 */
package com.mycompany.beautifulmood;

final class EditActionListener implements b.b.w.f1.b_2 {
    private final ToggleControl item;   
        
    private final SettingsForm target;     
   
    
    private EditActionListener(SettingsForm s,  ToggleControl i) {
        target = s;
        item = i;
    }
    
    public static b.b.w.f1.b_2 create(SettingsForm s, ToggleControl i) {
        return new EditActionListener(s, i);
    }
    

    @Override
    public void p(b.b.w.f1.a_2 ev) {
        SettingsForm.dispatchEditAction(target, item, ev);
    }
}
