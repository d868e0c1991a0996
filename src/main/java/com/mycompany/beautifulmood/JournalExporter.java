/*
 * Produces export files from the journal data: an encoded plain-text backup, a CSV file, a full
 * journal text and a prompts-only text. The show methods build dialogs with start and end date
 * pickers, defaulting from the earliest TrackingDate through today, and attach listeners to their
 * buttons. The static start methods turn the picked dates into a DateRange, record the export type
 * with BackupManager, close the dialog and queue work on activity.worker. Each save path ends in
 * saveAndNotify, which writes the file, hides progress and clears the exportInProgress setting.
 * Every DataExporter made here shares exportHelper and journalStore.
 */
package com.mycompany.beautifulmood;

import java.io.OutputStream;
import java.util.Date;

public class JournalExporter {
    /**
     * Supplies the database, translated phrases, layout helpers, sizes and the worker queue that
     * the methods here use.
     */
    AppNavigator activity;
    
    TextUtil journalStore;
    
    /**
     * Progress control shown before export work and hidden in saveAndNotify and on a write
     * failure; it is also handed to each DataExporter and BackupImporter.
     */
    DataLoader exportHelper;
  
    /**
     * Constructor
     */
    public JournalExporter(AppNavigator activity) {
        this.activity = activity;
        this.journalStore = new TextUtil();
        this.exportHelper = new DataLoader(activity);
    }

    /**
     * Writes exportString as UTF-8 to a path made by appending csvFileName to the string from
     * b.b.l.l.e().c() with no separator added. It then passes that path, a MIME type and a
     * translated message to b.b.w.t.Y().p1. On any exception, including an unsupported encoding,
     * it shows a notice, hides progress and returns before reaching p1.
     */
    private void writeExportFile(String csvFileName, String exportString, boolean isCsv) {
        String mime = isCsv ? "text/csv" : "text/plain";
        String storageDir = b.b.l.l.e().c();
        String fileFullName = storageDir + csvFileName;
        // try-with-resources closes the stream before p1 runs, so the file is fully written by the
        // time its path is passed on.
        try (OutputStream output = b.b.l.l.e().m(fileFullName)) {
            output.write(exportString.getBytes("UTF-8"));
        } catch (Exception ex) {
            DialogHelper.showTopNotice(activity, activity.translatePhrase("Couldn't export file. Please try again."), null, b.b.w.i.g());
            exportHelper.hideProgress();
            return;
        }
        b.b.n.a_2 emailParams = new b.b.n.a_2(activity.translatePhrase("Export file attached"));
        emailParams.g(fileFullName);
        emailParams.h(mime);
        b.b.w.t.Y().p1(new String[] {""}, csvFileName, emailParams);
    }

    /**
     * Cleanup runs even when writing fails, because writeExportFile catches its own exceptions. On
     * failure hideProgress is therefore called twice, once there and once here, and
     * exportInProgress is reset to 0.0 in both cases.
     */
    final void saveAndNotify(String filename, String payload, boolean isCsv) {
        writeExportFile(filename, payload, isCsv);
        exportHelper.hideProgress();
        activity.db.setDoubleSetting("exportInProgress", 0.0);
    }

    private void saveExport(String contents, boolean isCsv) {
        // Use different filename for CSV files
        String filename = isCsv ? "BeautifulMood.csv" : "BeautifulMoodBackup.txt";
        saveAndNotify(filename, contents, isCsv);
    } 
    
    /**
     * Saves an encoded export of range (buildExport with encrypted true) to
     * BeautifulMoodBackup.txt.
     */
    final void exportPlainText(DateRange range) {
        exportHelper.showProgress();
        String exportString = buildExportString(range);
        saveExport(exportString, false);
    }
    
    /** Export journal as CSV spreadsheet */
    final void exportCsv(DateRange range) {
        exportHelper.showProgress();
        // A new DataExporter is made on each call and shares exportHelper and journalStore; the
        // CSV text is saved to BeautifulMood.csv.
        DataExporter spreadsheetSync = new DataExporter(activity, exportHelper, journalStore);
        String csvContent = spreadsheetSync.exportCsv(range);
        saveExport(csvContent, true);
    }  

