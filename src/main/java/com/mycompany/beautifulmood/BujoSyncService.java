/*
 * Pulls bujo definitions and name translations from a sync server into the local MoodDatabase
 * through staging tables that are dropped and recreated, then merges them into the live tables.
 * syncForLanguage drives the work: it sets the shared languageId, stages the remote data, copies
 * rows whose remote ID is new, replaces rows whose staged LastUpdated is newer, and then copies
 * new translations. Replaced definitions lose their outline rows, and syncOutlines refills them
 * from the server only for objects that have ColorHistory rows. Inserts are built as multi-row SQL
 * strings and flushed every 99 rows. Exceptions are caught and their text is passed to b.b.l.q.j,
 * and the boolean result reports only whether the count of enabled definitions grew.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.List;

public class BujoSyncService {
    /**
     * Set by syncForLanguage before any other step; fetchTranslations uses it to choose the
     * translation list and copyNewTranslations uses it to scope its duplicate check.
     */
    int languageId;
    MoodDatabase database = new MoodDatabase();
    TextUtil escaper = new TextUtil();
    
    /**
     * Both remote lists are fetched before the staging tables are touched, so a failed fetch
     * throws before anything is dropped.
     */
    private void syncDefinitions() {
        // Only definitions whose lastUpdated.l() exceeds this value are staged; e.g. with a local
        // maximum of 500, remote rows at 500 or below are skipped.
        int exportDate  = database.queryInt("SELECT MAX(LastUpdated) FROM ObjectDefinitions");
        ArrayList<BujoDefinition> remoteData = this.fetchDefinitions();
        ArrayList<BujoNameTranslations> translatedNames = fetchTranslations();
        
        this.createStagingTables();
        this.insertStagedDefinitions(exportDate, remoteData);
        insertStagedTranslations(translatedNames);
    }
    
    private void createStagingTables(){
        // Dropping first means the create that follows always starts from an empty table.
        database.executeStatement("DROP TABLE IF EXISTS ObjectDefinitionsStaged", false);
        // The UNIQUE columns mean two staged definitions that share a name, image location or URL
        // conflict.
        database.executeStatement("CREATE TABLE IF NOT EXISTS ObjectDefinitionsStaged (ObjectName VARCHAR (500) UNIQUE NOT NULL, MainBujoImageLocation VARCHAR (500) UNIQUE NOT NULL, IconLocation VARCHAR (500) UNIQUE NOT NULL, TopHowYouImageLocation VARCHAR (500), BottomHowYouImageLocation VARCHAR (500), DefaultColorSwatchID INTEGER, IsDisabled INTEGER, MainBujoURL VARCHAR (500) UNIQUE NOT NULL, IconURL VARCHAR (500) UNIQUE NOT NULL, TopImageURL VARCHAR (500), BottomImageURL VARCHAR (500), IsFree INTEGER, BgColor INTEGER, RemoteID INTEGER, LastUpdated INTEGER, IsNew INTEGER )", false);
        
        database.executeStatement("DROP TABLE IF EXISTS ObjectTranslationsStaged", false);
        database.executeStatement("CREATE TABLE IF NOT EXISTS ObjectTranslationsStaged (bujoName VARCHAR (500) UNIQUE NOT NULL, languageID INTEGER, remoteBujoID INTEGER )", false);
    }
    
    private void insertStagedDefinitions(int exportDate, ArrayList<BujoDefinition> remoteData){
        // sql serves as both prefix and accumulator; each row is appended with a trailing comma
        // that is stripped when the statement is flushed.
        String sql = "INSERT INTO ObjectDefinitionsStaged (" + definitionColumns() + ") VALUES ";
            ArrayList sqlData = new ArrayList();
            int counter = 0;
            for(BujoDefinition d : remoteData){
                // Rows that are not newer than exportDate skip both the append and the batch
                // counter.
                if (d.lastUpdated.l() > exportDate) {
                    sql += "(" + escapeValue(d.objectName.b()) + escapeValue(d.mainBujoImageLocation.b()) + escapeValue(d.iconLocation.b())
                            + escapeValue(d.topHowYouImageLocation.b()) + escapeValue(d.bottomHowYouImageLocation.b())
                            + escapeValue(d.mainBujoUrl.b()) + escapeValue(d.iconUrl.b()) + escapeValue(d.topImageUrl.b()) + escapeValue(d.bottomImageUrl.b())
                            + d.defaultColorSwatchId.b() + ", " + d.bgColor.b() + ", " + d.isDisabled.b() + ", " + d.isFree.b() + ", " + d.lastUpdated.l() + ", " + d.isNew.b() + ", " + d.remoteId.b() + "),";
                            counter ++;
                } else {
                    continue;
                }
                // Insert at most 99 rows per statement
                if (counter >= 99) {
                    // substring drops the final comma; e.g. 250 staged rows yield statements of
                    // 99, 99 and 52 rows.
                    sqlData.add(sql.substring(0, sql.length() - 1));
                    sql = "INSERT INTO ObjectDefinitionsStaged (" + definitionColumns() + ") VALUES "; 
                    counter = 0;
                }
            }
            
            // A length equal to the bare prefix means no rows were added since the last flush, so
            // an empty or fully filtered list, or an exact multiple of 99, adds no extra
            // statement.
            if (sql.length() != ("INSERT INTO ObjectDefinitionsStaged (" + definitionColumns() + ") VALUES ").length()){
                sqlData.add(sql.substring(0, sql.length() - 1));
            }
            // Statements run only after all of them are built, in the order they were built.
            for(String inserter : (ArrayList<String>) sqlData){
                database.executeStatement(inserter, false);
            }
    }
    
    /**
     * Unlike definitions, every fetched translation is staged, with no LastUpdated filter.
     */
    private void insertStagedTranslations(ArrayList<BujoNameTranslations> remoteData){
        String sql = "INSERT INTO ObjectTranslationsStaged (" + translationColumns() + ") VALUES ";
            ArrayList sqlData = new ArrayList();
            int counter = 0;
            for(BujoNameTranslations nt : remoteData){
                // Values follow translationColumns order: the escaped name first, then languageId
                // and remoteBujoId as bare numbers.
                sql += "(" + escapeValue(nt.bujoName.b()) + String.valueOf(nt.languageId.b())+ ", " + String.valueOf(nt.remoteBujoId.b()) + "),";
                counter ++;
                if (counter >= 99) {
                    sqlData.add(sql.substring(0, sql.length() - 1));
                    sql = "INSERT INTO ObjectTranslationsStaged (" + translationColumns() + ") VALUES ";
                    counter = 0;
                }
            }
            
            if (sql.length() != ("INSERT INTO ObjectTranslationsStaged (" + translationColumns() + ") VALUES ").length()){
                sqlData.add(sql.substring(0, sql.length() - 1));
            }
            for(String inserter : (ArrayList<String>) sqlData){
                database.executeStatement(inserter, false);
            }
    }
    
    private ArrayList<BujoNameTranslations> fetchTranslations(){
        
        ArrayList<BujoNameTranslations> translatedDefinitions = new ArrayList<BujoNameTranslations>();
        
        // A language ID of 1 or less returns an empty list without any request, so nothing is
        // staged or copied for that language.
        if(languageId <= 1){
            return translatedDefinitions;
        }
        
        String syncServerLocation = "https://sync.example/bujoTranslations/" + languageId;        
        
        b.b.l.a0.b_2 syncReq = b.b.l.a0.d_2.b(syncServerLocation);
        syncReq.q();
        
        // The double cast through a raw List lets the result be read as b.b.s.h items, and each
        // item is then cast to the class passed to m.
        List<b.b.s.h> json = (List<b.b.s.h>) (List) syncReq.m(BujoNameTranslations.class).b();
        
        for(b.b.s.h item : json){
           BujoNameTranslations o = (BujoNameTranslations) item;
           // Each name goes through MoodDatabase.unescapeJava and is handed to bujoName.k before
           // the item is kept.
           String unescapedName = MoodDatabase.unescapeJava(o.bujoName.b());
            o.bujoName.k(unescapedName);
           translatedDefinitions.add(o);
        }
        return translatedDefinitions;
    }
    
    private ArrayList<BujoDefinition> fetchDefinitions(){
            String syncServerLocation = "https://sync.example/bujos";
            
            ArrayList<BujoDefinition> files = new ArrayList<BujoDefinition>();
            b.b.l.a0.b_2 syncReq = b.b.l.a0.d_2.b(syncServerLocation);
            syncReq.q();
            
            List<b.b.s.h> json = (List<b.b.s.h>) (List) syncReq.m(BujoDefinition.class).b();
            
            for(b.b.s.h item : json){
                files.add((BujoDefinition) item);
            }
        return files;
    }
    
    /**
     * syncForLanguage calls this before and after a sync to detect newly enabled definitions.
     */
    private int countActiveDefinitions(){
        String sql = "SELECT COUNT(*) FROM ObjectDefinitions WHERE IsDisabled = 0";
        return database.queryInt(sql);
    }
    
    /**
     * There are two separate fetches for the same remote id: the bujoLines list becomes primary
     * and the bujoBlankLines list becomes secondary.
     */
    private EntryPair fetchOutlines(int objectId){
        ArrayList<OutlineStroke> defaultDots = fetchOutlineLines("bujoLines", objectId);

        ArrayList<OutlineStroke> emptyDots = fetchOutlineLines("bujoBlankLines", objectId);

        return new EntryPair(defaultDots, emptyDots);
    }
    private ArrayList<OutlineStroke> fetchOutlineLines(String service, int objectId) {

        ArrayList<OutlineStroke> emptyDots = new ArrayList<OutlineStroke>();

        String syncServerLocation1 = "https://sync.example/" + service + "/" + objectId;

        List<b.b.s.h> json1;
        b.b.l.a0.b_2 syncReq1 = b.b.l.a0.d_2.b(syncServerLocation1);
        syncReq1.q();
        json1 = (List<b.b.s.h>) (List) syncReq1.m(OutlineStroke.class).b();

        for (b.b.s.h o : json1) {
            OutlineStroke lineDot = (OutlineStroke) o;
           emptyDots.add(lineDot);
        }
        
        return emptyDots;
    }
    
    /**
     * Every string value in the staged inserts passes through escaper.quoteValue with true.
     */
    private String escapeValue(String val){
        return escaper.quoteValue(val, true);
    }
    /**
     * sql is the INSERT prefix ending in VALUES; each stroke becomes (insertId, dayNumber, x, y),
     * and rows are batched 99 per statement and run through database.execute.
     */
    private void insertOutlines(String sql, ArrayList<OutlineStroke> dots, int insertId){
        String insertPrefix = sql;
        ArrayList<String> sqlData = new ArrayList<String>();
        int counter = 0;
        for(OutlineStroke l : dots){
            sql += "(" + insertId + ", " + l.dayNumber.b() + ", " + l.xPosition.b() + ", " + l.yPosition.b() + "),";
        counter ++;
        if (counter >= 99) {
            sqlData.add(sql.substring(0, sql.length() - 1));
            sql = insertPrefix;
            counter = 0;
        }
        }

        if (sql.length() != insertPrefix.length()) {
            sqlData.add(sql.substring(0, sql.length() - 1));
        }
        for (String inserter : sqlData) {
            database.execute(inserter);
        }
    }
        
    
    /**
     * Inserts only staged rows whose RemoteID is absent from the live table; changed existing rows
     * are left to updateChangedDefinitions.
     */
    private void copyNewDefinitions(){
        String sql = "INSERT INTO ObjectDefinitions (" + definitionColumns() + ")"
                + " SELECT " + definitionColumns()
                + " FROM ObjectDefinitionsStaged"
                + " WHERE RemoteID NOT IN (SELECT RemoteID FROM ObjectDefinitions)";
        
        database.executeStatement(sql, false);
    }
    
    private void copyNewTranslations(){
        // The duplicate check covers only the current languageId, so one remote bujo can hold a
        // row for each language.
        String sql = "INSERT INTO BujoTranslations (" + translationColumns() + ")"
                + " SELECT " + translationColumns()
                + " FROM ObjectTranslationsStaged"
                + " WHERE remoteBujoID NOT IN (SELECT remoteBujoID FROM BujoTranslations WHERE languageID = " + languageId + ")";
        database.executeStatement(sql, false);
    }
    
    /**
     * Runs after copyNewDefinitions; rows that step just inserted carry the same LastUpdated as
     * their staged copy, so the strict greater-than keeps them out of this join.
     */
    private void updateChangedDefinitions(){
        String sql = "SELECT OD.ObjectID, ODS.RemoteID FROM ObjectDefinitions OD"
                + " INNER JOIN ObjectDefinitionsStaged ODS"
                + " ON OD.RemoteID = ODS.RemoteID"
                + " AND ODS.LastUpdated > OD.LastUpdated ";
        Object[][] data = database.queryRowsArray(sql);
        for(int f=0; f < data.length; f++){
            int objectId = Integer.parseInt(data[f][0].toString());
            int remoteId = Integer.parseInt(data[f][1].toString());
            
            String delete1 = "DELETE FROM ObjectDefinitions WHERE ObjectID = " + objectId;
            database.execute(delete1);
            
            // Clearing ObjectInnerOutlines lets syncOutlines refill it, because syncOutlines
            // inserts nothing while that table still has rows for the object.
            String delete2 = "DELETE FROM ObjectInnerOutlines WHERE ObjectID = " + objectId;
            database.execute(delete2);
            
            String delete3 = "DELETE FROM BlankOutlines WHERE ObjectID = " + objectId;
            database.execute(delete3);
            
            // Reinserting with the old ObjectID keeps rows that refer to this ObjectID, such as
            // those in ColorHistory, pointing at the same object.
            String update = "INSERT INTO ObjectDefinitions (ObjectID, " + definitionColumns() + ")"
                + " SELECT " + objectId + ", " + definitionColumns()
                + " FROM ObjectDefinitionsStaged"
                + " WHERE RemoteID = " + remoteId;
            database.execute(update);
            
            String refreshOutlineLive = "Select COUNT(*) FROM ColorHistory WHERE ObjectID = " + objectId;
            int count = database.queryInt(refreshOutlineLive);
            // Outlines are fetched again only for objects with ColorHistory rows; other updated
            // objects are left with no outline rows.
            if(count > 0){
                syncOutlines(remoteId, objectId);
            }
        }
    }
    
    /**
     * Fills both outline tables for a local object from the remote id's lists, but only when
     * ObjectInnerOutlines has no rows for it, so repeated calls do not duplicate strokes.
     */
    public void syncOutlines(int newRemote, int objectId){
        try {
            String sql = "SELECT COUNT(*) FROM ObjectInnerOutlines WHERE ObjectID = " + objectId;
            int needUpdate = database.queryInt(sql);

            if (needUpdate == 0) {
                EntryPair dots = fetchOutlines(newRemote);
                String insert = "INSERT INTO ObjectInnerOutlines (ObjectID, DayNumber, X, Y) VALUES ";
                insertOutlines(insert, dots.primary, objectId);

                String emptyInsert = "INSERT INTO BlankOutlines (ObjectID, DayNumber, X, Y) VALUES ";
                insertOutlines(emptyInsert, dots.secondary, objectId);
            }
        } catch (Exception ex) {
            // Any exception, including a failed fetch, stops here, so a failure for one object
            // does not stop updateChangedDefinitions from handling the rest.
            b.b.l.q.j(ex.toString());
                
        }
    }
    
    public boolean syncFromServer(){
        // The stored LanguageID setting selects the language.
        int language = database.getIntSetting("LanguageID");
        return syncForLanguage(language);
    }
    
    /**
     * Returns true only when more definitions have IsDisabled = 0 after the sync than before; e.g.
     * 40 before and 43 after gives true, and any exception leaves the result false.
     */
    public boolean syncForLanguage(int objectLanguage){
        languageId = objectLanguage;
        boolean isNew = false;
                try{
                    int countActiveBefore = countActiveDefinitions();
                    
                    // Staging must finish before the copy and update steps, because those steps
                    // read the staging tables.
                    this.syncDefinitions();
                    
                    this.copyNewDefinitions();
                    this.updateChangedDefinitions();
                    this.copyNewTranslations();
                 
                    int isMaster = database.getIntSetting("IsMasterUser");
                    // For a master user every definition is enabled, and this also counts toward
                    // countActiveAfter.
                    if (isMaster == 1) {
                        String sql = "UPDATE ObjectDefinitions SET IsDisabled = 0";
                        database.execute(sql);
                    }
                    
                    int countActiveAfter = countActiveDefinitions();
                    
                    if(countActiveAfter > countActiveBefore){
                        isNew = true;
                    }
                    
                } catch(Exception ex){
                    b.b.l.q.j(ex.toString());
                }
                
            return isNew;
    }
    private String definitionColumns(){
        // The value order in insertStagedDefinitions must match this column order; the copy and
        // update statements use this list on both sides, so their columns line up by position.
        return "ObjectName, MainBujoImageLocation, IconLocation, TopHowYouImageLocation, BottomHowYouImageLocation, MainBujoURL, IconURL, TopImageURL, BottomImageURL, DefaultColorSwatchID, BgColor, IsDisabled, IsFree, LastUpdated, IsNew, RemoteID";
    }
    
    private String translationColumns(){
        return "bujoName, languageID, remoteBujoID";
    }
}
