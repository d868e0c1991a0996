/*
 * Captures a SettingsForm, a label string and a q panel. Every p event is forwarded, together with
 * all three, to SettingsForm.dispatchNamedAction.
 */
package com.mycompany.beautifulmood;

final class NamedActionListener implements b.b.w.f1.b_2 {
    private final String label;    
    private final b.b.w.q panel;      
    private final SettingsForm target;  
     
    
    private NamedActionListener(SettingsForm o,  
    String l,  
    b.b.w.q p) {
        target = o;
        label = l;
        panel = p;
    }
    
    public static b.b.w.f1.b_2 create(SettingsForm o, String l, b.b.w.q p) {
        return new NamedActionListener(o, l, p);
    }

    
    @Override
    public void p(b.b.w.f1.a_2 ev) {
        SettingsForm.dispatchNamedAction(target, label, panel, ev);
    }
}
