/*
 * Receives taps reported for the feedback panel and only writes each event's e() value to the log,
 * changing no state.
 */
package com.mycompany.beautifulmood;

/**
 * The feedback panel that PanelActionListener reports to. Nothing in the program creates the panel
 * or that listener (feedback goes through RatingPrompt's e-mail), so the tap is only logged
 * (README: unjoined parts).
 */
public class FeedbackScreen {

    static void handleAction(FeedbackScreen owner, b.b.w.f1.a_2 event) {
        b.b.l.q.j("feedback panel tapped: " + event.e());
    }
}
