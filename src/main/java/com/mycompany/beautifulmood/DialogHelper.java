package com.mycompany.beautifulmood;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog creation, stacking and positioning on top of a form's layered pane.
 */
public class DialogHelper {

    // === Public dialog show/hide ===

    /** Show panel as a standard dialog without extra padding. */
    public static void showPlainDialog(AppNavigator self, b.b.w.q panel) {
        showDialogLevel(self, panel, 0);
    }

    /** Show panel as a dialog, padded by a percentage of the screen width. */
    public static void showDialogLevel(AppNavigator self, b.b.w.q panel, int paddingPercent) {
        showDialogSimple(self, panel, paddingPercent, true);
    }

    /** Show panel as a dialog, with control over closing by tapping outside. */
    public static void showDialogSimple(AppNavigator self, b.b.w.q panel, int paddingPercent, boolean closeOnTap) {
        showDialogDefault(self, panel, paddingPercent, closeOnTap, true);
    }

    /** Show panel as a closeable dialog, with control over the framed card background. */
    public static void showDialogNoClose(AppNavigator self, b.b.w.q panel, boolean framed) {
        // Padding is 0 and tapping outside always closes the dialog. Only the framed flag varies.
        showDialogDefault(self, panel, 0, true, framed);
    }

    /** Show panel as a dialog on the current form. */
    public static void showDialogDefault(AppNavigator self, b.b.w.q panel, int paddingPercent, boolean closeOnTap, boolean framed) {
        // closeOnTap is passed for both closeOnTap and closeable. A dialog closed by tapping is
        // therefore never tagged "Uncloseable".
        showDialogFull(self, panel, paddingPercent, closeOnTap, framed, closeOnTap, b.b.w.i.g());
    }

    /** Show panel as a dialog with full control. */
    public static void showDialogFull(AppNavigator self, b.b.w.q panel, int paddingPercent,
            boolean closeOnTap, boolean framed, boolean closeable, b.b.w.y form) {
        showDialogWithListener(self, panel, paddingPercent, closeOnTap, framed, closeable, form, null);
    }

    /** Show panel as a dialog; removeOnClose is taken out of the dialog when it is closed by tapping outside. */
    public static void showDialogWithListener(AppNavigator self, b.b.w.q panel, int paddingPercent,
            boolean closeOnTap, boolean framed, boolean closeable, b.b.w.y form,
            b.b.w.n removeOnClose) {

        buildDialog(self, panel, paddingPercent, closeOnTap, framed, closeable, form, removeOnClose, true);
    }

    /** Builds the dialog layers and adds them to the form's layered pane. */
    public static void buildDialog(AppNavigator self, b.b.w.q panel, int paddingPercent, boolean closeOnTap,
            boolean framed, boolean closeable, b.b.w.y form, b.b.w.n removeOnClose, boolean dimmed) {
        b.b.w.n card = createCardPanel(self, panel, paddingPercent, framed);
        b.b.w.k1.g cardStyle = card.K0();
        // The same margin is used on all four sides of the card.
        int margin = self.margin;
        cardStyle.T0(margin, margin, margin, margin);
        b.b.w.q cardHolder = new b.b.w.q(new b.b.w.i1.a_2());
        int centerBehavior = 4;
        cardHolder.c6(4, card);
        cardHolder.K0().h1(self.offsetForIphone(0), self.offsetForLargePhone(0), 0, 0);
        b.b.w.q layer = form.Z8();
        layer.O7(new b.b.w.i1.i());
        if (closeable) {
            centerBehavior = 1;
        }
        b.b.w.q dialog = new b.b.w.q(new b.b.w.i1.i());
        // Within the dialog, children go in order: dim layer, tap-to-close layer, then the
        // centered card last.
        if (dimmed) {
            dialog.a6(createSpacerLarge(self));
        }
        b.b.w.q stack = new b.b.w.q(new b.b.w.i1.i());
        stack.a6(createBlankTitle(self));
        stack.a6(cardHolder);
        b.b.w.q centered = new b.b.w.q(new b.b.w.i1.a_2(centerBehavior));
        centered.c6(4, stack);
        if (closeOnTap) {
            // The tap layer gets cardHolder so that removeOnClose can be taken out of it after the
            // pop.
            dialog.a6(createSpacerWithAction(self, removeOnClose, cardHolder));
        }
        // The dialog takes the panel's p1(). A named panel that may not be closed keeps its own
        // name, so it is only protected from popDialogWith(false) if that name is one of the three
        // reserved ones.
        dialog.a5(panel.p1());
        // unnamed dialogs that may not be closed are tagged so popDialog() leaves them
        if (!closeable && (panel.p1() == null || panel.p1().equals(""))) {
            dialog.a5("Uncloseable");
        }
        dialog.a6(centered);
        layer.a6(dialog);
        layer.C5(true);
        form.E7();
    }

    /** Show a popup centered horizontally on the button, at its top edge. */
    public static void showPopupAtButton(AppNavigator self, b.b.w.f button, b.b.w.q content) {
        // The popup's top edge is placed at J0() of the button, not below it.
        showPopup(self, button.I0() + button.Y1() / 2, button.J0(), content);
    }

