/*
 * Upgrades a SQLite mood-tracking database to the newest schema and seed data. upgradeDatabase
 * first makes sure a Settings table with a Version row exists and reads that number. It then runs,
 * in ascending order, each guarded block whose threshold is above it, and after each block records
 * the new number through saveVersion so a later run starts past it. The helpers create tables,
 * seed color swatches and their mirrored copies, color groups, theme rows, outline coordinates and
 * cached theme images. Every statement goes through the single MoodDatabase in the db field, and
 * the run ends by reapplying a non-default language.
 */
package com.mycompany.beautifulmood;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles database migrations and updates for the app.
 * Upgrades the database schema step by step based on the stored version.
 */
public class DatabaseMigrator {

    /**
     * Connection wrapper that every helper and upgrade step writes through. Only the constructor
     * assigns it, so all steps of one run act on the same database instance.
     */
    private MoodDatabase db;
    
    /**
     * When a navigator is given, its database is reused, so the upgrade changes the same instance
     * the rest of the app reads. With null, a separate MoodDatabase is created for this migrator
     * alone.
     */
    public DatabaseMigrator(AppNavigator nav) {
        if (nav != null) {
            this.db = nav.db;
        } else {
            this.db = new MoodDatabase();
        }
    }
    
    /**
     * Inserts the Gems theme row with empty image names and default swatch 1, then loads its inner
     * outlines from the Gems_new.txt resource. Those outline rows fill the DayNumber column, so
     * this must run after step 2 has added it.
     */
    private void addGemsObject() {
        insertObjectDefinition("Gems", "Gems_new.txt", "", "", 1);
    }
    
