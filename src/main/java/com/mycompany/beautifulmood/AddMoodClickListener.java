package com.mycompany.beautifulmood;

/**
 * Binds the builder so each event is passed to MainMenuBuilder.onAddMood, which opens mood selection.
 */
final class AddMoodClickListener implements b.b.w.f1.b_2 {
    private final MainMenuBuilder host;

    private AddMoodClickListener(MainMenuBuilder host) {
        this.host = host;
    }

    public static b.b.w.f1.b_2 create(MainMenuBuilder host) {
        return new AddMoodClickListener(host);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        MainMenuBuilder.onAddMood(this.host, event);
    }
}
