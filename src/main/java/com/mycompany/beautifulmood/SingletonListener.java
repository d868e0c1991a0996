/*
 * Supplies a single shared event callback that ignores the event's contents and pops the current
 * dialog through DialogHelper.
 */
package com.mycompany.beautifulmood;

import lib.base.event.callback.EventArgs;
import lib.base.event.callback.EventCallback;

final class SingletonListener implements EventCallback {
    /**
     * Created once when the class loads, and the private constructor below keeps it the only
     * instance handed out.
     */
    private static final SingletonListener instance = new SingletonListener();
    private SingletonListener() {}

    public static EventCallback getInstance() {
        return instance;
    }
    
    @Override
    public void onEvent(EventArgs event) {
        // Each event closes the open dialog.
        DialogHelper.popDialog();
    }
}
