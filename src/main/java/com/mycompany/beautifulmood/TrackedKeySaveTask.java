/*
 * A Runnable that defers the static JournalRepository.saveTrackedKey. create fixes the repository,
 * SectionRow and key, and each call to run repeats the save with those same values.
 */
package com.mycompany.beautifulmood;

/**
 * Lets JournalRepository.saveTrackedKey run later with the item and key fixed at creation.
 */
final class TrackedKeySaveTask implements Runnable {
    private final JournalRepository owner;
    private final SectionRow item;
    private final String key;
    private TrackedKeySaveTask(JournalRepository owner, SectionRow item, String key) {
        this.owner = owner;
        this.item = item;
        this.key = key;
    }
    public static Runnable create(JournalRepository owner, SectionRow item, String key) {
        return new TrackedKeySaveTask(owner, item, key);
    }
    @Override
    public void run() {
        JournalRepository.saveTrackedKey(owner, item, key);
    }
}
