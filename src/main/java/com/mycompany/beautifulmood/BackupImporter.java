/*
 * Restores a mood backup into the local database in two stages. The backup text comes from a
 * chosen file (decoded first when the plain form isn't recognized) or is passed to importFromText,
 * and is split into SQL statements that fill freshly recreated staging tables, which
 * mergeImportedDetails then flattens. commitImport moves the staged data into the live tables: it
 * keeps or replaces moods that already exist, adds missing moods, groups, activity types and
 * prompts, deletes overlapping live records and inserts the new ones. The file path pauses at a
 * confirmation dialog whose toggle sets replaceExisting. The staging tables, text and
 * replaceExisting carry state between these steps.
 */
package com.mycompany.beautifulmood;

public class BackupImporter {
  /**
   * Supplies the database (db), phrase translation and the worker used for background tasks; every
   * query here goes through owner.db.
   */
  AppNavigator owner;
  /**
   * Shown when a file pick or restore starts. It is hidden on every path that ends it: an empty
   * selection, a read failure, an unrecognized file, the confirmation dialog appearing or the
   * finished restore.
   */
  DataLoader busyIndicator;
  TextUtil sqlHelper;
  /**
   * Separator between SQL statements in the backup text; loadBackupData splits on it and runs each
   * piece as one statement.
   */
  private String delimiter = "!|@=";
  /**
   * Holds the backup file contents, replaced by the decoded text when the plain form isn't
   * recognized; onFileChosen also stores the no-file message here.
   */
  String text = "";
  /**
   * When false, commitImport drops staged moods whose GUID already exists, so existing moods are
   * kept. When true, those moods, plus to-dos and color history matched by their keys, are deleted
   * and reinserted from the backup. Set by the confirmation toggle and by importFromText.
   */
  boolean replaceExisting = false;

  /**
   * Returns 1 when the text contains an insert into the TrackingImport staging table, otherwise 0;
   * callers treat 0 as not a backup. For example, text containing "INSERT INTO TrackingImport
   * VALUES ..." gives 1. A null text throws NullPointerException.
   */
  public static int importTypeOf(String text) {
    int toRet = 0;
    if (text.contains("INSERT INTO TrackingImport")) {
      toRet = 1;
    }

    return toRet;
  }

  private void openFileChooser() {
    // The plain-text filter and a ResetCallback bound to this importer are handed on only when the
    // guard returns true. Otherwise nothing happens here, and this method does not hide the
    // indicator shown by chooseBackupFile.
    if (b.b.i.a.a_2.d()) {
      b.b.i.a.a_2.f(".txt, text/plain", ResetCallback.create(this));
    }
  }

  /**
   * Builds the flattened ActivitiesImport and PromptsImport tables that later steps join against,
   * replacing original IDs with names so rows can be matched to local records by name.
   */
  private void mergeImportedDetails() {
    //replace the ID numbers with the real ones
    String sql = "SELECT COUNT(*) FROM ActivitiesImport_ActivitiesTracked";
    int count = owner.db.queryInt(sql);
    // Skipped when the backup tracked no activities. Each tracked activity is joined to its type
    // and group by original ID; an activity with no stored value gets the text 'null', which
    // insertTrackingRecords turns back into SQL NULL.
    if (count > 0) {
      sql = "INSERT INTO ActivitiesImport(OGTrackingDetailsID,ActivityName,ColorID,ActivityGroupName,IsActivityEnabled,ActivityValue,AllowsValue,ValueType,ValueDefault) SELECT DISTINCT OGTrackingDetailsID, AT.ActivityName, ATT.ColorID, AG.GroupName, AT.IsActivityEnabled, COALESCE(ATV.ActivityValue, 'null'), AT.AllowsValue, COALESCE(AT.ValueType, 0), COALESCE(AT.ValueDefault, 'null') "
              + "FROM ActivitiesImport_ActivityTypes AT "
              + "INNER JOIN ActivitiesImport_ActivitiesTracked ATT ON AT.OGActivityTypeID = ATT.OGActivityTypeID "
              + "INNER JOIN ActivitiesImport_ActivityGroupTypes AG ON AG.OGActivityGroupID = AT.OGActivityGroupID "
              + "LEFT JOIN ActivitiesImport_ActivitiesTrackedValues ATV ON ATV.OGActivitiesTrackedID = ATT.OGActivitiesTrackedID ";
      owner.db.execute(sql);
    }

    sql = "SELECT COUNT(*) FROM PromptsImport_Answered";
    count = owner.db.queryInt(sql);
    // Each answered prompt is joined to its type. A prompt with no linked activity type gets an
    // empty ActivityName, which normally matches no local activity type and so gives -1 in
    // insertMissingPrompts.
    if (count > 0) {
      sql = "INSERT INTO PromptsImport(OGTrackingDetailsID,PromptName,PromptNotes,IsPromptEnabled,IsList,DefaultNumberOfItems,IsUserDefined,ActivityName) SELECT DISTINCT PT.OGTrackingDetailsID, P.PromptName, PT.PromptNotes, P.IsPromptEnabled, P.IsList, P.DefaultNumberOfItems, P.IsUserDefined, COALESCE(AT.ActivityName, '') "
              + "FROM PromptsImport_PromptTypes P "
              + "INNER JOIN PromptsImport_Answered PT ON PT.OGPromptID = P.OGPromptID "
              + "LEFT JOIN ActivitiesImport_ActivityTypes AT ON P.OGActivityTypeID = AT.OGActivityTypeID ";
      owner.db.execute(sql);
    }
  }

