/*
 * A plain holder whose constructor stores response in value and date in label, next to the colour
 * id and year.
 */
package com.mycompany.beautifulmood;

/** One saved answer to a prompt: the response text, its day ("MM/dd"), mood colour and year. */
public class TrackingEntry {
    String value;
    String label;
    int colorId;
    int year;

    public TrackingEntry(String response, String date, int colorId, int year) {
        this.value = response;
        this.label = date;
        this.colorId = colorId;
        this.year = year;
    }
}
