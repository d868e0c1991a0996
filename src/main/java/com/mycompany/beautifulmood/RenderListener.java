/*
 * Click callback that fixes eight values at creation: the controller, a scale, a container, an
 * ObjectDefinition, an index, two b.b.w.y components and a button. It forwards them with each
 * event to BujoFormController.onRender.
 */
package com.mycompany.beautifulmood;

final class RenderListener implements b.b.w.f1.b_2 {
  private final BujoFormController owner;
  private final float scale;
  private final b.b.w.q view;
  private final ObjectDefinition data;
  private final int index;
  private final b.b.w.y first;
  private final b.b.w.f button;
  private final b.b.w.y last;

  /**
   * first and last share a type, so swapping them in a call compiles silently. scale and index are
   * copied as values and do not follow later changes.
   */
  private RenderListener(
      final BujoFormController owner,
      final float scale,
      final b.b.w.q view,
      final ObjectDefinition data,
      final int index,
      final b.b.w.y first,
      final b.b.w.f button,
      final b.b.w.y last
  ) {
    this.owner = owner;
    this.scale = scale;
    this.view = view;
    this.data = data;
    this.index = index;
    this.first = first;
    this.button = button;
    this.last = last;
  }

  public static b.b.w.f1.b_2 create(
      final BujoFormController owner,
      final float scale,
      final b.b.w.q view,
      final ObjectDefinition data,
      final int index,
      final b.b.w.y first,
      final b.b.w.f button,
      final b.b.w.y last
  ) {
    return new RenderListener( owner, scale, view, data, index, first, button, last );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    BujoFormController.onRender(
         owner, 
         scale, 
         view, 
         data, 
         index, 
         first, 
         button, 
         last, 
        event 
    );
  }
}
