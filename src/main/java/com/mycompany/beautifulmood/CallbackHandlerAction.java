/*
 * Event handler that forwards each event, with the CallbackHandler bound by create, to the static
 * CallbackHandler.applyAction. It holds no other state.
 */
package com.mycompany.beautifulmood;

final class CallbackHandlerAction implements b.b.w.f1.b_2 {
  private final CallbackHandler owner;

  private CallbackHandlerAction(CallbackHandler owner) {
    this.owner = owner;
  }

  public static b.b.w.f1.b_2 create(CallbackHandler owner) {
    return new CallbackHandlerAction(owner);
  }

  @Override
  public void p(b.b.w.f1.a_2 event) {
    CallbackHandler.applyAction(owner, event);
  }
}