  /**
   * Drops and recreates every staging table, so rows from an earlier import never mix with the
   * current one and each table has exactly the columns below. Must run before the backup
   * statements execute, since they insert into these tables.
   */
  private void createImportTables() {
    String create = "DROP TABLE IF EXISTS TrackingImport";
    owner.db.execute(create);

    create =
            "CREATE TABLE IF NOT EXISTS TrackingImport (\n"
                    + "  OGTrackingDetailsID int, \n"
                    + "  TrackingDate int, \n"
                    + "  ColorID int, \n"
                    + "  GUID varchar, \n"
                    + "  MoodIntDetailed real, \n"
                    + "  SpecificMood varchar \n"
                    + ")";
    owner.db.execute(create);

    create = "DROP TABLE IF EXISTS ActivitiesImport_ActivitiesTracked";
    owner.db.execute(create);

    create =
            "CREATE TABLE IF NOT EXISTS ActivitiesImport_ActivitiesTracked (\n"
                    + "  OGTrackingDetailsID int, \n"
                    + "  OGActivityTypeID int, \n"
                    + "  ColorID int, \n"
                    + "  OGActivitiesTrackedID int \n"
                    + ")";

    owner.db.execute(create);

    create = "DROP TABLE IF EXISTS ActivitiesImport_ActivityTypes";
    owner.db.execute(create);

    create =
            "CREATE TABLE IF NOT EXISTS ActivitiesImport_ActivityTypes (\n"
                    + "  OGActivityTypeID int, \n"
                    + "  ActivityName varchar, \n"
                    + "  OGActivityGroupID int, \n"
                    + "  IsActivityEnabled int, \n"
                    + "  AllowsValue int, \n"
                    + "  ValueType int, \n"
                    + "  ValueDefault varchar \n"
                    + ")";
    owner.db.execute(create);

    create = "DROP TABLE IF EXISTS ActivitiesImport_ActivitiesTrackedValues";
    owner.db.execute(create);

    create =
            "CREATE TABLE IF NOT EXISTS ActivitiesImport_ActivitiesTrackedValues (\n"
                    + "  ActivityValue varchar, \n"
                    + "  OGActivitiesTrackedID int \n"
                    + ")";
    owner.db.execute(create);

    create = "DROP TABLE IF EXISTS ActivitiesImport_ActivityGroupTypes";
    owner.db.execute(create);

    create =
            "CREATE TABLE IF NOT EXISTS ActivitiesImport_ActivityGroupTypes (\n"
                    + "  GroupName varchar, \n"
                    + "  OGActivityGroupID int \n"
                    + ")";
    owner.db.execute(create);

    create = "DROP TABLE IF EXISTS ActivitiesImport";
    owner.db.execute(create);

    //activity types and values
    create =
            "CREATE TABLE IF NOT EXISTS ActivitiesImport (\n"
                    + "  OGTrackingDetailsID int, \n"
                    + "  ActivityName varchar, \n"
                    + "  ColorID int, \n"
                    + "  ActivityGroupName varchar, \n"
                    + "  IsActivityEnabled int, \n"
                    + "  ActivityValue varchar, \n"
                    + "  AllowsValue int, \n"
                    + "  ValueType int, \n"
                    + "  ValueDefault varchar \n"
                    + ")";
    owner.db.execute(create);

    //prompt types
    create = "DROP TABLE IF EXISTS PromptsImport_PromptTypes";
    owner.db.execute(create);

    create =
            "CREATE TABLE IF NOT EXISTS PromptsImport_PromptTypes (\n"
                    + "  OGPromptID int, \n"
                    + "  PromptName varchar, \n"
                    + "  IsPromptEnabled int, \n"
                    + "  IsList int, \n"
                    + "  DefaultNumberOfItems int, \n"
                    + "  IsUserDefined int, \n"
                    + "  OGActivityTypeID int \n"
                    + ")";
    owner.db.execute(create);

    //prompt responses
    create = "DROP TABLE IF EXISTS PromptsImport_Answered";
    owner.db.execute(create);

    create =
            "CREATE TABLE IF NOT EXISTS PromptsImport_Answered (\n"
                    + "  OGTrackingDetailsID int, \n"
                    + "  PromptNotes varchar, \n"
                    + "  OGPromptID int \n"
                    + ")";
    owner.db.execute(create);

    //prompt types and responses merged
    create = "DROP TABLE IF EXISTS PromptsImport";
    owner.db.execute(create);

    create =
            "CREATE TABLE IF NOT EXISTS PromptsImport (\n"
                    + "  OGTrackingDetailsID int, \n"
                    + "  PromptName varchar, \n"
                    + "  PromptNotes varchar, \n"
                    + "  IsPromptEnabled int, \n"
                    + "  IsList int, \n"
                    + "  DefaultNumberOfItems int, \n"
                    + "  IsUserDefined int, \n"
                    + "  ActivityName varchar \n"
                    + ")";
    owner.db.execute(create);

    create = "DROP TABLE IF EXISTS OneTimePromptsImport";
    owner.db.execute(create);

    create =
            "CREATE TABLE IF NOT EXISTS OneTimePromptsImport (\n"
                    + "  OGTrackingDetailsID int, \n"
                    + "  PromptName varchar, \n"
                    + "  PromptNotes varchar \n"
                    + ")";
    owner.db.execute(create);

    create = "DROP TABLE IF EXISTS ActivitiesToDoImport";
    owner.db.execute(create);

    create =
            "CREATE TABLE IF NOT EXISTS ActivitiesToDoImport (\n"
                    + "  ActivityName varchar, \n"
                    + "  ActivityGroupName varchar, \n"
                    + "  StartDate int, \n"
                    + "  EndDate int, \n"
                    + "  TimeToDo int, \n"
                    + "  SendReminder int, \n"
                    + "  OGCompletedTrackingID int, \n"
                    + "  ToDoGUID varchar \n"
                    + ")";
    owner.db.execute(create);

    create = "DROP TABLE IF EXISTS ToDoListImport";
    owner.db.execute(create);

    create =
            "CREATE TABLE IF NOT EXISTS ToDoListImport (\n"
                    + "  ToDoString varchar, \n"
                    + "  PromptName varchar, \n"
                    + "  StartDate int, \n"
                    + "  EndDate int, \n"
                    + "  TimeToDo int, \n"
                    + "  SendReminder int, \n"
                    + "  OGCompletedTrackingID int, \n"
                    + "  ToDoGUID varchar \n"
                    + ")";
    owner.db.execute(create);

    create = "DROP TABLE IF EXISTS ColorHistoryImport";
    owner.db.execute(create);

    // RemoteObjectID is matched against ObjectDefinitions.RemoteID when color history is deleted
    // or inserted.
    create =
            "CREATE TABLE IF NOT EXISTS ColorHistoryImport (\n"
                    + "  ColorSwatchID int, \n"
                    + "  StartEpoch varchar, \n"
                    + "  EndEpoch int, \n"
                    + "  RemoteObjectID int \n"
                    + ")";
    owner.db.execute(create);
  }

