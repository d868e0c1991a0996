/*
 * Adapts the one-method p event interface to a static BackupImporter handler; only create builds
 * one, and its importer stays fixed for every later event.
 */
package com.mycompany.beautifulmood;

/**
 * Hands each event, with the captured restorer, to BackupImporter.onFileChosen.
 */
final class ResetCallback implements b.b.w.f1.b_2 {
    private final BackupImporter controller;

    private ResetCallback(BackupImporter controller) {
        this.controller = controller;
    }

    public static b.b.w.f1.b_2 create(BackupImporter controller) {
        return new ResetCallback(controller);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        BackupImporter.onFileChosen(controller, event);
    }
}
