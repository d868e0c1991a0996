/*
 * Implements b.b.x.i by forwarding its method a to the static
 * BujoFormController.onThemeDownloadFailed, putting the five values captured by create in front of
 * the four arguments that a receives.
 */
package com.mycompany.beautifulmood;

final class ErrorLogListener implements b.b.x.i {
    private final BujoFormController owner;
    private final DataLoader store;
    private final b.b.w.y screen;
    private final b.b.w.f dialog;
    private final b.b.w.y parent;

    private ErrorLogListener(BujoFormController owner, DataLoader store, b.b.w.y screen, b.b.w.f dialog, b.b.w.y parent) {
        this.owner = owner;
        this.store = store;
        this.screen = screen;
        this.dialog = dialog;
        this.parent = parent;
    }

    public static b.b.x.i create(BujoFormController owner, DataLoader store, b.b.w.y screen, b.b.w.f dialog, b.b.w.y parent) {
        return new ErrorLogListener(owner, store, screen, dialog, parent);
    }

    @Override
    public void a(Object source, Throwable error, int code, String phase) {
        // The captured values go first, in constructor order, then the four arguments unchanged.
        // screen and parent share type b.b.w.y, so swapping them would still compile; their
        // positions must match onThemeDownloadFailed.
        BujoFormController.onThemeDownloadFailed(owner, store, screen, dialog, parent, source, error, code, phase);
    }
}