    /**
     * Seeds swatches 22 through 46, five colors each, with ColorID numbered 1 to 5 inside each
     * swatch. The rows get no OrderNumber, ColorGroupID or ReverseID here: insertStagedColorGroups
     * fills the first two right after this call in step 20, and step 29 adds the mirrored rows.
     */
    private void insertMoreColorSwatches() {
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (22, 12920692, 1), (22, 14054064, 2), (22, 14793433, 3), (22, 11722714, 4), (22, 5419962, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (23, 12167821, 1), (23, 15457730, 2), (23, 15788503, 3), (23, 500129, 4), (23, 37270, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (24, 16769015, 1), (24, 16771767, 2), (24, 16383951, 3), (24, 13565927, 4), (24, 13107198, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (25, 9231016, 1), (25, 12576377, 2), (25, 14998997, 3), (25, 12432295, 4), (25, 15497920, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (26, 7895982, 1), (26, 11190739, 2), (26, 14672852, 3), (26, 14401232, 4), (26, 9855373, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (27, 9605778, 1), (27, 9929345, 2), (27, 11892855, 3), (27, 11954280, 4), (27, 12080212, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (28, 10936268, 1), (28, 15592428, 2), (28, 16771767, 3), (28, 15644341, 4), (28, 11184810, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (29, 16652438, 1), (29, 16746390, 2), (29, 16767893, 3), (29, 12639126, 4), (29, 6937494, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (30, 7012528, 1), (30, 14745738, 2), (30, 16722792, 3), (30, 16755583, 4), (30, 16774033, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (31, 4198578, 1), (31, 297394, 2), (31, 3523727, 3), (31, 12254829, 4), (31, 16186996, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (32, 13696255, 1), (32, 8650723, 2), (32, 11599717, 3), (32, 13866495, 4), (32, 16744409, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (33, 10288083, 1), (33, 9561557, 2), (33, 7327709, 3), (33, 7187420, 4), (33, 7960772, 5)");
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (34, 8592986, 1), (34, 7757206, 2), (34, 4817080, 3), (34, 2408914, 4), (34, 6946279, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (35, 15819358, 1), (35, 16746338, 2), (35, 16761972, 3), (35, 15858118, 4), (35, 7988963, 5)");
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (36, 12806245, 1), (36, 16745602, 2), (36, 11912034, 3), (36, 13624395, 4), (36, 15859616, 5)");
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (37, 15736198, 1), (37, 10488992, 2), (37, 7733671, 3), (37, 7481292, 4), (37, 6903799, 5)");
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (38, 16776927, 1), (38, 16704430, 2), (38, 15502480, 3), (38, 14576817, 4), (38, 9529023, 5)");
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (39, 13456330, 1), (39, 15491490, 2), (39, 16740987, 3), (39, 16745046, 4), (39, 16426789, 5)");
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (40, 16506737, 1), (40, 16752957, 2), (40, 15034115, 3), (40, 7168305, 4), (40, 3683342, 5)");
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (41, 24417, 1), (41, 123103, 2), (41, 28342, 3), (41, 7861250, 4), (41, 9919638, 5)");
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (42, 16769636, 1), (42, 16746245, 2), (42, 14891056, 3), (42, 10490172, 4), (42, 7675428, 5)");
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (43, 16372198, 1), (43, 11239093, 2), (43, 10505119, 3), (43, 7559836, 4), (43, 4201790, 5)");
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (44, 16767963, 1), (44, 16753829, 2), (44, 15881335, 3), (44, 15476575, 4), (44, 10485848, 5)");
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (45, 12905711, 1), (45, 6676714, 2), (45, 10202078, 3), (45, 6126041, 4), (45, 1917643, 5)");
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (46, 8898264, 1), (46, 13752028, 2), (46, 15906228, 3), (46, 16677761, 4), (46, 8078695, 5)");
    }

    /**
     * Inserts one ObjectDefinitions row, leaving TopHowYouImageLocation and
     * BottomHowYouImageLocation null, then attaches inner outlines to it. The outline lookup picks
     * the row with the highest ObjectID, so no other ObjectDefinitions insert may happen between
     * these two calls.
     */
    private void insertObjectDefinition(String ObjectName, String InnerOutlinesFile, String BujoIconFile, String IconFile, int ColorSwatchID) {
        db.execute("INSERT INTO ObjectDefinitions (ObjectName, MainBujoImageLocation, IconLocation, DefaultColorSwatchID) "
                + "VALUES ('" + ObjectName + "', '" + BujoIconFile + "', '" + IconFile + "', " + ColorSwatchID + ")");
        addInnerOutlinesForLatestObject(InnerOutlinesFile);
    }
    
    /**
     * Takes the target object as MAX(ObjectID), which relies on the row inserted just before
     * holding the largest key. In SQLite, a row inserted into an INTEGER PRIMARY KEY table without
     * an explicit key normally gets one above the current maximum.
     */
    private void addInnerOutlinesForLatestObject(String FileName) {
        int InsertID = db.queryInt("Select MAX(ObjectID) FROM ObjectDefinitions");
        insertInnerOutlinesFromFile(FileName, InsertID);
    }
    
    /**
     * Reads an outline resource and inserts its lines into ObjectInnerOutlines, at most 99 VALUES
     * tuples per statement. Each non-blank trimmed line is pasted right after the object id, so it
     * must hold DayNumber, X and Y separated by commas. For example, the line "1, 40, 52" for
     * object 3 becomes the tuple (3, 1, 40, 52).
     */
    private void insertInnerOutlinesFromFile(String CompleteFileName, int InsertID) {
        String FileName = CompleteFileName;
        // A path without a leading slash gets one, so "trees.txt" becomes "/trees.txt" before it
        // is passed with this class to the resource lookup. An empty name throws at substring(0,
        // 1), before the try block, so that exception reaches the caller.
        if (!FileName.substring(0, 1).equals("/")) {
            FileName = "/" + FileName;
        }
        try {
            // Each string the iterator yields is handled as one outline line. Any exception from
            // loading the resource or from an insert is caught at the end of the method.
            Iterator<String> i = b.b.x.n.c(b.b.l.y.I(b.b.w.t.Y().e0(this.getClass(), FileName), "UTF-8"), '\n').iterator();
            boolean Repeat = true;
            // Each pass of the outer loop builds and runs at most one INSERT. The loop repeats
            // only while the previous pass filled its whole batch.
            while (Repeat) {
                // Count stays one above the number of tuples in the current batch, so the inner
                // loop stops after 99 tuples with Count at 100.
                int Count = 1;
                String SQL = "INSERT INTO ObjectInnerOutlines (ObjectID, DayNumber, X, Y) VALUES ";
                // Worked case: 250 data lines give batches of 99, 99 and 52 tuples. With exactly
                // 99 lines, the second pass collects nothing and ends without executing.
                while (i.hasNext() && Count <= 99) {
                    String Line = i.next();
                    // Blank lines are skipped without raising Count, so they never use up a slot
                    // in a batch.
                    if (Line.trim().equals("")) {
                        continue;
                    }
                    String LineWithoutReturns = Line.trim();
                    if (LineWithoutReturns.substring(LineWithoutReturns.length() - 1).trim().equals("")) {
                        LineWithoutReturns = LineWithoutReturns.substring(0, LineWithoutReturns.length() - 1);
                    }                    
                    // Every tuple is followed by ", ". The last two characters are cut off before
                    // the statement runs, so the SQL never ends in a dangling comma.
                    SQL += "(" + InsertID + ", " + LineWithoutReturns + "), ";
                    Count++;
                }
                if (Count > 99) {
                    // Full batch of 99 rows, more may follow
                    SQL = SQL.substring(0, SQL.length() - 2) + "\n";
                    db.execute(SQL);
                } else {
                    // 67 is the length of the bare prefix built above ("INSERT INTO
                    // ObjectInnerOutlines (ObjectID, DayNumber, X, Y) VALUES "). A longer string
                    // means at least one tuple was added; an empty final batch, which would be
                    // invalid SQL, is not executed.
                    if (SQL.length() > 67) {
                        SQL = SQL.substring(0, SQL.length() - 2);
                        db.execute(SQL);
                    }
                    Repeat = false;
                }
            }

        }
        catch(Exception e) {
            // The exception text is passed to b.b.l.q.j and the method returns normally. Batches
            // already executed stay in the table, and the calling upgrade step still records its
            // version.
            b.b.l.q.j(e.toString());
        }
    }
    
    /**
     * Creates the staged color group tables
     */
    private void insertStagedColorGroups() {
        // Dropping and recreating the table rebuilds the group list from nothing, so the five
        // explicit ids inserted below cannot collide with older rows. Step 77 later adds group 6
        // to this table.
        db.execute("DROP TABLE IF EXISTS ColorGroups");
        String SQL;
        SQL = "CREATE TABLE IF NOT EXISTS ColorGroups (\n";
        SQL += "  ColorGroupID INTEGER PRIMARY KEY ASC,\n";
        SQL += "  GroupName Varchar\n";
        SQL += ")";
        db.execute(SQL);
        // The group ids are given explicitly because the updates below and insertColorSwatchPair
        // refer to them by number.
        db.execute("INSERT INTO ColorGroups (ColorGroupID, GroupName) "
                + "VALUES (1, 'Gradients'), (2, 'Light'), (3, 'Bright'), (4, 'Warm'), (5, 'Cool') ");
        // The two new columns start out null on every existing swatch row and are filled swatch by
        // swatch below. Adding a column that already exists is an error in SQLite, so these
        // statements depend on the version guard to run only once.
        db.execute("ALTER TABLE ColorSwatchDetails ADD OrderNumber Int");
        db.execute("ALTER TABLE ColorSwatchDetails ADD ColorGroupID Int");
        // Each swatch gets a group and a place inside that group. Groups 2 to 5 receive nine
        // swatches each, numbered 1 to 9, and group 1 receives seven. Swatches 6, 7 and 8 are not
        // assigned and keep null in both columns.
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 1, ColorGroupID = 2 WHERE ColorSwatchID = 21"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 2, ColorGroupID = 2 WHERE ColorSwatchID = 38"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 3, ColorGroupID = 2 WHERE ColorSwatchID = 14"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 4, ColorGroupID = 2 WHERE ColorSwatchID = 16"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 5, ColorGroupID = 2 WHERE ColorSwatchID = 24"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 6, ColorGroupID = 2 WHERE ColorSwatchID = 28"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 7, ColorGroupID = 2 WHERE ColorSwatchID = 25"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 8, ColorGroupID = 2 WHERE ColorSwatchID = 46"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 9, ColorGroupID = 2 WHERE ColorSwatchID = 26"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 1, ColorGroupID = 3 WHERE ColorSwatchID = 29"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 2, ColorGroupID = 3 WHERE ColorSwatchID = 37"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 3, ColorGroupID = 3 WHERE ColorSwatchID = 22"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 4, ColorGroupID = 3 WHERE ColorSwatchID = 39"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 5, ColorGroupID = 3 WHERE ColorSwatchID = 30"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 6, ColorGroupID = 3 WHERE ColorSwatchID = 31"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 7, ColorGroupID = 3 WHERE ColorSwatchID = 41"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 8, ColorGroupID = 3 WHERE ColorSwatchID = 12"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 9, ColorGroupID = 3 WHERE ColorSwatchID = 32"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 1, ColorGroupID = 4 WHERE ColorSwatchID = 19"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 2, ColorGroupID = 4 WHERE ColorSwatchID = 42"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 3, ColorGroupID = 4 WHERE ColorSwatchID = 40"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 4, ColorGroupID = 4 WHERE ColorSwatchID = 1"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 5, ColorGroupID = 4 WHERE ColorSwatchID = 36"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 6, ColorGroupID = 4 WHERE ColorSwatchID = 13"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 7, ColorGroupID = 4 WHERE ColorSwatchID = 35"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 8, ColorGroupID = 4 WHERE ColorSwatchID = 17"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 9, ColorGroupID = 4 WHERE ColorSwatchID = 27"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 1, ColorGroupID = 5 WHERE ColorSwatchID = 15"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 2, ColorGroupID = 5 WHERE ColorSwatchID = 33"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 3, ColorGroupID = 5 WHERE ColorSwatchID = 20"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 4, ColorGroupID = 5 WHERE ColorSwatchID = 11"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 5, ColorGroupID = 5 WHERE ColorSwatchID = 2"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 6, ColorGroupID = 5 WHERE ColorSwatchID = 34"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 7, ColorGroupID = 5 WHERE ColorSwatchID = 10"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 8, ColorGroupID = 5 WHERE ColorSwatchID = 9"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 9, ColorGroupID = 5 WHERE ColorSwatchID = 23"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 1, ColorGroupID = 1 WHERE ColorSwatchID = 3"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 2, ColorGroupID = 1 WHERE ColorSwatchID = 4"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 3, ColorGroupID = 1 WHERE ColorSwatchID = 5"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 4, ColorGroupID = 1 WHERE ColorSwatchID = 18"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 5, ColorGroupID = 1 WHERE ColorSwatchID = 45"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 6, ColorGroupID = 1 WHERE ColorSwatchID = 43"); 
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 7, ColorGroupID = 1 WHERE ColorSwatchID = 44"); 
    }
    
    /**
     * Creates the two to-do tables only when they are absent, so a second call leaves existing
     * tables and rows untouched. Step 87 drops both tables first to force a rebuild; the call in
     * step 92 only creates whichever table is missing.
     */
    private void createToDoTables() {
        String SQL = "CREATE TABLE IF NOT EXISTS ActivitiesToDo (\n";
        SQL += "  ActivityToDoID INTEGER PRIMARY KEY ASC,\n";
        SQL += "  ActivityTypeID int, \n";
        SQL += "  StartDate int, \n";
        SQL += "  EndDate int, \n";
        SQL += "  TimeToDo int, \n";
        SQL += "  SendReminder int, \n";
        SQL += "  CompletedTrackingID int, \n";
        SQL += "  ToDoGUID varchar \n";
        SQL += ")";
        db.execute(SQL);
        
        SQL = "CREATE TABLE IF NOT EXISTS ToDoList (\n";
        SQL += "  ToDoListID INTEGER PRIMARY KEY ASC,\n";
        SQL += "  ToDoString varchar, \n";
        SQL += "  StartDate int, \n";
        SQL += "  EndDate int, \n";
        SQL += "  TimeToDo int, \n";
        SQL += "  SendReminder int, \n";
        SQL += "  PromptID int, \n";
        SQL += "  CompletedTrackingID int, \n";
        SQL += "  ToDoGUID varchar \n";
        SQL += ")";
        db.execute(SQL);
    }
    
    /**
     * Treats the database as lacking Settings when sqlite_master returns null or a blank name.
     * Only in that case does it create Settings with Version '1' and reset ObjectDefinitions and
     * ObjectInnerOutlines to empty base tables. Every upgrade step from version 2 onward then runs
     * against those tables.
     */
    private void createSettingsTableIfMissing() {
        String SQL = "SELECT name FROM sqlite_master WHERE type='table' and name = 'Settings'";
        String Check = db.queryString(SQL);
        if (Check == null || Check.trim().equalsIgnoreCase("")) {
            SQL = "CREATE TABLE IF NOT EXISTS Settings (\n";
            SQL += "  SettingID INTEGER PRIMARY KEY ASC,\n";
            SQL += "  SettingName Varchar,\n";
            SQL += "  SettingValue Varchar \n";
            SQL += ")";
            db.execute(SQL);
            // The table name is written in upper case here. SQLite matches table names without
            // regard to case, so this row lands in Settings.
            SQL = "INSERT INTO SETTINGS (SettingName, SettingValue) VALUES ('Version', '1')";
            db.execute(SQL);
            // The object tables are recreated empty. ObjectInnerOutlines has no DayNumber column
            // at this point; step 2 adds it before any outline rows are inserted.
            db.execute("DROP TABLE IF EXISTS ObjectDefinitions");
            SQL = "CREATE TABLE IF NOT EXISTS ObjectDefinitions (\n";
            SQL += "  ObjectID INTEGER PRIMARY KEY ASC,\n";
            SQL += "  ObjectName Varchar,\n";
            SQL += "  MainBujoImageLocation Varchar,\n";
            SQL += "  IconLocation Varchar,\n";
            SQL += "  TopHowYouImageLocation Varchar,\n";
            SQL += "  BottomHowYouImageLocation Varchar,\n";
            SQL += "  DefaultColorSwatchID int\n";
            SQL += ")";
            db.execute(SQL);
            db.execute("DROP TABLE IF EXISTS ObjectInnerOutlines");
            SQL = "CREATE TABLE IF NOT EXISTS ObjectInnerOutlines (\n";
            SQL += "  InnerOutlineID INTEGER PRIMARY KEY ASC,\n";
            SQL += "  ObjectID int,\n";
            SQL += "  X int,\n";
            SQL += "  Y int\n";
            SQL += ")";
            db.execute(SQL);
            // BackupTracking is only dropped here, and no step below recreates it.
            db.execute("DROP TABLE IF EXISTS BackupTracking");
        }
    }
    
    /**
     * Clears every swatch row and reseeds swatches 1 to 20 into the table rebuilt by step 6.
     * Swatch 21 follows in step 13, and swatches 22 to 46 in step 20.
     */
    private void resetColorSwatches() {
        db.execute("DELETE FROM ColorSwatchDetails");
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (1, 12531212, 1), (1, 16748288, 2), (1, 16772696, 3), (1, 9159498, 4), (1, 4431943, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (2, 2906994, 1), (2, 5278120, 2), (2, 9741504, 3), (2, 14204888, 4), (2, 15194343, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (3, 15505817, 1), (3, 14701909, 2), (3, 13898001, 3), (3, 10944512, 4), (3, 7274496, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (4, 16761254, 1), (4, 16750955, 2), (4, 16740400, 3), (4, 13390107, 4), (4, 8926738, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (5, 15388340, 1), (5, 16773286, 2), (5, 16770667, 3), (5, 13413914, 4), (5, 8942609, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (6, 11399577, 1), (6, 7858261, 2), (6, 4251409, 3), (6, 2666496, 4), (6, 1799424, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (7, 10464746, 1), (7, 6322141, 2), (7, 2113743, 3), (7, 862371, 4), (7, 596844, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (8, 11377076, 1), (8, 7820674, 2), (8, 4198736, 3), (8, 2621494, 4), (8, 1769508, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (9, 13421772, 1), (9, 11184810, 2), (9, 8947848, 3), (9, 6710886, 4), (9, 4473924, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (10, 8680599, 1), (10, 3283026, 2), (10, 2442091, 3), (10, 1601413, 4), (10, 939362, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (11, 7781755, 1), (11, 1872163, 2), (11, 1607249, 3), (11, 1408128, 4), (11, 939362, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (12, 10677744, 1), (12, 6676966, 2), (12, 10201569, 3), (12, 13791709, 4), (12, 10241434, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (13, 14119029, 1), (13, 12390682, 2), (13, 7477091, 3), (13, 2563756, 4), (13, 923269, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (14, 16184501, 1), (14, 15789700, 2), (14, 15388340, 3), (14, 14987236, 4), (14, 10384808, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (15, 11201759, 1), (15, 7528650, 2), (15, 6717343, 3), (15, 5971573, 4), (15, 4064330, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (16, 16760748, 1), (16, 16749941, 2), (16, 12629658, 3), (16, 8509376, 4), (16, 5217421, 5)");
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (17, 16568527, 1), (17, 16495023, 2), (17, 16355983, 3), (17, 13070188, 4), (17, 8669768, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (18, 15658168, 1), (18, 14934154, 2), (18, 11065462, 3), (18, 7196771, 4), (18, 4362306, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (19, 16039548, 1), (19, 15569958, 2), (19, 15624226, 3), (19, 15678495, 4), (19, 11018773, 5)"); 
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (20, 11726514, 1), (20, 8381311, 2), (20, 6405766, 3), (20, 4496014, 4), (20, 2778468, 5)"); 
    }
    
    /**
     * Multiplies every BlankOutlines coordinate by the factor and rounds it to a whole number
     * inside SQL. Example: the Gems point (1565, 1650) becomes ROUND(1686.905…) = 1687 and
     * ROUND(1778.526…) = 1779. Only rows present when step 5 runs are scaled, so the Quiet Forest
     * rows added in step 15 keep the values written for them.
     */
    private void scaleBlankOutlines() {
        double ScaleFactor = 1.0778947368421052;
        String SQL;
        // The double is appended through its decimal text, so the statement carries the factor's
        // digits exactly as written above.
        SQL = "UPDATE BlankOutlines SET X = ROUND(X*" + ScaleFactor + ", 0) , Y = ROUND(Y*" + ScaleFactor + ", 0)";
        db.execute(SQL);
    }

    /**
     * Adds three four-point outlines to the given object, for days 29, 30 and 31. Each day's four
     * points share two X values and two Y values and trace an axis-aligned box; for example, day
     * 29 spans X 30 to 95 and Y 935 to 987.
     */
    private void insertQuietForestBlankOutlines(int QuietForestID) {
        String SQL;
        SQL = 
                "INSERT INTO BlankOutlines "
                + "(ObjectID, DayNumber, X, Y) "
                + "VALUES "
                + "("+QuietForestID+", 29, 30, 935), "
                + "("+QuietForestID+", 29, 95, 935), "
                + "("+QuietForestID+", 29, 95, 987), "
                + "("+QuietForestID+", 29, 30, 987), "
                + "("+QuietForestID+", 30, 281, 632), "
                + "("+QuietForestID+", 30, 351, 632), "
                + "("+QuietForestID+", 30, 351, 688), "
                + "("+QuietForestID+", 30, 281, 688), "
                + "("+QuietForestID+", 31, 141, 539), "
                + "("+QuietForestID+", 31, 195, 539), "
                + "("+QuietForestID+", 31, 195, 586), "
                + "("+QuietForestID+", 31, 141, 586) " 
        ;
        db.execute(SQL);
    }
    
    /**
     * Collects the main and icon image names, plus the top and bottom names when they are not
     * empty. For each name, it fetches the image with themeFolder.o and passes it to
     * b.b.w.p1.c_2.a().c, together with an output stream from b.b.l.x.g().b opened under the same
     * name, "png" and 1.0F.
     */
    private void cacheThemeImages(String bujoImage, String iconImage, String topImage, String bottomImage, b.b.w.p1.d_2 themeFolder) {
        ArrayList<String> images = new ArrayList<String>();
        images.add(bujoImage);
        images.add(iconImage);
        // Step 37 turns null top and bottom names into empty strings, and an empty string is what
        // skips the image here.
        if (!topImage.equals("")) {
            images.add(topImage);
        }
        if (!bottomImage.equals("")) {
            images.add(bottomImage);
        }
        for (String imageName : images) {
            b.b.w.b0 image = themeFolder.o(imageName);
            // Try-with-resources closes the stream even when writing fails. The failure for one
            // image goes to b.b.l.q.j, and the loop moves on to the next name.
            try (OutputStream os = b.b.l.x.g().b(imageName)) {
                b.b.w.p1.c_2.a().c(image, os, "png", 1.0F);
            } catch(Exception e) {
                b.b.l.q.j(e.toString());
            }
        }
    }
    
    /**
     * Stores the step number as the Version setting and returns it, so each block can assign
     * CurrentVersion in the same statement.
     */
    private int saveVersion(int Update) {
        this.db.setDoubleSettingNow("Version", Update, false);
        return Update;
    }
    
    /**
     * Reads from the database passed in rather than the db field; upgradeDatabase passes its own
     * field.
     */
    public int getVersion(MoodDatabase db) {
        return db.getIntSetting("Version");
    }
    
    /**
     * Main entry point that checks current database version and applies all necessary
     * incremental upgrades. Each version upgrade is wrapped in a block that only runs
     * if the current database version is below that threshold.
     */
    public void upgradeDatabase() {
        // This must run before the version is read, because on a database without Settings it
        // creates the table and its Version row of 1.
        createSettingsTableIfMissing();
        String SQL;
        // CurrentVersion only rises, and each block compares it with its own threshold. Thresholds
        // skip numbers, so a database saved at 9 runs the "< 10" block and every later one. One
        // saved at 24 skips everything through the "< 23" block and resumes at "< 26".
        int CurrentVersion = getVersion(this.db);
        if (CurrentVersion < 2) {
            // Adds DayNumber and marks every existing outline row as day 1. This comes before step
            // 3, whose outline rows supply a value for the new column.
            db.execute("ALTER TABLE ObjectInnerOutlines ADD DayNumber Int");
            db.execute("UPDATE ObjectInnerOutlines SET DayNumber = 1");
            CurrentVersion = saveVersion(2);
        }
        if (CurrentVersion < 3) {
            // The Gems row inserted here is what step 4 finds by name, what step 8 keeps as the
            // only theme, and what step 23 renames back.
            addGemsObject();
            CurrentVersion = saveVersion(3);
        }
        if (CurrentVersion < 4) {
            // BlankOutlines is recreated empty before the Gems outlines go in.
            // insertGemsBlankOutlines looks up the Gems row by name, so it depends on step 3
            // having run.
            SQL = "DROP TABLE IF EXISTS BlankOutlines";
            db.execute(SQL);
            SQL = "CREATE TABLE IF NOT EXISTS BlankOutlines (\n";
            SQL += "  BlankOutlineID INTEGER PRIMARY KEY ASC,\n";
            SQL += "  ObjectID int,\n";
            SQL += "  X int,\n";
            SQL += "  Y int,\n";
            SQL += "  DayNumber int\n";
            SQL += ")";
            db.execute(SQL);
            insertGemsBlankOutlines();
            CurrentVersion = saveVersion(4);
        }
        if (CurrentVersion < 5) {
            // Running straight after step 4 means that, on a database passing through both steps,
            // only the Gems outlines exist yet to be scaled.
            scaleBlankOutlines();
            CurrentVersion = saveVersion(5);
        }
        if (CurrentVersion < 6) {
            //Drop and rebuild new structures
            db.execute("DROP TABLE IF EXISTS TrackingTypes");
            SQL = "CREATE TABLE IF NOT EXISTS TrackingTypes (\n";
            SQL += "  TrackingTypeID INTEGER PRIMARY KEY ASC,\n";
            SQL += "  TrackingType varchar\n";
            SQL += ")";
            db.execute(SQL);
            // Seeds the single Mood tracking type with id 1. The detail rows inserted below
            // reference that id.
            db.execute("INSERT INTO TrackingTypes (TrackingTypeID, TrackingType) VALUES (1, 'Mood')");
            
            db.execute("DROP TABLE IF EXISTS TrackingTypeDetails");
            SQL = "CREATE TABLE IF NOT EXISTS TrackingTypeDetails (\n";
            SQL += "  TrackingTypeDetailsID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  TrackingTypeID int,";
            SQL +="  TypeID int,";
            SQL +="  DetailName varchar\n";
            SQL += ")";
            db.execute(SQL);
            // The five mood levels get TypeID 1 to 5 under tracking type 1, in the order listed.
            db.execute("INSERT INTO TrackingTypeDetails (TrackingTypeID, TypeID, DetailName) "
                    + "VALUES (1, 1, 'Terrible'), (1, 2, 'Bad'), (1, 3, 'Neutral'), (1, 4, 'Good'), (1, 5, 'Amazing')");
            
            db.execute("DROP TABLE IF EXISTS ColorHistory");
            SQL = "CREATE TABLE IF NOT EXISTS ColorHistory (\n";
            SQL += "  ColorHistoryID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  TrackingTypeID int,\n";
            SQL +="  ColorSwatchID int, \n";
            SQL +="  StartEpoch int,\n";
            SQL +="  EndEpoch int\n";
            SQL += ")";
            db.execute(SQL);
            // Dropping ColorSwatchDetails discards all earlier swatch rows, and step 7 reseeds
            // them. ColorDetails is dropped with no replacement, and TrackingDetails is recreated
            // empty, so entries tracked before this step do not carry over.
            db.execute("DROP TABLE IF EXISTS ColorSwatchDetails");
            SQL = "CREATE TABLE IF NOT EXISTS ColorSwatchDetails (\n";
            SQL += "  ColorSwatchDetailsID INTEGER PRIMARY KEY ASC,\n";
            SQL += "  ColorSwatchID int,\n";
            SQL += "  Color int,\n";
            SQL += "  ColorID int\n";
            SQL += ")";
            db.execute(SQL);
            db.execute("DROP TABLE IF EXISTS ColorDetails");
            db.execute("DROP TABLE IF EXISTS TrackingDetails");
            SQL = "CREATE TABLE IF NOT EXISTS TrackingDetails (\n";
            SQL += "  TrackingDetailsID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  TrackingTypeID int,\n";
            SQL +="  TrackingDate int,\n";
            SQL +="  ColorID int\n";
            SQL += ")";
            db.execute(SQL);
            CurrentVersion = saveVersion(6);
        }
        if (CurrentVersion < 7) {
            resetColorSwatches();
            CurrentVersion = saveVersion(7);
        }
        if (CurrentVersion < 8) {
            // Every existing color-history row is assigned to object 1.
            db.execute("ALTER TABLE ColorHistory ADD ObjectID Int");
            db.execute("UPDATE ColorHistory SET ObjectID = 1");
            // Removes every theme except id 1, then rewrites the remaining row's name and images
            // with a statement that has no WHERE clause. On a database created by
            // createSettingsTableIfMissing, that row is the Gems row from step 3, called
            // Crystallized until step 23.
            db.execute("DELETE FROM ObjectDefinitions WHERE ObjectID > 1");
            db.execute("UPDATE ObjectDefinitions "
                    + "SET MainBujoImageLocation = 'GemWhiteBackground_2048.png', IconLocation = 'themeIcon_Gem.png', "
                    + "TopHowYouImageLocation = 'HowAreYou_gems_0.png', BottomHowYouImageLocation = 'HowAreYou_gems_100.png', "
                    + "ObjectName = 'Crystallized'");
            db.execute("UPDATE ObjectDefinitions SET DefaultColorSwatchID = 2");
            CurrentVersion = saveVersion(8);
        }
        if (CurrentVersion < 10) {
            db.execute("DROP TABLE IF EXISTS Feelings");
            SQL = "CREATE TABLE IF NOT EXISTS Feelings (\n";
            SQL += "  FeelingsID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  FeelingName varchar,\n";
            SQL +="  IsPositive int\n";
            SQL += ")";
            db.execute(SQL);
            db.execute("DROP TABLE IF EXISTS FeelingsHistory");
            SQL = "CREATE TABLE IF NOT EXISTS FeelingsHistory (\n";
            SQL += "  FeelingsHistoryID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  FeelingsID int,\n";
            SQL +="  TrackingDetailsID int\n";
            SQL += ")";
            db.execute(SQL);
            // Seeds 22 feelings: eleven with IsPositive 1 and eleven with 0. On the freshly
            // created table, their FeelingsID values follow the order listed.
            db.execute("INSERT INTO Feelings (FeelingName, IsPositive) VALUES "
                    + "('Happy', 1), ('Content', 1), ('Calm', 1), ('Relaxed', 1), ('Productive', 1), ('Loved', 1), "
                    + "('Excited', 1), ('Grateful', 1), ('Hopeful', 1), ('Inspired', 1), ('Energetic', 1),"
                    + "('Sad', 0), ('Angry', 0), ('Nervous', 0), ('Stressed', 0), ('Sick', 0), ('Frusterated', 0), "
                    + "('Tired', 0), ('Bored', 0), ('Depressed', 0), ('Unproductive', 0), ('Scared', 0) ");
            CurrentVersion = saveVersion(10);
        }        
        if (CurrentVersion < 13) {
            // Swatch 21 is added between the reset in step 7 and the batch of 22 to 46 in step 20.
            db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID) "
                + "VALUES (21, 15981519, 1), (21, 15057357, 2), (21, 13220808, 3), (21, 11973826, 4), (21, 11192782, 5)");
            CurrentVersion = saveVersion(13);
        }
        if (CurrentVersion < 14) {
            // The new theme takes the next key after the existing rows, reads its inner outlines
            // from trees.txt and has default swatch 11.
            insertObjectDefinition("Quiet Forest", "trees.txt", "trees.png", "Tub_icon.png", 11);
            CurrentVersion = saveVersion(14);
        }
        if (CurrentVersion < 15) {
            // Looks up the theme by its step-14 name, so this block has to stay ahead of the
            // renames in steps 22 and 35.
            int QuietForestID = db.queryInt("SELECT ObjectID FROM ObjectDefinitions WHERE ObjectName = 'Quiet Forest'");
            db.execute("UPDATE ObjectDefinitions "
                + "SET IconLocation = 'trees_icon.png', TopHowYouImageLocation = 'trees_0.png', BottomHowYouImageLocation = 'trees_100.png' "
                + "WHERE ObjectID = " + QuietForestID);
            insertQuietForestBlankOutlines(QuietForestID);
            CurrentVersion = saveVersion(15);
        }
        if (CurrentVersion < 16) {
            // Settings rows are plain inserts with no unique constraint in the Settings schema
            // created above. Running a block twice would therefore add a duplicate row; the
            // version guard is what prevents that.
            db.execute("INSERT INTO SETTINGS (SettingName, SettingValue) VALUES ('Name', '')");
            CurrentVersion = saveVersion(16);
        }
        if (CurrentVersion < 17) {
            db.execute("DROP TABLE IF EXISTS ColorHistoryYearly");
            SQL = "CREATE TABLE IF NOT EXISTS ColorHistoryYearly (\n";
            SQL += "  ColorHistoryYearlyID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  Year int,\n";
            SQL +="  ColorSwatchID int\n";
            SQL += ")";
            db.execute(SQL);
            CurrentVersion = saveVersion(17);
        }
        if (CurrentVersion < 18) {
            // Every existing entry gets an empty note instead of null. Step 46 later copies only
            // notes that are non-null and non-empty.
            db.execute("ALTER TABLE TrackingDetails ADD Notes Varchar");
            db.execute("UPDATE TrackingDetails SET Notes = ''");
            CurrentVersion = saveVersion(18);
        }
        if (CurrentVersion < 19) {
            db.execute("INSERT INTO SETTINGS (SettingName, SettingValue) VALUES ('CalendarListView', '0')");
            CurrentVersion = saveVersion(19);
        }
        if (CurrentVersion < 20) {
            // The swatches must exist before insertStagedColorGroups assigns groups to them, hence
            // this order.
            insertMoreColorSwatches();
            insertStagedColorGroups();
            CurrentVersion = saveVersion(20);
        }
        if (CurrentVersion < 21) {
            // Replaces the fifth color of swatch 2. The mirror rows do not exist until step 29,
            // which copies them from the already updated value.
            db.execute("UPDATE ColorSwatchDetails SET Color = 9860758 WHERE ColorSwatchID = 2 AND ColorID = 5"); 
            CurrentVersion = saveVersion(21);
        }
        if (CurrentVersion < 22) {
            // Renames by the current name, so this relies on step 14 having used "Quiet Forest";
            // step 35 renames the theme again.
            db.execute("UPDATE ObjectDefinitions SET ObjectName = 'Calm Forest' WHERE ObjectName = 'Quiet Forest'"); 
            CurrentVersion = saveVersion(22);
        }
        if (CurrentVersion < 23) {
            db.execute("UPDATE ObjectDefinitions SET ObjectName = 'Gems' WHERE ObjectName = 'Crystallized'"); 
            CurrentVersion = saveVersion(23);
        }
        if (CurrentVersion < 26) {
            db.execute("DROP TABLE IF EXISTS ColorPicker");
            SQL = "CREATE TABLE IF NOT EXISTS ColorPicker (\n";
            SQL += "  ColorPickerID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  Color int,\n";
            SQL +="  ColNum int,\n";
            SQL +="  RowNum int\n";
            SQL += ")";
            db.execute(SQL);
            // Seeds 117 picker colors over two statements, with ColNum and RowNum left null.
            // ColorPickerID follows the insertion order on the freshly created table.
            db.execute("INSERT INTO ColorPicker (Color) VALUES "
                    + "(13107), (1723725), (3368550), (5079168), (6723993), (8434611), (10079436), (11790054), (13434879), "
                    + "(6784), (1717145), (3362227), (5072588), (6717670), (8428031), (10073087), (11783423), (13428479), "
                    + "(1704040), (3349120), (5059481), (6704563), (8414924), (10060006), (11770367), (13415423), (15125759), "
                    + "(3342387), (5053005), (6697830), (8408448), (10053273), (11763891), (13408716), (15119334), (16764159), "
                    + "(5046298), (6691379), (8401741), (10046822), (11822719), (13402265), (15112627), (15119308), (16764134), "
                    + "(10027008), (11737626), (13382451), (15093069), (16737894), (16744576), (16751001), (16757683), (16764108), "
                    + "(10040064), (11750682), (13395507), (15106125), (16750950), (16750976), (16757632), (16757657), (16764083), "
                    + "(10046720), (11757082), (13402163)");
            db.execute("INSERT INTO ColorPicker (Color) VALUES "
                    + "(15112525), (16757606), (16764032), (16764057), (16770739), (16770764), (10053120), (11763738), (13408563), "
                    + "(15119181), (16764006), (16770662), (16770688), (16770713), (16777139), (10066176), (11776794), (13421618), "
                    + "(15132237), (16777037), (16777062), (16777088), (16777113), (16777164), (6710784), (8421402), (10066227), "
                    + "(11776845), (13421670), (15132288), (15132313), (15132339), (15132364), (13056), (1723674), (3368499), "
                    + "(5079117), (6723942), (8434560), (10079385), (11790003), (13434828), (0), (3355443), (6710886), (8421504), "
                    + "(10066329), (11776947), (13421772), (15132390), (16777215)");
            CurrentVersion = saveVersion(26);
        }
        if (CurrentVersion < 29) {
            // Each existing row gets ReverseID = ColorSwatchID + 10000, then a mirror row is
            // inserted with that id, the same color, ColorID flipped (1↔5, 2↔4, 3 stays) and
            // ReverseID pointing back. Example: swatch 2 ColorID 1 yields (10002, same color, 5,
            // 2). The mirrors get no OrderNumber or ColorGroupID.
            db.execute("ALTER TABLE ColorSwatchDetails ADD ReverseID int");
            db.execute("UPDATE ColorSwatchDetails SET ReverseID = ColorSwatchID + 10000");
            db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID, ReverseID) "
                    + "SELECT ReverseID, Color, "
                    + "CASE WHEN ColorID = 1 THEN 5 " 
                    + " WHEN ColorID = 2 THEN 4 "
                    + " WHEN ColorID = 3 THEN 3 "
                    + " WHEN ColorID = 4 THEN 2 "
                    + " WHEN ColorID = 5 THEN 1 END, "
                    + "ColorSwatchID FROM ColorSwatchDetails");
            CurrentVersion = saveVersion(29);
        }
        if (CurrentVersion < 30) {
            // Creates the activity tables and seeds 17 activity types, whose ids follow the order
            // listed.
            db.execute("DROP TABLE IF EXISTS ActivityTypes");
            SQL = "CREATE TABLE IF NOT EXISTS ActivityTypes (\n";
            SQL += "  ActivityTypeID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  ActivityType varchar\n";
            SQL += ")";
            db.execute(SQL);
            
            db.execute("DROP TABLE IF EXISTS ActivitiesTracked");
            SQL = "CREATE TABLE IF NOT EXISTS ActivitiesTracked (\n";
            SQL += "  ActivitiesTrackedID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  TrackingDetailsID int,\n";
            SQL +="  ActivityTypeID int,\n";
            SQL +="  ColorID int\n";
            SQL += ")";
            db.execute(SQL);
  
            db.execute("INSERT INTO ActivityTypes (ActivityType) VALUES "
                    + "('Relax'), ('Work'), ('Family'), ('Exercise'), ('Read'), ('Movies/TV'), "
                    + "('Video Games'), ('Sports'), ('Date'), ('Food'), ('Travel'), ('Learn'), "
                    + "('Friends'), ('Relationship'), ('Personal Care'), ('Party'), ('Shop')");
            CurrentVersion = saveVersion(30);
        }
        if (CurrentVersion < 31) {
            // All activity types existing at this point become enabled; rows added later need
            // their own value.
            db.execute("ALTER TABLE ActivityTypes ADD IsEnabled int");
            db.execute("UPDATE ActivityTypes SET IsEnabled = 1");
            CurrentVersion = saveVersion(31);
        }
        if (CurrentVersion < 32) {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('HasSeenActivityLongPressPopUp', '0')");
            CurrentVersion = saveVersion(32);
        }
        if (CurrentVersion < 33) {
            // Affects only a row named Whales. None of the steps here insert one, so on a database
            // built only by these steps it changes nothing.
            db.execute("UPDATE ObjectDefinitions "
                    + "SET TopHowYouImageLocation = 'whales_0.png', BottomHowYouImageLocation = 'whales_100.png' "
                    + "WHERE ObjectName = 'Whales'");
            CurrentVersion = saveVersion(33);
        }
        if (CurrentVersion < 34) {
            // IsDisabled stays null until step 38 sets the nulls to 0.
            db.execute("ALTER TABLE ObjectDefinitions ADD IsDisabled int");
            CurrentVersion = saveVersion(34);
        }
        if (CurrentVersion < 35) {
            db.execute("UPDATE ObjectDefinitions SET ObjectName = 'Forest' WHERE ObjectName = 'Calm Forest'");
            CurrentVersion = saveVersion(35);
        }
        if (CurrentVersion < 36) {
            // These URL columns stay null until step 71 fills them for the two built-in themes.
            db.execute("ALTER TABLE ObjectDefinitions ADD MainBujoURL varchar");
            db.execute("ALTER TABLE ObjectDefinitions ADD IconURL varchar");
            db.execute("ALTER TABLE ObjectDefinitions ADD TopImageURL varchar");
            db.execute("ALTER TABLE ObjectDefinitions ADD BottomImageURL varchar");
            CurrentVersion = saveVersion(36);
        }
        if (CurrentVersion < 37) {
            // Reads every theme row's image names, turning null top or bottom names into empty
            // strings, and caches each theme's images from the /theme folder through
            // cacheThemeImages. Failures are handled per image inside that method, so the version
            // is still saved.
            b.b.w.p1.d_2 themeFolder = b.b.w.k1.j.p("/theme");            
            Object[][] images = db.queryRowsArray("SELECT MainBujoImageLocation, IconLocation, COALESCE(TopHowYouImageLocation, ''), COALESCE(BottomHowYouImageLocation, '') FROM ObjectDefinitions ");
            for (int i=0;i<images.length;i++) {
                cacheThemeImages(images[i][0].toString(), images[i][1].toString(), images[i][2].toString(), images[i][3].toString(), themeFolder);
            }
            CurrentVersion = saveVersion(37);
        }
        if (CurrentVersion < 38) {
            // Every theme is first marked not free, then Forest and Gems are marked free by name.
            // The name match relies on the renames in steps 23 and 35 having run.
            db.execute("ALTER TABLE ObjectDefinitions ADD IsFree int");
            db.execute("ALTER TABLE ObjectDefinitions ADD IsNew int");
            db.execute("UPDATE ObjectDefinitions SET IsFree = 0");
            db.execute("UPDATE ObjectDefinitions SET IsFree = 1 WHERE ObjectName IN ('Forest', 'Gems')");
            db.execute("UPDATE ObjectDefinitions SET IsNew = 0");
            // Only nulls left by step 34 are filled, so a theme already disabled keeps its value.
            db.execute("UPDATE ObjectDefinitions SET IsDisabled = 0 WHERE IsDisabled IS NULL");
            CurrentVersion = saveVersion(38);
        }
        if (CurrentVersion < 39) {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('NotificationsEnabled', '-1')");
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('NotificationsTime', '1200')");
            // The offset returned by DateUtil.getTimezoneOffset() is appended without quotes, so
            // it is stored as the SQL literal its text forms, unlike the quoted values beside it.
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('GMTOffset', "+DateUtil.getTimezoneOffset()+")");
            CurrentVersion = saveVersion(39);
        }
        if (CurrentVersion < 40) {
            db.execute("ALTER TABLE ObjectDefinitions ADD BgColor int");
            // The int literal is appended in its decimal form, 16777215, as every theme's BgColor.
            db.execute("UPDATE ObjectDefinitions SET BgColor = " + 0xffffff);
            CurrentVersion = saveVersion(40);
        }
        if (CurrentVersion < 41) {
            // Creates ReportSettings and seeds seven report types, each with its default value.
            db.execute("DROP TABLE IF EXISTS ReportSettings");
            SQL = "CREATE TABLE IF NOT EXISTS ReportSettings (\n";
            SQL += "  ReportSettingsID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  ReportType varchar, \n";
            SQL +="  ReportDefault varchar\n";
            SQL += ")";
            db.execute(SQL);
  
            db.execute("INSERT INTO ReportSettings (ReportType, ReportDefault) VALUES "
                    + "('By Month', 'Nothing')");
            db.execute("INSERT INTO ReportSettings (ReportType, ReportDefault) VALUES "
                    + "('Year In Pixels', 'By Month')");
            db.execute("INSERT INTO ReportSettings (ReportType, ReportDefault) VALUES "
                    + "('By Day Number', 'Nothing')");
            db.execute("INSERT INTO ReportSettings (ReportType, ReportDefault) VALUES "
                    + "('By Weekday', 'Nothing')");
            db.execute("INSERT INTO ReportSettings (ReportType, ReportDefault) VALUES "
                    + "('Mood Count', 'Nothing')");
            db.execute("INSERT INTO ReportSettings (ReportType, ReportDefault) VALUES "
                    + "('Activities - Mood Effect', 'Previous')");
            db.execute("INSERT INTO ReportSettings (ReportType, ReportDefault) VALUES "
                    + "('Activities - Mood Count', 'Direct')");
            CurrentVersion = saveVersion(41);
        }
        if (CurrentVersion < 43) {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('AnimatedMoodScreen', '1')");
            // Swatch 28 and its mirror 10028 are edited together, with the ColorIDs flipped on the
            // mirror side: ColorID 1 of 28 pairs with ColorID 5 of 10028, and 2 pairs with 4. A
            // change to one side needs the same change on the other.
            db.execute("UPDATE ColorSwatchDetails SET Color = 15592428 WHERE ColorSwatchID = 28 AND ColorID = 1");
            db.execute("UPDATE ColorSwatchDetails SET Color = 10936268 WHERE ColorSwatchID = 28 AND ColorID = 2");
            db.execute("UPDATE ColorSwatchDetails SET Color = 12360069 WHERE ColorSwatchID = 28 AND ColorID = 5");
            db.execute("UPDATE ColorSwatchDetails SET Color = 15592428 WHERE ColorSwatchID = 10028 AND ColorID = 5");
            db.execute("UPDATE ColorSwatchDetails SET Color = 10936268 WHERE ColorSwatchID = 10028 AND ColorID = 4");
            db.execute("UPDATE ColorSwatchDetails SET Color = 12360069 WHERE ColorSwatchID = 10028 AND ColorID = 1");
            CurrentVersion = saveVersion(43);
        }
        if (CurrentVersion < 44) {
            // Creates group 1, 'Default', with a fixed id so every existing activity type can be
            // set to ActivityGroupID 1 below. Step 47 later copies the group id into OrderNum.
            db.execute("DROP TABLE IF EXISTS ActivityGroups");
            SQL = "CREATE TABLE IF NOT EXISTS ActivityGroups (\n";
            SQL += "  ActivityGroupID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  GroupName varchar, \n";
            SQL +="  IsHidden int \n";
            SQL += ")";
            db.execute(SQL);
            db.execute("INSERT INTO ActivityGroups (ActivityGroupID, GroupName, IsHidden) VALUES "
                    + "(1, 'Default', 0)");
            db.execute("ALTER TABLE ActivityTypes ADD ActivityGroupID int");
            db.execute("UPDATE ActivityTypes SET ActivityGroupID = 1");
            CurrentVersion = saveVersion(44);
        }
        if (CurrentVersion < 45) {
            db.execute("DROP TABLE IF EXISTS Prompts");
            SQL = "CREATE TABLE IF NOT EXISTS Prompts (\n";
            SQL += "  PromptID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  PromptName varchar, \n";
            SQL +="  IsEnabled int, \n";
            SQL +="  IsList int, \n";
            SQL +="  DefaultNumberOfItems int, \n";
            SQL +="  IsUserDefined int \n";
            SQL += ")";
            db.execute(SQL);
            db.execute("DROP TABLE IF EXISTS PromptsTracked");
            SQL = "CREATE TABLE IF NOT EXISTS PromptsTracked (\n";
            SQL += "  PromptsTrackedID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  TrackingDetailsID int, \n";
            SQL +="  PromptID int, \n";
            SQL +="  PromptNotes varchar \n";
            SQL += ")";
            db.execute(SQL);
            // Seeds eleven prompts, and only General Notes starts enabled. IsList and
            // DefaultNumberOfItems give each prompt's default number of entries. IsUserDefined is
            // not part of the insert, so the next statement sets it to 0 for all of them.
            db.execute("INSERT INTO Prompts (PromptName, IsEnabled, IsList, DefaultNumberOfItems) VALUES "
                    + "('What are you grateful for?', 0, 1, 3), ('What would make today great?', 0, 1, 3), "
                    + "('What made today great?', 0, 1, 3), ('How could you have made today better?', 0, 1, 3), "
                    + "('To remember/do tomorrow...', 0, 1, 3), "
                    + "('What did you eat?', 0, 1, 1), ('Who did you see?', 0, 1, 1), ('What are you looking forward to?', 0, 1, 1), "
                    + "('Describe today in one word', 0, 0, 1), ('Affirmation - I am...', 0, 0, 1), "
                    + "('General Notes', 1, 0, 1)");
            db.execute("UPDATE Prompts SET IsUserDefined = 0");
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('HasSeenPromptPopUp', '0')");
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('HasSeenQuestionPointPopUp', '0')");
            CurrentVersion = saveVersion(45);
        }
        if (CurrentVersion < 46) {
            // The General Notes prompt id is looked up because step 45 let SQLite assign it. Each
            // non-null, non-empty note is then copied into PromptsTracked under that prompt; the
            // Notes column itself is left in place.
            int GeneralNotesPromptID = db.queryInt("SELECT PromptID FROM Prompts WHERE PromptName = 'General Notes'");
            SQL = "INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) ";
            SQL +="SELECT TrackingDetailsID, ";
            SQL += GeneralNotesPromptID+", ";
            SQL +="Notes FROM TrackingDetails WHERE Notes IS NOT NULL AND Notes <> ''";
            db.execute(SQL);
            CurrentVersion = saveVersion(46);
        }
        if (CurrentVersion < 47) {
            db.execute("ALTER TABLE ActivityGroups ADD OrderNum int");
            // OrderNum starts equal to the id, so the Default group is first.
            db.execute("UPDATE ActivityGroups SET OrderNum = ActivityGroupID");
            CurrentVersion = saveVersion(47);
        }
        if (CurrentVersion < 48) {
            db.execute("ALTER TABLE Prompts ADD OrderNum int");
            // Every prompt gets OrderNum 1; nothing here gives them distinct order values.
            db.execute("UPDATE Prompts SET OrderNum = 1");
            CurrentVersion = saveVersion(48);
        }
        if (CurrentVersion < 50) {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('UseActivityColorsInBujoScreen', '0')");
            CurrentVersion = saveVersion(50);
        }
        if (CurrentVersion < 51) {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('HasSeenUseActivityColorsInBujoScreenPopUp', '0')");
            CurrentVersion = saveVersion(51);
        }
        if (CurrentVersion < 52) {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('HasSeenSaveWithoutMoodPopUp', '0')");
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('ShowMoodEnteringScreenWhenAppOpens', '0')");
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('ShowMoodEnteringScreenWhenAppOpensEvenWhenMoodAlreadyEntered', '0')");
            CurrentVersion = saveVersion(52);
        }
        if (CurrentVersion < 53) {
            // Swatch 29 and its mirror are deleted and rewritten in one statement, with ReverseID
            // filled on both sides. Because the delete also drops the old group and order, these
            // are set again on 29, matching step 20; the mirror keeps null.
            db.execute("DELETE FROM ColorSwatchDetails WHERE ColorSwatchID IN (29, 10029)");
            db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID, ReverseID) "
                + "VALUES "
                + "(29, 16612608, 1, 10029), (29, 16755730, 2, 10029), (29, 16703002, 3, 10029), (29, 16186994, 4, 10029), (29, 13035328, 5, 10029), "
                + "(10029, 16612608, 5, 29), (10029, 16755730, 4, 29), (10029, 16703002, 3, 29), (10029, 16186994, 2, 29), (10029, 13035328, 1, 29)");
            db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 1, ColorGroupID = 3 WHERE ColorSwatchID = 29"); 
            CurrentVersion = saveVersion(53);
        }
        if (CurrentVersion < 54) {
            db.execute("ALTER TABLE TrackingDetails ADD GUID varchar");
            // randomblob is evaluated once per row, so each existing entry gets its own
            // 32-character lowercase hex string.
            db.execute("UPDATE TrackingDetails SET GUID = lower(hex(randomblob(16)))");
            CurrentVersion = saveVersion(54);
        }
        if (CurrentVersion < 56) {
		    // Gives the two built-in themes their remote ids, 30 and 31, matched by the names set
		    // in steps 23 and 35.
		    db.execute("ALTER TABLE ObjectDefinitions ADD RemoteID int");
		    db.execute("ALTER TABLE ObjectDefinitions ADD LastUpdated int");
			db.execute("UPDATE ObjectDefinitions SET RemoteID = 30, LastUpdated = 1 WHERE ObjectName = 'Gems'");
			db.execute("UPDATE ObjectDefinitions SET RemoteID = 31, LastUpdated = 1 WHERE ObjectName = 'Forest'");
            CurrentVersion = saveVersion(56);
        }
        if (CurrentVersion < 58) {
            db.execute("INSERT INTO SETTINGS (SettingName, SettingValue) VALUES ('IsMasterUser', '0')");
            CurrentVersion = saveVersion(58);
        }
        if (CurrentVersion < 62) {
		    // Normalizes the theme rows: it removes T-Rex, reapplies the two built-in remote ids
		    // and deletes rows with LastUpdated greater than 1. It then gives every row whose
		    // RemoteID is not 30 or 31 RemoteID -1, LastUpdated 1 and the disabled flag.
		    db.execute("DELETE FROM ObjectDefinitions WHERE ObjectName = 'T-Rex'");
			db.execute("UPDATE ObjectDefinitions SET RemoteID = 30, LastUpdated = 1 WHERE ObjectName = 'Gems'");
			db.execute("UPDATE ObjectDefinitions SET RemoteID = 31, LastUpdated = 1 WHERE ObjectName = 'Forest'");
		    db.execute("DELETE FROM ObjectDefinitions WHERE LastUpdated > 1");
		    db.execute("UPDATE ObjectDefinitions SET RemoteID = -1, LastUpdated = 1, IsDisabled = 1 WHERE RemoteID NOT IN(30, 31)");
            // When more than the two built-in rows remain, known names are mapped to their remote
            // ids. Rows with names not listed keep the -1 set above.
            if (db.queryInt("SELECT COUNT(*) FROM ObjectDefinitions") > 2) {
                db.execute("UPDATE ObjectDefinitions SET RemoteID = 1, LastUpdated = 1 WHERE ObjectName = 'Pineapple'");
                db.execute("UPDATE ObjectDefinitions SET RemoteID = 2, LastUpdated = 1 WHERE ObjectName = 'Plants'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 9, LastUpdated = 1 WHERE ObjectName = 'Cherry Blossoms'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 14, LastUpdated = 1 WHERE ObjectName = 'Flying Saucer'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 16, LastUpdated = 1 WHERE ObjectName = 'Fall Leaves'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 17, LastUpdated = 1 WHERE ObjectName = 'Heart Balloons'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 18, LastUpdated = 1 WHERE ObjectName = 'Ice Cream'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 19, LastUpdated = 1 WHERE ObjectName = 'Butterflies'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 20, LastUpdated = 1 WHERE ObjectName = 'Cherries'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 21, LastUpdated = 1 WHERE ObjectName = 'Citrus'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 22, LastUpdated = 1 WHERE ObjectName = 'Ghosts'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 23, LastUpdated = 1 WHERE ObjectName = 'Jellies'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 24, LastUpdated = 1 WHERE ObjectName = 'Whales'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 25, LastUpdated = 1 WHERE ObjectName = 'Woodland Chefs'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 26, LastUpdated = 1 WHERE ObjectName = 'Winter Animals'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 27, LastUpdated = 1 WHERE ObjectName = 'Tub Bubbles'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 28, LastUpdated = 1 WHERE ObjectName = 'Birds'");
				db.execute("UPDATE ObjectDefinitions SET RemoteID = 29, LastUpdated = 1 WHERE ObjectName = 'Photos'");
            }
			// The sync runs only when the network check reports a connection. The version is saved
			// either way, so an offline run does not repeat this sync on a later start.
			BujoSyncService bss = new BujoSyncService();
			if (app.network.NetworkStatus.isConnected()) {
				bss.syncFromServer();
			}
            CurrentVersion = saveVersion(62);
        }        
        if (CurrentVersion < 63) {
            db.execute("ALTER TABLE Prompts ADD ActivityTypeID int");
            db.execute("UPDATE Prompts SET ActivityTypeID = -1");
            CurrentVersion = saveVersion(63);
        }        
        if (CurrentVersion < 64) {
            db.execute("ALTER TABLE TrackingDetails ADD MoodIntDetailed real");
            // Example: ColorID 3 becomes 6, so the five levels map to 2, 4, 6, 8 and 10.
            db.execute("UPDATE TrackingDetails SET MoodIntDetailed = ColorID*2");
            CurrentVersion = saveVersion(64);
        }        
        if (CurrentVersion < 65) {
            db.execute("INSERT INTO SETTINGS (SettingName, SettingValue) VALUES ('ShowMoodSlider', '1')");
            CurrentVersion = saveVersion(65);
        }        
        if (CurrentVersion < 66) {
            // Uses the same delete-and-reinsert pattern as step 53, for swatch 40 and mirror
            // 10040. Group 4 and place 3 are set on swatch 40 only, matching its place from step
            // 20.
            db.execute("DELETE FROM ColorSwatchDetails WHERE ColorSwatchID IN (40, 10040)");
            db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID, ReverseID) "
                + "VALUES "
                + "(40, 16752444, 1, 10040), (40, 15100160, 2, 10040), (40, 10953491, 3, 10040), (40, 7168052, 4, 10040), (40, 3683087, 5, 10040), "
                + "(10040, 16752444, 5, 40), (10040, 15100160, 4, 40), (10040, 10953491, 3, 40), (10040, 7168052, 2, 40), (10040, 3683087, 1, 40)");
            db.execute("UPDATE ColorSwatchDetails SET OrderNumber = 3, ColorGroupID = 4 WHERE ColorSwatchID = 40");
            CurrentVersion = saveVersion(66);
        }        
        if (CurrentVersion < 67) {
            // Existing tracked activities get a null ActivityValue.
            db.execute("ALTER TABLE ActivitiesTracked ADD ActivityValue real");
            CurrentVersion = saveVersion(67);
        }
        if (CurrentVersion < 68) {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('AppRated', '0')");
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('UserHasSeenRatingScreen', '0')");
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('DateRatingDeclined', '-1')");
            CurrentVersion = saveVersion(68);
        }        
        if (CurrentVersion < 69) {
            // Every activity type starts with AllowsValue 0. ValueType and ValueDefault, added in
            // step 70, stay null.
            db.execute("ALTER TABLE ActivityTypes ADD AllowsValue INT");
            db.execute("UPDATE ActivityTypes SET AllowsValue = 0");
            CurrentVersion = saveVersion(69);
        }        
        if (CurrentVersion < 70) {
            db.execute("ALTER TABLE ActivityTypes ADD ValueType INT");
            db.execute("ALTER TABLE ActivityTypes ADD ValueDefault real");
            CurrentVersion = saveVersion(70);
        }
        if (CurrentVersion < 71) {
            // Fills the four URL columns from step 36 for the two built-in themes, matched by the
            // remote ids set in steps 56 and 62.
            db.execute("UPDATE ObjectDefinitions SET MainBujoURL = 'https://i.ibb.co/129G76S/iwZJe05.png', "
                    + "IconURL = 'https://i.ibb.co/G5Wvw7S/e0sSdaE.png', "
                    + "TopImageURL = 'https://i.ibb.co/mcB19D3/How-Are-You-gems-0.png', "
                    + "BottomImageURL = 'https://i.ibb.co/kM2FXbv/How-Are-You-gems-100.png' "
                    + "WHERE RemoteID = 30");
            db.execute("UPDATE ObjectDefinitions SET MainBujoURL = 'https://i.ibb.co/4KwG8Jw/f32GEmU.png', "
                    + "IconURL = 'https://i.ibb.co/Y257jBv/Wb5tFhD.png', "
                    + "TopImageURL = 'https://i.ibb.co/3NxBGRv/trees-0.png', "
                    + "BottomImageURL = 'https://i.ibb.co/j3qnWbY/trees-100.png' "
                    + "WHERE RemoteID = 31");
            CurrentVersion = saveVersion(71);
        }
        if (CurrentVersion < 72) {
            // Creates the habit table and its two schedule tables, which are linked to it by
            // HabitID.
            db.execute("DROP TABLE IF EXISTS Habits");
            SQL = "CREATE TABLE IF NOT EXISTS Habits (\n";
            SQL += "  HabitID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  HabitName varchar, \n";
            SQL +="  ActivityTypeID int, \n";
            SQL +="  PromptID int, \n";
            SQL +="  StartDate int, \n";
            SQL +="  EndDate int, \n";
            SQL +="  RemindTime int, \n";
            SQL +="  IsEnabled int, \n";
            SQL +="  RemoteID int \n";
            SQL += ")";
            db.execute(SQL);
            db.execute("DROP TABLE IF EXISTS HabitsWeekday");
            SQL = "CREATE TABLE IF NOT EXISTS HabitsWeekday (\n";
            SQL += "  WeekdayHabitID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  HabitID int, \n";
            SQL +="  Day int, \n";
            SQL +="  EveryXWeeks int \n";
            SQL += ")";
            db.execute(SQL);
            db.execute("DROP TABLE IF EXISTS HabitsDayNumber");
            SQL = "CREATE TABLE IF NOT EXISTS HabitsDayNumber (\n";
            SQL += "  DayNumberHabitID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  HabitID int, \n";
            SQL +="  EveryX int, \n";
            SQL +="  TimeType int \n";
            SQL += ")";
            db.execute(SQL);
            CurrentVersion = saveVersion(72);
        }
        if (CurrentVersion < 73) {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('MonthFontType', '0')");
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('RemoteUserID', '-1')");
            CurrentVersion = saveVersion(73);
        }
        if (CurrentVersion < 74) {
            // Seeds WhatsNewID with 5.
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('WhatsNewID', '5')");
            CurrentVersion = saveVersion(74);
        }
        if (CurrentVersion < 75) {
            // no db changes here
            CurrentVersion = saveVersion(75);
        }
        if (CurrentVersion < 76) {
            // Creates the prompt pack tables. PromptsSingle rows link to a started pack, and their
            // responses link back by PromptsSingleID.
            db.execute("DROP TABLE IF EXISTS PromptPacks");
            SQL = "CREATE TABLE IF NOT EXISTS PromptPacks (\n";
            SQL += "  PromptPackID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  PromptPackName varchar, \n";
            SQL +="  PromptPackDescription varchar, \n";
            SQL +="  StartDate int, \n";
            SQL +="  UnansweredRollsToNextDate int, \n";
            SQL +="  LastUpdated int, \n";
            SQL +="  RemoteID int \n";
            SQL += ")";
            db.execute(SQL);
            db.execute("DROP TABLE IF EXISTS PromptPacksStarted");
            SQL = "CREATE TABLE IF NOT EXISTS PromptPacksStarted (\n";
            SQL += "  PromptPacksStartedID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  PromptPackID int, \n";
            SQL +="  StartDate int, \n";
            SQL +="  UnansweredRollsToNextDate int, \n";
            SQL +="  RemindTime int, \n";
            SQL +="  IsEnabled int \n";
            SQL += ")";
            db.execute(SQL);
            db.execute("DROP TABLE IF EXISTS PromptsSingle");
            SQL = "CREATE TABLE IF NOT EXISTS PromptsSingle (\n";
            SQL += "  PromptsSingleID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  PromptPacksStartedID int, \n";
            SQL +="  PromptHeader varchar, \n";
            SQL +="  TrackingDetailsID int, \n";
            SQL +="  IsList int, \n";
            SQL +="  DefaultNumberOfItems int, \n";
            SQL +="  DateOrder int \n";
            SQL += ")";
            db.execute(SQL);
            db.execute("DROP TABLE IF EXISTS PromptsSingleResponses");
            SQL = "CREATE TABLE IF NOT EXISTS PromptsSingleResponses (\n";
            SQL += "  PromptsSingleResponseID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  PromptsSingleID int, \n";
            SQL +="  PromptResponse varchar \n";
            SQL += ")";
            db.execute(SQL);
            CurrentVersion = saveVersion(76);
        }
        if (CurrentVersion < 77) {
            // Group 6 is inserted first because insertColorSwatchPair always writes ColorGroupID
            // 6. Swatches 47 to 49 take places 1 to 3 in it.
            db.execute("INSERT INTO ColorGroups (ColorGroupID, GroupName) "
                + "VALUES (6, 'New')");
            insertColorSwatchPair(7275534, 11801368, 16310686, 10205275, 745501, 1, 47);
            insertColorSwatchPair(16576256, 15762709, 740243, 38465, 14492693, 2, 48);
            insertColorSwatchPair(1908302, 3092864, 11055544, 16769385, 16568084, 3, 49);
            CurrentVersion = saveVersion(77);
        }
        // Add RemoteHabitID
        if (CurrentVersion < 78) {
            db.execute("ALTER TABLE PromptPacksStarted ADD RemoteHabitID INT");
            CurrentVersion = saveVersion(78);
        }
        if (CurrentVersion < 79) {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('ShowFuturePrompts', '0')");
            CurrentVersion = saveVersion(79);
        }
        if (CurrentVersion < 82) {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('ShowNextArrow', '1')");
            CurrentVersion = saveVersion(82);
        }
        if (CurrentVersion < 84) {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('IsSlow', '-1')");
            CurrentVersion = saveVersion(84);
        }
        if (CurrentVersion < 85) {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('HighestStreak', '0')");
            CurrentVersion = saveVersion(85);
        }
        if (CurrentVersion < 86) {
            // Changes ColorID 2 and 4 of swatch 49, each paired with the flipped ColorID on mirror
            // 10049, so both sides stay consistent.
            db.execute("UPDATE ColorSwatchDetails SET Color = "+5856416+" WHERE ColorSwatchID = 49 AND ColorID = 2");
            db.execute("UPDATE ColorSwatchDetails SET Color = "+5856416+" WHERE ColorSwatchID = 10049 AND ColorID = 4");
            db.execute("UPDATE ColorSwatchDetails SET Color = "+16774089+" WHERE ColorSwatchID = 49 AND ColorID = 4");
            db.execute("UPDATE ColorSwatchDetails SET Color = "+16774089+" WHERE ColorSwatchID = 10049 AND ColorID = 2");
            CurrentVersion = saveVersion(86);
        }
        if (CurrentVersion < 87) {
            //Rebuild the task tables
            db.execute("DROP TABLE IF EXISTS ActivitiesToDo");
            db.execute("DROP TABLE IF EXISTS ToDoList");
            // Both tables were just dropped, so the IF NOT EXISTS creates in createToDoTables
            // build them fresh.
            createToDoTables();
            CurrentVersion = saveVersion(87);
        }
        if (CurrentVersion < 88) {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('RollToDos', '1')");
            CurrentVersion = saveVersion(88);
        }
        if (CurrentVersion < 89) {
            // Creates the translation tables and stores LanguageID 1, the value that
            // applyLanguageSetting treats as needing no translation reset.
            db.execute("DROP TABLE IF EXISTS EnglishTranslations");
            SQL = "CREATE TABLE IF NOT EXISTS EnglishTranslations (\n";
            SQL += "  EnglishTranslationID INTEGER PRIMARY KEY,\n";
            SQL +="  Phrase varchar \n";
            SQL += ")";
            db.execute(SQL);
            db.execute("DROP TABLE IF EXISTS Translations");
            SQL = "CREATE TABLE IF NOT EXISTS Translations (\n";
            SQL += "  TranslationID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  LanguageID int, \n";
            SQL +="  PhraseID int, \n";
            SQL +="  Phrase varchar \n";
            SQL += ")";
            db.execute(SQL);
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('LanguageID', '1')");
            CurrentVersion = saveVersion(89);
        }
        if (CurrentVersion < 90) {
            db.execute("DROP TABLE IF EXISTS BujoTranslations");
            SQL = "CREATE TABLE IF NOT EXISTS BujoTranslations (\n";
            SQL += "  BujoTranslationID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  LanguageID int, \n";
            SQL +="  RemoteBujoID int, \n";
            SQL +="  BujoName varchar \n";
            SQL += ")";
            db.execute(SQL);
            CurrentVersion = saveVersion(90);
        }
        if (CurrentVersion < 91) {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('HasUserSetTimeZone', '0')");
            CurrentVersion = saveVersion(91);
        }
        if (CurrentVersion < 92) {
            // The IF NOT EXISTS creates only build to-do tables that are missing, so tables from
            // step 87 and their rows survive.
            createToDoTables();
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('ShowTimeOnMoodScreenInsteadOfYourName', '0')");
            CurrentVersion = saveVersion(92);
        }
        if (CurrentVersion < 93) {
            // Builds a three-level mood hierarchy. SecondaryID -1 marks a base row, and ThirdID -1
            // marks a second-level row. Example: (1, 3, 5, 'Curious') sits under (1, 3, -1,
            // 'Interested'), which sits under (1, -1, -1, 'Happy'). All rows under a base share
            // its Color.
            db.execute("DROP TABLE IF EXISTS SpecificMoods");
            SQL = "CREATE TABLE IF NOT EXISTS SpecificMoods (\n";
            SQL += "  SpecificMoodID INTEGER PRIMARY KEY ASC,\n";
            SQL +="  BaseID int, \n";
            SQL +="  SecondaryID int, \n";
            SQL +="  ThirdID int, \n";
            SQL +="  Color int, \n";
            SQL +="  MoodType varchar \n";
            SQL += ")";
            db.execute(SQL);
            
            db.execute("INSERT INTO SpecificMoods (BaseID, SecondaryID, ThirdID, Color, MoodType) VALUES " +
"(1, -1, -1, 11980436, 'Happy')," +
"(2, -1, -1, 16114072, 'Surprised'),"+
"(3, -1, -1, 10931910, 'Bad'),"+
"(4, -1, -1, 14922342, 'Fearful'),"+
"(5, -1, -1, 16690861, 'Angry'),"+
"(6, -1, -1, 12099776, 'Disgusted'),"+
"(7, -1, -1, 9546432, 'Sad'),"+
"(1, 1, -1, 11980436, 'Playful'),"+
"(1, 2, -1, 11980436, 'Content'),"+
"(1, 3, -1, 11980436, 'Interested'),"+
"(1, 4, -1, 11980436, 'Proud'),"+
"(1, 5, -1, 11980436, 'Accepted'),"+
"(1, 6, -1, 11980436, 'Powerful'),"+
"(1, 7, -1, 11980436, 'Peaceful'),"+
"(1, 8, -1, 11980436, 'Trusting'),"+
"(1, 9, -1, 11980436, 'Optimistic'),"+

"(1, 1, 1, 11980436, 'Aroused'),(1, 1, 2, 11980436, 'Cheeky'),(1, 2, 3, 11980436, 'Free'),(1, 2, 4, 11980436, 'Joyful'),(1, 3, 5, 11980436, 'Curious'),(1, 3, 6, 11980436, 'Inquisitive'),(1, 4, 7, 11980436, 'Successful'),(1, 4, 8, 11980436, 'Confident'),(1, 5, 9, 11980436, 'Respected'),(1, 5, 10, 11980436, 'Valued'),(1, 6, 11, 11980436, 'Courageous'),(1, 6, 12, 11980436, 'Creative'),(1, 7, 13, 11980436, 'Loving'),(1, 7, 14, 11980436, 'Thankful'),(1, 8, 15, 11980436, 'Sensitive'),(1, 8, 16, 11980436, 'Intimate'),(1, 9, 17, 11980436, 'Hopeful'),(1, 9, 18, 11980436, 'Inspired'),"+

"(2, 1, -1, 16114072, 'Startled'),(2, 2, -1, 16114072, 'Confused'),(2, 3, -1, 16114072, 'Amazed'),(2, 4, -1, 16114072, 'Excited'),(2, 1, 1, 16114072, 'Shocked'),(2, 1, 2, 16114072, 'Dismayed'),(2, 2, 3, 16114072, 'Disillusioned'),(2, 2, 4, 16114072, 'Perplexed'),(2, 3, 5, 16114072, 'Astonished'),(2, 3, 6, 16114072, 'Awed'),(2, 4, 7, 16114072, 'Eager'),(2, 4, 8, 16114072, 'Energetic')," +

"(3, 1, -1, 10931910, 'Bored'),(3, 2, -1, 10931910, 'Busy'),(3, 3, -1, 10931910, 'Stressed'),(3, 4, -1, 10931910, 'Tired'),(3, 1, 1, 10931910, 'Indifferent'),(3, 1, 2, 10931910, 'Apathetic'),(3, 2, 3, 10931910, 'Pressured'),(3, 2, 4, 10931910, 'Rushed'),(3, 3, 5, 10931910, 'Overwhelmed'),(3, 3, 6, 10931910, 'Out of control'),(3, 4, 7, 10931910, 'Sleepy'),(3, 4, 8, 10931910, 'Unfocused')," +

"(4, 1, -1, 14922342, 'Scared'),(4, 2, -1, 14922342, 'Anxious'),(4, 3, -1, 14922342, 'Insecure'),(4, 4, -1, 14922342, 'Weak'),(4, 5, -1, 14922342, 'Rejected'),(4, 6, -1, 14922342, 'Threatened'),(4, 1, 1, 14922342, 'Helpless'),(4, 1, 2, 14922342, 'Frightened'),(4, 2, 3, 14922342, 'Overwhelmed'),(4, 2, 4, 14922342, 'Worried'),(4, 3, 5, 14922342, 'Inadequate')");

            // The second statement continues base 4 from ThirdID 6, then adds bases 5 to 7.
            db.execute("INSERT INTO SpecificMoods (BaseID, SecondaryID, ThirdID, Color, MoodType) VALUES " +
"(4, 3, 6, 14922342, 'Inferior'),(4, 4, 7, 14922342, 'Worthless'),(4, 4, 8, 14922342, 'Insignificant'),(4, 5, 9, 14922342, 'Excluded'),(4, 5, 10, 14922342, 'Persecuted'),(4, 6, 11, 14922342, 'Nervous'),(4, 6, 12, 14922342, 'Exposed')," +

"(5, 1, -1, 16690861, 'Let down'),(5, 2, -1, 16690861, 'Humiliated'),(5, 3, -1, 16690861, 'Bitter'),(5, 4, -1, 16690861, 'Mad'),(5, 5, -1, 16690861, 'Aggressive'),(5, 6, -1, 16690861, 'Frustrated'),(5, 7, -1, 16690861, 'Distant'),(5, 8, -1, 16690861, 'Critical'),(5, 1, 1, 16690861, 'Betrayed'),(5, 1, 2, 16690861, 'Disrespected'),(5, 2, 3, 16690861, 'Disrespected'),(5, 2, 4, 16690861, 'Ridiculed'),(5, 3, 5, 16690861, 'Indignant'),(5, 3, 6, 16690861, 'Violated'),(5, 4, 7, 16690861, 'Furious'),(5, 4, 8, 16690861, 'Jealous'),(5, 5, 9, 16690861, 'Provoked'),(5, 5, 10, 16690861, 'Hostile'),(5, 6, 11, 16690861, 'Infuriated'),(5, 6, 12, 16690861, 'Annoyed'),"
                    + "(5, 7, 13, 16690861, 'Withdrawn'),(5, 7, 14, 16690861, 'Numb'),"
                    + "(5, 8, 15, 16690861, 'Skeptical'),(5, 8, 16, 16690861, 'Dismissive'),"+

"(6, 1, -1, 12099776, 'Disapproving'),(6, 2, -1, 12099776, 'Disappointed'),(6, 3, -1, 12099776, 'Awful'),(6, 4, -1, 12099776, 'Repelled'),(6, 1, 1, 12099776, 'Judgmental'),(6, 1, 2, 12099776, 'Embarrassed'),(6, 2, 3, 12099776, 'Appalled'),(6, 2, 4, 12099776, 'Revolted'),(6, 3, 5, 12099776, 'Nauseated'),(6, 3, 6, 12099776, 'Detestable'),(6, 4, 7, 12099776, 'Horrified'),(6, 4, 8, 12099776, 'Hesitant')," +

"(7, 1, -1, 9546432, 'Lonely'),(7, 2, -1, 9546432, 'Vulnerable'),(7, 3, -1, 9546432, 'Despair'),(7, 4, -1, 9546432, 'Guilty'),(7, 5, -1, 9546432, 'Depressed'),(7, 6, -1, 9546432, 'Hurt'),(7, 1, 1, 9546432, 'Isolated'),(7, 1, 2, 9546432, 'Abandoned'),(7, 2, 3, 9546432, 'Victimized'),(7, 2, 4, 9546432, 'Fragile'),(7, 3, 5, 9546432, 'Grieving'),(7, 3, 6, 9546432, 'Powerless'),(7, 4, 7, 9546432, 'Ashamed'),(7, 4, 8, 9546432, 'Remorseful'),(7, 5, 9, 9546432, 'Empty'),(7, 5, 10, 9546432, 'Inferior'),(7, 6, 11, 9546432, 'Disappointed'),(7, 6, 12, 9546432, 'Embarrassed')");

            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('HasSeenSpecificMoodPopUp', '0')");
            // Existing entries get a null SpecificMoodID.
            db.execute("ALTER TABLE TrackingDetails ADD SpecificMoodID INT");
            CurrentVersion = saveVersion(93);
        }
        if (CurrentVersion < 94) {
            // Inserts twelve Settings rows in one multi-row statement; the values are stored as
            // text defaults.
            SQL = "INSERT INTO Settings (SettingName, SettingValue) VALUES ";
            SQL += "('AutomaticBackupsEnabled', '0'), ";
            SQL += "('AutomaticBackupFrequency', '3'), ";
            SQL += "('LastBackupTime', '-1'), ";
            SQL += "('LastBackupTrackingID', '-1'), ";
            SQL += "('GoogleToken', '-1'), ";
            SQL += "('GoogleTokenExpiry', '-1'), ";
            SQL += "('userEmail', ''), ";
            SQL += "('showMoodWheelByDefault', '0'), ";
            SQL += "('HasSeenWheelPopUp', '0'), ";
            SQL += "('PremiumUserID', '0'), ";
            SQL += "('PremiumEmail', ''), ";
            SQL += "('ShowStreak', '1')";
            db.execute(SQL);
            CurrentVersion = saveVersion(94);
        }
        if (CurrentVersion < 95) { 
            // Adds swatches 50 to 54 at places 4 to 8 in group 6, continuing after the places 1 to
            // 3 used in step 77.
            insertColorSwatchPair(12570600, 12834498, 14540249, 15326136, 15589079, 4, 50);
            insertColorSwatchPair(3019265, 6828809, 10838332, 14265485, 15324612, 5, 51);
            insertColorSwatchPair(12361623, 14731715, 16371390, 15135203, 12834498, 6, 52);
            insertColorSwatchPair(6169361, 13067322, 14786819, 4015139, 3234914, 7, 53);
            insertColorSwatchPair(10070054, 12571695, 43685, 35501, 15953, 8, 54);            
            CurrentVersion = saveVersion(95);
        }
        if (CurrentVersion < 96) { 
            SQL = "INSERT INTO Settings (SettingName, SettingValue) VALUES ";
            SQL += "('HasSendPushUpdate', '0'), ";
            SQL += "('RequiresPWChange', '0'), ";
            // UserGUID is not quoted, so SQLite evaluates the random hex expression when the row
            // is inserted.
            SQL += "('UserGUID', lower(hex(randomblob(16))))";
            db.execute(SQL);
            CurrentVersion = saveVersion(96);
        }
        if (CurrentVersion < 97) { 
            SQL = "INSERT INTO Settings (SettingName, SettingValue) VALUES ";
            SQL += "('LoginDate', '0'), ";
            SQL += "('PinCode', '-1'), ";
            SQL += "('AutoRefreshOnOpen', '0'), ";
            SQL += "('HasSeenAutoUpdatePopUp', '0'), ";
            SQL += "('AutoUpdateKey', ''), ";
            // The value from BackupManager.generateSecretKey() is generated once, when this step
            // runs, and stored inside quotes as text.
            SQL += "('EncryptionPassword', '"+BackupManager.generateSecretKey()+"'), ";
            SQL += "('HasMultipleDevices', '0'), ";
            SQL += "('HasManuallySetEncryptionKey', '0')";
            db.execute(SQL);
            CurrentVersion = saveVersion(97);
        }
        if (CurrentVersion < 98) {
            db.execute("ALTER TABLE ActivitiesToDo ADD ToDoGUID varchar");
            db.execute("ALTER TABLE ToDoList ADD ToDoGUID varchar");
            CurrentVersion = saveVersion(98);
        }
        if (CurrentVersion < 101) {
            SQL = "INSERT INTO Settings (SettingName, SettingValue) VALUES ";
            SQL += "('SubscriptionExpiry', '-1'), ";
            SQL += "('NavAfterPayment', 'ThemeChooser'), ";
            SQL += "('enableLocalNotifications', '0'), ";
            SQL += "('iosLocalNotificationsSwitchComplete', '0'), ";
            SQL += "('androidShownLocalNotificationsMessage', '0'), ";
            SQL += "('HabitScreenNeedsToShow', '0')";
            db.execute(SQL);
            CurrentVersion = saveVersion(101);
        }
        if (CurrentVersion < 102) {
            SQL = "INSERT INTO Settings (SettingName, SettingValue) VALUES ";
            SQL += "('enableCrashProtection', '1'), ";
            SQL += "('HasSeenSlowMessage', '0'), ";
            SQL += "('isSlowCalculatedFromPremium', '-1')";
            db.execute(SQL);
            CurrentVersion = saveVersion(102);
        }
        if (CurrentVersion < 103) {
            SQL = "INSERT INTO Settings (SettingName, SettingValue) VALUES ";
            SQL += "('exportInProgress', '0'), ";
            SQL += "('exportType', ''), ";
            SQL += "('exportSession', '')";
            db.execute(SQL);
        
            // Existing entries get a null DateEdited.
            db.execute("ALTER TABLE TrackingDetails ADD DateEdited INT");
                    
            CurrentVersion = saveVersion(103);
        }
        if (CurrentVersion < 104) {
            // Overwrites the IsSlow row from step 84 through setSetting rather than inserting
            // again, so no duplicate row appears.
            db.setSetting("IsSlow", "-1");
            CurrentVersion = saveVersion(104);
        }
        if (CurrentVersion < 105) {
            SQL = "INSERT INTO Settings (SettingName, SettingValue) VALUES ";
            SQL += "('MoodScreenNeedsToShow', '0')";
            db.execute(SQL);
                    
            CurrentVersion = saveVersion(105);
        }
        if (CurrentVersion < 106) {
            // No schema change; the step only records the version.
            CurrentVersion = saveVersion(106);
        }
        if (CurrentVersion < 107) {
            // The return value is not needed here, because nothing compares CurrentVersion after
            // the last block.
            saveVersion(107);
        }
        // Runs on every call, including calls where no upgrade step applied.
        applyLanguageSetting();
    }

    /**
     * Inserts a swatch and its mirror (ColorSwatchID + 10000) as ten rows in one statement, then
     * places only the forward swatch in group 6 with the given order. Example: id 47 gives mirror
     * 10047, and Color1 sits at ColorID 1 in 47 and at ColorID 5 in 10047. Calling it twice for
     * the same id duplicates the rows.
     */
    public void insertColorSwatchPair(int Color1, int Color2, int Color3, int Color4, int Color5, int OrderNumber, int ColorSwatchID) {
        int ReverseID = ColorSwatchID + 10000;
        db.execute("INSERT INTO ColorSwatchDetails (ColorSwatchID, Color, ColorID, ReverseID) "
                + "VALUES "
                + "("+ColorSwatchID+", "+Color1+", 1, "+ReverseID+"), ("+ColorSwatchID+", "+Color2+", 2, "+ReverseID+"), "
                + "("+ColorSwatchID+", "+Color3+", 3, "+ReverseID+"), ("+ColorSwatchID+", "+Color4+", 4, "+ReverseID+"), "
                + "("+ColorSwatchID+", "+Color5+", 5, "+ReverseID+"), "
                + "("+ReverseID+", "+Color1+", 5, "+ColorSwatchID+"), ("+ReverseID+", "+Color2+", 4, "+ColorSwatchID+"), "
                + "("+ReverseID+", "+Color3+", 3, "+ColorSwatchID+"), ("+ReverseID+", "+Color4+", 2, "+ColorSwatchID+"), "
                + "("+ReverseID+", "+Color5+", 1, "+ColorSwatchID+")");
        db.execute("UPDATE ColorSwatchDetails SET OrderNumber = "+OrderNumber+", ColorGroupID = 6 WHERE ColorSwatchID = "+ColorSwatchID);
    }
    
    /**
     * Finds the theme by the name Gems, so it only finds a row while that name is current, which
     * is before step 8 or from step 23 onward. It adds three box outlines for days 29 to 31; for
     * example, day 30 spans X 290 to 671 and Y 1885 to 2089. Step 5 then scales them.
     */
    public void insertGemsBlankOutlines() {
        int GemsID = db.queryInt("Select ObjectID FROM ObjectDefinitions WHERE ObjectName = 'Gems'");
        String SQL;
        SQL = 
                "INSERT INTO BlankOutlines "
                + "(ObjectID, DayNumber, X, Y) "
                + "VALUES "
                + "("+GemsID+", 29, 1565, 1650), "
                + "("+GemsID+", 29, 1809, 1650), "
                + "("+GemsID+", 29, 1809, 2014), "
                + "("+GemsID+", 29, 1565, 2014), "
                + "("+GemsID+", 30, 290, 1885), "
                + "("+GemsID+", 30, 671, 1885), "
                + "("+GemsID+", 30, 671, 2089), "
                + "("+GemsID+", 30, 290, 2089), "
                + "("+GemsID+", 31, 1004, 1816), "
                + "("+GemsID+", 31, 1260, 1816), "
                + "("+GemsID+", 31, 1260, 2099), "
                + "("+GemsID+", 31, 1004, 2099) " 
        ;
        db.execute(SQL);
    }

    /**
     * Reapplies the translations for the saved language when it is not
     * the default language (LanguageID 1).
     */
    public void applyLanguageSetting() {
        // Step 89 creates LanguageID with value 1, so fresh and default-language databases return
        // at once. Otherwise the reset uses the language reported by
        // LanguageManager.getCurrentLanguage(), not the id read here.
        int languageID = db.getIntSetting("LanguageID");
        if (languageID == 1) return;
        LanguageManager.resetTranslations(LanguageManager.getCurrentLanguage());
    }

}
