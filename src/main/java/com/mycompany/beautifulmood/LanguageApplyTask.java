/*
 * Holds the manager and the chosen language from create until run. The language is therefore fixed
 * when the task is made, not when it runs, and applyLanguage is called on that captured manager.
 */
package com.mycompany.beautifulmood;

/**
 * Background part of a language switch: runs LanguageManager.applyLanguage for the chosen
 * language.
 */
final class LanguageApplyTask implements Runnable {
    private final LanguageManager manager;
    private final ActionModel language;

    private LanguageApplyTask(LanguageManager manager, ActionModel language) {
        this.manager = manager;
        this.language = language;
    }

    public static Runnable create(LanguageManager manager, ActionModel language) {
        return new LanguageApplyTask(manager, language);
    }

    @Override
    public void run() {
        manager.applyLanguage(language);
    }
}
