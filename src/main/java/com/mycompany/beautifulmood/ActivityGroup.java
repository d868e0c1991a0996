/*
 * Holds one activity group's name and hidden flag. The id constructor reads both from the
 * ActivityGroups table, unescapes the name, and translates a group named Default in any letter
 * case. The title constructor only sets fields and does not read the database.
 */
package com.mycompany.beautifulmood;

public class ActivityGroup {

    int activityGroupId = -1;
    String isHiddenColumn = "", tableName = "", idColumn = "";
    boolean hidden = false;
    String groupName = "";

    public ActivityGroup(int id) {
        activityGroupId = id;
        isHiddenColumn = "IsHidden";
        tableName = "ActivityGroups";
        idColumn = "ActivityGroupID";
        // The code reads data[0] without checking it, so an id with no matching row throws here or
        // on the next line.
        Object[][] data = new MoodDatabase().queryRowsArray("SELECT GroupName, IsHidden FROM ActivityGroups WHERE ActivityGroupID = " + id);
        groupName = MoodDatabase.unescapeJava(data[0][0].toString());
        if (groupName.equalsIgnoreCase("Default")) {
            groupName = AppNavigator.translate(groupName);
        }
        hidden = BoolUtil.toBoolean(Integer.parseInt(data[0][1].toString()));
    }

    public ActivityGroup(String groupTitle) {
        isHiddenColumn = groupTitle;
        groupName = groupTitle;
    }
}
