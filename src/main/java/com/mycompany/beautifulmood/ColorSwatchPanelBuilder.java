package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Builds the pages for picking a color swatch, with one row of wheels per color group.
 */

public class ColorSwatchPanelBuilder {      
    AppNavigator form;
    
    public ColorSwatchPanelBuilder(AppNavigator form)
    {
        this.form = form;
    }
    
    /**
     * Groups the query rows into one list per color group, each holding one LevelSet per swatch.
     * Rows of one swatch must be adjacent, because the query orders by group, order number and
     * color ID, not by swatch ID. Example: rows (swatch 10, group 1) twice, then (11, 1), then
     * (12, 2) give [[10 with two levels, 11], [12]]. An empty result gives an empty list.
     */
    private ArrayList <ArrayList <ColorSwatch>> buildSwatchGroups()
    {
        // The IS NOT NULL filter keeps the orderNumber parse below from ever seeing a null value.
        Object [][] rs = form.db.queryRowsArray ("SELECT ColorSwatchID, Color, ColorID, CG.ColorGroupID, OrderNumber, CG.GroupName " +
            "FROM ColorSwatchDetails CSD " + 
            "INNER JOIN ColorGroups CG ON CG.ColorGroupID = CSD.ColorGroupID " + 
            "WHERE OrderNumber IS NOT NULL " + 
            "ORDER BY CG.ColorGroupID, OrderNumber, ColorID ");
        
        //Create a temporary holder for the groupings
        ArrayList <ActivityType> tempSwatches = new ArrayList();
        ArrayList <ColorSwatch> tempGroups = new ArrayList();
        ArrayList <ArrayList <ColorSwatch>> results = new ArrayList<>();
        
        //We want to identify the name of the current group, and keep it as we move through the list 
        //in the same group.
        String currentGroupName = "";
        
        // Starting at -1 makes the first row count as a new swatch and a new group, as long as no
        // ID is -1.
        int lastSwatchID = -1;
        int lastOrderNumber = -1;
        //Assigned this value because we need to load this into the colorsets somehow
        int colorGroupID;        
                       
        int lastColorGroupID = -1;
        
        for (int idx = 0; idx < rs.length; idx++)
        {
            int colorSwatchID = Integer.parseInt(rs[idx][0].toString());
            int color = Integer.parseInt(rs[idx][1].toString());
            int colorID = Integer.parseInt(rs[idx][2].toString());
            colorGroupID = Integer.parseInt(rs[idx][3].toString());
            int orderNumber = Integer.parseInt(rs[idx][4].toString());
            // Column 5 is the group name. Only the value from a group's first row is kept.
            String swatchName = MoodDatabase.unescapeJava(rs[idx][5].toString());
            
            //Check to see if we've changed swatches
            if (colorSwatchID != lastSwatchID)
            {                
                //If we have a previously loaded set, then we will save it to our list
                if (!tempSwatches.isEmpty())
                {
                    // currentGroupName still holds the finished swatch's group name here, because
                    // the group change is handled afterwards.
                    ColorSwatch colorSet = new ColorSwatch(lastSwatchID, tempSwatches, lastColorGroupID, lastOrderNumber, currentGroupName);
                    
                    tempGroups.add(colorSet);
                }
                
                tempSwatches = new ArrayList<>();
                lastSwatchID = colorSwatchID;
                lastOrderNumber = orderNumber;
                
            }
            
            if (colorGroupID != lastColorGroupID)
            {
                //Add this set to the general result
                if (!tempGroups.isEmpty())
                    results.add(tempGroups);
                
                tempGroups = new ArrayList<>();
                lastColorGroupID = colorGroupID;
                currentGroupName = swatchName;
            }
                       
            ActivityType colorSwatch = new ActivityType(color, colorID);
            tempSwatches.add(colorSwatch);
            
            //If this is the last item in the list, then add in our last color set
            if (idx == rs.length - 1)
            {
                ColorSwatch colorSet = new ColorSwatch(lastSwatchID, tempSwatches, colorGroupID, lastOrderNumber, currentGroupName);
                        
                tempGroups.add(colorSet);
                
                results.add(tempGroups);
            }
        }
        
        return results;
    }
    
    /**
     * Shared outer panel for both swatch pages, so both pages start with the same spacing.
     */
    private b.b.w.q createSpacer()
    {
        b.b.w.q spacer = new b.b.w.q(b.b.w.i1.b_2.s());
        spacer.U7(true);

        spacer.K0().h1(0, form.spacing * 8, 0, 0);

        return spacer;
    }
    
