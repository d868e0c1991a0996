package com.mycompany.beautifulmood;

/**
 * Full-screen panel opened from Settings to choose a PIN. The keypad switches toggle on once a
 * code is chosen; Cancel leaves the toggle off.
 */
public class PinCodeScreen {
    AppNavigator app;
    ToggleControl toggle;

    public PinCodeScreen(AppNavigator app) {
        this.app = app;
    }

    /**
     * The keypad takes toggle as it stands now, so toggle must be set before build. A later
     * assignment does not reach an already built keypad.
     */
    public b.b.w.q build() {
        CellController keypad = new CellController(app);
        keypad.toggle = toggle;

        b.b.w.q screen = new b.b.w.q(b.b.w.i1.b_2.s());
        screen.a6(keypad.createView());

        b.b.w.f cancel = app.createItemWithPadding(app.translatePhrase("Cancel"), Fonts.standard(app.scale), app.spacing);
        // Cancel only dismisses the overlay and never touches the toggle.
        cancel.J6(evt -> DialogHelper.dismissOverlay());
        screen.a6(app.positionAt(cancel, app.spacing, app.gap));
        // The top padding goes through offsetForIphone, while the other three sides use spacing
        // and gap directly.
        screen.K0().h1(app.offsetForIphone(app.spacing), app.spacing, app.gap, app.gap);
        return screen;
    }
}
