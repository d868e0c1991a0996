/*
 * Builds two containers for the Settings screen, each on a b.b.w.i1.a_2 layout. header puts the
 * title label at West and the given button, with its icon set, at East. wrapSection places one
 * section at constraint 4 inside a padded card with the slot 16 background colour. All padding
 * comes from the navigator's gap, spacing and scaling helpers, so both pieces follow the device's
 * sizes.
 */
package com.mycompany.beautifulmood;

/**
 * Layout pieces of the Settings screen: the title bar with its Home button, and the card each
 * section sits in.
 */
public class SectionBuilder {

    public static b.b.w.q header(String title, b.b.w.f homeButton, AppNavigator nav) {
        b.b.w.q bar = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.g0 label = nav.createPanel(title, Fonts.headerFont(nav.scale));
        label.K0().M0(Constants.colorSlot4);
        b.b.w.x.r0(homeButton, '\ue88a', nav.scaleForTablet(4));
        bar.c6("West", label);
        bar.c6("East", homeButton);
        bar.K0().h1(nav.offsetForIphone(nav.spacing), nav.gap, 0, 0);
        return bar;
    }

    public static b.b.w.q wrapSection(b.b.w.n section, AppNavigator nav) {
        b.b.w.q card = new b.b.w.q(new b.b.w.i1.a_2());
        card.c6(4, section);
        card.K0().h1(nav.gap, nav.gap, nav.gap, nav.gap);
        card.K0().T0(0, nav.spacing, nav.spacing, nav.spacing);
        card.K0().y0(Constants.colorSlot16);
        card.K0().E0(255);
        return card;
    }
}
