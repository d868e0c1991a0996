package com.mycompany.beautifulmood;

/**
 * A feedback panel whose tap goes to handleAction. Nothing in the program creates one; only the
 * member its forwarding listener (PanelActionListener) calls is here.
 */
public class FeedbackScreen {

    static void handleAction(FeedbackScreen owner, b.b.w.f1.a_2 event) {
        // TODO(gap): the feedback panel is not in the code base.
    }
}
