/*
 * Builds a dialog that walks a three-level mood hierarchy as a wheel of buttons and commits the
 * chosen mood to moodStore. Levels are told apart by secondaryId and thirdId, where -1 means
 * unset: top moods have both unset, and leaves have thirdId set. Clicking a button stores it in
 * selectedItem and then either finishes on a leaf or rebuilds the wheel with the next level down.
 * The back command and the close button go through handleMoodSelection to step one level up, and
 * dismiss commits selectedItem. selectedItem is the state they all share, and buildWheelLayout
 * reads it for the center panel, so it must be updated before each rebuild.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class MoodDialog {
    AppNavigator host;
    b.b.w.y dialog;
    MoodTypePanel moodStore;
    /**
     * When null there is no selection; while browsing it holds the mood whose children are shown,
     * and after a step back it holds the top mood of that branch.
     */
    SpecificMoodType selectedItem;

    public MoodDialog(AppNavigator host, b.b.w.y dialog, MoodTypePanel moodStore) {
        this.host = host;
        this.dialog = dialog;
        this.moodStore = moodStore;
    }

    /**
     * Commits the current selection, which may be a non-leaf when reached through btnNegative, and
     * then navigates with the dialog; with no selection only the navigation happens.
     */
    final void dismiss() {
        if (selectedItem != null) {
            moodStore.selectMood(selectedItem.name, selectedItem.id);
        }
        host.navigateWithFlags(dialog, false, true, false, "");
    }

    /**
     * Returns the first top-level mood (both sub ids -1) with selectedItem's baseId, or null when
     * there is none; selectedItem must be non-null.
     */
    private SpecificMoodType findCategoryHeader(ArrayList<SpecificMoodType> allMoods) {
        for (SpecificMoodType mood : allMoods) {
            if (mood.baseId == selectedItem.baseId 
                    && mood.secondaryId == -1 && mood.thirdId == -1) {
                return mood;
            }
        }
        return null;
    }
    
    public b.b.w.y buildDialog() {
        b.b.w.i1.i mainLayout = new b.b.w.i1.i();
        b.b.w.y dlg = new b.b.w.y(mainLayout);
        dlg.U7(false);
        host.styleBackground(dlg);
        // The moods are loaded once, and this same list is handed to every handler, so all levels
        // are searched in it.
        ArrayList<SpecificMoodType> originalMoods = MoodTypePanel.loadMoodTypes(false);
        ArrayList<SpecificMoodType> wheelMoods = filterTopMoods(originalMoods);
        
        // wheelContainer is created before the title bar because the close button's handler
        // rebuilds the wheel into it.
        b.b.w.q wheelContainer = new b.b.w.q(b.b.w.i1.b_2.s());
        wheelContainer.a6(buildWheelLayout(wheelMoods, originalMoods, wheelContainer));
        b.b.w.q dialogContainer = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.q contentPanel = new b.b.w.q(b.b.w.i1.b_2.u());
        contentPanel.U7(true);
        dlg.a6(dialogContainer);
        dialogContainer.c6("North", buildTitleBar(wheelContainer, originalMoods));
        dialogContainer.c6(4, contentPanel);
        contentPanel.a6(wheelContainer);
        b.b.w.f btnPositive = host.createBlankItem();
        ButtonFactory builder = new ButtonFactory(host);
        b.b.w.q leftSide = builder.createFloatingButton(btnPositive, '\ue317');
        mainLayout.E(leftSide, "auto auto 0 0");
        dlg.a6(leftSide);
        b.b.w.f btnNegative = host.createBlankItem();
        b.b.w.q rightSide = builder.createFloatingButton(btnNegative, '\ue5ca');
        mainLayout.E(rightSide, "auto 0 0 auto");
        dlg.a6(rightSide);
        // btnNegative commits whatever is selected at that moment, through dismiss.
        btnNegative.J6(evt -> dismiss());
        btnPositive.J6(PanelItemsCallback.create(this, wheelContainer, originalMoods));
        // The back command and the close button both step through handleMoodSelection; the close
        // button clears selectedItem first, so it always leaves the dialog.
        dlg.ba(new b.b.w.m("Back_ActivityReport") {
            @Override
            public void p(b.b.w.f1.a_2 evt) {
                handleMoodSelection(wheelContainer, originalMoods);
            }
        });
        return dlg;
    }
    
    private b.b.w.q buildTitleBar(b.b.w.q wheelContainer, ArrayList<SpecificMoodType> originalMoods) {
        b.b.w.q result = new b.b.w.q(new b.b.w.i1.a_2(2));
        b.b.w.g0 title = host.createLabelLayout(host.translatePhrase("Mood Wheel"), Fonts.titleFont(host.scale), 0, host.spacing);

        b.b.w.f btnClose = host.createItemLayout("", Fonts.regularFont(host.scale), host.spacing, host.spacing);
        btnClose.K0().M0(Constants.colorSlot13);
        b.b.w.x.r0(btnClose, '\ue5cd', host.scaleForTablet(4));
        // Clearing the selection makes the back handling close the dialog
        btnClose.J6(evt -> {
            selectedItem = null;
            handleMoodSelection(wheelContainer, originalMoods);
        });

        result.c6(4, title);
        result.c6("East", btnClose);
        b.b.w.k1.g bl = result.K0();

        int dim1 = host.scaleForTablet(0);
        int sz = host.spacing;
        bl.h1(dim1, 0, sz, sz);
        return result;
    }
    
    /**
     * Keeps top-level moods whose baseId is at most 7, in list order; for example, a top mood with
     * baseId 8 never appears on the first wheel.
     */
    private ArrayList<SpecificMoodType> filterTopMoods(ArrayList<SpecificMoodType> moods) {
        ArrayList<SpecificMoodType> wheelMoods = new ArrayList<>();
        for (SpecificMoodType mood : moods) {
            if (mood.secondaryId == -1 && mood.thirdId == -1 && mood.baseId <= 7) {
                wheelMoods.add(mood);
            }
        }
        return wheelMoods;
    }
    
    /**
     * Leaf moods, those with thirdId set, get a " ✓" suffix on their label; the text color comes
     * from ColorMapper.foregroundFor of the mood's colorId, and the same colorId is passed for the
     * rounded border.
     */
    private b.b.w.f createMoodButton(SpecificMoodType mood, ArrayList<SpecificMoodType> allMoods, 
                                            b.b.w.q wheelContainer, ArrayList<SpecificMoodType> originalMoods) {
        String suffix = mood.thirdId == -1 ? "" : " ✓";
        b.b.w.f btn = host.createItemLayout(mood.name + suffix, 
            Fonts.regularFont(host.scale), host.spacing, host.gap);
        
        int color = mood.colorId;
        int clr = ColorMapper.foregroundFor(color);
        btn.K0().M0(clr);
        host.applyRoundedBorder(color, btn);
        
        // A leaf mood finishes the selection, otherwise the wheel drills down one level
        btn.J6(evt -> {
            selectedItem = mood;
            b.b.l.q.j(mood.describe());
            if (mood.thirdId != -1) {
                dismiss();
                return;
            }
            // selectedItem is set above before this rebuild, so the center panel of the new wheel
            // already names the clicked mood.
            refreshWheel(wheelContainer, allMoods, findSiblingMoods(mood, allMoods));
        });
        return btn;
    }
    
    /**
     * Returns the level under parent. For a top mood this is every entry of the same base with
     * thirdId unset, which are its second-level moods; for a second-level mood it is the leaves
     * sharing its base and secondaryId. The parent itself is excluded by id.
     */
    final ArrayList<SpecificMoodType> findSiblingMoods(SpecificMoodType parent, ArrayList<SpecificMoodType> allMoods) {
        ArrayList<SpecificMoodType> siblings = new ArrayList<>();
        if (parent.secondaryId == -1) {
            for (SpecificMoodType m : allMoods) {
                if (m.baseId == parent.baseId && m.thirdId == -1 && m.id != parent.id) {
                    siblings.add(m);
                }
            }
        } else {
            for (SpecificMoodType m : allMoods) {
                if (m.baseId == parent.baseId && m.secondaryId == parent.secondaryId 
                    && m.thirdId != -1 && m.id != parent.id) {
                    siblings.add(m);
                }
            }
        }
        return siblings;
    }
    
    /**
     * Returns the list that clicked itself was shown in: the top wheel for a top mood, otherwise
     * every second-level mood of its base.
     */
    private ArrayList<SpecificMoodType> findSubMoods(SpecificMoodType clicked, ArrayList<SpecificMoodType> allMoods) {
        if (clicked.secondaryId == -1) {
            return filterTopMoods(allMoods);
        }
        
        ArrayList<SpecificMoodType> siblings = new ArrayList<>();
        for (SpecificMoodType m : allMoods) {
            if (m.baseId == clicked.baseId 
                && m.thirdId == -1 
                && m.secondaryId != -1) {
                siblings.add(m);
            }
        }
        return siblings;
    }

    /**
     * Places each mood button on a circle sized to the screen width, then adds a center panel that
     * shows selectedItem into notSelected together with the wheel.
     */
    private b.b.w.q buildWheelLayout(ArrayList<SpecificMoodType> moodItems, ArrayList<SpecificMoodType> allMoods, b.b.w.q wheelContainer) {
        ArrayList<Integer> usedYPositions = new ArrayList<>();
        b.b.w.i1.i layout = new b.b.w.i1.i();
        b.b.w.q wheel = new b.b.w.q(layout);
        
        int screenWidth = host.screenWidth;
        int centerX = screenWidth / 2;        
        // Both operands are int, so the halving truncates before the widening: a width of 1081
        // with spacing 40 gives (1081-80)/2 = 500.
        double radius = (screenWidth - host.spacing * 2) / 2;

        int iRadius = (int)radius;
        // Positions closer than this are merged into one row below; with a radius of 500 it is
        // 500/17 = 29.
        int SAFE_SPACING = iRadius / 17;
        int numItems = moodItems.size();
        // Angle offset added to every item: 90 by default, 67.5 with eight items, 270 with seven.
        double ngle = 90;
        if(numItems == 8) {
          ngle = 67.5;  
        }
        if(numItems == 7) {
          ngle = 270.0;  
        }
        
        for (int i = 0; i < numItems; i++) {
            // This is integer division: eight items step by 45, seven by 360/7 = 51, so the last
            // of seven sits at 306. With no items the loop body, and this division, never runs.
            double angle = (360/numItems * i);
            Point p = new Point((double)radius, angle + ngle);
            p.x += iRadius;
            p.y += iRadius;
            b.b.w.n mood_item = createMoodButton(moodItems.get(i), allMoods, wheelContainer, moodItems);
            // A left-half point where p.x plus mood_item.B1() would pass centerX is pulled back so
            // that sum ends one gap before centerX.
            if(p.x < centerX && p.x != radius && (p.x + mood_item.B1()) > centerX) {
                p.x = centerX - mood_item.B1() - host.gap;
            }
            // At or right of radius, p.x is shifted left by half of B1(), and exactly radius is
            // centered on the screen; the sum with B1() is then capped at screenWidth - spacing,
            // so width 1080, spacing 40 and B1() 200 give at most 840.
            if(p.x >= radius) {
                if (p.x == radius) {
                    p.x = host.screenWidth / 2 - mood_item.B1() / 2;
                } else {
                    p.x = p.x - mood_item.B1() / 2;
                    if(p.x < centerX) {
                        p.x = centerX + host.gap;
                    }
                }
                int rightSide = p.x + mood_item.B1();
                if(rightSide > host.screenWidth-host.spacing) {
                    int twoSpaces = host.screenWidth - host.spacing - mood_item.B1();
                    p.x = twoSpaces;
                }
            }
            if(p.x < host.spacing) p.x = host.spacing;
            // Vertical positions are compressed to 80 percent and truncated, for example 500
            // becomes 400, before row snapping.
            p.y = (int)(p.y * 0.8);
            // Snap onto a row already in use when the position is close to it
            for (Integer usedY : usedYPositions) {
                // Rows are checked in order against the y as it has been snapped so far, so with
                // rows 320 and 345 a y of 330 snaps to 320 and then to 345.
                int upper = usedY + SAFE_SPACING;
                int lower = usedY - SAFE_SPACING;
                if (p.y >= lower && p.y <= upper) {
                    p.y = usedY;
                }
            }
            wheel.a6(mood_item);
            layout.E(mood_item, "auto auto " + p.y + " " + p.x);
            // The recorded y is the snapped one, so later items align with this row's final
            // position.
            usedYPositions.add(p.y);
        }
        
        b.b.w.q notSelected = new b.b.w.q(b.b.w.i1.b_2.s());
        
        b.b.w.n panel = host.createPanel(host.translatePhrase("Selected Mood"), 
            Fonts.headerFont(host.scale));
        panel.K0().h0(4);

        b.b.w.q notSelectedWrapper = new b.b.w.q(new b.b.w.i1.a_2(2));
        b.b.w.g0 label = host.createPanel(host.translatePhrase("None"), Fonts.hintFont(host.scale));

        // With a selection the label shows its name and a color strip built from its colorId sits
        // south of it; otherwise the hint text "None" is shown.
        if (selectedItem != null) {
            label = host.createPanel(selectedItem.name, Fonts.regularFont(host.scale));
            b.b.w.q entryLeft = FormLayouts.createColorStrip(AppNavigator.trialLimit*2, selectedItem.colorId);
            notSelectedWrapper.c6("South", entryLeft);
        }

        notSelectedWrapper.c6(4, label);
        b.b.w.q centerWrapper = new b.b.w.q(new b.b.w.i1.a_2(2));
        centerWrapper.c6("North", panel);
        centerWrapper.c6(4, notSelectedWrapper);
        b.b.w.k1.g bl = centerWrapper.K0();
        int calcWidth = host.spacing*2;
        int calcHeight = host.spacing*2;
        bl.h1(calcWidth, calcHeight, 0, 0);
        
        notSelected.a6(wheel);
        notSelected.a6(centerWrapper);
        return notSelected;
    }
    
    /**
     * With no selection this leaves the dialog without committing anything. Otherwise the wheel
     * shows the list the selected mood sat in, and selectedItem moves to that branch's top mood,
     * or to null when it already was that top mood, so the next step leaves. Example: from the
     * leaves under second-level mood S, one step shows S's level with top mood T selected, and the
     * next shows the top wheel with nothing selected. This relies on findCategoryHeader finding a
     * top mood for the base.
     */
    private void handleMoodSelection(b.b.w.q wheelContainer, ArrayList<SpecificMoodType> originalMoods) {
        if (selectedItem == null) {
            host.navigateWithFlags(dialog, false, true, false, "");
            return;
        }
        
        ArrayList<SpecificMoodType> newMoodItems = findSubMoods(selectedItem, originalMoods);
        SpecificMoodType mid = selectedItem;
        selectedItem = findCategoryHeader(originalMoods);
        if(mid.id == selectedItem.id) {
            selectedItem = null;
        }
        
        refreshWheel(wheelContainer, originalMoods, newMoodItems);
    }
    
    /**
     * Empties wheelContainer and fills it with a fresh layout; because that layout reads
     * selectedItem, callers set the selection first.
     */
    final void refreshWheel(b.b.w.q wheelContainer, ArrayList<SpecificMoodType> originalMoods, ArrayList<SpecificMoodType> moodItems) {
        wheelContainer.u7();
        wheelContainer.a6(buildWheelLayout(moodItems, originalMoods, wheelContainer));
        b.b.w.i.g().E7();
    }

    /** The confirm button and the back command: one level up, or out of the wheel at the top. */
    static void stepWheelBack(MoodDialog dialog, b.b.w.q wheelContainer, ArrayList originalMoods, b.b.w.f1.a_2 event) {
        dialog.handleMoodSelection(wheelContainer, originalMoods);
    }
}
