/*
 * Runnable that defers MoodScreen.onSaveAndReload, using two lists captured at creation.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

final class MoodScreenReloadTask implements Runnable {
  private final MoodScreen owner;
  /**
   * Raw ArrayList references are kept, not copies, so any items added or removed before run are
   * what onSaveAndReload receives.
   */
  private final ArrayList list;
  private final ArrayList otherList;

  private MoodScreenReloadTask(MoodScreen owner, ArrayList list, ArrayList otherList) {
    this.owner = owner;
    this.list = list;
    this.otherList = otherList;
  }

  public static Runnable create(MoodScreen owner, ArrayList list, ArrayList otherList) {
    return new MoodScreenReloadTask(owner, list, otherList);
  }

  @Override
  public void run() {
    owner.onSaveAndReload(list, otherList);
  }
}
