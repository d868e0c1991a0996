/*
 * Builds a segmented wheel for a ColorSwatch with one row per swatch color, listed twice, once in
 * order and once reversed, plus a side button that swaps the T4 settings of the two lists. The
 * swap is tracked in the toggled flag and reported through lastValue, which is the swatch id plus
 * 10000 while toggled. buildWheel and buildDefaultWheel supply the icons and size and then call
 * buildWheelWithChars, and createCenterPanel makes the side buttons.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class MoodWheelView {
    AppNavigator host;
    /**
     * Shared by every wheel this instance builds, while each build resets lastValue to its own
     * swatch id.
     */
    boolean toggled = false;
    int lastValue;
    public MoodWheelView(AppNavigator host) {
        this.host = host;
    }
    private b.b.w.q createSegmentRow(int colorId, char iconCode, int iconSize) {
        b.b.w.q row = new b.b.w.q(new b.b.w.i1.e_2());
        b.b.w.g0 icon = host.createEmptyContainer();
        icon.K0().M0(colorId);
        b.b.w.x.r0(icon, iconCode, iconSize);
        row.a6(icon);
        return row;
    }
    
    public b.b.w.q buildWheel(ColorSwatch swatch, int selectedIndex, int itemSize, 
                                    b.b.w.f toggleButton, boolean isUserMode) {
        ArrayList<Character> defaultIcons = new ArrayList<>();
        for (int i = 0; i < swatch.colors.size(); i++) {
            defaultIcons.add('\ue3fa');
        }
        int iconSize = host.scaleForTablet(4);
        return buildWheelWithChars(swatch, selectedIndex, itemSize, defaultIcons, iconSize, toggleButton, isUserMode);
    }
    
    /**
     * icons needs at least as many entries as swatch.colors, because entry i is read for each
     * color; an empty swatch gives two empty lists.
     */
    public b.b.w.q buildWheelWithChars(ColorSwatch swatch, int selectedIndex, int itemSize, 
                                             ArrayList<Character> icons, int iconSize, b.b.w.f toggleButton, boolean isUserMode) {
        lastValue = swatch.swatchId;
        b.b.w.q itemsLeft = new b.b.w.q(new b.b.w.i1.g(1, 5));
        ArrayList<ActivityType> colors = swatch.colors;
        for (int i = 0; i < colors.size(); i++) {
            itemsLeft.a6(createSegmentRow(colors.get(i).color, (char)icons.get(i), iconSize));
        }
        b.b.w.q itemsRight = new b.b.w.q(new b.b.w.i1.g(1, 5));
        itemsRight.T4(true);
        // The second list repeats the rows in reverse, so colors A, B, C give rows C, B, A.
        for (int i = colors.size() - 1; i >= 0; i--) {
            itemsRight.a6(createSegmentRow(colors.get(i).color, (char)icons.get(i), iconSize));
        }
        b.b.w.q leftRight = new b.b.w.q(b.b.w.i1.b_2.s());
        leftRight.a6(itemsLeft);
        leftRight.a6(itemsRight);
        leftRight.P7(toggleButton);
        b.b.w.q leftRightWrapped = FormLayouts.wrapWithSize(host, leftRight, itemSize);
        itemsLeft.C1().c1(200);
        itemsRight.C1().c1(200);
        
        b.b.w.q container = new b.b.w.q(new b.b.w.i1.a_2());
        container.c6(4, leftRightWrapped);
        b.b.w.f emptyFab = host.createBlankItem();
        // Swaps which of the two segment lists is shown and offsets the stored value while toggled
        emptyFab.J6(evt -> {
            if (!toggled) {
                itemsRight.T4(false);
                itemsLeft.T4(true);
                // Example: swatch 5 reads 10005 while toggled and 5 again after the next click.
                lastValue = swatch.swatchId + 10000;
            } else {
                itemsRight.T4(true);
                itemsLeft.T4(false);
                lastValue = swatch.swatchId;
            }
            toggled ^= true;
            container.E7();
        });
        b.b.w.q defaultWheel = createCenterPanel(emptyFab, isUserMode);
        container.c6("East", defaultWheel);
        b.b.w.q emptyWheel = buildEmptyWheel();
        container.c6("West", emptyWheel);
        b.b.w.k1.g gl = container.K0();
        // selectedIndex is used only here, as the last two values passed to T0.
        gl.T0(host.unit, host.unit, selectedIndex, selectedIndex);
        return container;
    }
    
    public b.b.w.q buildDefaultWheel(ColorSwatch swatch, int selectedIndex, b.b.w.f toggleButton, boolean isUserMode) {
        // Uses Constants.colorSlot19 as the item size.
        return buildWheel(swatch, selectedIndex, Constants.colorSlot19, toggleButton, isUserMode);
    }

    /**
     * Its button gets the icon but no handler, and isUserMode is passed as false.
     */
    public b.b.w.q buildEmptyWheel() {
        b.b.w.f emptyFab = host.createBlankItem();
        return createCenterPanel(emptyFab, false);
    }

    /**
     * The same isUserMode flag is passed to both C5 and N4 on emptyFab before it is wrapped with a
     * margin of host.unit.
     */
    public b.b.w.q createCenterPanel(b.b.w.f emptyFab, boolean isUserMode) {
        b.b.w.x.r0(emptyFab, '\ue8d4', host.scaleForTablet(4));
        emptyFab.C5(isUserMode);
        emptyFab.N4(isUserMode);
        b.b.w.q container = new b.b.w.q(b.b.w.i1.b_2.p());
        container.a6(emptyFab);
        b.b.w.k1.g gl = container.K0();
        int tinyHole = host.unit;
        gl.h1(0, 0, tinyHole, tinyHole);
        container.P7(emptyFab);
        return container;
    }
}
