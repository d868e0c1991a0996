/*
 * A button that acts as its own listener and shares one SectionRow. With shareType 0, a tap shares
 * shareText as plain text. Any other type makes buildImage stack either a swatch of the current
 * colours (type 1) or a styled background (other types) above the text panel. The result is
 * written as a PNG, and its path is shared along with shareText. Callers set shareType and
 * shareText before the tap.
 */
package com.mycompany.beautifulmood;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Shares one journal entry (a prompt and its response lines). shareType 0 shares the text only;
 * 1 (Square) shares an image of the text in a box framed with this month's colours; 2 (Long)
 * shares a taller image of the prompt over the month's theme background. Images are written to
 * screenshot.png in the app's home folder first, as ShareButton does.
 */
public class ShareAction extends b.b.w.f implements b.b.w.f1.b_2 {
    AppNavigator app;
    SectionRow entry;
    int shareType = 0;
    String shareText = "";

    public ShareAction(AppNavigator app, SectionRow entry) {
        this.app = app;
        this.entry = entry;
        z5("ShareButton");
        // The action is its own listener, like ShareButton.
        J6(this);
    }

    public void setShareText(String text) {
        shareText = text;
    }

    private b.b.w.q buildTextPanel(int width) {
        b.b.w.q textPanel = new b.b.w.q(b.b.w.i1.b_2.s());
        textPanel.K0().y0(Constants.colorWhite);
        textPanel.K0().E0(255);
        textPanel.a6(app.createLabel(entry.label, Fonts.largeFont(app.scale)));
        for (String line : entry.lines) {
            textPanel.a6(app.createLabel(line, Fonts.bodyFont(app.scale)));
        }
        int gap = app.spacing * 2;
        textPanel.K0().h1(gap, gap, gap, gap);
        // The height equals the width for shareType 1 and is width*16/9 otherwise. A width of 1080
        // gives a height of 1080, or 1920 for the tall form.
        textPanel.f5(new b.b.w.g1.b_2(width, shareType == 1 ? width : width * 16 / 9));
        return textPanel;
    }

    private b.b.w.b0 buildImage() {
        int width = app.screenWidth;
        b.b.w.q framed = new b.b.w.q(new b.b.w.i1.i());
        if (shareType == 1) {
            MoodRepository repository = new MoodRepository(app);
            framed.a6(ColorMapper.createSwatchLabel(repository.getCurrentColors(), 255, width));
        } else {
            app.styleBackground(framed);
        }
        framed.a6(buildTextPanel(width));
        // Square is width x width, Long a 9:16 story image, as the text panel inside.
        framed.f5(new b.b.w.g1.b_2(width, shareType == 1 ? width : width * 16 / 9));
        b.b.w.q wrapper = new b.b.w.q(b.b.w.i1.b_2.u());
        wrapper.a6(framed);
        // The order matters here: framed is put into the dialog before framed.N5() is taken, and
        // the dialog is popped right after.
        DialogHelper.setDialogContent(wrapper);
        b.b.w.b0 image = framed.N5();
        DialogHelper.popDialog();
        return image;
    }

    @Override
    public void p(b.b.w.f1.a_2 evt) {
        b.b.w.g1.h source = new b.b.w.g1.h(I0(), J0(), Y1(), Z0());
        if (shareType == 0) {
            b.b.w.t.Y().B1(shareText, null, "text/plain", source);
            return;
        }
        // Every image share writes to the same screenshot.png path under b.b.l.l.e().c(),
        // replacing the file from the previous share.
        String imagePath = b.b.l.l.e().c() + "screenshot.png";
        try (OutputStream os = b.b.l.l.e().m(imagePath)) {
            b.b.w.p1.c_2.a().c(buildImage(), os, "png", 1.0F);
        } catch (IOException e) {
            // On an IOException the error is only logged, and the share below still runs with the
            // same path.
            b.b.l.q.c(e);
        }
        // Both share calls receive the same b.b.w.g1.h built from this button at the start of p.
        b.b.w.t.Y().B1(shareText, imagePath, "image/png", source);
    }
}
