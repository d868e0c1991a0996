package com.mycompany.beautifulmood;

/**
 * Lets JournalRepository.saveTrackedKey run later with the item and key fixed at creation.
 */
final class LoadTask2 implements Runnable {
    private final JournalRepository owner;
    private final SectionRow item;
    private final String key;
    private LoadTask2(JournalRepository owner, SectionRow item, String key) {
        this.owner = owner;
        this.item = item;
        this.key = key;
    }
    public static Runnable create(JournalRepository owner, SectionRow item, String key) {
        return new LoadTask2(owner, item, key);
    }
    @Override
    public void run() {
        JournalRepository.saveTrackedKey(owner, item, key);
    }
}
