/*
 * Keeps a ThemePickerPage and a boolean fixed at creation; each p call forwards both, with the
 * event, to ThemePickerPage.onFooterClicked.
 */
package com.mycompany.beautifulmood;

final class ToggleCallback implements b.b.w.f1.b_2
{
    private final ThemePickerPage owner;
    private final boolean equals;
    
    private ToggleCallback(final ThemePickerPage owner, final boolean b) {
        this.owner = owner;
        this.equals = b;
    }
    
    public static b.b.w.f1.b_2 create(final ThemePickerPage themePickerPage, final boolean b) {
        return new ToggleCallback(themePickerPage, b);
    }
    
    @Override
    public void p(final b.b.w.f1.a_2 event) {
        ThemePickerPage.onFooterClicked(this.owner, this.equals, event);
    }
}
