package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Captures the editor, path, candidate list, flag and pill at creation and hands all of them, plus
 * the event, to ActivityEditor.saveGroupOrder.
 */
final class ExportCallback implements b.b.w.f1.b_2 {
    private final ActivityEditor controller;
    private final b.b.w.q path;
    private final ArrayList candidates;
    private final boolean flag;
    private final MoodEntry config;

    private ExportCallback(ActivityEditor controller, b.b.w.q path, ArrayList candidates, boolean flag, MoodEntry config) {
        this.controller = controller;
        this.path = path;
        this.candidates = candidates;
        this.flag = flag;
        this.config = config;
    }

    public static b.b.w.f1.b_2 create(ActivityEditor controller, b.b.w.q path, ArrayList candidates, boolean flag, MoodEntry config) {
        return new ExportCallback(controller, path, candidates, flag, config);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        ActivityEditor.saveGroupOrder(controller, path, candidates, flag, config, event);
    }
}
