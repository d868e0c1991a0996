/*
 * Holds one specific mood type read from a row of a query result. The name is unescaped through
 * MoodDatabase.unescapeJava, and the colour and three related mood ids are parsed as integers.
 * describe writes every field into one line of text.
 */
package com.mycompany.beautifulmood;

public class SpecificMoodType {
    int id;
    String name;
    int colorId;
    int baseId;
    int secondaryId;
    int thirdId;

    /**
     * Reads one query row by column: 0 id, 1 escaped name, 2 color, then base, secondary and third
     * ids. Non-numeric values throw NumberFormatException.
     */
    public SpecificMoodType(Object[][] values, int index)
    {
        // Every cell is read with toString, so a null cell throws NullPointerException. index must
        // lie within values, and the row needs at least six columns.
        id = Integer.parseInt(values[index][0].toString());
        name = MoodDatabase.unescapeJava(values[index][1].toString());

        colorId = Integer.parseInt(values[index][2].toString());
        baseId = Integer.parseInt(values[index][3].toString());
        secondaryId = Integer.parseInt(values[index][4].toString());
        thirdId = Integer.parseInt(values[index][5].toString());
    }

    public String describe(){
        return "specificMoodID:" + id + " name:" + name +  " baseID:" + baseId + " secondaryID:" + secondaryId + " thirdID:" + thirdId + " color:" + colorId;
    }
}
