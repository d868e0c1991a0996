/*
 * Groups five named properties (a user id, a string-keyed map, year, month and a taken marker)
 * into one b.b.s.j instance labelled FullBackupNewPBO, which a() hands out. The key strings are
 * fixed literals, and the id property's key is premiumUserID, spelled differently from its field
 * name.
 */
package com.mycompany.beautifulmood;

public class BackupSettings implements b.b.s.h {
    public final b.b.s.b_2<java.lang.Object> premiumUserId;
    public final b.b.s.f<java.lang.String, java.lang.Object> backupData;
    public final b.b.s.b_2<java.lang.Object> backupYear;
    public final b.b.s.b_2<java.lang.Object> backupMonth;
    public final b.b.s.b_2<java.lang.Object> backupTaken;
    public final b.b.s.j fullBackup;

    public BackupSettings() {
        this.premiumUserId = new b.b.s.b_2<java.lang.Object>("premiumUserID");
        this.backupData = new b.b.s.f<java.lang.String, java.lang.Object>("backupData");
        this.backupYear = new b.b.s.b_2<java.lang.Object>("backupYear");
        this.backupMonth = new b.b.s.b_2<java.lang.Object>("backupMonth");
        this.backupTaken = new b.b.s.b_2<java.lang.Object>("backupTaken");
        // This must follow the five field assignments, because it receives those fields as
        // arguments and would otherwise get nulls; each property then gets j with the same key it
        // was built with.
        this.fullBackup = new b.b.s.j(this, "FullBackupNewPBO", premiumUserId, backupData, backupYear, backupMonth, backupTaken);
        this.premiumUserId.j("premiumUserID");
        this.backupData.j("backupData");
        this.backupYear.j("backupYear");
        this.backupMonth.j("backupMonth");
        this.backupTaken.j("backupTaken");
    }

    @Override
    public b.b.s.j a() {
        return fullBackup;
    }

}