  /**
   * Removes live rows the backup will reinsert. The local part only finds moods whose GUID is
   * still in TrackingImport. With replaceExisting false, commitImport has already pruned those
   * rows, so this part deletes nothing.
   */
  private void deleteOverlappingRecords() {

    String sql = "";
    if (replaceExisting) {
      //Remote Data
      sql = "DELETE FROM ActivitiesToDo WHERE ToDoGUID IN (SELECT ToDoGUID FROM ActivitiesToDoImport)";
      owner.db.execute(sql);

      sql = "DELETE FROM ToDoList WHERE ToDoGUID IN (SELECT ToDoGUID FROM ToDoListImport)";
      owner.db.execute(sql);

      sql = "DELETE FROM ColorHistory WHERE StartEpoch IN ( "
              + "SELECT DISTINCT CHI.StartEpoch FROM ColorHistoryImport CHI "
              + "INNER JOIN ObjectDefinitions OD ON OD.RemoteID = CHI.RemoteObjectID "
              + "INNER JOIN ColorHistory CI ON CI.StartEpoch = CHI.StartEpoch "
              + ")";
      owner.db.execute(sql);
    }

    //Local Data
    sql =
            "DELETE FROM ActivitiesTracked WHERE TrackingDetailsID IN "
                    + "(SELECT TD.TrackingDetailsID "
                    + "FROM TrackingDetails TD "
                    + "INNER JOIN TrackingImport TI ON TD.GUID = TI.GUID)";

    owner.db.execute(sql);

    // Responses are found through PromptsSingle, so they must be deleted before their
    // PromptsSingle rows.
    sql =
            "DELETE FROM PromptsSingleResponses WHERE PromptsSingleID IN "
                    + "(SELECT PromptsSingleID FROM PromptsSingle WHERE TrackingDetailsID IN "
                    + "(SELECT TD.TrackingDetailsID "
                    + "FROM TrackingDetails TD "
                    + "INNER JOIN TrackingImport TI ON TD.GUID = TI.GUID))";
    owner.db.execute(sql);

    sql =
            "DELETE FROM PromptsSingle WHERE TrackingDetailsID IN "
                    + "(SELECT TD.TrackingDetailsID "
                    + "FROM TrackingDetails TD "
                    + "INNER JOIN TrackingImport TI ON TD.GUID = TI.GUID)";

    owner.db.execute(sql);

    sql =
            "DELETE FROM PromptsTracked WHERE TrackingDetailsID IN "
                    + "(SELECT TD.TrackingDetailsID "
                    + "FROM TrackingDetails TD "
                    + "INNER JOIN TrackingImport TI ON TD.GUID = TI.GUID)";

    owner.db.execute(sql);

    sql =
            "DELETE FROM TrackingDetails WHERE TrackingDetailsID IN "
                    + "(SELECT TD.TrackingDetailsID "
                    + "FROM TrackingDetails TD "
                    + "INNER JOIN TrackingImport TI ON TD.GUID = TI.GUID)";

    owner.db.execute(sql);
  }

