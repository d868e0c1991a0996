package com.mycompany.beautifulmood;

/** Round icon buttons for the screens' bars; same look as CenterWrapper's. */
public class ButtonFactory {
    AppNavigator nav;

    public ButtonFactory(AppNavigator nav) {
        this.nav = nav;
    }

    public b.b.w.q iconButton(b.b.w.f button, char icon) {
        return new CenterWrapper(nav).wrapIcon(button, icon);
    }

    public b.b.w.q wrapIcon(b.b.w.f button, char icon) {
        return iconButton(button, icon);
    }

    public b.b.w.q createIconButton(b.b.w.f button, char icon) {
        return iconButton(button, icon);
    }

    public b.b.w.q createFloatingButton(b.b.w.f button, char icon) {
        return iconButton(button, icon);
    }

    public MenuItemView createMenuRow(String label, b.b.w.f button, char icon, int padding) {
        return new CenterWrapper(nav).createOption(label, button, icon, padding);
    }
}
