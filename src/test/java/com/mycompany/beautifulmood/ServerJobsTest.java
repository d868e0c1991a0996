/*
 * Drives the app through scripted taps against a backend started by App.backend(), then checks
 * both that backend's request log and the app's SQLite tables. A first run must fetch the theme
 * catalogue, and picking a theme must then fetch that theme's outlines. A language change by a
 * registered user must be posted to the backend and must pull theme names in the new language.
 * Each test stops the backend in finally, so a failed assertion does not leave it running into the
 * next test.
 */
package com.mycompany.beautifulmood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Backend;
import java.util.List;
import org.junit.jupiter.api.Test;

class ServerJobsTest {

    @Test
    void firstRunSyncsTheThemeCatalogueAndAThemesOutlinesFromTheBackend() throws Exception {
        Backend backend = App.backend();
        try {
            App.firstRun("Alice");
            App.waitFor("Meadow");
            // The catalogue row for this theme is expected exactly once, with RemoteID 32 and
            // LastUpdated 2 as the backend served them.
            List<String[]> meadow = App.rows("SELECT RemoteID, LastUpdated, IsFree FROM ObjectDefinitions WHERE ObjectName = 'Meadow'");
            assertEquals(1, meadow.size());
            assertEquals("32", meadow.get(0)[0]);
            assertEquals("2", meadow.get(0)[1]);
            assertTrue(backend.log.contains("GET /bujos"));
            App.run("tap Let's do it!");
            App.run("tap Meadow > Free");
            App.waitFor("Use This Theme?");
            // Outlines for RemoteID 32 are fetched after the theme is tapped, and 124 rows must
            // land under the local ObjectID mapped to that RemoteID.
            assertTrue(backend.log.contains("GET /bujoLines/32"));
            assertEquals("124", App.rows("SELECT COUNT(*) FROM ObjectInnerOutlines WHERE ObjectID = "
                    + "(SELECT ObjectID FROM ObjectDefinitions WHERE RemoteID = 32)").get(0)[0]);
        } finally {
            backend.stop();
        }
    }

    @Test
    void aLanguageChangeIsSentToTheBackendWithTheThemeNamesInThatLanguage() throws Exception {
        Backend backend = App.backend();
        try {
            App.withTheme("Alice");
            App.settings();
            // Daily notifications on: the second tap gets the host's push key, the third registers.
            App.run("tap Daily Notifications > isSelectedLabel");
            App.run("tap Daily Notifications > notSelectedLabel");
            App.run("tap Daily Notifications > notSelectedLabel");
            // Read after registration, so the id in the POST path below is the key the backend
            // stores the user under.
            String user = App.setting("RemoteUserID");
            assertEquals("1", App.setting("NotificationsEnabled"));
            App.run("tap English");
            App.run("tap Français");
            App.run("tap Oui");
            App.waitFor("Paramètres");
            // The log is passed as the failure message, so a missed request shows what was
            // actually sent.
            assertTrue(backend.log.contains("POST /updateLanguage/" + user + "/2"), backend.log.toString());
            assertEquals("2", backend.users.get(Integer.valueOf(user)).get("languageID"));
            assertTrue(backend.log.contains("GET /bujoTranslations/2"));
            assertEquals("Prairie", App.rows("SELECT BujoName FROM BujoTranslations WHERE LanguageID = 2 AND RemoteBujoID = 32").get(0)[0]);
        } finally {
            backend.stop();
        }
    }
}
