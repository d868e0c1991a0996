/*
 * A toggleable button with a fixed label and two colour pairs, one for each state. Selected cells
 * are painted with offFill and offBorder, and unselected ones with onFill and onBorder.
 * buildCellPanel picks the pair by the current flag, toggle picks it by the flag before flipping,
 * and select always uses the off pair. The same button also shows values through applyText. The
 * AppNavigator constructor creates the button, but the no-argument constructor leaves it null, so
 * the other methods need it set first.
 */
package com.mycompany.beautifulmood;

public class DayCell {
    boolean selected = false;
    String label;
    int onFill, offFill, onBorder, offBorder;
    b.b.w.f button;
    b.b.w.q cellPanel;

    public DayCell () {
    }    

    static void dispatchToggle(DayCell cell, b.b.w.f1.a_2 ev) {
        cell.toggle();
    }

    /**
     * Installs a new e_2 object, carrying fillColor and a v0 border, on the button's K0().
     */
    private void applyStyle(int fillColor, b.b.w.f button) {
        // Update border styling
        b.b.w.k1.g cons = button.K0();        

        b.b.w.k1.e_2 s = b.b.w.k1.e_2.u0();
        s.z0(true);
        s.t0(fillColor);
        s.I0(0);
        b.b.w.v0 border = new b.b.w.v0(0.0F, 1, 1, 3.0F);
        s.G0(border);
        cons.G0(s);
    }

    /**
     * For example, if selected is true the cell gets the on colours and selected becomes false; if
     * it is false the cell gets the off colours and selected becomes true.
     */
    public void toggle(){
        int fillColor = offFill;
        int borderColor = offBorder;
        if(selected){
            fillColor = onFill;
            borderColor = onBorder;
        }

        selected = !selected;
        button.K0().M0(borderColor);
        applyStyle(fillColor, button);
        b.b.w.i.g().E7();
    }

    public b.b.w.q buildCell(b.b.w.w font, int spacing) {
        return buildCellPanel(font, spacing, spacing);
    }

    public b.b.w.q buildCellPanel(b.b.w.w font, int spacingX, int spacingY) {
        // The trimmed label is padded with three spaces on each side, e.g. " Jan" becomes "   Jan
        // ".
        button.B6("   " + label.trim() + "   ");
        button.K0().O0(font);
        int fillColor = onFill;
        int borderColor = onBorder;
        if (selected) {
            fillColor = offFill;
            borderColor = offBorder;
        }

        button.K0().M0(borderColor);
        applyStyle(fillColor, button);
        button.J6(SettingsRefreshListener.create(this));
        cellPanel = new b.b.w.q(new b.b.w.i1.a_2());
        cellPanel.c6(4, button);
        cellPanel.P7(button);
        b.b.w.k1.g cons = cellPanel.K0();
        cons.h1(spacingY, spacingY, spacingX, spacingX);
        return cellPanel;
    }

    public void setValue(MoodEntry entry, double value) {
        setValueOptional(entry,value, true);
    }

    public void setValueOptional(MoodEntry entry, double value, boolean visible) {
        applyText(entry, BoolUtil.formatNumber(value), visible);
    }

    /**
     * The text is always stored in entry.tag.value. When visible, the button shows the entry's
     * display name padded with two spaces instead. Otherwise it shows the text, with a literal
     * "null" in any case shown as empty.
     */
    public void applyText(MoodEntry entry, String text, boolean visible) {
        entry.tag.value = text;
        String name = "  " + entry.displayName() + "  ";
       
        if (visible) {
            text = name;
        } else if (text.trim().equalsIgnoreCase("null")) {
            text = "";
        } 
        button.B6(text);
    }


    public void select(){
        int fillColor = offFill;
        int borderColor = offBorder;
        selected = true;
        button.K0().M0(borderColor);
        applyStyle(fillColor, button);
        b.b.w.i.g().E7();
    }

    /**
     * The cell always ends unselected with the on colours: select sets selected to true, then
     * toggle paints the on pair and flips the flag back to false.
     */
    public void activate() {
        select();
        toggle();
    }

    public DayCell(AppNavigator context, int onFill, int offFill, 
        int onBorder, int offBorder, String label, int month, 
        boolean selected) {
            
        this.onFill = onFill;
        this.offFill = offFill;
        this.onBorder = onBorder;
        this.offBorder = offBorder;
        this.label = label;
        this.selected = selected;
        button = context.createBlankItem();
        button.C1().c1(150);
    }
}
