package com.mycompany.beautifulmood;

/**
 * Forwards a tap to MoodReportScreen.applySettings for the captured screen.
 */
final class SettingsListener2 implements b.b.w.f1.b_2 {
    private final MoodReportScreen owner;
    private SettingsListener2(MoodReportScreen owner) {
        this.owner = owner;
    }
    public static b.b.w.f1.b_2 create(MoodReportScreen owner) {
        return new SettingsListener2(owner);
    }
    @Override
    public void p(b.b.w.f1.a_2 event) {
        MoodReportScreen.applySettings(owner, event);
    }
}
