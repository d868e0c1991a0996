/*
 * Holds a swatch id, a name that defaults to "" and a list of ActivityType colors. The id-only
 * constructor fills the list from ColorSwatchDetails in ColorID order, one entry per row. The
 * other two constructors keep the caller's list object itself, and only the five-argument one sets
 * the name.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class ColorSwatch {
    ArrayList<ActivityType> colors;
    int swatchId;
    String swatchName = "";

    public ColorSwatch(int swatchId) {
        this.swatchId = swatchId;
        colors = new ArrayList<>();

        MoodDatabase db = new MoodDatabase();
        Object[][] rows = db.queryRowsArray(
                "SELECT ColorID, Color FROM ColorSwatchDetails WHERE ColorSwatchID = " + swatchId + " ORDER BY ColorID ASC"
        );

        for (int i = 0; i < rows.length; i++) {
            // Both cells are parsed from their string form, so a non-numeric value throws
            // NumberFormatException and the constructor fails. The ActivityType constructor takes
            // the color first and the id second.
            int colorId = Integer.parseInt(rows[i][0].toString());
            int color = Integer.parseInt(rows[i][1].toString());
            colors.add(new ActivityType(color, colorId));
        }
    }

    public ColorSwatch(int swatchId, ArrayList<ActivityType> colors, int built_in, int sort_order, String swatchName) {
        this.swatchId = swatchId;
        this.colors = colors;
        this.swatchName = swatchName;
    }

    public ColorSwatch(int swatchId, ArrayList<ActivityType> colors) {
        this.swatchId = swatchId;
        this.colors = colors;
    }
}
