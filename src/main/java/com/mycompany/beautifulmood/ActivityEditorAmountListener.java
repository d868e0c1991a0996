/*
 * Adapts a two-int callback to ActivityEditor.applyAmount. It binds the MoodEntry and panel given
 * to create, so each call forwards both ints unchanged along with that pair.
 */
package com.mycompany.beautifulmood;

final class ActivityEditorAmountListener implements b.b.w.f1.e_2 {
  private final MoodEntry owner;
  private final b.b.w.y0 panel;

  private ActivityEditorAmountListener(MoodEntry owner, b.b.w.y0 panel) {
    this.owner = owner;
    this.panel = panel;
  }

  public static b.b.w.f1.e_2 create(MoodEntry owner, b.b.w.y0 panel) {
    return new ActivityEditorAmountListener(owner, panel);
  }

  @Override
  public void a(int first, int second) {
    ActivityEditor.applyAmount(owner, panel, first, second);
  }
}
