/*
 * Runnable that, when run, calls onPromptPackDownloadComplete on the target StartupController with
 * the name captured at creation.
 */
package com.mycompany.beautifulmood;

final class StringCallTask implements Runnable {
    private final StartupController target;
    private final String name;

    private StringCallTask(StartupController target, String name) {
        this.target = target;
        this.name = name;
    }

    /**
     * Nothing is called on the target until run() executes.
     */
    public static Runnable create(StartupController target, String name) {
        return new StringCallTask(target, name);
    }

    @Override
    public void run() {
        target.onPromptPackDownloadComplete(name);
    }
}
