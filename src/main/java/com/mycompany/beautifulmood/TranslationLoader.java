/*
 * Reads one bundled resource line by line and inserts its rows in a single transaction. For
 * language 1 it fills EnglishTranslations. For any other language it first maps every lower-cased
 * English phrase to its ids, then resolves each line's key through that map or uses a numeric key
 * directly. An IOException or RuntimeException logs the file and rolls the transaction back.
 */
package com.mycompany.beautifulmood;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads a translation file shipped with the app (src/main/resources) into the database.
 *
 * File format (UTF-8), one entry per line; blank lines and lines starting with '#' are skipped; a
 * line break inside a phrase is written as the two characters backslash-n.
 * - english.txt (language 1) fills EnglishTranslations: each line is one English phrase, or
 *   "ID<TAB>Phrase" to give its EnglishTranslationID. The phrase is stored as plain text, since
 *   lookups compare it with the English source text.
 * - Every other file fills Translations for its language: each line is "English<TAB>Translation"
 *   (or "PhraseID<TAB>Translation"). The English phrase is matched, ignoring case, against
 *   EnglishTranslations, so english.txt must be loaded first; lines without a match are skipped.
 *   The translation is stored as written (escaped), since the lookup unescapes what it reads.
 */
public class TranslationLoader {

    public void load(String fileName, int languageId) {
        // Class.getResourceAsStream resolves a name without a leading slash relative to this
        // package, so a slash is added to search from the resource root.
        String path = fileName.startsWith("/") ? fileName : "/" + fileName;
        InputStream in = TranslationLoader.class.getResourceAsStream(path);
        if (in == null) {
            b.b.l.q.j("Translation file not found: " + path);
            return;
        }
        // The English lookup ignores case, so every English row that matches gets the translation.
        HashMap<String, ArrayList<Integer>> englishIds = new HashMap<String, ArrayList<Integer>>();
        // Phrases that differ only in case share one key, so each key holds a list: "Hello" with
        // id 3 and "hello" with id 9 give hello -> [3, 9].
        if (languageId != 1) {
            Object[][] rows = new MoodDatabase().queryRowsArray("SELECT EnglishTranslationID, Phrase FROM EnglishTranslations");
            for (Object[] row : rows) {
                if (row[0] != null && row[1] != null) {
                    String english = row[1].toString().toLowerCase();
                    if (!englishIds.containsKey(english)) {
                        englishIds.put(english, new ArrayList<Integer>());
                    }
                    englishIds.get(english).add(Integer.valueOf(Integer.parseInt(row[0].toString())));
                }
            }
        }
        b.b.h.b_2 db = null;
        try {
            db = b.b.w.t.Y().Y0("bMood.db");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            db.b("BEGIN TRANSACTION");
            String line;
            while ((line = reader.readLine()) != null) {
                // Only a '#' in the first column marks a comment, so an indented '#' line is read
                // as an entry. Lines holding only whitespace are skipped.
                if (line.trim().equals("") || line.startsWith("#")) {
                    continue;
                }
                int tab = line.indexOf('\t');
                // The key is the trimmed text before the first tab, and the phrase is everything
                // after it, so any later tabs stay in the phrase. With no tab, the key is empty
                // and the phrase is the whole line.
                String key = tab < 0 ? "" : line.substring(0, tab).trim();
                String phrase = tab < 0 ? line : line.substring(tab + 1);
                // A key made only of digits becomes an id. A key with more digits than an int can
                // hold throws NumberFormatException, which the catch below treats as a failed
                // load.
                Integer id = isNumber(key) ? Integer.valueOf(Integer.parseInt(key)) : null;
                if (languageId == 1) {
                    if (id == null) {
                        // Without a numeric key, the whole line, including any tab and key, is
                        // stored after MoodDatabase.unescapeJava.
                        db.b("INSERT INTO EnglishTranslations (Phrase) VALUES (?)", new Object[]{MoodDatabase.unescapeJava(line)});
                    } else {
                        db.b("INSERT INTO EnglishTranslations (EnglishTranslationID, Phrase) VALUES (?, ?)",
                                new Object[]{id, MoodDatabase.unescapeJava(phrase)});
                    }
                } else if (tab > 0) {
                    // Only lines with text before a tab reach this point. A numeric key is used as
                    // the PhraseID as it stands, without checking EnglishTranslations.
                    ArrayList<Integer> ids = new ArrayList<Integer>();
                    if (id != null) {
                        ids.add(id);
                    } else if (englishIds.containsKey(MoodDatabase.unescapeJava(key).toLowerCase())) {
                        // The key is unescaped and lower-cased before the lookup, so matching
                        // ignores case. An unmatched key leaves ids empty, and the line adds
                        // nothing.
                        ids = englishIds.get(MoodDatabase.unescapeJava(key).toLowerCase());
                    }
                    // One Translations row is inserted for each matching English id, and the
                    // translation text is stored without unescaping.
                    for (Integer phraseId : ids) {
                        db.b("INSERT INTO Translations (LanguageID, PhraseID, Phrase) VALUES (?, ?, ?)",
                                new Object[]{languageId, phraseId, phrase});
                    }
                }
            }
            db.b("COMMIT");
        } catch (IOException | RuntimeException e) {
            // After a failure, rows from earlier lines are rolled back with the transaction. An
            // IOException raised during the rollback itself is ignored.
            b.b.l.q.j("Translation load failed for " + fileName + ": " + e);
            try {
                if (db != null) {
                    db.b("ROLLBACK");
                }
            } catch (IOException ignored) {
            }
        } finally {
            b.b.l.y.b(db);
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static boolean isNumber(String s) {
        if (s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the stored translations of one language only, so the language in use keeps its
     * rows while another one is loaded for the confirmation dialog.
     */
    public void clear(int languageId) {
        // Only rows of the given LanguageID are deleted; EnglishTranslations is never cleared
        // here.
        new MoodDatabase().execute("DELETE FROM Translations WHERE LanguageID = ?", languageId);
    }
}