  /**
   * Final stage of a confirmed file restore: writes the staged data to the live tables, then hides
   * the indicator and reports completion.
   */
  final void finishRestore() {
    commitImport();
    busyIndicator.hide();
    DialogHelper.showMessage(owner, owner.translatePhrase("Restore Complete"));
  }

  /**
   * Summarizes the staged backup: total moods and how many share a GUID with an existing mood. For
   * example, 10 staged and 3 matching gives "...has 10 mood records. 3 of these moods already
   * exist...". The Update toggle appears only when something matches; without it replaceExisting
   * keeps its current value.
   */
  private b.b.w.q buildConfirmDialog() {
    int records = owner.db.queryInt("SELECT COUNT(*) FROM TrackingImport");

    String sql =
            "SELECT COUNT(*) FROM TrackingImport TI "
                    + "INNER JOIN TrackingDetails TD ON TD.GUID = TI.GUID ";

    int matchingRecords = owner.db.queryInt(sql);

    String msg = owner.translatePhrase("The backup you're restoring has") + " " + records + " " + owner.translatePhrase("mood records.") + " ";
    if (matchingRecords > 0) {
      msg += matchingRecords + " " + owner.translatePhrase("of these moods already exist. You can either update them with the data from this backup, or leave them as they are.") + " ";
    }
    msg += owner.translatePhrase("Note that any other moods you've recorded will not be affected by this. Do you want to continue?");

    b.b.f.j label = owner.createLabelLayout(msg, Fonts.forText(owner.scale), 0, owner.spacing);
    label.d8().h0(4);

    b.b.w.q message =
            new b.b.w.q(new b.b.w.i1.a_2());
    // The replace choice is offered only when some staged moods already exist, since replacing has
    // no effect on the others.
    if (matchingRecords > 0) {
      ToggleControl radios = new ToggleControl(owner, false);
      message.c6("West", owner.createPanel(owner.translatePhrase("Update"), Fonts.forLabel(owner.scale)));
      message.c6("East", radios.getContainer());
      message.P7(radios.listener);
      radios.listener.J6(ReplaceToggleListener.create(this, radios));
    }

    b.b.w.q contentPane =
            new b.b.w.q(
                    b.b.w.i1.b_2.s());

    contentPane.a6(label);
    contentPane.a6(message);

    // The confirm button gets a HostActionRelay for this importer. Nothing is committed while the
    // dialog is open, so closing it leaves only the staging tables filled.
    b.b.w.f addButton = owner.createItemBase(owner.translatePhrase("Let's Do It!"));
    addButton.J6(HostActionRelay.create(this));

    b.b.w.q repd =
            DialogHelper.createTitledDialog(
                    owner,
                    owner.translatePhrase("Confirm Mood Restore"),
                    contentPane,
                    addButton);

    return repd;
  }

  /**
   * Shows the indicator before the chooser so it covers the later read and staging; onFileChosen
   * and the restore steps hide it.
   */
  public void chooseBackupFile() {
    busyIndicator.show();
    openFileChooser();
  }

  /**
   * Shows the indicator and hands an OpenRestoreListener for this importer to the worker.
   */
  public void openRestoreDialog() {
    busyIndicator.show();
    owner.worker.submit(OpenRestoreListener.create(this));
  }

  /**
   * Restores text directly, with no confirmation and no indicator. Unrecognized text (type 0) is
   * ignored silently; otherwise the backup is staged and committed with replaceExisting forced to
   * true.
   */
  public void importFromText(String text) {
    int importType = BackupImporter.importTypeOf(text);
    b.b.l.q.j("importType:" + importType);

    if (importType == 0) {
      return;
    }

    loadBackupData(text);
    // Set after staging but before commitImport, so matching moods are replaced rather than
    // pruned, and to-dos and color history are replaced too. The field stays true afterwards.
    replaceExisting = true;

    commitImport();
  }

