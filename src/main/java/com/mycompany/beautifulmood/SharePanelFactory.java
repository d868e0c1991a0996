/*
 * Builds the share controls of a dialog from panels the factory holds for its lifetime.
 * createShareButtonsPanel makes ShareButtons that carry mainPanel, previewPanel, the given
 * ToggleControl and a mode number. createIncludeStreakRow lays that toggle beside its label.
 * Passing the same ToggleControl to both methods links the row's toggle to every button.
 */
package com.mycompany.beautifulmood;

/**
 * Builds the share options of the streak milestone dialog: ShareButtons that render the month
 * page (mainPanel) or the preview panel to screenshot.png and share it, and the row whose toggle
 * adds the streak badge to the shared image.
 */
public class SharePanelFactory {
    AppNavigator context;
    b.b.w.q previewPanel;
    b.b.w.q mainPanel;
    b.b.w.q extraPanel;

    public SharePanelFactory(AppNavigator context, b.b.w.q previewPanel, b.b.w.q mainPanel, b.b.w.q extraPanel) {
        this.context = context;
        this.previewPanel = previewPanel;
        this.mainPanel = mainPanel;
        this.extraPanel = extraPanel;
    }

    /**
     * Every button gets the factory's panels and the same toggle; only the text and shareMode
     * differ between buttons.
     */
    private ShareButton createShareButton(String text, int mode, ToggleControl streakToggle) {
        ShareButton button = new ShareButton(context);
        button.B6(" " + text + " ");
        button.K0().O0(Fonts.bodyFont(context.scale));
        button.mainPanel = mainPanel;
        button.previewPanel = previewPanel;
        button.optionToggle = streakToggle;
        button.shareMode = mode;
        context.applyRoundedBorder(Constants.colorSlot12, button);
        return button;
    }

    /**
     * One button per image form: the month page as it is (mode 0) and widened to 1920:1080
     * (mode 2). The preview form (mode 1) is offered only when a preview panel has content.
     */
    public b.b.w.q createShareButtonsPanel(ToggleControl streakToggle) {
        b.b.w.q panel = new b.b.w.q(b.b.w.i1.b_2.q());
        // Buttons are added in the order Square (mode 0), Wide (mode 2) and, when present, Preview
        // (mode 1), so the mode numbers do not follow the visual order.
        panel.a6(createShareButton(context.translatePhrase("Square"), 0, streakToggle));
        panel.a6(createShareButton(context.translatePhrase("Wide"), 2, streakToggle));
        // The preview button is left out when previewPanel.Q6() is zero or less. previewPanel must
        // not be null here.
        if (previewPanel.Q6() > 0) {
            panel.a6(createShareButton(context.translatePhrase("Preview"), 1, streakToggle));
        }
        int gap = context.spacing;
        panel.K0().h1(gap, gap, gap, gap);
        return panel;
    }

    /**
     * The "Include Streak" row; tapping the toggle switches the streak badge in the shared image.
     */
    public b.b.w.q createIncludeStreakRow(ToggleControl streakToggle) {
        // attachListener runs every time this row is built, so building the row twice for one
        // toggle runs it twice.
        streakToggle.attachListener();
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.a_2());
        row.c6(4, context.createLabel(context.translatePhrase("Include Streak"), Fonts.bodyFont(context.scale)));
        row.c6("East", streakToggle.getContainer());
        int gap = context.spacing;
        row.K0().h1(gap, gap, gap, gap);
        return row;
    }
}
