package com.mycompany.beautifulmood;

/** One colour level of a swatch: its colour, display name and ColorID. */
public class ActivityType {
    int color;
    String name = "";
    int id;

    public ActivityType(int color, String name, int id) {
        this.color = color;
        this.name = name;
        this.id = id;
    }

    public ActivityType(int color, int id) {
        this.color = color;
        this.id = id;
    }
}
