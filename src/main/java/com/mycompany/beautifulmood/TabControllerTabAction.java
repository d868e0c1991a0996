/*
 * Event handler that forwards each event, with its bound TabController, to the static
 * TabController.applyTab. It holds no other state.
 */
package com.mycompany.beautifulmood;

final class TabControllerTabAction implements b.b.w.f1.b_2 {
  private final TabController owner;

  private TabControllerTabAction(TabController owner) {
    this.owner = owner;
  }

  public static b.b.w.f1.b_2 create(TabController owner) {
    return new TabControllerTabAction(owner);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    TabController.applyTab(owner, event);
  }
}
