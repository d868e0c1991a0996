package com.mycompany.beautifulmood;

/**
 * Forwards each p event to ActivityEditor.applyNoneValue, together with the owner and the three cells
 * fixed at creation. Instances come only from create.
 */
final class PaintListener implements b.b.w.f1.b_2 {
   private final MoodEntry owner;
   private final DayCell first;
   private final DayCell second;
   private final DayCell third;

   private PaintListener(MoodEntry owner, DayCell first, DayCell second, DayCell third) {
      this.owner = owner;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public static b.b.w.f1.b_2 create(MoodEntry owner, DayCell first, DayCell second, DayCell third) {
      return new PaintListener(owner, first, second, third);
   }

   @Override
   public void p(b.b.w.f1.a_2 event) {
      ActivityEditor.applyNoneValue(this.owner, this.first, this.second, this.third, event);
   }
}
