package com.mycompany.beautifulmood;

/**
 * Opens the export to text menu (showExportMenu) of the JournalExporter held here.
 */
final class SettingsFormExportAction implements b.b.w.f1.b_2 {
  private final JournalExporter owner;

  private SettingsFormExportAction(JournalExporter owner) {
    this.owner = owner;
  }

  public static b.b.w.f1.b_2 create(JournalExporter owner) {
    return new SettingsFormExportAction(owner);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    owner.showExportMenu();
  }
}
