/*
 * Event handler that forwards each event, with the ActivityEditor fixed at creation, to the static
 * ActivityEditor.applyPage. It keeps no other state.
 */
package com.mycompany.beautifulmood;

final class ActivityEditorPageAction implements b.b.w.f1.b_2 {
  private final ActivityEditor owner;

  private ActivityEditorPageAction(ActivityEditor owner) {
    this.owner = owner;
  }

  public static b.b.w.f1.b_2 create(ActivityEditor owner) {
    return new ActivityEditorPageAction(owner);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    ActivityEditor.applyPage(owner, event);
  }
}
