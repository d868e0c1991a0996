/*
 * Stateless listener shared through one instance: create always returns it, and every event just
 * pops the top dialog through DialogHelper.
 */
package com.mycompany.beautifulmood;

final class BackupDialogCloseListener implements b.b.w.f1.b_2 {

	private static final BackupDialogCloseListener INSTANCE = new BackupDialogCloseListener();
	private BackupDialogCloseListener() {
	}

	public static b.b.w.f1.b_2 create() {
		return INSTANCE;
	}

	@Override
	public void p(b.b.w.f1.a_2 event) {
		DialogHelper.popDialog();
	}
}
