package com.mycompany.beautifulmood;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Button that renders a panel to a PNG image and shares it.
 */
public class ShareButton extends b.b.w.f implements b.b.w.f1.b_2 {

    // This is a reference to the main panel.
    public b.b.w.q mainPanel;
    // This is a reference to the preview panel.
    public b.b.w.q previewPanel;
    // When this toggle is selected, the streak view is added to the shared image.
    ToggleControl optionToggle;
    AppNavigator app;
    // This is the subject line passed to the share services.
    private String shareSubject;
    // This is the message passed to the share services.
    private String shareMessage;
    // This is the vector of the share services offered by the ShareButton.
    private Vector shareItems = new Vector();
    // 0: the main panel, 1: the preview panel scaled to the screen width, 2: the main panel widened to a 1920:1080 ratio.
    public int shareMode = 2;

    public ShareButton(AppNavigator parent) {
        app = parent;
        K0().T0(0, 0, 0, 0);
        K0().h1(0, 0, 0, 0);
        C1().c1(200);
        z5("ShareButton");
        // The button is its own action listener, so a press runs p below.
        J6(this);
        // The three share services are added in this order, and the share dialog lists them in the
        // same order.
        shareItems.addElement(new b.b.u.c_2());
        shareItems.addElement(new b.b.u.a_2());
        shareItems.addElement(new b.b.u.b_2());
    }

    /**
     * Builds the image to share according to shareMode. A value other than 0, 1 or 2 returns the
     * plain main panel image.
     */
    private b.b.w.b0 buildSharePreview() {
        b.b.w.b0 image = mainPanel.N5();
        b.b.w.q streakTable = new b.b.w.q();
        // The streak view is built only when the toggle is selected; otherwise streakTable stays
        // an empty panel.
        if (optionToggle.isSelected()) {
            streakTable = new StreakDialogs(app).createStreakView();
        }
        // Mode 0 adds the streak border only when the toggle is selected; otherwise the main panel
        // image is returned as it is.
        if (shareMode == 0 && optionToggle.isSelected()) {
            image = addNorthBorder(image, streakTable);
        } else if (shareMode == 1) {
            image = previewPanel.N5();
            image = image.W(app.screenWidth);
            b.b.w.q sharePicture = new b.b.w.q(b.b.w.i1.b_2.q());
            app.styleBackground(sharePicture);
            sharePicture.b6(image);
            // Half the difference of the two image measures, used on both sides: 1080 and 600 give
            // 240.
            int gap = (image.x() - image.G()) / 2;
            sharePicture.K0().h1(0, 0, gap, gap);
            b.b.w.q wrapper = new b.b.w.q(b.b.w.i1.b_2.u());
            wrapper.a6(sharePicture);
            DialogHelper.setDialogContent(wrapper);
            image = sharePicture.N5();
            DialogHelper.popDialog();
        } else if (shareMode == 2) {
            // Width for a 1920:1080 ratio from the screen width. A 1080 screen gives 1920, so an
            // image whose x() is 1080 leaves an expandedWidth of 840.
            double middleGapSize = app.screenWidth;
            middleGapSize *= 1920.0;
            middleGapSize /= 1080.0;
            int expandedWidth = (int) middleGapSize - image.x();
            int streakTableWidth = streakTable.x1();
            if (optionToggle.isNotSelected()) {
                streakTableWidth = 0;
            }
            // The streak table width cannot be greater than the expanded width.
            if (streakTableWidth > expandedWidth) {
                streakTableWidth = expandedWidth;
            }
            // Half the expanded width minus the streak width, floored at zero. With 840 and 300
            // this is 120, so southGap is 420; southGap is never below streakTableWidth.
            int streakTableGap = (expandedWidth / 2) - streakTableWidth;
            if (streakTableGap < 0) {
                streakTableGap = 0;
            }
            int southGap = streakTableWidth + streakTableGap;

            b.b.w.q sharePicture = new b.b.w.q(b.b.w.i1.b_2.q());
            sharePicture.K0().E0(255);
            int backgroundColor = Constants.colorWhite;
            if (optionToggle.isSelected()) {
                backgroundColor = Constants.colorSlot16;
            }
            sharePicture.K0().y0(backgroundColor);
            sharePicture.b6(image);
            sharePicture.K0().g1(0, southGap);

            // Now add the sharePicture to a central panel, wrapped in another panel.
            b.b.w.q centerPanel = new b.b.w.q(b.b.w.i1.b_2.q());
            app.styleBackground(centerPanel);
            centerPanel.a6(sharePicture);
            centerPanel.K0().g1(2, streakTableGap);
            b.b.w.q wrapper = new b.b.w.q(b.b.w.i1.b_2.u());
            wrapper.U7(true);
            wrapper.a6(centerPanel);
            // The wrapper is laid out off screen before centerPanel.N5() is read, and
            // ReportUtil.refresh() follows.
            DialogHelper.setDialogContent(wrapper);

            image = centerPanel.N5();
            DialogHelper.popDialog();
            // The streak border is added after the widening, so it sits above the widened image.
            if (optionToggle.isSelected()) {
                image = addNorthBorder(image, streakTable);
            }
        }
        return image;
    }

