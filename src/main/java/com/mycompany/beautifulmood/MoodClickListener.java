/*
 * Click callback tied to one mood item. Each event goes, with the owning MoodScreen and that item,
 * to MoodScreen.onMoodItemClick.
 */
package com.mycompany.beautifulmood;

final class MoodClickListener implements b.b.w.f1.b_2 {
  private final MoodScreen owner;
  private final b.b.w.f item;

  private MoodClickListener(
      final MoodScreen owner,
      final b.b.w.f item
  ) {
    this.owner = owner;
    this.item = item;
  }

  public static b.b.w.f1.b_2 create(
      final MoodScreen owner,
      final b.b.w.f item
  ) {
    return new MoodClickListener( owner, item );
  }

  public void p(
      final b.b.w.f1.a_2 event
  ) {
    MoodScreen.onMoodItemClick(
         owner, 
         item, 
        event 
    );
  }
}
