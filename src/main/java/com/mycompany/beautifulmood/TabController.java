package com.mycompany.beautifulmood;

/**
 * A tab bar whose tab buttons report to it. Nothing in the program creates one; only the
 * members its forwarding listeners (ChooserCallback, TabControllerTabAction) call are here.
 */
public class TabController {

    /** A tab button was chosen. */
    static void handleAction(TabController owner, b.b.w.f1.a_2 event) {
        // TODO(gap): the tab bar is not in the code base.
    }

    /** The chosen tab is applied to the screen. */
    static void applyTab(TabController owner, b.b.w.f1.a_2 event) {
        // TODO(gap): the tab bar is not in the code base.
    }
}
