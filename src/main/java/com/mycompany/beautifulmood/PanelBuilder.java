/*
 * Static builders for panels. Most put a title label at position 4 of a two-argument a_2 layout,
 * with content on its West or East side. The others build a framed panel pinned to North, or a
 * colour palette. buildTitledPanel goes through buildPanel with addIcon set, which is the only
 * path that adds an icon character to the content.
 */
package com.mycompany.beautifulmood;

public class PanelBuilder {

    // ----------------------------------------------------------------------
    // PUBLIC ENTRY POINTS
    // ----------------------------------------------------------------------
    public static b.b.w.q buildListPanel(AppNavigator context) {
        // Builds the palette from the current colours of a new MoodRepository on each call,
        // passing 0xff to ColorMapper.buildPalette.
        return ColorMapper.buildPalette(new MoodRepository(context).getCurrentColors(), 0xff);
    }

    public static b.b.w.q buildTitledPanel(String title, b.b.w.f content, AppNavigator context) {
        return buildPanel(title, content, context, true);
    }

    /**
     * Same label setup as buildPanel, but the content goes West and no icon is added.
     */
    public static b.b.w.q buildLabelPanel(String title, b.b.w.f content, AppNavigator context) {
        b.b.w.q panel = new b.b.w.q(new b.b.w.i1.a_2(2));

        b.b.f.j label = context.createLabel(title, Fonts.labelFont(context.scale));
        label.d8().h0(4);

        panel.c6(4, label);
        panel.c6("West", content);

        return panel;
    }

    /**
     * The content is wrapped and framed with colorSlot3 and gap, then placed North in an outer
     * panel. That outer panel gets gap on all four sides through h1.
     */
    public static b.b.w.q buildNorthPanel(b.b.w.n content, AppNavigator context) {
        // Wrapper panel
        b.b.w.q wrapper = new b.b.w.q(b.b.w.i1.b_2.s());
        wrapper.a6(content);

        b.b.w.q framed = FormLayouts.frame(
            wrapper,
            Constants.colorSlot3,
            context.gap,
            false
        );

        // Outer panel
        b.b.w.q centerPanel = new b.b.w.q(new b.b.w.i1.a_2());
        centerPanel.c6("North", framed);

        b.b.w.k1.g cons = centerPanel.K0();
        cons.h1(
            context.gap,
            context.gap,
            context.gap,
            context.gap
        );

        return centerPanel;
    }

    // ----------------------------------------------------------------------
    // PRIVATE HELPERS
    // ----------------------------------------------------------------------
    static b.b.w.q buildPanel(String title, b.b.w.f content, 
        AppNavigator context, boolean addIcon) {
        
        b.b.w.q panel = new b.b.w.q(new b.b.w.i1.a_2(2));
        
        b.b.f.j label = context.createLabel(title, Fonts.labelFont(context.scale));
        label.d8().h0(4);
        
        // The icon is added only here, at size scaleForTablet(4), the same size the calendar
        // arrows use.
        if (addIcon) {
            int size = context.scaleForTablet(4);
            b.b.w.x.r0(content, '\ue88e', size);
        }
        
        panel.c6(4, label);
        panel.c6("East", content);
        
        return panel;
    }
}
