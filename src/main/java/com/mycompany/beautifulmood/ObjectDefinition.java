package com.mycompany.beautifulmood;

/**
 * Holds basic object definitions that make it easy to know what a user has selected
 */
public class ObjectDefinition {
    String name;
    String iconLocation;
    String mainBujoImageLocation;
    boolean isNew = false;
    boolean isFree = false;
    String mainBujoUrl;
    String displayPrefix = "";
    String topImageUrl;
    String bottomImageUrl;
    String topHowYouImageLocation;
    String bottomHowYouImageLocation;
    String iconUrl;
    int bgColor;
    int defaultColorSwatchId;
    int objectId;
    int remoteId;

    /**
     * Initializes a object definition from the passed in data array
     * @param data the array of data to use in initializing this object
     * @param offset the offset in the array to start pulling data from
     */
    public ObjectDefinition(Object[][] data, int offset) {
        // Column indexes must match the SELECT order in buildQuery; rows need at least 8 columns.
        objectId = Integer.parseInt(data[offset][0].toString());
        name = MoodDatabase.unescapeJava(data[offset][1].toString());
        mainBujoImageLocation = data[offset][2].toString();
        iconLocation = data[offset][3].toString();
        defaultColorSwatchId = Integer.parseInt(data[offset][4].toString());
        mainBujoUrl = data[offset][5].toString();
        bgColor = Integer.parseInt(data[offset][6].toString());
        remoteId = Integer.parseInt(data[offset][7].toString());

        //if we have 8 values and might have so many more
        if (data[offset].length > 8) {
            topImageUrl = data[offset][8].toString();
            bottomImageUrl = data[offset][9].toString();
            topHowYouImageLocation = data[offset][10].toString();
            bottomHowYouImageLocation = data[offset][11].toString();
            // Columns 12 and 13 must hold integers.
            isNew = BoolUtil.intToBoolean(Integer.parseInt(data[offset][12].toString()));
            isFree = BoolUtil.intToBoolean(Integer.parseInt(data[offset][13].toString()));
            iconUrl = data[offset][14].toString();
        }
    }

    /**
     * Generates the default query to pull out all object definitions
     * @return a query to pull out all object definitions
     */
    public static String defaultQuery() {
        return buildQuery(false);
    }

    /**
     * Builds the query that pulls out object definitions with their translated names.
     * @param excludeUsed true if you want to exclude items that have already been used on a layout, false if you don't
     * @return a query to access all object definitions
     */
    public static String buildQuery(boolean excludeUsed) {
        MoodDatabase database = new MoodDatabase();
        int currentLangID = database.getIntSetting("LanguageID");

        // DISTINCT collapses duplicate rows the joins could produce. COALESCE turns null text
        // columns into empty strings, so toString() in the constructor does not hit null.
        String preQuery = "SELECT DISTINCT OD.ObjectID, "
                + "COALESCE(BT.BujoName, ObjectName) as ObjectName, MainBujoImageLocation, IconLocation, DefaultColorSwatchID, COALESCE(MainBujoURL, ''), BgColor, RemoteID , COALESCE(TopImageURL, ''), COALESCE(BottomImageURL, ''), COALESCE(TopHowYouImageLocation, ''), COALESCE(BottomHowYouImageLocation, '') , IsNew, IsFree, COALESCE(IconURL, '') "
                + "FROM ObjectDefinitions OD " +
                "LEFT JOIN BujoTranslations BT ON BT.RemoteBujoID = OD.RemoteID AND BT.LanguageID = " + currentLangID
                + " ";

        //additional filter for those objects that are not already on a layout as a current item
        if (excludeUsed) {
            // Objects with any ColorHistory row are dropped, because only rows without a match
            // leave CH.ObjectID null. Remote IDs 30 and 31 are always excluded here.
            preQuery += " LEFT JOIN ColorHistory CH ON CH.ObjectID = OD.ObjectID WHERE OD.RemoteID NOT IN (30, 31) AND CH.ObjectID IS NULL AND ";
        } else {
            preQuery += " WHERE ";
        }

        //add the rest of the query
        preQuery += " IsDisabled = 0 ORDER BY ObjectName ASC";

        return preQuery;
    }

}
