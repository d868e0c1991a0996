/*
 * Adapts the b.b.w.f1.e_2 callback to JournalRepository.handleChange. Each old and new int value
 * is passed along with the SectionRow and b.b.w.y0 fixed at create.
 */
package com.mycompany.beautifulmood;

final class ChangeCallback implements b.b.w.f1.e_2 {
    private final SectionRow parent;
    private final b.b.w.y0 target;

    private ChangeCallback(final SectionRow parent, b.b.w.y0 target) {
        this.parent = parent;
        this.target = target;
    }

    public static b.b.w.f1.e_2 create(final SectionRow parent, final b.b.w.y0 target) {
        return new ChangeCallback(parent, target);
    }
    
    @Override
    public void a(final int oldValue, final int newValue) {
        JournalRepository.handleChange(parent, target, oldValue, newValue);
    }
    
}
