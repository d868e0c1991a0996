package com.mycompany.beautifulmood;

/**
 * Action listener that passes its stored panel, its toggle and each event on to
 * JournalRepository.access$2200.
 */
final class QueryActionBinder implements b.b.w.f1.b_2 {
    private final b.b.w.q owner;
    private final ToggleControl toggle;

    private QueryActionBinder(b.b.w.q owner, ToggleControl toggle) {
        this.owner = owner;
        this.toggle = toggle;
    }

    public static b.b.w.f1.b_2 create(b.b.w.q owner, ToggleControl toggle) {
        return new QueryActionBinder(owner, toggle);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        JournalRepository.access$2200(owner, toggle, event);
    }
}