    /** Show a popup at the given position. */
    public static void showPopup(AppNavigator self, int x, int y, b.b.w.q content) {
        // The default opacity of 100 is lighter than the 200 used by createSpacerLarge.
        showPopup(self, x, y, content, 100);
    }

    /** Show a popup at the given position, moved so it stays on screen where possible. */
    public static void showPopup(AppNavigator self, int x, int y, b.b.w.q content, int opacity) {
        // The usable area is the form size less twice the K0() values on each axis. Both bounds
        // are read from the current form, not from a form passed in.
        int maxWidth = b.b.w.i.g().Y1() - b.b.w.i.g().K0().y() * 2;
        int maxHeight = b.b.w.i.g().Z0() - b.b.w.i.g().K0().W() * 2;
        int width = content.B1();
        int height = content.x1();
        content.f5(new b.b.w.g1.b_2(width, height));
        b.b.w.q popupLayer = new b.b.w.q(new b.b.w.i1.i());
        b.b.w.i1.i popupLayout = (b.b.w.i1.i) popupLayer.T6();
        b.b.w.q holder = new b.b.w.q();
        if (width > maxWidth / 2) {
            // A popup wider than half of maxWidth is pinned against the right edge. For maxWidth
            // 1000, width 600 and x 700, x becomes 400, so the popup ends at 1000.
            if (x + width > maxWidth) {
                x = maxWidth - width;
            }
        } else if (x + width > maxWidth) {
            int left = x - width;
            if (left >= 0) {
                x = left;
            }
        }
        // The vertical flip works the same way. For maxHeight 800, height 300 and y 600, y becomes
        // 300. If y - height < 0, y is kept and the popup may overflow.
        if (y + height > maxHeight) {
            int above = y - height;
            if (above >= 0) {
                y = above;
            }
        }
        popupLayout.E(holder, y + " 0 0 " + x);
        holder.a6(content);
        popupLayer.a6(holder);
        b.b.w.q root = new b.b.w.q(new b.b.w.i1.i());
        root.a6(createSizedSpacer(self, opacity));
        // The order is dim layer, then a tap layer that force-pops, then the positioned popup
        // last.
        root.a6(createSpacer(self));
        root.a6(popupLayer);
        setDialogContent(root);
    }

    /** Show message dialog on the current form. */
    public static void showMessage(AppNavigator self, String message) {
        showMessageDialog(self, message, b.b.w.i.g());
    }

    /** Show message dialog with a "Got it!" button. */
    public static void showMessageDialog(AppNavigator self, String message, b.b.w.y form) {
        b.b.w.f label = self.createItem(self.translatePhrase("Got it!"));
        // popDialog forces the removal. This matters because the alert is built with tapToClose
        // false and is tagged "Uncloseable", so a non-forced pop would leave it.
        label.J6(evt -> popDialog());
        showMessageWithButton(self, message, form, label);
    }

    /** Show message dialog with the given button. */
    public static void showMessageWithButton(AppNavigator self, String message, b.b.w.y form, b.b.w.f button) {
        button.K0().O0(Fonts.medium(self.scale));
        // Passing -1 seconds means the message is never dismissed on a timer. Only the button or a
        // pop removes it.
        showTextAlert(self, message, button, form, '\ue002', -1, true);
    }

    /** Show simple text alert. */
    public static void showAlert(AppNavigator self, String message) {
        showGotItAlert(self, message, b.b.w.i.g());
    }

    /** Show text alert with a "Got it!" button. */
    public static void showGotItAlert(AppNavigator self, String message, b.b.w.y form) {
        b.b.w.f label = self.createItem(self.translatePhrase("Got it!"));
        label.J6(evt -> popDialog());
        showTextAlert(self, message, label, form, '\ue7f7', -1, true);
    }

    /** Show text alert with an icon, dismissed after the given number of seconds if positive. */
    public static void showTextAlert(AppNavigator self, String message, b.b.w.f button, b.b.w.y form,
            char icon, int seconds, boolean blockTaps) {
        showTextAlertFull(self, message, button, form, icon, seconds, blockTaps, true);
    }

    /** Show text alert with an icon at the bottom of the form. */
    public static void showTextAlertFull(AppNavigator self, String message, b.b.w.f button, b.b.w.y form,
            char icon, int seconds, boolean blockTaps, boolean dimmed) {
        showTimedDialog(self, createNotice(self, message, button, icon), form, seconds, blockTaps, dimmed);
    }

    /** Show a short notice at the top of the form for five seconds. */
    public static void showTopNotice(AppNavigator self, String message, b.b.w.f button, b.b.w.y form) {
        // With 5 seconds and the countdown rule, the notice is removed on the tick near the
        // six-second mark.
        showNorthTimedDialog(self, createNotice(self, message, button, '\ue7f7'), form, 5, false, false);
    }

