/*
 * Forwards each event received in p to TabController.handleAction, together with the TabController
 * given to forOwner.
 */
package com.mycompany.beautifulmood;

final class ChooserCallback implements b.b.w.f1.b_2 {
  private final TabController owner;

  public static b.b.w.f1.b_2 forOwner(TabController owner) {
    return new ChooserCallback(owner);
  }

  @Override
  public void p(b.b.w.f1.a_2 evt) {
    TabController.handleAction(owner, evt);
  }

  private ChooserCallback(TabController owner) {
    this.owner = owner;
  }
}