    /**
     * Wraps a swatch panel in a page with a title bar and a footer. The footer button and the Back
     * command both return to parentPage with the same flags, so either path behaves alike.
     */
    private b.b.w.y createSwatchPage(b.b.w.q panel, b.b.w.y parentPage)
    {
        b.b.w.i1.i flowLayout = new b.b.w.i1.i();
        b.b.w.y format = new b.b.w.y(flowLayout);
        format.U7(false);
        form.styleBackground(format);     
                
        b.b.w.q container = new b.b.w.q(new b.b.w.i1.a_2());
        
        container.c6("North", form.createTitleBar(form.translatePhrase("Select Colors")));        
        container.c6(4, panel);

        //Give it a little more space at the top
        container.K0().g1(0,form.offsetForIphone(0));
                
        format.a6(container);
        
        //Add in a back button
        b.b.w.q footer = createFooter(parentPage);
        
        flowLayout.E(footer, "auto auto 0 0");
        
        format.a6(footer);
        
        //Go back to the parent page on the back command
        format.ba(
            new b.b.w.m("Back_ThemeSpecific")
            {
                @Override
                public void p (b.b.w.f1.a_2 ev)
                {      
                    form.navigateWithFlags(parentPage, true, false, false, "");
                }
            }
         );
        
        
        return format;
    }
    
    /**
     * Builds one header and wheel row per color group for the theme picker. Touching a wheel puts
     * its color set on currentDef and opens the definition page for it.
     */
    private b.b.w.q createReportPanel (ObjectDefinition currentDef, ThemePickerPage themePicker)
    {        
        ArrayList<ArrayList<ColorSwatch>> colorSwatches = buildSwatchGroups();
                
        b.b.w.q parentPanel;
        b.b.w.q childPanel;
        b.b.w.q container;
        ArrayList <ColorSwatch> swatchGroup;
        b.b.w.f touchController;
                
        int size = form.spacing * 5;
                
        parentPanel = createSpacer();
        
        for (int groupCount = 0; groupCount < colorSwatches.size(); groupCount++)
        {
            //Our behavior is that we want to have a signle row within an entire container            
            swatchGroup = colorSwatches.get(groupCount);
            // get(0) needs no empty check, because buildSwatchGroups never returns an empty group.
            childPanel = createGroupHeader(swatchGroup.get(0).swatchName, size);
                        
            for (int swatchCount = 0; swatchCount < swatchGroup.size(); swatchCount++)
            {
                //Create the wheel for each swatch
                MoodWheelView wheel = new MoodWheelView(form);
                
                //Add a touch target that selects this swatch
                touchController = form.createBlankItem();
                // wheel.lastValue is read when the touch happens, not when the lambda is created.
                touchController.J6(ev -> {
                    currentDef.defaultColorSwatchId = wheel.lastValue % 10000;
                    form.navigateTo(themePicker.buildThemeDetailPage(currentDef), "");
                });
                
                // The wheel size is reduced by a value taken from an empty wheel. The edit panel
                // passes size unchanged.
                b.b.w.q chartPanel= wheel.buildDefaultWheel(swatchGroup.get(swatchCount), size - wheel.buildEmptyWheel().B1(), touchController, true);
                
                //Add it to our group container
                container = new b.b.w.q (new b.b.w.i1.a_2());
                
                container.c6(4, chartPanel);
                
                childPanel.a6(container);
            }
            
            parentPanel.a6(childPanel);
        }
          
        return parentPanel;
    }
    
