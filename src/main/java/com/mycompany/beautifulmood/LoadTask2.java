package com.mycompany.beautifulmood;

/**
 * Lets PromptsScreen.saveTrackedKey run later with the item and key fixed at creation.
 */
final class LoadTask2 implements Runnable {
    private final PromptsScreen owner;
    private final JournalDay item;
    private final String key;
    private LoadTask2(PromptsScreen owner, JournalDay item, String key) {
        this.owner = owner;
        this.item = item;
        this.key = key;
    }
    public static Runnable create(PromptsScreen owner, JournalDay item, String key) {
        return new LoadTask2(owner, item, key);
    }
    @Override
    public void run() {
        PromptsScreen.saveTrackedKey(owner, item, key);
    }
}
