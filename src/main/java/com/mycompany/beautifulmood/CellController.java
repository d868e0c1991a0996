package com.mycompany.beautifulmood;

/**
 * PIN keypad. Without a toggle it unlocks the app (the PIN lock overlay of AppNavigator): the
 * typed code must equal the stored PinCode. With a toggle (set by PinCodeScreen from Settings) it
 * chooses a new code: typed twice, then stored under PinCode and the toggle is switched on.
 */
public class CellController {
    static final int PIN_LENGTH = 4;

    AppNavigator nav;
    ToggleControl toggle;
    String entered = "";
    String firstEntry = null;
    b.b.w.g0 title;
    b.b.w.g0 dots;

    public CellController(AppNavigator nav) {
        this.nav = nav;
    }

    public b.b.w.q createView() {
        b.b.w.q view = new b.b.w.q(b.b.w.i1.b_2.s());
        title = nav.createPanel(nav.translatePhrase(toggle == null ? "Enter Pin Code" : "Choose Pin Code"), Fonts.standard(nav.scale));
        title.K0().h0(4);
        dots = nav.createPanel("", Fonts.standard(nav.scale));
        dots.K0().h0(4);
        refresh();

        b.b.w.q keypad = new b.b.w.q(new b.b.w.i1.g(4, 3));
        for (int digit = 1; digit <= 9; digit++) {
            keypad.a6(createKey(Integer.toString(digit), PositionActionListener.create(this, digit)));
        }
        keypad.a6(createKey("", DefaultClickListener.getInstance()));
        keypad.a6(createKey("0", PositionActionListener.create(this, 0)));
        keypad.a6(createKey("<", CellActionListener.create(this)));

        view.a6(title);
        view.a6(dots);
        view.a6(keypad);
        return view;
    }

    private b.b.w.f createKey(String text, b.b.w.f1.b_2 listener) {
        b.b.w.f key = nav.createItemWithPadding(text, Fonts.standard(nav.scale), nav.spacing);
        key.K0().h0(4);
        key.J6(listener);
        return key;
    }

    final void refresh() {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < PIN_LENGTH; i++) {
            shown.append(i < entered.length() ? "\u25CF " : "\u25CB ");
        }
        dots.B6(shown.toString().trim());
    }

    /** A digit key: adds the digit, and checks the code once it is complete. */
    static void onDigit(CellController controller, int digit, b.b.w.f1.a_2 event) {
        if (controller.entered.length() < PIN_LENGTH) {
            controller.entered += digit;
            controller.refresh();
        }
        if (controller.entered.length() == PIN_LENGTH) {
            controller.complete();
        }
    }

    /** The back key: removes the last digit. */
    static void onBackspaceClicked(CellController controller, b.b.w.f1.a_2 event) {
        if (controller.entered.length() > 0) {
            controller.entered = controller.entered.substring(0, controller.entered.length() - 1);
            controller.refresh();
        }
    }

    /** The blank key does nothing. */
    static void onDefaultClick(b.b.w.f1.a_2 event) {
    }

    /** Redraws the entered digits after a change. */
    static void onGridPositionChanged(CellController controller, int type, int index) {
        controller.refresh();
    }

    final void complete() {
        String code = entered;
        entered = "";
        if (toggle == null) {
            if (code.equals(nav.pinCode)) {
                nav.pinUnlocked = true;
                DialogHelper.dismissOverlay();
            } else {
                title.B6(nav.translatePhrase("Incorrect Pin Code, please try again"));
            }
        } else if (firstEntry == null) {
            firstEntry = code;
            title.B6(nav.translatePhrase("Confirm Pin Code"));
        } else if (firstEntry.equals(code)) {
            nav.db.setSetting("PinCode", code);
            nav.pinCode = code;
            nav.pinEnabled = true;
            nav.pinUnlocked = true;
            toggle.select();
            DialogHelper.dismissOverlay();
        } else {
            firstEntry = null;
            title.B6(nav.translatePhrase("The Pin Codes did not match, please try again"));
        }
        refresh();
    }
}
