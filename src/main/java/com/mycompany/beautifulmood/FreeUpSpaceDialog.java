/*
 * Shows an explanatory dialog whose single button deletes stored theme images, closes the dialog,
 * then reports how many files were removed. A theme counts as unused when its ObjectID appears in
 * no ColorHistory row. Each of its three image columns is checked and deleted separately.
 */
package com.mycompany.beautifulmood;

/**
 * Settings dialog that removes downloaded theme images of themes that no month uses. Any theme
 * downloads its images again when it is chosen.
 */
public class FreeUpSpaceDialog {
    AppNavigator app;

    public FreeUpSpaceDialog(AppNavigator app) {
        this.app = app;
    }

    public b.b.w.q build() {
        b.b.w.q content = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.f.j text = app.createLabelLayout(app.translatePhrase("Images of themes you are not using will be removed from your device. They will be downloaded again if you choose the theme."),
                Fonts.infoFont(app.scale), 0, app.gap);
        text.d8().h0(4);
        content.a6(text);

        b.b.w.f clear = app.createItem(app.translatePhrase("Clear Images"));
        // Deletion runs before the dialog closes, so the message reports this run's count, and
        // zero is reported too.
        clear.J6(evt -> {
            int removed = clearUnusedImages();
            DialogHelper.popDialog();
            DialogHelper.showMessage(app, app.translatePhrase("Images removed") + ": " + removed);
        });
        return DialogHelper.createTitledDialog(app, app.translatePhrase("Free Up Space"), content, clear);
    }

    /**
     * Deletes the stored main, top and bottom images of every theme without a ColorHistory row
     * and returns how many files were removed.
     */
    final int clearUnusedImages() {
        // COALESCE turns missing locations into empty strings. The IS NOT NULL filter matters
        // because a single NULL in a NOT IN list makes the test unknown for every row, and no
        // theme would match.
        Object[][] rows = app.db.queryRowsArray("SELECT COALESCE(MainBujoImageLocation, ''), COALESCE(TopHowYouImageLocation, ''), COALESCE(BottomHowYouImageLocation, '') "
                + "FROM ObjectDefinitions WHERE ObjectID NOT IN (SELECT ObjectID FROM ColorHistory WHERE ObjectID IS NOT NULL)");
        int removed = 0;
        for (Object[] row : rows) {
            for (Object cell : row) {
                String file = cell == null ? "" : cell.toString().trim();
                // Empty locations are skipped, and a file is deleted only when the e() check
                // accepts it. The count is per file, so a theme with two of three images stored
                // adds 2.
                if (!file.equals("") && !file.equals("null") && b.b.l.x.g().e(file)) {
                    b.b.l.x.g().c(file);
                    removed++;
                }
            }
        }
        return removed;
    }
}
