/*
 * The layer, its form and the button row are static, so every instance shares one overlay. show
 * always calls dismiss first, which keeps at most one overlay in place. show adds the layer to the
 * form's Z8 pane and then calls E7. dismiss removes the layer only if it is still there, then
 * clears all three fields.
 */
package com.mycompany.beautifulmood;

/**
 * The busy overlay: a dimmed layer named "infiniteProgress" with a "Loading..." text, laid over
 * a form's layered pane. One overlay is shown at a time, whichever instance shows or hides it.
 */
public class DataLoader {
    static b.b.w.q overlay;
    static b.b.w.y overlayForm;
    /**
     * Filled by addButton. It is null whenever no overlay is shown.
     */
    static b.b.w.q buttonRow;

    AppNavigator nav;

    public DataLoader(AppNavigator nav) {
        this.nav = nav;
    }

    /** Shows the overlay on the given form. */
    public void show(b.b.w.y form) {
        if (form == null) {
            return;
        }
        // Removes any earlier overlay before the new one is added, even when it sits on another
        // form.
        dismiss();
        b.b.w.q layer = new b.b.w.q(new b.b.w.i1.i());
        layer.a5("infiniteProgress");
        layer.a6(DialogHelper.createSpacerLarge(nav));
        b.b.w.q center = new b.b.w.q(new b.b.w.i1.a_2(1));
        b.b.w.q column = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.f.j text = nav.createLabel(nav.translatePhrase("Loading..."), Fonts.medium(nav.scale));
        text.d8().M0(Constants.colorWhite);
        text.d8().h0(4);
        column.a6(text);
        buttonRow = new b.b.w.q(new b.b.w.i1.c_2(4));
        column.a6(buttonRow);
        center.c6(4, column);
        layer.a6(center);
        b.b.w.q pane = form.Z8();
        pane.O7(new b.b.w.i1.i());
        pane.a6(layer);
        form.E7();
        overlay = layer;
        overlayForm = form;
    }

    /**
     * Uses whatever b.b.w.i.g() returns. If that is null, nothing is shown.
     */
    public void show() {
        show(b.b.w.i.g());
    }

    public void showProgress() {
        show();
    }

    /** Removes the overlay, if one is shown. */
    public void dismiss() {
        if (overlay != null && overlayForm != null) {
            // Errors are swallowed and the static fields are cleared anyway, so dismiss never
            // throws and the next show starts from nothing.
            try {
                b.b.w.q pane = overlayForm.Z8();
                if (pane.x6(overlay)) {
                    pane.v7(overlay);
                }
                overlayForm.E7();
            } catch (Exception ignored) {
            }
        }
        overlay = null;
        overlayForm = null;
        buttonRow = null;
    }

    public void hide() {
        dismiss();
    }

    public void hideProgress() {
        dismiss();
    }

    public void close() {
        dismiss();
    }

    /** Adds a button (e.g. Cancel) under the text, showing the overlay first if needed. */
    public void addButton(b.b.w.f button) {
        // If there is no form, show() returns early and buttonRow stays null, so the button is not
        // added anywhere.
        if (overlay == null) {
            show();
        }
        if (buttonRow != null) {
            buttonRow.a6(button);
            overlayForm.E7();
        }
    }

    /** Lays the current form out again. */
    public void refresh() {
        b.b.w.y form = b.b.w.i.g();
        if (form != null) {
            form.E7();
        }
    }

    /** Prepares a form that is measured before it is shown: nothing may cover it. */
    public void load(b.b.w.y form) {
        // Compares by reference. It clears only an overlay on this exact form and leaves an
        // overlay on any other form in place.
        if (form == overlayForm) {
            dismiss();
        }
    }

    /** Removes the component with the given name from the current form, e.g. a skip button. */
    public void markSeen(String name) {
        b.b.w.y form = b.b.w.i.g();
        if (form == null) {
            return;
        }
        // Searches the form's own tree first and the Z8 pane only when nothing was found there. E7
        // runs only after a removal.
        if (removeNamed(form, name) || removeNamed(form.Z8(), name)) {
            form.E7();
        }
    }

    /**
     * Depth-first, with the children in index order. It stops at the first match, so a second
     * component with the same name is left in place.
     */
    static boolean removeNamed(b.b.w.q parent, String name) {
        for (int i = 0; i < parent.Q6(); i++) {
            b.b.w.n child = parent.O6(i);
            if (name.equals(child.p1())) {
                parent.v7(child);
                return true;
            }
            if (child instanceof b.b.w.q && removeNamed((b.b.w.q) child, name)) {
                return true;
            }
        }
        return false;
    }
}
