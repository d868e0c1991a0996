package com.mycompany.beautifulmood;

/**
 * Action listener that hands its controller and each event to BujoFormController.onRestoreDeclined.
 */
final class BujoFormActionBinder implements b.b.w.f1.b_2 {
    private final BujoFormController owner;

    private BujoFormActionBinder(BujoFormController owner) {
        this.owner = owner;
    }

    public static b.b.w.f1.b_2 create(BujoFormController owner) {
        return new BujoFormActionBinder(owner);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        BujoFormController.onRestoreDeclined(owner, event);
    }
}
