package com.mycompany.beautifulmood;

/**
 * While the first of the two password fields captured at creation is shown, copies its text to
 * the second and to the screen's password (the two ints of the change event are not used).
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
        if (this.firstField.c3()) {
            String text = this.firstField.x6();
            this.secondField.k7(text);
            this.owner.password = text;
        }
    }
}
