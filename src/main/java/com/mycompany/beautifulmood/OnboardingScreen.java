/*
 * show builds a new MoodScreen with a false flag and navigates to its evening screen under the
 * name "MoodSelectionForm". The firstRun field is stored but not read by show.
 */
package com.mycompany.beautifulmood;

/**
 * Shown after the first theme is chosen: opens the mood selection screen so the first mood can be
 * recorded into the new theme.
 */
public class OnboardingScreen {
    AppNavigator nav;
    boolean firstRun;

    public OnboardingScreen(AppNavigator nav, boolean firstRun) {
        this.nav = nav;
        this.firstRun = firstRun;
    }

    public void show() {
        MoodScreen moodScreen = new MoodScreen(nav, false);
        nav.navigateTo(moodScreen.buildEveningScreen(), "MoodSelectionForm");
    }
}
