/*
 * A Runnable whose run only calls the static MoodEntryController.onCountdownFinished, passing the
 * controller and flag that create captured.
 */
package com.mycompany.beautifulmood;

/**
 * Runs on the event thread when the loading countdown ends and hands over to
 * MoodEntryController.onCountdownFinished (setup, then the welcome screen or the daily check).
 */
final class CountdownCallback implements Runnable {
    private final MoodEntryController controller;
    /**
     * Set when the listener is created and passed on unchanged. onCountdownFinished uses it to
     * choose the next screen.
     */
    private final boolean showWelcome;

    private CountdownCallback(MoodEntryController controller, boolean showWelcome) {
        this.controller = controller;
        this.showWelcome = showWelcome;
    }

    public static Runnable create(MoodEntryController controller, boolean showWelcome) {
        return new CountdownCallback(controller, showWelcome);
    }

    @Override
    public void run() {
        MoodEntryController.onCountdownFinished(this.controller, this.showWelcome);
    }
}