    /** Show title and message dialog. */
    public static void showTitleAndMessage(AppNavigator self, String title, String message) {
        b.b.w.f label = self.createItem(self.translatePhrase("Got it!"));
        label.J6(evt -> popDialog());
        b.b.w.n button = LayoutUtil.wrapButton(label, self);
        button.K0().S0(0, self.spacing);

        b.b.w.w font = Fonts.regular(self.scale);
        int padding = self.padding;
        b.b.f.j l = self.createLabelLayout(message, font, padding, padding);
        l.d8().h0(4);

        b.b.w.q result = new b.b.w.q(new b.b.w.i1.a_2());
        result.c6("North", createTitleLabel(self, title));
        result.c6(4, l);
        result.c6("South", button);

        // A 10 percent padding is applied on each side of the card, measured against the screen
        // width.
        showDialogLevel(self, result, 10);
    }

    // === Dialog builder factories ===

    /** Build titled dialog with a "Cancel" button. */
    public static b.b.w.q createTitledDialog(AppNavigator self, String title,
            b.b.w.q content, b.b.w.f confirm) {
        return createTitledDialogLabel(self, title, content, confirm, self.translatePhrase("Cancel"));
    }

    /** Removes the dialog from the layer once the given number of seconds has passed. */
    private static void countdownDismiss(b.b.w.q dialog, int seconds, b.b.w.q dialogQueue) {
        Timer countdownTimer = new Timer();
        long clockStart = System.currentTimeMillis();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long elapsed = (System.currentTimeMillis() - clockStart) / 1000L;
                // Elapsed time is counted in whole seconds, so removal waits for the first tick where
                // elapsed reaches seconds + 1. For seconds = 5 the ticks fire about once a second
                // from the start, and the dialog goes on the tick near the six-second mark.
                if (seconds - elapsed <= -1L) {
                    countdownTimer.cancel();
                    // The timer is cancelled either way. The removal runs on the event thread; a
                    // dialog that was already popped by hand is left alone, and nothing is removed twice.
                    b.b.w.i.c(() -> {
                        if (dialogQueue.x6(dialog)) {
                            dialogQueue.v7(dialog);
                            dialogQueue.E7();
                        }
                    });
                }
            }
        }, 0L, 1000L);
    }

    /** Build titled text dialog with a "Cancel" button. */
    public static b.b.w.q createInputDialog(AppNavigator self, String title,
            String message, b.b.w.f confirm) {
        return createInputDialogLabel(self, title, message, confirm, self.translatePhrase("Cancel"));
    }

    /** Transparent layer that closes the top dialog when tapped. */
    public static b.b.w.q createSpacer(AppNavigator self) {
        return createSpacerWithAction(self, null, null);
    }

    /** Close the top dialog, even if it is marked as uncloseable. */
    public static void popDialog() {
        popDialogWith(true);
    }

    /** Close the top dialog of the current form. */
    public static void popDialogWith(boolean force) {
        popDialogCore(force, b.b.w.i.g());
    }

    /** Close the top dialog of the given form. */
    public static void popDialogFrom(b.b.w.y form) {
        popDialogCore(true, form);
    }

    /** Close the given number of dialogs. */
    public static void popDialogTimes(int times) {
        // Every pop is forced, so protected dialogs are removed too. A count of zero or less does
        // nothing.
        for (int i = 0; i < times; i++) {
            popDialog();
        }
    }

    /** Add the panel to the current form's dialog layer. */
    public static void setDialogContent(b.b.w.q dialogPanel) {
        setDialogContent(dialogPanel, b.b.w.i.g());
    }

    /** Add the panel to the form's dialog layer. */
    public static void setDialogContent(b.b.w.q dialogPanel, b.b.w.y parentForm) {
        b.b.w.q dialogStack = parentForm.Z8();
        dialogStack.O7(new b.b.w.i1.i());
        dialogStack.a6(dialogPanel);
        dialogStack.C5(true);
        dialogStack.U7(false);
        parentForm.E7();
    }

    /** Remove the top dialog of the form; errors are ignored. */
    public static void popDialogCore(boolean force, b.b.w.y parentForm) {
        b.b.w.q dialogStack = parentForm.Z8();
        try {
            // When nothing can be removed, getTopDialog returns null and that null is still passed
            // on. Any exception is swallowed, so popping an empty or protected layer fails
            // silently.
            dialogStack.v7(getTopDialog(force, parentForm));
            parentForm.E7();
        } catch (Exception ignored) {
        }
    }

    /** Show the panel as a full overlay on the current form. */
    public static void showOverlayPanel(AppNavigator self, b.b.w.q panel) {
        showOverlayPanel(self, panel, false);
    }

    /** Show the panel as a full overlay on the current form. */
    public static void showOverlayPanel(AppNavigator self, b.b.w.q panel, boolean scrollable) {
        showOverlayPanel(self, panel, scrollable, true, "");
    }

    /** Show the panel as a full overlay on the current form. */
    public static void showOverlayPanel(AppNavigator self, b.b.w.q panel, boolean scrollable,
            boolean blockTaps, String name) {
        showOverlayPanel(self, panel, scrollable, blockTaps, name, b.b.w.i.g());
    }

    /** Show the panel as a full overlay on the form; a non-null name is set on the overlay and the layer. */
    public static void showOverlayPanel(AppNavigator self, b.b.w.q panel, boolean scrollable,
            boolean blockTaps, String name, b.b.w.y form) {
        b.b.w.n dialogPanel = createWrapperPanel(self, panel, scrollable, blockTaps);
        b.b.w.q dialogStack = form.Z8();
        dialogStack.O7(new b.b.w.i1.i());
        dialogStack.C5(true);
        dialogStack.a6(dialogPanel);

        if (name != null) {
            // The name goes on both the overlay and the whole layer. A null name leaves both
            // unchanged, while the default "" still overwrites them.
            dialogPanel.a5(name);
            dialogStack.a5(name);
        }
        form.E7();
    }

    /** Clear the current form's dialog layer. */
    public static void clearDialogs() {
        clearDialogs(b.b.w.i.g());
    }

    /** Clear the form's dialog layer and hide it. */
    public static void clearDialogs(b.b.w.y parentForm) {
        b.b.w.q dialogStack = parentForm.Z8();
        // The layer is emptied and hidden in one pass. The form repaint comes last, after all
        // three changes.
        dialogStack.K0().E0(0);
        dialogStack.u7();
        dialogStack.C5(false);
        parentForm.E7();
    }

    /** Wrap the panel as a bottom sheet that blocks taps behind it and dims the form. */
    public static b.b.w.q buildDefaultSouthLayout(AppNavigator self, b.b.w.q panel) {
        return buildSouthLayout(self, panel, true, false, true);
    }

    // === Layout wrappers ===

    /** Wrap the panel as a sheet at the bottom of the form. */
    public static b.b.w.q buildSouthLayout(AppNavigator self, b.b.w.q panel, boolean blockTaps,
            boolean tapToClose, boolean dimmed) {
        return buildSlotLayout(self, panel, blockTaps, tapToClose, dimmed, "South");
    }

    /** Wrap the panel as a sheet in the given border layout slot. */
    public static b.b.w.q buildSlotLayout(AppNavigator self, b.b.w.q panel,
            boolean blockTaps, boolean tapToClose, boolean dimmed, Object slot) {
        return buildSlotLayoutFull(self, panel, blockTaps, tapToClose, dimmed, slot, true);
    }

    public static b.b.w.q buildSlotLayoutFull(AppNavigator self, b.b.w.q panel,
            boolean blockTaps, boolean tapToClose, boolean dimmed, Object slot, boolean addTopInset) {
        int color = Constants.dialogBackground;
        b.b.w.k1.g panelStyle = panel.K0();
        int spacing = self.spacing;
        panelStyle.h1(spacing, spacing, 0, 0);
        b.b.w.q wrappedPanel = new b.b.w.q(new b.b.w.i1.a_2());
        wrappedPanel.c6(4, panel);
        b.b.w.n dummyRow = LayoutUtil.createRoundedPanel(wrappedPanel, color, self.spacing, true);
        int rightShift;
        if (self.isIphone && slot.equals("North") && addTopInset) {
            rightShift = self.offsetForIphone(0);
        } else {
            rightShift = 0;
        }
        dummyRow.K0().S0(0, rightShift);

        b.b.w.q column = new b.b.w.q(new b.b.w.i1.i());
        if (blockTaps && tapToClose) {
            column.a6(createBlankTitle(self));
        }
        column.a6(dummyRow);

        b.b.w.q layoutPanel = new b.b.w.q(new b.b.w.i1.a_2());
        layoutPanel.c6(slot, column);

        // opaque background behind the sheet
        b.b.w.n result = new b.b.w.q(new b.b.w.i1.a_2());
        result.K0().y0(color);
        result.K0().E0(255);
        b.b.w.k1.g xybuild3 = result.K0();
        int unit = self.spacing;
        // The top padding gets rightShift added on top of four spacing units. For spacing 10 and
        // rightShift 40, the values are 80, 40, 20 and 20.
        xybuild3.h1(unit * 4 + rightShift, unit * 4, unit * 2, unit * 2);

        b.b.w.q host = new b.b.w.q(new b.b.w.i1.a_2());
        host.c6(slot, result);
        b.b.w.q finalPanel = new b.b.w.q(new b.b.w.i1.i());

        if (tapToClose) {
            finalPanel.a6(createSpacer(self));
        }
        if (blockTaps && !tapToClose) {
            finalPanel.a6(createBlankTitle(self));
        }
        // Children go in order: tap or blocking layer, dim layer, then the sheet box last.
        if (dimmed) {
            finalPanel.a6(createSpacerLarge(self));
        }

        b.b.w.q box = new b.b.w.q(new b.b.w.i1.i());
        box.a6(host);
        box.a6(layoutPanel);
        int sideMargin;
        // North sheets get no side margin. Every other slot gets spacing on both sides.
        if (!slot.equals("North")) {
            sideMargin = self.spacing;
        } else {
            sideMargin = 0;
        }
        int topInset = self.offsetForIphone(self.gap);
        // topInset is always computed but used only when addTopInset is true. A North sheet on
        // iPhone then takes the safe-area top both here and through rightShift.
        int iphoneTopMargin = !addTopInset ? 0 : topInset;
        box.K0().T0(iphoneTopMargin, 0, sideMargin, sideMargin);
        finalPanel.a6(box);

        // Sheets that cannot be closed by tapping are tagged so that popDialogWith(false) skips
        // them. popDialog and the timed countdown still remove them.
        if (!tapToClose) {
            finalPanel.a5("Uncloseable");
        }

        return finalPanel;
    }

    /** Show the panel at the bottom of the form, dismissed after the given number of seconds if positive. */
    public static void showTimedDialog(AppNavigator self, b.b.w.q panel, b.b.w.y parentForm,
            int seconds, boolean blockTaps, boolean dimmed) {
        b.b.w.q south = buildSouthLayout(self, panel, blockTaps, false, dimmed);
        b.b.w.q dialogStack = parentForm.Z8();
        // Zero or negative seconds start no timer. The countdown begins before the sheet is added,
        // and its first tick removes nothing because elapsed is 0.
        if (seconds > 0) {
            countdownDismiss(south, seconds, dialogStack);
        }
        setDialogContent(south, parentForm);
    }

    /** Show the panel at the top of the form, dismissed after the given number of seconds if positive. */
    public static void showNorthTimedDialog(AppNavigator self, b.b.w.q panel, b.b.w.y parentForm,
            int seconds, boolean blockTaps, boolean dimmed) {
        b.b.w.q north = buildSlotLayout(self, panel, blockTaps, false, dimmed, "North");
        b.b.w.q dialogStack = parentForm.Z8();

        if (seconds > 0) {
            countdownDismiss(north, seconds, dialogStack);
        }
        setDialogContent(north, parentForm);
    }

    /** Show the panel at the top of the form, dismissed after the given number of seconds if positive. */
    public static void showTopTimedDialog(AppNavigator self, b.b.w.q panel, b.b.w.y parentForm,
            int seconds, boolean blockTaps, boolean dimmed) {
        b.b.w.q north = buildSlotLayout(self, panel, blockTaps, false, dimmed, "North");
        b.b.w.q dialogStack = parentForm.Z8();
        if (seconds > 0) {
            countdownDismiss(north, seconds, dialogStack);
        }
        setDialogContent(north, parentForm);
    }

    // === Queries and mutations ===

    /** Name of the top dialog of the form, or "" if there is none. */
    public static String getTopDialogText(b.b.w.y parentForm) {
        String dialogText = "";
        if (parentForm == null) {
            return "";
        }
        try {
            // This checks the form's own p1(), not the dialog's. A form whose p1() is null gives
            // "" even when dialogs are stacked on it.
            if (parentForm.p1() == null) {
                return "";
            }
            // When the layer is empty, getTopDialog returns null and the exception from calling
            // p1() on it is swallowed, so "" is returned. A top dialog whose p1() is null makes
            // this method return null.
            dialogText = getTopDialog(true, parentForm).p1();
        } catch (Exception ignored) {
        }
        return dialogText;
    }

    public static String getCurrentDialogText() {
        return DialogHelper.getTopDialogText(b.b.w.i.g());
    }

    /** Get the top of the dialog stack; without force, special dialogs are not returned. */
    public static b.b.w.q getTopDialog(boolean force, b.b.w.y parentForm) {
        b.b.w.q dialogStack = parentForm.Z8();
        if (dialogStack.Q6() > 0) {
            // topmost is last
            b.b.w.q dialog = (b.b.w.q) dialogStack.O6(dialogStack
                    .Q6() - 1);

            // Without force, a top dialog named "Uncloseable", "infiniteProgress" or "PinLock"
            // (any letter case) yields null. Dialogs below it are not looked at.
            if (!force && dialog.p1() != null
                    && (dialog.p1().equalsIgnoreCase("Uncloseable")
                    || dialog.p1().equalsIgnoreCase("infiniteProgress")
                    || dialog.p1().equalsIgnoreCase("PinLock"))) {
                return null;
            }
            return dialog;
        }
        return null;
    }

    // === Layout primitives ===

    /** Transparent layer that swallows taps so they do not reach the form behind the dialog. */
    public static b.b.w.q createBlankTitle(AppNavigator self) {
        b.b.w.q blankHeader = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.f titleCell = self.createItem("");
        blankHeader.c6(4, titleCell);
        blankHeader.P7(titleCell);
        blankHeader.K0().y0(Constants.overlayColor);
        blankHeader.K0().E0(0);
        // The listener is empty, so a tap on this layer pops nothing.
        titleCell.J6(evt -> {
        });
        return blankHeader;
    }

    /** Wraps the panel in padding relative to the screen width, optionally on a rounded background. */
    private static b.b.w.q createCardPanel(AppNavigator self, b.b.w.q panel, int paddingPercent, boolean framed) {
        // Padding is a truncated percentage of the screen width. At width 1080 and 10 percent this
        // gives 108 on every side.
        int topPad = (int) (self.screenWidth / 100.0 * paddingPercent);
        b.b.w.q rightSide = framed
                ? LayoutUtil.createRoundedContainer(panel, Constants.dialogBackground, self.spacing, true, false)
                : panel;

        b.b.w.q dropShadow = new b.b.w.q(new b.b.w.i1.a_2());
        dropShadow.c6(4, rightSide);
        dropShadow.K0().h1(topPad, topPad, topPad, topPad);

        b.b.w.q wrappedPanel = new b.b.w.q(new b.b.w.i1.a_2());
        ((b.b.w.i1.a_2) wrappedPanel.T6()).B(1);
        wrappedPanel.c6(4, dropShadow);
        return wrappedPanel;
    }

    /** Puts the panel in a layered container, optionally above a tap-blocking layer. */
    public static b.b.w.q createWrapperPanel(AppNavigator self, b.b.w.q panel,
            boolean scrollable, boolean blockTaps) {
        b.b.w.q titlePanel = new b.b.w.q(new b.b.w.i1.a_2());
        titlePanel.c6(4, createBlankTitle(self));

        b.b.w.q contentPanel = new b.b.w.q(new b.b.w.i1.i());
        if (blockTaps) {
            // Without blockTaps, only the panel is in the container.
            contentPanel.a6(titlePanel);
        }

        contentPanel.a6(panel);
        contentPanel.U7(scrollable);
        return contentPanel;
    }

    public static b.b.w.q createTitledDialogButtons(AppNavigator self, String title,
            b.b.w.q content, b.b.w.f confirm, b.b.w.f cancel) {
        return createDialogLayout(self, createTitleLabel(self, title), content, confirm, cancel);
    }

    public static b.b.w.q createTitledDialogLabel(AppNavigator self, String title,
            b.b.w.q content, b.b.w.f confirm, String cancelText) {
        b.b.w.f label = self.createItem(cancelText);
        label.J6(evt -> popDialog());
        return createTitledDialogButtons(self, title, content, confirm, label);
    }

    public static b.b.w.q createTitleLabel(AppNavigator self, String title) {
        return createGapLabel(self, title, self.padding);
    }

    /** Centered title text with the given bottom padding. */
    public static b.b.w.q createGapLabel(AppNavigator self, String title, int bottomPadding) {
        b.b.f.j label = self.createDefaultLabel(title);
        label.d8().O0(Fonts.title(self.scale));
        label.d8().h0(4);
        b.b.w.q container = new b.b.w.q(b.b.w.i1.b_2.q());
        container.a6(label);
        container.K0().g1(2, bottomPadding);
        return container;
    }

    /** Scrollable centered body text. */
    public static b.b.w.q createScrollableText(AppNavigator self, String text) {
        b.b.f.j label = self.createLabel(text, Fonts.body(self.scale));
        label.d8().h0(4);
        b.b.w.q column = new b.b.w.q(b.b.w.i1.b_2.s());
        column.U7(true);
        column.a6(label);
        b.b.w.k1.g columnStyle = column.K0();
        int spacing = self.spacing;
        columnStyle.h1(spacing, spacing, 0, 0);
        return column;
    }

    private static b.b.w.q createInputField(AppNavigator self, String text) {
        return createTextBlock(self, text, 0.45, Fonts.regular(self.scale));
    }

    private static b.b.w.q createTextBlock(AppNavigator self, String text, double scale, b.b.w.w font) {
        b.b.f.j label = self.createDefaultLabel(text);
        label.d8().h0(4);
        label.d8().O0(font);
        b.b.w.q block = new b.b.w.q(new b.b.w.i1.a_2());
        block.c6(4, label);
        b.b.w.k1.g blockStyle = block.K0();
        int spacing = self.spacing;
        blockStyle.h1(spacing, spacing, 0, 0);
        return block;
    }

    /** Message with an icon, and the button below it if one is given. */
    private static b.b.w.q createNotice(AppNavigator self, String message, b.b.w.f button, char icon) {
        b.b.w.q emptyRow = new b.b.w.q();
        // Without a button, an empty container keeps the second row in place.
        b.b.w.q buttonRow = button != null ? LayoutUtil.wrapButton(button, self) : emptyRow;
        // long messages get the icon above the text instead of beside it
        String iconSlot = message.length() > 100 ? "North" : "West";
        b.b.w.g0 iconLabel = self.createEmptyContainer();
        iconLabel.K0().h0(4);
        b.b.w.x.r0(iconLabel, icon, self.scaleForTablet(6));
        b.b.f.j text = self.createLabelLayout(message, Fonts.medium(self.scale), 0, self.padding);
        text.d8().h0(4);
        b.b.w.q content = new b.b.w.q(new b.b.w.i1.a_2());
        content.c6(4, text);
        content.c6(iconSlot, iconLabel);
        b.b.w.k1.g contentStyle = content.K0();
        int spacing = self.spacing;
        contentStyle.h1(0, spacing * 2, spacing, spacing);
        b.b.w.q notice = new b.b.w.q(b.b.w.i1.b_2.s());
        notice.a6(content);
        notice.a6(buttonRow);
        notice.U7(true);
        return notice;
    }

    /** Dialog with title, content and button row; without a cancel button it is marked uncloseable. */
    public static b.b.w.q createDialogLayout(AppNavigator self, b.b.w.q notice,
            b.b.w.q panel, b.b.w.f confirm, b.b.w.f cancel) {
        b.b.w.q warningMessage = new b.b.w.q(new b.b.w.i1.a_2());
        warningMessage.c6("North", notice);
        warningMessage.c6(4, panel);
        warningMessage.c6("South", createButtonRow(self, confirm, cancel));

        // A layout with a confirm button but no cancel button is tagged so that
        // popDialogWith(false) cannot close it.
        if (cancel == null) {
            warningMessage.a5("Uncloseable");
        }
        return warningMessage;
    }

    public static b.b.w.q createHomeDialog(AppNavigator self, b.b.w.q title,
            b.b.w.q panel, b.b.w.f confirm) {
        b.b.w.f cancel = self.createItem(self.translatePhrase("Cancel"));
        cancel.J6(evt -> popDialog());
        return createDialogSouth(self, title, panel, confirm, cancel, true);
    }

    public static b.b.w.q createInputDialogLabel(AppNavigator self, String title,
            String message, b.b.w.f confirm, String cancelText) {
        b.b.w.f button = self.createItem(cancelText);
        button.J6(evt -> popDialog());
        return createInputDialogButtons(self, title, message, confirm, button);
    }

    public static b.b.w.q createInputDialogButtons(AppNavigator self, String title,
            String message, b.b.w.f confirm, b.b.w.f cancel) {
        return createTitledDialogButtons(self, title, createInputField(self, message), confirm, cancel);
    }

    public static b.b.w.q createNamedDialog(AppNavigator self, String title,
            b.b.w.q panel, b.b.w.f confirm) {
        return createNamedDialogLabel(self, title, panel, confirm, self.translatePhrase("Cancel"));
    }

    public static b.b.w.q createNamedDialogLabel(AppNavigator self, String title,
            b.b.w.q panel, b.b.w.f confirm, String cancelText) {
        b.b.w.f cancel = self.createItem(cancelText);
        cancel.J6(evt -> popDialog());
        return createNamedDialogButtons(self, title, panel, confirm, cancel);
    }

    public static b.b.w.q createNamedInputDialog(AppNavigator self, String labelText,
            String message, b.b.w.f confirm) {
        return createNamedInputLabel(self, labelText, message, confirm, self.translatePhrase("Cancel"));
    }

    public static b.b.w.q createNamedInputLabel(AppNavigator self, String labelText,
            String message, b.b.w.f confirm, String cancelText) {
        b.b.w.f cancel = self.createItem(cancelText);
        cancel.J6(evt -> popDialog());
        return createNamedInputButtons(self, labelText, message, confirm, cancel);
    }

    public static b.b.w.q createNamedInputButtons(AppNavigator self, String labelText,
            String message, b.b.w.f confirm, b.b.w.f cancel) {
        return createNamedDialogButtons(self, labelText, createScrollableText(self, message), confirm, cancel);
    }

    public static b.b.w.q createNamedDialogButtons(AppNavigator self, String title,
            b.b.w.q panel, b.b.w.f confirm, b.b.w.f cancel) {
        return createNamedDialogFull(self, title, panel, confirm, cancel, true);
    }

    /** Dialog base helper. */
    public static void showDialogWithOptions(AppNavigator self, b.b.w.q panel, int paddingPercent, b.b.w.y form) {
        showDialogFull(self, panel, paddingPercent, true, true, true, form);
    }

    /** Dimming layer with the default opacity. */
    public static b.b.w.q createSpacerLarge(AppNavigator self) {
        return createSizedSpacer(self, 200);
    }

    /** Dimming layer with the given opacity. */
    public static b.b.w.q createSizedSpacer(AppNavigator self, int opacity) {
        b.b.w.q spacerPanel = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.n button = self.createItem(" ");
        button.N4(false);
        button.K0().y0(Constants.dimColor);
        button.K0().E0(opacity);
        spacerPanel.c6(4, button);
        return spacerPanel;
    }

    public static b.b.w.q createNamedInputFull(AppNavigator self, String labelText,
            String message, b.b.w.f confirm, b.b.w.f cancel, boolean tapToClose) {
        return createNamedDialogFull(self, labelText, createScrollableText(self, message), confirm, cancel, tapToClose);
    }

    /** Transparent layer that closes the top dialog when tapped and removes removeOnClose from holder. */
    private static b.b.w.q createSpacerWithAction(AppNavigator self, b.b.w.n removeOnClose,
            b.b.w.q holder) {
        b.b.w.q spacerPanel = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.f tapArea = self.createItem(" ");
        tapArea.k5(false);
        spacerPanel.c6(4, tapArea);
        tapArea.J6(evt -> {
            // The pop runs first and then the removal. holder is touched only when removeOnClose
            // is non-null, which is why createSpacer can pass null for both.
            popDialog();
            if (removeOnClose != null) {
                holder.v7(removeOnClose);
            }
        });
        return spacerPanel;
    }

    // === Action wrappers ===

    public static b.b.w.q createCancelDialog(AppNavigator self, b.b.w.q title,
            b.b.w.q panel, b.b.w.f confirm) {
        b.b.w.f cancel = self.createItem(self.translatePhrase("Cancel"));
        cancel.J6(evt -> popDialog());
        return createDialogLayout(self, title, panel, confirm, cancel);
    }

    public static b.b.w.q createDialogSouth(AppNavigator self, b.b.w.q title,
            b.b.w.q panel, b.b.w.f confirm, b.b.w.f cancel, boolean tapToClose) {
        b.b.w.q dialog = new b.b.w.q(new b.b.w.i1.a_2());
        dialog.c6("North", title);
        dialog.c6(4, panel);
        dialog.c6("South", createButtonRow(self, confirm, cancel));
        return buildSouthLayout(self, dialog, true, tapToClose, true);
    }

    // === Button factory ===

    /** Button row: a single close button if there is no confirm button, else confirm and optional cancel. */
    private static b.b.w.q createButtonRow(AppNavigator self, b.b.w.f confirm,
            b.b.w.f cancel) {
        // With no confirm button, cancel must not be null, because its d6() text labels a new
        // close button. Cancel's own listener is not used; the new button always force-pops.
        // Passing both as null throws here.
        if (confirm == null) {
            b.b.w.q answerBar = new b.b.w.q(b.b.w.i1.b_2.q());
            b.b.w.f closeButton = self.createItem(cancel.d6());
            closeButton.J6(evt -> popDialog());
            styleButton(self, closeButton, Constants.lightColor, Constants.accentColor);
            answerBar.a6(closeButton);
            return answerBar;
        }
        styleButton(self, confirm, Constants.accentColor, Constants.lightColor);
        if (cancel == null) {
            b.b.w.q buttonCol = new b.b.w.q(b.b.w.i1.b_2.s());
            buttonCol.a6(confirm);
            return buttonCol;
        }
        // Cancel is added before confirm, so it takes the first of the two cells.
        b.b.w.q buttonRow = new b.b.w.q(new b.b.w.i1.g(1, 2));
        styleButton(self, cancel, Constants.lightColor, Constants.accentColor);
        buttonRow.a6(cancel);
        buttonRow.a6(confirm);
        return buttonRow;
    }

    // === Formatting ===

    public static b.b.w.q createNamedDialogFull(AppNavigator self, String labelText,
            b.b.w.q panel, b.b.w.f confirm, b.b.w.f cancel, boolean tapToClose) {

        b.b.f.j fixedLabel = self.createLabel(labelText, Fonts.title(self.scale));
        fixedLabel.d8().h0(4);

        b.b.w.q container = new b.b.w.q(b.b.w.i1.b_2.q());
        container.a6(fixedLabel);

        return createDialogSouth(self, container, panel, confirm, cancel, tapToClose);
    }

    /** Styles a dialog button; short labels get the larger font. */
    private static b.b.w.f styleButton(AppNavigator self, b.b.w.f button, int backgroundColor, int foregroundColor) {
        button.K0().r1((byte) 0);
        button.K0().b1((byte) 0);

        // Strings of 15 characters or fewer get the medium font. At 16 or more the small font is
        // used.
        if (button.d6().length() <= 15) {
            button.K0().O0(Fonts.medium(self.scale));
        } else {
            button.K0().O0(Fonts.small(self.scale));
        }

        button.C1().c1(200);

        button.K0().M0(foregroundColor);
        b.b.w.k1.g paddingStyle = button.K0();
        int textPadding = self.padding;
        int sidePadding = self.gap;
        paddingStyle.h1(textPadding, textPadding, sidePadding, sidePadding);
        b.b.w.k1.g marginStyle = button.K0();
        int spacing = self.spacing;
        int sideMargin = self.padding;
        marginStyle.T0(spacing, spacing, sideMargin, sideMargin);
        // A lightColor background is never passed to setButtonColor. Every other colour is.
        if (backgroundColor == Constants.lightColor) {
            return button;
        }

        self.applyRoundedBorder(backgroundColor, button);

        return button;
    }

    // === Members the callers use under these names ===

    /** The form's name, or "" when it has none. */
    public static String getFormName(b.b.w.y form) {
        if (form == null || form.p1() == null) {
            return "";
        }
        return form.p1();
    }

    /** Closes the top overlay, also a protected one such as the PIN lock. */
    public static void dismissOverlay() {
        popDialog();
    }

    /** Shows the panel as a dialog on the current form with the usual 5 percent padding. */
    public static void show(b.b.w.q panel) {
        showDialogLevel(AppNavigator.current, panel, 5);
    }

    public static void showDialog(b.b.w.q panel) {
        show(panel);
    }

    /** Shows the panel as a sheet at the bottom of the current form. */
    public static void showSheet(b.b.w.q panel) {
        setDialogContent(buildDefaultSouthLayout(AppNavigator.current, panel));
    }

    /** Shows the panel as a dialog on the given form. */
    public static void showPanel(b.b.w.q panel, b.b.w.y form) {
        showDialogWithOptions(AppNavigator.current, panel, 5, form);
    }

    /** Records a usage event in the log. */
    public static void logEvent(int eventId) {
        b.b.l.q.j("event:" + eventId);
    }

    /** An empty strip along the bottom, the height of the bottom inset, laid over a page. */
    public static b.b.w.q createBottomBar(AppNavigator self) {
        b.b.w.q bar = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.q strip = new b.b.w.q();
        strip.f5(new b.b.w.g1.b_2(1, self.offsetForLargePhone(0)));
        bar.c6("South", strip);
        return bar;
    }
}
