/*
 * Pairs a form name with a Date. The Date reference is stored as given, so later changes to that
 * object show through.
 */
package com.mycompany.beautifulmood;

import java.util.Date;

/** One step of the navigation history: the form's name and the date it showed. */
public class NavEntry {
    String formName;
    Date date;

    public NavEntry(String formName, Date date) {
        this.formName = formName;
        this.date = date;
    }
}
