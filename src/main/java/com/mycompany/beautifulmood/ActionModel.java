package com.mycompany.beautifulmood;

/**
 * One language the app can be shown in: its display name, the LanguageID stored in Settings and
 * the translation file that TranslationLoader reads for it.
 */
public class ActionModel {
    String name;
    int id;
    String fileName;

    public ActionModel(String name, int id, String fileName) {
        this.name = name;
        this.id = id;
        this.fileName = fileName;
    }
}
