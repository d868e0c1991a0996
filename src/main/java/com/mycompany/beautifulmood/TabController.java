/*
 * Two static handlers that only log event.e() after a fixed prefix. The owner argument is never
 * read, so any TabController, or null, gives the same result.
 */
package com.mycompany.beautifulmood;

/**
 * The tab bar that the forwarders ChooserCallback and TabControllerTabAction report to. Nothing in
 * the program creates a tab bar or those forwarders, and no code says what a tab does, so both
 * members only log the tap (README: unjoined parts).
 */
public class TabController {

    static void handleAction(TabController owner, b.b.w.f1.a_2 event) {
        b.b.l.q.j("tab chosen: " + event.e());
    }

    static void applyTab(TabController owner, b.b.w.f1.a_2 event) {
        b.b.l.q.j("tab applied: " + event.e());
    }
}
