/*
 * Event handler that binds an ActivityEditor, a component and two panels. It forwards them with
 * each event to ActivityEditor.runSection.
 */
package com.mycompany.beautifulmood;

final class ActivityEditorSectionAction implements b.b.w.f1.b_2 {
  private final ActivityEditor owner;
  private final b.b.w.f panel;
  private final b.b.w.q p1;
  private final b.b.w.q p2;

  private ActivityEditorSectionAction(ActivityEditor owner, b.b.w.f panel, b.b.w.q p1, b.b.w.q p2) {
    this.owner = owner;
    this.panel = panel;
    this.p1 = p1;
    this.p2 = p2;
  }

  public static b.b.w.f1.b_2 create(ActivityEditor owner, b.b.w.f panel, b.b.w.q p1, b.b.w.q p2) {
    return new ActivityEditorSectionAction(owner, panel, p1, p2);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    // runSection takes p1 before p2, so swapping the two in create also swaps them here.
    ActivityEditor.runSection(owner, panel, p1, p2, event);
  }
}
