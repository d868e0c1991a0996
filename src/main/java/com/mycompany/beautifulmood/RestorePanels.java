/*
 * Keeps the first and third constructor arguments as firstPanel and secondPanel.
 */
package com.mycompany.beautifulmood;

public class RestorePanels {
  b.b.w.q firstPanel;
  b.b.w.q secondPanel;

  public RestorePanels(b.b.w.q f, b.b.w.n tabLayout, b.b.w.q s) {
    firstPanel = f;
    secondPanel = s;
  }
}
