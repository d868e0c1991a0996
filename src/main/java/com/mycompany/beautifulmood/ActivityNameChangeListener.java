/*
 * Built only through create, it holds a MoodEntry and a y0 panel and passes both, with each width
 * and height given to a, to ActivityEditor.dispatchCellSize.
 */
package com.mycompany.beautifulmood;

final class ActivityNameChangeListener implements b.b.w.f1.e_2 { 
    private final b.b.w.y0 panel;     
    private final MoodEntry target; 
       
          
    private ActivityNameChangeListener(MoodEntry t, b.b.w.y0 p) {
        target = t;
        panel = p;
    }

    public static b.b.w.f1.e_2 create(MoodEntry t, b.b.w.y0 p) {
        return new ActivityNameChangeListener(t, p);
    }

    @Override
    public void a(int w, int h) {
        ActivityEditor.dispatchCellSize(target, panel, w, h);
    }
}