  //commit the import and kick it off
  private void commitImport() {
    // With replaceExisting false, staged moods whose GUID already exists are removed first; the
    // later deletes and inserts then touch only new moods, leaving existing ones as they are.
    if (!replaceExisting) {
      String sql =
              "DELETE FROM TrackingImport WHERE OGTrackingDetailsID IN "
                      + "(SELECT OGTrackingDetailsID FROM TrackingImport TI INNER JOIN TrackingDetails TD ON TD.GUID = TI.GUID)";

      owner.db.execute(sql);
    }

    // Lookups must exist before the inserts. insertTrackingRecords matches activity types and
    // prompts by name with inner joins, and would drop rows whose lookup is missing.
    insertMissingLookups();

    // Deleting before inserting keeps a replaced mood from ending up twice, because the new
    // TrackingDetails rows carry the same GUIDs that the deletes match on.
    deleteOverlappingRecords();

    insertTrackingRecords();
  }

  /**
   * Stages a backup: fresh tables first so the statements have targets, then each
   * delimiter-separated statement is run, then the merge step flattens the result. Live tables are
   * not touched here.
   */
  private void loadBackupData(String text) {
    createImportTables();

    java.util.ArrayList<String> statements = TextUtil.splitBy(text, delimiter);

    for (String statement : statements) {
      owner.db.executeStatement(statement, false);
    }

    //replace the ID numbers with the real ones
    mergeImportedDetails();
  }

  /**
   * Adds groups that the backup names but that are missing locally. They come from tracked
   * activities and from to-dos whose group appears in no tracked activity; UNION removes
   * duplicates and empty to-do group names are skipped.
   */
  private void insertMissingActivityGroups() {
    String sql = "SELECT Max(OrderNum) + 1 FROM ActivityGroups";
    // New groups are numbered after the current last one; for example, a maximum OrderNum of 4
    // gives 5, 6 and 7 to three new groups in query order.
    int NextOrder = owner.db.queryInt(sql);

    sql =
            "SELECT DISTINCT ActivityGroupName "
                    + "FROM ("
                    + "SELECT DISTINCT ActivityGroupName "
                    + "FROM TrackingImport TI "
                    + "INNER JOIN ActivitiesImport AI ON TI.OGTrackingDetailsID = AI.OGTrackingDetailsID "
                    + "LEFT JOIN ActivityGroups AG ON AG.GroupName = AI.ActivityGroupName "
                    + "WHERE AG.GroupName IS NULL "
                    + "UNION "
                    + "SELECT DISTINCT AI.ActivityGroupName "
                    + "FROM ActivitiesToDoImport AI "
                    + "LEFT JOIN ActivitiesImport AA ON AA.ActivityGroupName = AI.ActivityGroupName "
                    + "LEFT JOIN ActivityGroups AG ON AG.GroupName = AI.ActivityGroupName "
                    + "WHERE AA.ActivityName is null AND AI.ActivityGroupName <> '' AND AG.GroupName IS NULL) ";

    Object[][] rs = owner.db.queryRowsArray(sql);

    for (int i = 0; i < rs.length; i++) {

      String ag = rs[i][0].toString();

      // The name is quote-escaped because it is spliced into the SQL text; new groups are inserted
      // as not hidden.
      sql =
              "INSERT INTO ActivityGroups (GroupName, IsHidden, OrderNum) "
                      + "VALUES ('"
                      + TextUtil.escapeSqlQuotes(ag)
                      + "', 0, "
                      + (NextOrder + i)
                      + ")";
      owner.db.execute(sql);
    }
  }

  /**
   * Adds activity types missing locally by name, taking settings from tracked activities or, for
   * to-do-only activities, enabled with no value. The inner join on ActivityGroups is why groups
   * are inserted first: an activity whose group still doesn't exist is skipped.
   */
  private void insertMissingActivityTypes() {
    String sql =
            "INSERT INTO ActivityTypes (ActivityType, IsEnabled, ActivityGroupID, AllowsValue, ValueType, ValueDefault) "
                    + "SELECT DISTINCT AI.ActivityName, AI.IsActivityEnabled, AG.ActivityGroupID, AI.AllowsValue, AI.ValueType, AI.ValueDefault "
                    + "FROM "
                    + "(SELECT DISTINCT AI.ActivityName, AI.IsActivityEnabled, AI.ActivityGroupName, COALESCE(AI.AllowsValue, 0) as AllowsValue, COALESCE(AI.ValueType, 0) as ValueType, COALESCE(AI.ValueDefault, null) as ValueDefault "
                    + "FROM TrackingImport TI "
                    + "INNER JOIN ActivitiesImport AI ON TI.OGTrackingDetailsID = AI.OGTrackingDetailsID "
                    + "UNION "
                    + "SELECT DISTINCT AI.ActivityName, 1, AI.ActivityGroupName, 0, 0, null "
                    + "FROM ActivitiesToDoImport AI "
                    + "LEFT JOIN ActivitiesImport AA ON AA.ActivityName = AI.ActivityName "
                    + "WHERE AA.ActivityName is null AND AI.ActivityName <> '') AI "
                    + "INNER JOIN ActivityGroups AG ON AG.GroupName = AI.ActivityGroupName "
                    + "LEFT JOIN ActivityTypes AT ON AT.ActivityType = AI.ActivityName WHERE AT.ActivityType IS NULL";

    owner.db.execute(sql);
  }

