package com.mycompany.beautifulmood;

/**
 * Simple storage class to hold a single prompt pack record, loads itself from the database
 * based on the passed in remote ID
 */
public class PromptPackRecord {
    String name;
    String description;
    int startDate;
    int id = -1;
    int unansweredRollsToNextDate;

    /**
     * Looks up by remoteID, not by the local promptPackID, and reads only the first row returned.
     */
    public PromptPackRecord(int promptPackID) {
        MoodDatabase db = new MoodDatabase();
        String promptPackQuery = "SELECT promptPackName, promptPackDescription, promptPackID, startDate, unansweredRollsToNextDate, lastUpdated, remoteID FROM PromptPacks WHERE remoteID = " + promptPackID
                    ;
        Object[][] promptPackTable = db.queryRowsArray(promptPackQuery);
        // With no matching row every field keeps its default, so id stays -1 and name stays null.
        if (promptPackTable.length != 0) {
            name = promptPackTable[0][0].toString();
            description = promptPackTable[0][1].toString();
            id = Integer.parseInt(promptPackTable[0][2].toString());
            startDate = Integer.parseInt(promptPackTable[0][3].toString());
            unansweredRollsToNextDate = Integer.parseInt(promptPackTable[0][4].toString());
            // lastUpdated and remoteID are parsed but not kept
            Integer.parseInt(promptPackTable[0][5].toString());
            Integer.parseInt(promptPackTable[0][6].toString());
        }
    }
}
