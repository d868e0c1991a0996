package com.mycompany.beautifulmood;

/**
 * Action listener that passes its stored panel, its toggle and each event on to
 * the list-toggle handler: the panel is hidden while the toggle is off.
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
        owner.T4(toggle.isNotSelected()); b.b.w.i.g().E7();
    }
}
