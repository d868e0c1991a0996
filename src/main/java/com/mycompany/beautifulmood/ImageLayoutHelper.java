/*
 * Builds a top and a bottom image row for one object and adds both to a parent container with
 * fixed constraint strings. The image locations and URLs come from the object's ObjectDefinitions
 * row, which layoutImages reads before calling the two builders. Each builder may request a
 * download from the URL, then loads the image from the stored location, scales it by
 * state.textSize and adds it with a cell to its row. An exception inside a builder is only logged
 * and leaves that row without its image, so layout still goes on.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class ImageLayoutHelper {
    public static void layoutImages(
        final b.b.w.q parent,
        final b.b.w.i1.i layout,
        final int objectId,
        final ArrayList<ActivityType> entries,
        final AppNavigator state
    ) {
        // Each column is wrapped in COALESCE so a NULL becomes an empty string; the toString calls
        // below then never see null, and a builder skips its image when the location is empty.
        final String sql =
            "SELECT COALESCE(TopHowYouImageLocation, ''), " +
            "COALESCE(BottomHowYouImageLocation, '') , " +
            "COALESCE(TopImageURL, ''), " +
            "COALESCE(BottomImageURL, '') " +
            "FROM ObjectDefinitions WHERE ObjectID = " + objectId;

        final Object[][] resultSet = state.db.queryRowsArray(sql);
        // When no object matches, nothing is built or added to parent.
        if (resultSet.length == 0) {
            return;
        }

        final String topHowYouImage = resultSet[0][0].toString();
        final String bottomHowYouImage = resultSet[0][1].toString();
        final String topImageUrl = resultSet[0][2].toString();
        final String bottomImageUrl = resultSet[0][3].toString();

        // entries must hold at least four items: index 3 supplies the top cell's color value and
        // index 1 the bottom one's, and fewer items throw IndexOutOfBoundsException.
        final int topColor = entries.get(3).color;
        final int entryFirstTextWidth = state.offsetForIphone(0);

        final b.b.w.q topImage = buildImageRow(
            topHowYouImage,
            topColor,
            entryFirstTextWidth,
            topImageUrl,
            state
        );
        final b.b.w.q bottomImage = buildImageRowAtTop(
            bottomHowYouImage,
            entries.get(1).color,
            bottomImageUrl,
            state
        );

        final int topImageHeight = topImage.x1();
        if (bottomImage.x1() > topImageHeight) {
            bottomImage.x1();
        }

        parent.a6(topImage);
        parent.a6(bottomImage);
        // The two rows get different four-part constraint strings: the top row has 0 in the first
        // and last slots, the bottom row has 0 in the last two.
        layout.E(topImage, "0 auto auto 0");
        layout.E(bottomImage, "auto auto 0 0");
    }

    private static b.b.w.q buildImageRow(final String location, final int entryFirstTextXBoundLeft, final int entryFirstTextXBoundRight, final String imageUrl, final AppNavigator state) {
        final b.b.w.q row = new b.b.w.q(new b.b.w.i1.i());
        // The value from state.offsetForIphone(0) goes in as the second g1 argument;
        // buildImageRowAtTop passes 0 there instead.
        row.K0().g1(0, entryFirstTextXBoundRight);

        if (!location.equals("")) {
            try {
                // Download the image only when it is not stored yet and a URL is known
                if (!b.b.l.x.g().e(location) && !location.equals("null") &&
                    !imageUrl.equals("") && !imageUrl.equals("null")) {
                    String userAgent = "Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:68.0) Gecko/20100101 Firefox/68.0";
                    b.b.l.g.L0(userAgent);
                    String url = imageUrl;
                    String destinationFileName = location;
                    boolean delayLoading = true;
                    b.b.l.y.m(url, destinationFileName, delayLoading);
                }
                b.b.w.b0 bit = b.b.w.b0.k(b.b.l.x.g().a(location));

                // Scales the G value by state.textSize and truncates to int, e.g. 120 at textSize
                // 1.5 gives 180, and 99 at 0.8 gives 79.
                bit = bit.Z((int)(bit.G() * state.textSize));

                final b.b.w.q imageCell = new b.b.w.q(new b.b.w.i1.a_2());
                imageCell.K0().y0(entryFirstTextXBoundLeft);
                imageCell.K0().E0(75);
                imageCell.K0().T0(2, 2, 2, 2);

                row.a6(imageCell);

                row.b6(bit);
            } catch (Exception ex) {
                // A failed download or load is only logged; the row is still returned, holding
                // nothing but its own settings.
                b.b.l.q.j("ex: " + ex.toString());
            }
        }

        return row;
    }

    /**
     * Same steps as buildImageRow, except that g1 gets 0 for both arguments and no extra value is
     * taken.
     */
    private static b.b.w.q buildImageRowAtTop(String location, int entryFirstTextXBoundLeft, String imageUrl, AppNavigator state) {
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.i());
        row.K0().g1(0, 0);
        if (!location.equals("")) {
            try {
                if (!b.b.l.x.g().e(location) && !location.equals("null") && !imageUrl.equals("") && !imageUrl.equals("null")) {
                    String userAgent = "Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:68.0) Gecko/20100101 Firefox/68.0";
                    b.b.l.g.L0(userAgent);
                    String url = imageUrl;
                    String destinationFileName = location;
                    boolean delayLoading = true;
                    b.b.l.y.m(url, destinationFileName, delayLoading);
                }
                b.b.w.b0 bit = b.b.w.b0.k(b.b.l.x.g().a(location));

                bit = bit.Z((int)(bit.G() * state.textSize));

                b.b.w.q imageCell = new b.b.w.q(new b.b.w.i1.a_2());
                imageCell.K0().y0(entryFirstTextXBoundLeft);
                imageCell.K0().E0(75);
                imageCell.K0().T0(2, 2, 2, 2);

                row.a6(imageCell);
                row.b6(bit);
            } catch (Exception ex) {
                b.b.l.q.j("ex: " + ex.toString());
            }
        }
        return row;
    }
}
