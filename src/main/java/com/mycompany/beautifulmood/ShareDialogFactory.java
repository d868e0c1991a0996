/*
 * Builds a titled Share dialog that offers three ways to share one SectionRow. Each option row
 * gets its own ShareAction, preset with a share type and the full entry text, which is attached to
 * the row through P7. createShareDialog adds an intro label and then the rows in the order Square,
 * Long, Text, and wraps them with DialogHelper.createTitledDialog.
 */
package com.mycompany.beautifulmood;

import java.util.Iterator;

public class ShareDialogFactory
{
    public static b.b.w.q createShareDialog(final SectionRow journalDay, final AppNavigator databaseHolder) {
        final b.b.w.q q = new b.b.w.q(b.b.w.i1.b_2.s());
        final b.b.f.j intro = databaseHolder.createLabelLayout("Click one of the options below to share your prompt and response from today's #2021nderful journal. Be sure to tag us @sample_journal_team and use #2021nderful if you share to Insta or FB!\n", Fonts.introFont(databaseHolder.scale), databaseHolder.gap, databaseHolder.unit);
        intro.d8().h0(4);
        q.a6(intro);
        // The first argument is the share type given to ShareAction, so list order and type
        // numbers differ: Square is 1, Long is 2, and Text is 0 but listed last.
        q.a6(createShareOption(1, '\ue3c6', databaseHolder.translatePhrase("Square"), databaseHolder.translatePhrase("Simply shows your prompt and response in a box, with a border made from this month's colors. Formatted for sharing to Instagram feed, or Facebook."), journalDay, databaseHolder));
        q.a6(createShareOption(2, '\ue3c0', databaseHolder.translatePhrase("Long"), databaseHolder.translatePhrase("Displays your prompt with theme images (like in the mood entering screen). Good for sharing to Instagram stories, or Facebook."), journalDay, databaseHolder));
        q.a6(createShareOption(0, '\ue165', databaseHolder.translatePhrase("Text"), databaseHolder.translatePhrase("Shares the text only, no photo."), journalDay, databaseHolder));
        return DialogHelper.createTitledDialog(databaseHolder, databaseHolder.translatePhrase("Share"), q, null);
    }
    
    /**
     * A new ShareAction is made for each option, so the three rows share no state, and the share
     * text is assembled again for each.
     */
    private static b.b.w.q createShareOption(final int shareType, final char icon, final String title, final String description, final SectionRow journalDay, final AppNavigator databaseHolder) {
        final ShareAction shareAction = new ShareAction(databaseHolder, journalDay);
        shareAction.shareType = shareType;
        // Label followed by every line of the entry, one per row
        String text = journalDay.label;
        // Example: label "Mon" with lines "a" and "b" gives "Mon\na\nb"; with no lines the text is
        // just the label.
        final Iterator iterator = journalDay.lines.iterator();
        while (iterator.hasNext()) {
            text = text + "\n" + (String) iterator.next();
        }
        shareAction.setShareText(text);
        final b.b.w.q row = IconRowFactory.createRow(databaseHolder, icon, title, description, databaseHolder.gap);
        row.P7(shareAction);
        return row;
    }
}
