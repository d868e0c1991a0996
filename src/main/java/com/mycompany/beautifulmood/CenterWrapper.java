/*
 * Turns a plain button into a round icon button: wrapIcon sets the icon, Constants.colorWhite, a
 * rounded Constants.colorSlot6 background and a square size, then puts the button in a holder of
 * its own. createMenuItem and createOption each call wrapIcon and then add a label beside or below
 * the icon. Each one returns a MenuItemView whose height is worked out from iconButtonSize.
 */
package com.mycompany.beautifulmood;

/** Round icon buttons and labelled icon options, centred in their own containers. */
public class CenterWrapper {
    AppNavigator nav;

    public CenterWrapper(AppNavigator nav) {
        this.nav = nav;
    }

    /** Size of an icon button in pixels. */
    int iconButtonSize() {
        return nav.spacing * 2;
    }

    /** The button shown as the material icon on a round background, centred. */
    public b.b.w.q wrapIcon(b.b.w.f button, char icon) {
        b.b.w.x.r0(button, icon, nav.scaleForTablet(5));
        button.K0().M0(Constants.colorWhite);
        LayoutUtil.applyRounded(button, Constants.colorSlot6, false, 255);
        int size = iconButtonSize();
        button.f5(new b.b.w.g1.b_2(size, size));
        b.b.w.q holder = new b.b.w.q(new b.b.w.i1.c_2(4));
        holder.a6(button);
        holder.P7(button);
        return holder;
    }

    /**
     * Gives the same result as wrapIcon.
     */
    public b.b.w.q wrap(b.b.w.f button, char icon) {
        return wrapIcon(button, icon);
    }

    /**
     * Gives the same result as wrapIcon.
     */
    public b.b.w.q center(b.b.w.f button, char icon) {
        return wrapIcon(button, icon);
    }

    /** The icon button with its label below, for the main menu. */
    public MenuItemView createMenuItem(b.b.w.f button, char icon, String label) {
        b.b.w.q iconHolder = wrapIcon(button, icon);
        b.b.f.j text = nav.createLabel(label, Fonts.labelFont(nav.scale));
        text.d8().h0(4);
        b.b.w.q item = new b.b.w.q(b.b.w.i1.b_2.s());
        item.a6(iconHolder);
        item.a6(text);
        item.P7(button);
        // The reported height is twice the icon size, which leaves room for the label under the
        // icon. A spacing of 20 gives 80.
        return new MenuItemView(item, iconButtonSize() * 2);
    }

    /** A row with the icon button and its text, padded by padding. */
    public MenuItemView createOption(String label, b.b.w.f button, char icon, int padding) {
        b.b.w.q iconHolder = wrapIcon(button, icon);
        b.b.f.j text = nav.createLabel(label, Fonts.labelFont(nav.scale));
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        row.c6("West", iconHolder);
        row.c6(4, text);
        row.K0().h1(padding, padding, padding, padding);
        row.P7(button);
        // The height is the icon plus padding above and below it. Spacing 20 and padding 8 give 40
        // + 16 = 56.
        return new MenuItemView(row, iconButtonSize() + padding * 2);
    }
}
