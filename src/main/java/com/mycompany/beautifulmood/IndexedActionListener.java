/*
 * Captures a ChallengeManager, a PromptPackRecord and an index at creation, and passes all three
 * together with each p event to ChallengeManager.onGotItClicked.
 */
package com.mycompany.beautifulmood;

final class IndexedActionListener implements b.b.w.f1.b_2 {
    private final int i;
    private final PromptPackRecord p;
    private final ChallengeManager target; // 'this' from parent
    
    
    private IndexedActionListener(ChallengeManager t, PromptPackRecord r, int idx) {
        target = t;
        p = r;
        i = idx;
    }
    
    public static b.b.w.f1.b_2 create(ChallengeManager a, PromptPackRecord m, int x) {
        return new IndexedActionListener(a, m, x);
    }
    

    @Override
    public void p(b.b.w.f1.a_2 e) {
        ChallengeManager.onGotItClicked(target, p, i, e);
    }
}
