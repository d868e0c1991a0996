/*
 * Wraps the database upgrade for one AppNavigator. Each execute builds a fresh DatabaseMigrator
 * for host and calls upgradeDatabase directly, so the caller continues only after it returns.
 */
package com.mycompany.beautifulmood;

/**
 * The first-run and upgrade step started after the loading countdown: brings the database
 * schema and seed data up to the current version (107), creating everything in a new data
 * folder.
 */
public class SetupTask {
    AppNavigator host;

    public SetupTask(AppNavigator host) {
        this.host = host;
    }

    /** Runs the migration now, before the caller shows the next screen. */
    public void execute() {
        new DatabaseMigrator(host).upgradeDatabase();
    }
}
