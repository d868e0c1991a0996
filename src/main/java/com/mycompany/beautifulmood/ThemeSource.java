/*
 * A plain holder for one ObjectDefinition; the field may be null and is never checked here.
 */
package com.mycompany.beautifulmood;

/** The theme a premium flow was started from; a null theme means the one in Settings. */
public class ThemeSource {
    ObjectDefinition theme;

    public ThemeSource(ObjectDefinition theme) {
        this.theme = theme;
    }
}