  /**
   * Order matters: activity types need their groups, and prompts look up their ActivityTypeID
   * (falling back to -1), so they come after the types.
   */
  private void insertMissingLookups() {
    insertMissingMoods();
    insertMissingActivityGroups();
    insertMissingActivityTypes();
    insertMissingPrompts();
  }

  /**
   * Copies staged data into the live tables. TrackingDetails is written first, and every later
   * statement finds the new mood through its GUID, so reordering would lose the child rows.
   */
  private void insertTrackingRecords() {
    // A missing detailed mood falls back to twice the color, e.g. ColorID 3 gives 6; a mood name
    // with no SpecificMoods row gives -1.
    String sql =
            "INSERT INTO TrackingDetails (TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID) "
                    + "SELECT DISTINCT 1, TrackingDate, ColorID, GUID, COALESCE(MoodIntDetailed, ColorID*2), COALESCE(SM.SpecificMoodID, -1) "
                    + "FROM TrackingImport TI "
                    + "LEFT JOIN SpecificMoods SM ON SM.MoodType = TI.SpecificMood";

    owner.db.execute(sql);


    // Activities are matched to local types by name; the 'null' text from mergeImportedDetails
    // becomes SQL NULL again here.
    sql =
            "INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID, ActivityValue) "
                    + "SELECT DISTINCT TD.TrackingDetailsID, AT.ActivityTypeID, AI.ColorID, CASE WHEN AI.ActivityValue = 'null' then null else AI.ActivityValue END "
                    + "FROM TrackingImport TI "
                    + "INNER JOIN TrackingDetails TD ON TD.GUID = TI.GUID "
                    + "INNER JOIN ActivitiesImport AI ON TI.OGTrackingDetailsID = AI.OGTrackingDetailsID "
                    + "INNER JOIN ActivityTypes AT ON AT.ActivityType = AI.ActivityName";
    owner.db.execute(sql);


    // Prompt answers are matched to local prompts by name; answers whose prompt doesn't exist are
    // dropped by the inner join.
    sql =
            "INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) "
                    + "SELECT DISTINCT TD.TrackingDetailsID, P.PromptID, PI.PromptNotes "
                    + "FROM TrackingImport TI "
                    + "INNER JOIN TrackingDetails TD ON TD.GUID = TI.GUID "
                    + "INNER JOIN PromptsImport PI ON PI.OGTrackingDetailsID = TI.OGTrackingDetailsID "
                    + "INNER JOIN Prompts P ON P.PromptName = PI.PromptName";
    owner.db.execute(sql);

    // One-time prompts get a PromptsSingle row per mood and name, with -1 for the pack and order.
    // The responses below find these rows by mood and header, so this insert must come first.
    sql =
            "INSERT INTO PromptsSingle (TrackingDetailsID, PromptPacksStartedID, PromptHeader, DateOrder) "
                    + "SELECT DISTINCT TD.TrackingDetailsID, -1, PromptName, -1 "
                    + "FROM TrackingImport TI "
                    + "INNER JOIN TrackingDetails TD ON TD.GUID = TI.GUID "
                    + "INNER JOIN OneTimePromptsImport PI ON PI.OGTrackingDetailsID = TI.OGTrackingDetailsID ";
    owner.db.execute(sql);

    sql =
            "INSERT INTO PromptsSingleResponses (PromptsSingleID, PromptResponse) "
                    + "SELECT DISTINCT PS.PromptsSingleID, PI.PromptNotes "
                    + "FROM TrackingImport TI "
                    + "INNER JOIN TrackingDetails TD ON TD.GUID = TI.GUID "
                    + "INNER JOIN OneTimePromptsImport PI ON PI.OGTrackingDetailsID = TI.OGTrackingDetailsID "
                    + "INNER JOIN PromptsSingle PS ON PS.TrackingDetailsID = TD.TrackingDetailsID AND PS.PromptHeader = PI.PromptName";
    owner.db.execute(sql);

    sql =
            "INSERT INTO ActivitiesToDo (ActivityTypeID, StartDate, EndDate, TimeToDo, SendReminder, CompletedTrackingID, ToDoGUID) "
                    + "SELECT DISTINCT AT.ActivityTypeID, AI.StartDate, AI.EndDate, AI.TimeToDo, AI.SendReminder, COALESCE(TD.TrackingDetailsID, -1), AI.ToDoGUID "
                    + "FROM ActivitiesToDoImport AI "
                    + "LEFT JOIN ActivitiesToDo ATD ON AI.ToDoGUID = ATD.ToDoGUID "
                    + "INNER JOIN ActivityTypes AT ON AT.ActivityType = AI.ActivityName "
                    + "LEFT JOIN TrackingImport TI ON TI.OGTrackingDetailsID = AI.OGCompletedTrackingID "
                    + "LEFT JOIN TrackingDetails TD ON TD.GUID = TI.GUID WHERE ATD.ToDoGUID IS NULL ";

    owner.db.execute(sql);

    // Same rules as for activity to-dos. The prompt is looked up by name and gets -1 when none
    // matches, so the to-do is kept either way.
    sql =
            "INSERT INTO ToDoList (ToDoString, StartDate, EndDate, TimeToDo, SendReminder, PromptID, CompletedTrackingID, ToDoGUID) "
                    + "SELECT DISTINCT AI.ToDoString, AI.StartDate, AI.EndDate, AI.TimeToDo, AI.SendReminder, COALESCE(p.promptid, -1), COALESCE(TD.TrackingDetailsID, -1), AI.ToDoGUID "
                    + "FROM ToDoListImport AI "
                    + "LEFT JOIN ToDoList ATD ON AI.ToDoGUID = ATD.ToDoGUID "
                    + "LEFT JOIN Prompts P ON P.PromptName = AI.PromptName "
                    + "LEFT JOIN TrackingImport TI ON TI.OGTrackingDetailsID = AI.OGCompletedTrackingID "
                    + "LEFT JOIN TrackingDetails TD ON TD.GUID = TI.GUID WHERE ATD.ToDoGUID IS NULL ";

    owner.db.execute(sql);

    // Color history is only restored for objects present locally (matched by RemoteID), and a
    // StartEpoch already present is skipped.
    sql =
            "INSERT INTO ColorHistory (TrackingTypeID, ColorSwatchID, StartEpoch, EndEpoch, ObjectID) "
                    + "SELECT DISTINCT 1, CHI.ColorSwatchID, CHI.StartEpoch, CHI.EndEpoch, OD.ObjectID "
                    + "FROM ColorHistoryImport CHI "
                    + "INNER JOIN ObjectDefinitions OD ON OD.RemoteID = CHI.RemoteObjectID "
                    + "LEFT JOIN ColorHistory CI ON CI.StartEpoch = CHI.StartEpoch WHERE CI.ColorHistoryID IS NULL ";

    owner.db.execute(sql);
  }