    /**
     * Checks the two picked dates and queues a full journal text export over them.
     */
    static void startJournalExport(JournalExporter exporter, b.b.w.m1.k start, b.b.w.m1.k end, DataExporter spreadsheetSync, b.b.w.f1.a_2 evt) {
        int startSeconds = DateUtil.getEpochSecondsOf(start.I7(), false);
        // include the whole end day
        int endSeconds = DateUtil.getEpochSecondsOf(end.I7(), false) + 86400;
        // If both pickers show the same day, endSeconds is startSeconds + 86400, the check passes
        // and the range spans that one day. A rejected choice returns with the dialog still open,
        // because popDialog comes later.
        if (endSeconds < startSeconds) {
            DialogHelper.showTopNotice(exporter.activity, exporter.activity.translatePhrase("End date must be after start date"), null, b.b.w.i.g());
            return;
        }
        DateRange range = new DateRange(startSeconds, endSeconds);
        // Records type 3; startRangeExport records types 1 and 2, and startPromptsExport records
        // type 4.
        BackupManager.startExport(exporter.activity, "manualExportType3");
        // The dialog closes and progress is shown here, before queuing, rather than inside the
        // queued task.
        DialogHelper.popDialog();
        exporter.exportHelper.showProgress();
        // InvokeRunnable receives the exporter, spreadsheetSync and range, the same arguments
        // saveJournalExport takes.
        exporter.activity.worker.execute(InvokeRunnable.create(exporter, spreadsheetSync, range));
    }

    /**
     * Uses the same check, end-day padding and step order as startJournalExport, but records type
     * 4 and queues DelayedTask, whose arguments match savePromptsExport.
     */
    static void startPromptsExport(JournalExporter exporter, b.b.w.m1.k start, b.b.w.m1.k end, DataExporter spreadsheetSync, b.b.w.f1.a_2 evt) {
        int startSeconds = DateUtil.getEpochSecondsOf(start.I7(), false);
        // include the whole end day
        int endSeconds = DateUtil.getEpochSecondsOf(end.I7(), false) + 86400;
        if (endSeconds < startSeconds) {
            DialogHelper.showTopNotice(exporter.activity, exporter.activity.translatePhrase("End date must be after start date"), null, b.b.w.i.g());
            return;
        }
        DateRange range = new DateRange(startSeconds, endSeconds);
        BackupManager.startExport(exporter.activity, "manualExportType4");
        DialogHelper.popDialog();
        exporter.exportHelper.showProgress();
        exporter.activity.worker.execute(DelayedTask.create(exporter, spreadsheetSync, range));
    }

    static void closeExportMenu(b.b.w.f1.a_2 evt) {
        DialogHelper.popDialog();
    }

    /**
     * Writes the unencoded full journal text of range to BeautifulMoodJournal.txt, then runs the
     * saveAndNotify cleanup.
     */
    static void saveJournalExport(JournalExporter exporter, DataExporter spreadsheetSync, DateRange range) {
        exporter.saveAndNotify("BeautifulMoodJournal.txt", spreadsheetSync.exportText(range), false);
    }

    /**
     * Same as saveJournalExport, but writes only the exportNotes text, to
     * BeautifulMoodPrompts.txt.
     */
    static void savePromptsExport(JournalExporter exporter, DataExporter spreadsheetSync, DateRange range) {
        exporter.saveAndNotify("BeautifulMoodPrompts.txt", spreadsheetSync.exportNotes(range), false);
    }

    /**
     * Checks the dates the same way as startJournalExport, then picks a task by exportType: 1
     * queues DeferredCall and 2 queues TaskRunnable, the numbers passed by showBackupDialog and
     * showCsvDialog. Any other value still records the type and closes the dialog but queues
     * nothing. Unlike the other start methods, this one does not show progress.
     */
    static void startRangeExport(JournalExporter exporter, b.b.w.m1.k start, b.b.w.m1.k end, int exportType, b.b.w.f1.a_2 evt) {
        int startSeconds = DateUtil.getEpochSecondsOf(start.I7(), false);
        // include the whole end day
        int endSeconds = DateUtil.getEpochSecondsOf(end.I7(), false) + 86400;
        if (endSeconds < startSeconds) {
            DialogHelper.showTopNotice(exporter.activity, exporter.activity.translatePhrase("End date must be after start date"), null, b.b.w.i.g());
            return;
        }
        DateRange range = new DateRange(startSeconds, endSeconds);
        BackupManager.startExport(exporter.activity, "manualExportType" + exportType);
        DialogHelper.popDialog();
        if (exportType == 1) {
            exporter.activity.worker.execute(DeferredCall.create(exporter, range));
        } else if (exportType == 2) {
            exporter.activity.worker.execute(TaskRunnable.create(exporter, range));
        }
    }
    
