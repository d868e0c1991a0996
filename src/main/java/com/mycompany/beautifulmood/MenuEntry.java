/*
 * Groups the three values so they travel as one. The fields are package-private and non-final, so
 * other classes in the package read them directly.
 */
package com.mycompany.beautifulmood;

/** One item of the main menu: its button, material icon and label. */
public class MenuEntry {
    b.b.w.f button;
    char icon;
    String label;

    public MenuEntry(b.b.w.f button, char icon, String label) {
        this.button = button;
        this.icon = icon;
        this.label = label;
    }
}
