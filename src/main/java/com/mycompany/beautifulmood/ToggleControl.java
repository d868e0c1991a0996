/*
 * A two-state toggle drawn as one of two labels inside container, each given a glyph by
 * b.b.w.x.r0; large and small toggles use different glyphs, colour constants and sizes. selected
 * holds the state, and refresh swaps the shown label only when it no longer matches, then calls
 * b.b.w.i.g().E7(). Taps reach listener only after attachListener registers it on container, and
 * they flip selected unless enabled is false. select, deselect, setSelected and setSelectedState
 * all set selected and refresh.
 */
package com.mycompany.beautifulmood;

public class ToggleControl {

    b.b.w.f listener = new b.b.w.f();
    boolean selected = false;
    boolean enabled = true;

    b.b.w.q container = new b.b.w.q(b.b.w.i1.b_2.u());
    b.b.w.g0 selectedLabel = new b.b.w.g0();
    b.b.w.g0 unselectedLabel = new b.b.w.g0();


    public ToggleControl(AppNavigator context, boolean largeToggle) {
        int textSize;
        
        selectedLabel.a5("isSelectedLabel");
        unselectedLabel.a5("notSelectedLabel");
        
        if (largeToggle) {
            textSize = context.scaleForTablet(4);
            selectedLabel.K0().M0(Constants.colorSlot7);
            unselectedLabel.K0().M0(Constants.colorSlot7);

            b.b.w.x.r0(selectedLabel, '\ue834', textSize);
            b.b.w.x.r0(unselectedLabel, '\ue835', textSize);
            
             
        } else {

            textSize = context.scaleForTablet(7);
            selectedLabel.K0().M0(Constants.colorFrWeekend);
            unselectedLabel.K0().M0(Constants.colorShadedFrame);

            b.b.w.x.r0(selectedLabel, '\ue9f6', textSize);
            b.b.w.x.r0(unselectedLabel, '\ue9f5', textSize);
        }

        // Starts with unselectedLabel, which matches selected = false, because refresh compares
        // O6(0) against the two labels.
        container.a6(unselectedLabel);

        // A tap flips the state unless the toggle is disabled
        listener.J6((event) -> {
            context.overlay.n7();
            if (enabled) {
                // XOR with true flips the state; context.overlay.n7() runs first even when the
                // toggle is disabled.
                selected ^= true;
                refresh();
            }
        });
    }

    final void refresh() {
        // Only a mismatch between selected and the label at O6(0) leads to u7, the matching label
        // and E7, so repeated calls with an unchanged state do nothing.
        if ((!selected && container.O6(0).equals(selectedLabel))
         || (selected && container.O6(0).equals(unselectedLabel))) {
            container.u7();

            if (selected) {
                container.a6(selectedLabel);
            } else {
                container.a6(unselectedLabel);
            }    
            b.b.w.i.g().E7();
        }

    }

    public b.b.w.q getContainer() {
        return container;
    }

    public boolean isNotSelected() {
        return !isSelected();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelectedState(boolean isSelected) {
        if (isSelected) {
            select();
        } else {
            deselect();
        }
    }

    public void attachListener() {
        container.P7(listener);
    }

    public void deselect() {
        selected = false;
        refresh();
    }

    public void select() {
        selected = true;
        refresh();
    }
    
    public void setSize(int vertical, int horizontal) {
        container.K0().h1(vertical, vertical, horizontal, horizontal);
    }

    public void setSelected(boolean isSelected) {
        selected = isSelected;
        refresh();
    }
}