  /**
   * Adds prompts missing locally by name. Answered prompts bring their settings and linked
   * activity type; to-dos naming a prompt absent from the backup's prompt list get fixed defaults.
   */
  private void insertMissingPrompts() {
    String sql = "SELECT Max(OrderNum) + 1 FROM Prompts";
    // Numbering works as for groups: the i-th new prompt gets NextOrder + i.
    int NextOrder = owner.db.queryInt(sql);

    sql =
            "SELECT DISTINCT AI.PromptName, AI.IsPromptEnabled, AI.IsList, AI.DefaultNumberOfItems, AI.IsUserDefined, COALESCE(AT.ActivityTypeID, -1) "
                    + "FROM TrackingImport TI "
                    + "INNER JOIN PromptsImport AI ON TI.OGTrackingDetailsID = AI.OGTrackingDetailsID "
                    + "LEFT JOIN Prompts AG ON AG.PromptName = AI.PromptName "
                    + "LEFT JOIN ActivityTypes AT ON AT.ActivityType = AI.ActivityName "
                    + "WHERE AG.PromptName IS NULL "
                    + "UNION "
                    + "SELECT DISTINCT AI.PromptName, 0, 1, 1, 1, -1 "
                    + "FROM ToDoListImport AI "
                    + "LEFT JOIN Prompts AG ON AG.PromptName = AI.PromptName "
                    + "LEFT JOIN PromptsImport AA ON AA.PromptName = AI.PromptName "
                    + "WHERE AI.PromptName <> '' AND AA.PromptName IS NULL AND AG.PromptName IS NULL ";

    Object[][] rs = owner.db.queryRowsArray(sql);

    for (int i = 0; i < rs.length; i++) {

      String promptName = rs[i][0].toString();
      // Each setting is read back as text and parsed. A non-numeric value throws
      // NumberFormatException and stops the loop, leaving earlier prompts inserted.
      int isEnabled = Integer.parseInt(rs[i][1].toString());
      int isList = Integer.parseInt(rs[i][2].toString());
      int defaultItems = Integer.parseInt(rs[i][3].toString());
      int isUserDefined = Integer.parseInt(rs[i][4].toString());
      int activityTypeID = Integer.parseInt(rs[i][5].toString());

      sql =
              "INSERT INTO Prompts (PromptName, IsEnabled, IsList, DefaultNumberOfItems, IsUserDefined, OrderNum, ActivityTypeID) "
                      + "VALUES ('"
                      + TextUtil.escapeSqlQuotes(promptName)
                      + "',"
                      + isEnabled
                      + ", "
                      + isList
                      + ", "
                      + defaultItems
                      + ", "
                      + isUserDefined
                      + ", "
                      + (NextOrder + i)
                      + ", "
                      + activityTypeID
                      + ")";
      owner.db.execute(sql);
    }
  }