    /**
     * Builds a dialog with start and end date rows and a description, shown at dialog level 5; its
     * OK button gets a DateDialogListener that carries exportType.
     */
    private void showDateDialog(int exportType, String description) {        
        b.b.w.q dialogPanel = new b.b.w.q(b.b.w.i1.b_2.s());       
        dialogPanel.U7(true);
        int earliestDay = activity.db.queryInt(
                           "SELECT MIN(TrackingDate) FROM TrackingDetails");
        // A result of zero or less falls back to today, so both pickers then start on today.
        if (earliestDay <= 0) {
            earliestDay = DateUtil.getEpochSecondsOf(new Date(), false);
        }
        Date startDay = DateUtil.dateFromEpoch(earliestDay);
        Date endDay = new Date();
        
        b.b.w.q startRow = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.g0 startLabel = activity.createPanelLayout(
                                activity.translatePhrase("Starts") + "  ", 
                                Fonts.labelFont(activity.scale), 
                                activity.gap, activity.gap);
        b.b.w.m1.k start = activity.createDateItem(startDay, 
                                Fonts.buttonFont(activity.scale), activity.gap);
        startRow.c6("West", startLabel);
        startRow.c6("East", start);
        b.b.w.q endRow = new b.b.w.q(new b.b.w.i1.a_2()); 
        b.b.w.g0 endLabel = activity.createPanelLayout(
                             activity.translatePhrase("Ends") + "  ", 
                             Fonts.labelFont(activity.scale), 
                             activity.gap, activity.gap);
        b.b.w.m1.k end = activity.createDateItem(endDay, 
                            Fonts.buttonFont(activity.scale), activity.gap);
        endRow.c6("West", endLabel);
        endRow.c6("East", end);
        dialogPanel.a6(startRow);       
        dialogPanel.a6(endRow);
        
        b.b.w.f ok = activity.createItem(activity.translatePhrase("Ok"));
        // The listener keeps the picker objects themselves rather than their current dates.
        ok.J6(DateDialogListener.create(this, start, end, exportType));
        
        b.b.f.j description_ = activity.createLabelLayout(description, 
                Fonts.bodyFont(activity.scale), 0, activity.spacing);
        description_.d8().h0(4);
        dialogPanel.a6(description_);        
        
        b.b.w.q dialog_ = DialogHelper.createTitledDialog(activity, activity.translatePhrase("Select Dates"), dialogPanel, ok); 
        DialogHelper.showDialogLevel(activity, dialog_, 5);
    }
    
    /** show date dialog for Backup */
    public void showBackupDialog() {
        showDateDialog(1, activity.translatePhrase("Choose dates for your backup file. When restoring backup files you can restore multiple files, and even if those files have duplicate entries, only one entry will be imported back."));
    }
    
    /** show date dialog for CSV */
    public void showCsvDialog() {
        showDateDialog(2, "Choose dates for your CSV file export." );
    }    
    