    /**
     * Same layout as the report panel, but a touch changes only the reports colors in
     * currentSettings, as the notice explains, and then reopens the reports page.
     */
    private b.b.w.q createSwatchEditPanel (MoodReportScreen currentSettings)
    {
        ArrayList<ArrayList<ColorSwatch>> colorSwatches = buildSwatchGroups();
                
        b.b.w.q parentPanel;
        b.b.w.q panel;
        b.b.f.j label;
        ArrayList <ColorSwatch> swatchGroup;
        b.b.w.f touchController;
                
        int size = form.spacing * 5;
                
        parentPanel = createSpacer();
        
        label = form.createLabelLayout(
                form.translatePhrase("Please note that you are temporarily changing your colors for the Reports page only. "
                        + "If you want to change colors for your entire theme, you'll need to do that from the theme selection page."),
                Fonts.titleFont(form.scale),
                form.gap,
                form.gap
        );
        
        label.d8().h0(4);
        
        parentPanel.a6(label);
        
        for (int groupCount = 0; groupCount < colorSwatches.size(); groupCount++)
        {
            //Our behavior is that we want to have a signle row within an entire container
            
            swatchGroup = colorSwatches.get(groupCount);

            panel = createGroupHeader(swatchGroup.get(0).swatchName, size);
                        
            for (int swatchCount = 0; swatchCount < swatchGroup.size(); swatchCount++)
            {
                //Create the wheel for each swatch
                MoodWheelView wheel = new MoodWheelView(form);
                ColorSwatch colorSet = swatchGroup.get(swatchCount);
                
                //Add a touch target that selects this swatch
                touchController = form.createBlankItem();
                touchController.J6(ev -> {
                    // Only the swatch ID is copied from the chosen set. The new LevelSet is built
                    // from that ID alone, not from the loaded levels.
                    int swatchID = currentSettings.swatchId = colorSet.swatchId;
                    currentSettings.levels = new ColorSwatch(swatchID);
                    form.navigateTo(currentSettings.createReportScreen(), currentSettings.getReportKey());
                });
                
                // Added straight into the group panel, without the extra wrapper used on the
                // report page.
                b.b.w.q chartPanel= wheel.buildDefaultWheel(
                        colorSet, size, touchController, true);
                
                panel.a6(chartPanel);
            }
            
            parentPanel.a6(panel);
        }
          
        return parentPanel;
    }        
    
    /**
     * Footer holding a single icon button that returns to parentForm.
     */
    private b.b.w.q createFooter(b.b.w.y parentForm)
    {
        CenterWrapper wrapper = new CenterWrapper(form);
        b.b.w.f doneButton = form.createBlankItem();
                
        //Go back to the parent page
        doneButton.J6(PageActionListener.create(this, parentForm));
        
        return wrapper.center(doneButton, '\ue317');
    }
    
    /**
     * Group label followed by a row of mood icons. The label text goes through translatePhrase.
     */
    private b.b.w.q createGroupHeader(String label, int size)
    {
        b.b.w.q parentPanel = new b.b.w.q (b.b.w.i1.b_2.s());
        parentPanel.K0().h1(form.spacing, form.spacing, 0, 0);
        
        //Add in the group label
        b.b.w.n groupLabel = form.createPanel(form.translatePhrase(label), Fonts.bodyFont(form.scale));
        groupLabel.K0().h0(4);
        
        parentPanel.a6(groupLabel);
        
        //Add in a row of icons for the swatches
        parentPanel.a6(createSwatchRow(size));
                
        return parentPanel;
    }
    
    /**
     * One cell per icon from form.getMoodIcons(), each given the Constants.colorSlot12 value. An
     * empty icon list gives an empty grid.
     */
    private b.b.w.q createSwatchRow(int size)
    {
        b.b.w.q grid = new b.b.w.q(new b.b.w.i1.g(1, 5));
        
        ArrayList<Character> availableIcons = form.getMoodIcons();
        b.b.w.q container;
        b.b.w.q wideContainer;
        b.b.w.g0 iconContainer;
        
        for (int count = 0; count < availableIcons.size(); count++)
        {
            wideContainer = new b.b.w.q(new b.b.w.i1.e_2());
            
            iconContainer = form.createEmptyContainer();
            
            iconContainer.K0().M0(Constants.colorSlot12);
            
            //Add the appropriate icon to each color division
            b.b.w.x.r0(iconContainer, availableIcons.get(count), form.scaleForTablet(4));
            
            wideContainer.a6(iconContainer);
                        
            grid.a6(wideContainer);
        }
        
        //Now, we will need to move the grid to the center
        grid = LayoutUtil.wrap(form, grid);
                
        container = new b.b.w.q(new b.b.w.i1.a_2());
        container.c6(4, grid);
        
        container.K0().h1(0, 0, size, size);
                
        return container;
    }
    
    /**
     * Each call queries the database again through buildSwatchGroups; nothing is cached.
     */
    public b.b.w.y buildReportPage (b.b.w.y parentPage, ObjectDefinition currentDef, ThemePickerPage themePicker)
    {
        return createSwatchPage(createReportPanel(currentDef, themePicker), parentPage);
    }
    
    /**
     * Also rebuilds the swatch groups from the database on every call.
     */
    public b.b.w.y buildEditPage (b.b.w.y parentPage, MoodReportScreen currentSettings)
    {
        return createSwatchPage(createSwatchEditPanel(currentSettings), parentPage);
    }

    /**
     * Target of PageActionListener: the footer button, which returns to the parent page.
     */
    static void handleFormAction(ColorSwatchPanelBuilder builder, b.b.w.y parentForm, b.b.w.f1.a_2 evt)
    {
        builder.form.navigateWithFlags(parentForm, true, false, false, "");
    }
}