    /**
     * Returns a new image with the streak view under the "North" constraint above the given image.
     * The panel is laid out off screen before dominantPanel.N5() is read.
     */
    private b.b.w.b0 addNorthBorder(b.b.w.b0 image, b.b.w.q streakTable) {
        b.b.w.q northPanel = new b.b.w.q(new b.b.w.i1.a_2());
        northPanel.c6("North", streakTable);
        b.b.w.q dominantPanel = new b.b.w.q(new b.b.w.i1.i());
        dominantPanel.b6(image);
        dominantPanel.a6(northPanel);

        b.b.w.q centerPanel = new b.b.w.q(b.b.w.i1.b_2.s());
        centerPanel.U7(true);
        centerPanel.a6(dominantPanel);
        DialogHelper.setDialogContent(centerPanel);
        image = dominantPanel.N5();
        DialogHelper.popDialog();
        return image;
    }

    @Override
    public void p(final b.b.w.f1.a_2 evt) {
        b.b.w.t.Y().m(new Runnable() {

            @Override
            public void run() {
                DialogHelper.popDialog();
                b.b.w.b0 image;

                image = buildSharePreview();

                // The image is written to the app's home folder before it is shared.
                String imagePath = b.b.l.l.e().c() + "screenshot.png";
                // A failed write is only logged through b.b.l.q.c, and sharing still goes ahead
                // with imagePath.
                try (OutputStream os = b.b.l.l.e().m(imagePath)) {
                    b.b.w.p1.c_2.a().c(image, os, "png", 1.0F);
                } catch (IOException e) {
                    b.b.l.q.c(e);
                }

                // When C0() is true, the file is shared in one call with a b.b.w.g1.h built from
                // I0(), J0(), Y1() and Z0(). Otherwise a dialog of share services is shown.
                if (b.b.w.t.Y().C0()) {
                    b.b.w.t.Y().B1(shareSubject, imagePath, "image/png", new b.b.w.g1.h(I0(), J0(), Y1(), Z0()));
                } else {
                    // Filter the vector of share services by whether they are available.
                    Vector vMessages;
                    // Services are filtered by z() only when a message is set. With no message,
                    // every service is listed.
                    if (shareMessage != null) {
                        vMessages = new Vector();
                        for (int i = 0; i < shareItems.size(); i++) {
                            b.b.u.e_2 messageSender = (b.b.u.e_2) shareItems.elementAt(i);
                            if (messageSender.z() == true) {
                                vMessages.add(messageSender);
                            }
                        }
                    } else {
                        vMessages = shareItems;
                    }
                    for (int i = 0; i < vMessages.size(); i++) {
                        b.b.u.e_2 messageSender = (b.b.u.e_2) vMessages.elementAt(i);
                        messageSender.D(shareSubject);
                        messageSender.C(imagePath, "image/png");
                        messageSender.E(R0());
                    }
                    final b.b.w.i0 list = new b.b.w.i0(vMessages);
                    list.F6(true);
                    final b.b.w.s dlg = new b.b.w.s("Share");
                    dlg.O7(new b.b.w.i1.a_2());
                    dlg.f6("Center", list);

                    dlg.Za(new b.b.w.m[]{new b.b.w.m("Cancel")});
                    // Any action on the list closes the dialog.
                    list.T5(new b.b.w.f1.b_2() {

                        @Override
                        public void p(b.b.w.f1.a_2 evt) {
                            dlg.w8();
                        }
                    });
                    dlg.wa();
                }
            }
        });
    }

}
