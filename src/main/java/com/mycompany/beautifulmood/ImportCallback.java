package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Imports the candidate backups with the key typed in the importer field, through
 * BackupManager.importBackupWithKey with the translator captured here.
 */
final class ImportCallback implements b.b.w.f1.b_2 {
    private final b.b.w.y0 importer;
    private final AppNavigator translator;
    private final ArrayList candidates;

    private ImportCallback(b.b.w.y0 importer, AppNavigator translator, ArrayList candidates) {
        this.importer = importer;
        this.translator = translator;
        this.candidates = candidates;
    }

    public static b.b.w.f1.b_2 create(b.b.w.y0 importer, AppNavigator translator, ArrayList candidates) {
        return new ImportCallback(importer, translator, candidates);
    }

    @Override
    public void p(b.b.w.f1.a_2 event) {
        BackupManager.importBackupWithKey(translator, candidates, importer.x6().trim());
    }
}
