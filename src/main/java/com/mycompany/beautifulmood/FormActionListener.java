/*
 * Captures one CalendarForm and forwards each p event unchanged, together with that form, to
 * CalendarForm.dispatchFormAction.
 */
package com.mycompany.beautifulmood;

final class FormActionListener implements b.b.w.f1.b_2 {
    private final CalendarForm target;
    
    private FormActionListener(CalendarForm form) {
        target = form;
    }
    
    public static b.b.w.f1.b_2 create(CalendarForm f) {
        return new FormActionListener(f);
    }

    @Override
    public void p(b.b.w.f1.a_2 e) {
        CalendarForm.dispatchFormAction(target, e);
    }
}