    /** show exporting dialog */
    public void showExportMenu() {        
        // The menu uses the same date pickers as showDateDialog, two styled export buttons, each
        // followed by an explanation, and Cancel, all wrapped in a card at level 5. Both export
        // buttons share this one DataExporter and the same two pickers.
        DataExporter spreadsheetSync = new DataExporter(activity, exportHelper, journalStore);
        b.b.w.q dialogPanel = new b.b.w.q(b.b.w.i1.b_2.s());
        
        dialogPanel.U7(true);
        
        SizedBox spacer = new SizedBox(activity.screenWidth);        
        dialogPanel.a6(DialogHelper.createTitleLabel(activity, activity.translatePhrase("Export to Text")));
        dialogPanel.a6(spacer.createSpacer(activity.gap));
        
        // Same default start as showDateDialog: the earliest TrackingDate, or today when the query
        // gives zero or less.
        int earliestDay = activity.db.queryInt(
                           "SELECT MIN(TrackingDate) FROM TrackingDetails");
        if (earliestDay <= 0) {
            earliestDay = DateUtil.getEpochSecondsOf(new Date(), false);
        }
        Date startDay = DateUtil.dateFromEpoch(earliestDay);
        Date endDay = new Date(); // set end day as today
        
        b.b.w.q startRow = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.g0 startLabel = activity.createPanelLayout(
                                activity.translatePhrase("Starts") + "  ", 
                                Fonts.labelFont(activity.scale), 
                                activity.gap, activity.gap);
        b.b.w.m1.k start = activity.createDateItem(startDay, 
                                Fonts.buttonFont(activity.scale), activity.gap);
        startRow.c6("West", startLabel);
        startRow.c6("East", start);
        
        b.b.w.q endRow = new b.b.w.q(new b.b.w.i1.a_2()); 
        b.b.w.g0 endLabel = activity.createPanelLayout(
                             activity.translatePhrase("Ends") + "  ", 
                             Fonts.labelFont(activity.scale), 
                             activity.gap, activity.gap);
        b.b.w.m1.k end = activity.createDateItem(endDay, 
                            Fonts.buttonFont(activity.scale), activity.gap);
        endRow.c6("West", endLabel);
        endRow.c6("East", end);               
        dialogPanel.a6(startRow);       
        dialogPanel.a6(endRow);

        dialogPanel.a6(spacer.createSpacer(activity.spacing));

        b.b.w.f exportFull = activity.createItemWithStyle(
                    activity.translatePhrase("Export By Date"), Fonts.buttonFont(activity.scale));       
        b.b.w.f exportPrompts = activity.createItemWithStyle(
                  activity.translatePhrase("Export Prompts Only"), Fonts.buttonFont(activity.scale));       
        b.b.w.f cancelButton = activity.createItemWithStyle(
                        activity.translatePhrase("Cancel"), Fonts.buttonFont(activity.scale));
        
        // Only the two export buttons get applyRoundedBorder and Constants.colorWhite; Cancel
        // keeps the plain style.
        activity.applyRoundedBorder(Constants.colorSlot2, exportFull);
        activity.applyRoundedBorder(Constants.colorSlot2, exportPrompts);
        exportFull.K0().M0(Constants.colorWhite);
        exportPrompts.K0().M0(Constants.colorWhite);                
        b.b.f.j explain1 = activity.createLabelLayout(
                 activity.translatePhrase("This method recreates what a pen and paper journal would be like."),
                 Fonts.smallFont(activity.scale), 0, activity.gap); 
        b.b.f.j explain2 = activity.createLabelLayout(
                 activity.translatePhrase("This method only exports your journal prompts and orders them by prompt type."),
                 Fonts.smallFont(activity.scale), 0, activity.gap); 
        explain1.d8().h0(4);
        explain2.d8().h0(4);
        dialogPanel.a6(exportFull);
        dialogPanel.a6(explain1);
        dialogPanel.a6(spacer.createSpacer(activity.spacing * 2));
        dialogPanel.a6(exportPrompts); 
        dialogPanel.a6(explain2);
        dialogPanel.a6(spacer.createSpacer(activity.spacing * 2)); 
        dialogPanel.a6(cancelButton);
        
        b.b.w.q dialog_ = LayoutUtil.wrapInCard(dialogPanel, 
                                        Constants.colorSlot16, 
                                        activity.spacing,
                                        true, false);
        // The listeners are attached after the card is built; they still apply, because the card
        // holds these same button objects.
        exportFull.J6(ShapeListener.create(this, start, end, spreadsheetSync));
        exportPrompts.J6(FourRefListener.create(this, start, end, spreadsheetSync));          
        cancelButton.J6(DismissListener.getInstance()); 
        DialogHelper.showDialogLevel(activity, dialog_, 5);        
    } 

    public String buildExportString(DateRange range) {
        return buildExport(true, range);
    }

    /**
     * Gathers all entries in range through DataExporter.exportAll and logs their length. When
     * encrypted is true the text goes through TextEncoder.encode; otherwise it is returned
     * unchanged. buildExportString always passes true.
     */
    public String buildExport(boolean encrypted, DateRange range) { 
        DataExporter spreadsheetSync = new DataExporter(activity, exportHelper, journalStore);
        TextEncoder exportUtil = new TextEncoder();
        String journalString = spreadsheetSync.exportAll(range);
        b.b.l.q.j("exportString length: " + journalString.length());
        if (encrypted) {
            String exportString = exportUtil.encode(journalString);
            return exportString;           
        } else {
            return journalString;
        }           
    }
    
    /**
     * true calls openRestoreDialog and false calls chooseBackupFile, both on a new BackupImporter
     * that shares exportHelper and journalStore.
     */
    public void runSync(boolean isRestoring) {        
        BackupImporter spreadsheetSync = new BackupImporter(activity, exportHelper, journalStore);       
        if (isRestoring == true) {
            spreadsheetSync.openRestoreDialog();            
        } else {
            spreadsheetSync.chooseBackupFile();     
        } 
    }
}
