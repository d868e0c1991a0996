/*
 * Holds two OutlineStroke lists, primary and secondary, as package-visible references to the lists
 * given to the constructor.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class EntryPair {
    ArrayList<OutlineStroke> primary;
    ArrayList<OutlineStroke> secondary;

    public EntryPair(ArrayList<OutlineStroke> primary, ArrayList<OutlineStroke> secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
