package com.mycompany.beautifulmood;

/**
 * Passes both int arguments, unchanged and in the same order, to PremiumAccountScreen along with
 * the two fields captured at creation.
 */
final class SelectionListener implements b.b.w.f1.e_2
{
    private final PremiumAccountScreen owner;
    private final b.b.w.y0 firstField;
    private final b.b.w.y0 secondField;
    
    private SelectionListener(final PremiumAccountScreen owner, final b.b.w.y0 firstField, final b.b.w.y0 secondField) {
        this.owner = owner;
        this.firstField = firstField;
        this.secondField = secondField;
    }
    
    public static b.b.w.f1.e_2 create(final PremiumAccountScreen owner, final b.b.w.y0 firstField, final b.b.w.y0 secondField) {
        return new SelectionListener(owner, firstField, secondField);
    }
    
    @Override
    public void a(final int n, final int n2) {
        PremiumAccountScreen.access$1200(this.owner, this.firstField, this.secondField, n, n2);
    }
}
