/*
 * A stateless listener that pops the current dialog through DialogHelper.popDialog whenever it
 * fires, and never reads the event. instance() always returns the one object created when the
 * class loads, so every caller shares it.
 */
package com.mycompany.beautifulmood;

/**
 * One shared instance serves every caller; it holds no state.
 */
final class SettingsInfoOkListener implements b.b.w.f1.b_2 {

    private static final SettingsInfoOkListener INSTANCE = new SettingsInfoOkListener();

    private SettingsInfoOkListener() {
        
    }

    public static b.b.w.f1.b_2 instance() {
        
        return INSTANCE;
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {
        
        // The event is passed through unchanged.
        DialogHelper.popDialog();
    }
}
