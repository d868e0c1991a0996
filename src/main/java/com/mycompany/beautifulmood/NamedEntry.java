/*
 * Holds an ordering value with a label and a description; label is trimmed on construction, so it
 * must not be null.
 */
package com.mycompany.beautifulmood;

public class NamedEntry {
    int order;
    String label;
    String description;
    
    public NamedEntry(int languageId, int order, String label, String description){
        this.order = order;
        this.label = label.trim();
        this.description = description;
    }
}