  /**
   * Adds each mood name in the backup that SpecificMoods lacks. A null name becomes '' and blank
   * names are skipped, so those moods later resolve to -1. For example, staged names "Calm", null
   * and " " add only "Calm".
   */
  private void insertMissingMoods() {
    String sql =
            "SELECT DISTINCT COALESCE(TI.SpecificMood, '') "
                    + "FROM TrackingImport TI "
                    + "LEFT JOIN SpecificMoods SM ON SM.MoodType = TI.SpecificMood WHERE SM.MoodType IS NULL";

    Object[][] rs = owner.db.queryRowsArray(sql);

    for (int i = 0; i < rs.length; i++) {

      String mt = rs[i][0].toString();
      if (!mt.trim().equals("")) {
        sql =
                "INSERT INTO SpecificMoods (BaseID, SecondaryID, ThirdID, Color, MoodType) "
                        + "VALUES (8, -1, -1, 13882323, '"
                        + TextUtil.escapeSqlQuotes(mt)
                        + "')";
        owner.db.execute(sql);
      }
    }
  }

  /**
   * Handles the chooser result: a non-empty path is read and restored. A null or empty path, or a
   * read from the event that throws, shows a translated no-file alert and hides the indicator; the
   * message is kept in text.
   */
  static void onFileChosen(BackupImporter importer, b.b.w.f1.a_2 evt) {
    String path = "";
    try {
      // A result that is not a String throws ClassCastException, which the catch below absorbs,
      // leaving the path empty.
      path = (String) evt.e();
    } catch (Exception e) {
      //no usable path: treated like an empty selection below
    }
    if (path != null && !path.equals("")) {
      importer.readBackupFile(path);
      return;
    }
    importer.text = importer.owner.translatePhrase("No file was selected");
    importer.busyIndicator.hide();
    DialogHelper.showAlert(importer.owner, importer.text);
  }

  /**
   * Copies the toggle's selection into replaceExisting; the event itself is not used.
   */
  static void onReplaceToggled(BackupImporter importer, ToggleControl toggle, b.b.w.f1.a_2 evt) {
    importer.replaceExisting = toggle.isSelected();
  }

  /**
   * Closes the confirmation dialog, shows the indicator and schedules a BackupImporterFinishTask
   * for this importer on the worker.
   */
  static void onRestoreConfirmed(BackupImporter importer, b.b.w.f1.a_2 evt) {
    DialogHelper.popDialog();
    importer.busyIndicator.show();
    importer.owner.worker.schedule(BackupImporterFinishTask.create(importer));
  }

  /**
   * Returns the result of BackupManager.restoreBackupsFully for the owner, using the stored or
   * newly created encryption key.
   */
  static Boolean restoreFromServerBackups(BackupImporter importer) {
    return BackupManager.restoreBackupsFully(importer.owner, BackupManager.getOrCreateEncryptionKey(), true, true);
  }

  /**
   * Loads the whole file into text and restores it. Any failure in reading, decoding or staging
   * hides the indicator, and no dialog is shown.
   */
  final void readBackupFile(String path) {
    try {
      text = b.b.l.y.H(b.b.l.l.e().l(path));

      restoreFromFile();
    } catch (Exception ex) {
      busyIndicator.hide();
      b.b.l.q.c(ex);
    }
  }

  /**
   * Identifies the backup, stages it and asks for confirmation; the live tables change only after
   * confirmation.
   */
  private void restoreFromFile() {
    int importType = BackupImporter.importTypeOf(text);

    //not a plain backup: decode it and check again
    if (importType == 0) {
      // The decoded form replaces text, so the staging step and any later retry see it.
      BackupDecoder bd = new BackupDecoder();
      text = bd.decode(text);

      importType = BackupImporter.importTypeOf(text);
    }

    if (importType != 0) {
      loadBackupData(text);
      // The indicator is hidden before the dialog, which reads its counts from the staging tables
      // just filled.
      busyIndicator.hide();

      b.b.w.q badMess = buildConfirmDialog();

      DialogHelper.showDialog(badMess);
    } else {
      busyIndicator.hide();
      DialogHelper.showAlert(owner, owner.translatePhrase("Could not restore file. Only files generated by Beutiful Mood can be used for restoration."));
    }
  }

  /**
   * Creates its own indicator and TextUtil for the given app.
   */
  public BackupImporter(AppNavigator app) {
    owner = app;

    busyIndicator = new DataLoader(owner);
    sqlHelper = new TextUtil();
  }

  /**
   * Takes all collaborators from the caller instead of creating them.
   */
  public BackupImporter(AppNavigator owner, DataLoader busyIndicator, TextUtil sqlHelper) {
    this.owner = owner;
    this.busyIndicator = busyIndicator;
    this.sqlHelper = sqlHelper;
  }
}
