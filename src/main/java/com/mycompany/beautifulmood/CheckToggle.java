package com.mycompany.beautifulmood;

/**
 * The check box of the journal dialog (to-do rows, the prompt editor's "Is List"): a
 * ToggleControl seen under the names the journal code uses. button is the toggle's own tap
 * target (listener), not a second button.
 */
public class CheckToggle extends ToggleControl {
    final b.b.w.f button = listener;

    public CheckToggle(AppNavigator context, boolean largeToggle) {
        super(context, largeToggle);
    }

    public boolean isChecked() {
        return isSelected();
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public void check() {
        select();
    }

    public b.b.w.q getComponent() {
        return getContainer();
    }

    /** Vertical padding on top and bottom, horizontal on both sides. */
    public void setPadding(int vertical, int horizontal) {
        setSize(vertical, horizontal);
    }

    /** Makes the box react to taps. */
    public void applyStyle() {
        attachListener();
    }
}
