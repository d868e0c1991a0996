/*
 * Builds a menu button and, in onOpenMenu, an overlay that places menu entries along a quarter
 * circle with a close button in the corner. The pro and theme-lock flags given at construction
 * decide which entries appear. Each entry's button gets a listener created from this builder. The
 * static handlers take the builder and use its navigator to open their target screens.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class MainMenuBuilder {
    
    AppNavigator context;
    MoodReportScreen reportsForm;
    boolean proUser = false;
    boolean themeLocked = false;
    
    /**
     * The flags are fixed here, and buildMenuItems reads them each time it runs.
     */
    public MainMenuBuilder(AppNavigator c, boolean isProUser, boolean isThemeLocked){
        context=c;
        themeLocked = isThemeLocked;
        proUser = isProUser;
    }
    
    private b.b.w.f createNavButton(){
        b.b.w.f dateNavButton; 
        dateNavButton = context.createBlankItem();
        dateNavButton.J6(MenuOpenListener.create(this));
        return dateNavButton;
    }
    
    /**
     * Returns the wrapped button, whose listener keeps a reference to this builder.
     */
    public b.b.w.q buildMenuView(){
        
        b.b.w.q layout = new CenterWrapper(context).wrapIcon(createNavButton(), '\ue5d2');
        
        return layout;
    }
    /**
     * Blank item wired to the shared ThemeActionHandler instance and wrapped with an icon, placed
     * on the overlay by onOpenMenu.
     */
    final b.b.w.q createCloseButton(){
        b.b.w.f dateNavButton; 
        dateNavButton = context.createBlankItem();
        dateNavButton.J6(ThemeActionHandler.getInstance());
        
        b.b.w.q wrapper = new CenterWrapper(context).wrapIcon(dateNavButton, '\ue5cd');
        
        return wrapper;
    }
    

    private b.b.w.f createMonthlyButton(){
        b.b.w.f dateNavButton; 
        dateNavButton = context.createBlankItem();
        dateNavButton.J6(MonthlyMoodsClickListener.create(this));
        
        return dateNavButton;
    }
    
    private b.b.w.f createReportsButton(){
        b.b.w.f reportsButton;
        reportsButton = context.createBlankItem();
        reportsButton.J6(ReportsClickListener.create(this));
       return reportsButton;
    }
    
    private b.b.w.f createAddMoodButton(){
        b.b.w.f addMoodButton;
        addMoodButton = context.createBlankItem();
        addMoodButton.J6(AddMoodClickListener.create(this));
       return addMoodButton;
    }

  
    private b.b.w.f createSettingsButton(){
        b.b.w.f settingsButton;
        settingsButton = context.createBlankItem();
        settingsButton.J6(DeliveryListener.create(this));
       return settingsButton;
    }
    private b.b.w.f createThemeButton(){
        b.b.w.f themeButton;
        themeButton = context.createBlankItem();
        themeButton.J6(ResizeListener.create(this));
       return themeButton;
    }
    
    /**
     * The flags set the order and count. Non-pro and unlocked gives Settings, Add Mood, Change
     * Theme, Reports (4). Non-pro and locked drops Change Theme (3). Pro gives Settings, Add Mood,
     * Change Colors, Monthly Moods (4). Every button is created even when its entry is left out.
     */
    final ArrayList<MenuEntry> buildMenuItems(){
        
        //Menu Items
        b.b.w.f settingsButton = createSettingsButton();
        b.b.w.f addButton = createAddMoodButton();
        b.b.w.f themeButton = createThemeButton();
        b.b.w.f reportsButton = createReportsButton();
        b.b.w.f othersButton = context.createBlankItem();
        othersButton.J6(ChangeColorsClickListener.create(this));
        b.b.w.f monthlyButton = createMonthlyButton();
        
        ArrayList<MenuEntry> myList = new ArrayList<MenuEntry>();
        myList.add(new MenuEntry(settingsButton, '\ue8b8', context.translatePhrase("Settings")));
        myList.add(new MenuEntry(addButton, '\ue145', context.translatePhrase("Add Mood")));
        if(!proUser && !themeLocked)myList.add(new MenuEntry(themeButton, '\ue43f', context.translatePhrase("Change Theme")));
        if(proUser)myList.add(new MenuEntry(othersButton, '\ue40a', context.translatePhrase("Change Colors")));
        if(proUser)myList.add(new MenuEntry(monthlyButton, '\ue878', context.translatePhrase("Monthly Moods")));
        else myList.add(new MenuEntry(reportsButton, '\ue24b', context.translatePhrase("Reports")));
        return myList;
    }
    
    /**
     * Unlike onMonthlyMoods, this handler and the other navigation handlers navigate without
     * popping a dialog first.
     */
    static void onAddMood(MainMenuBuilder builder, b.b.w.f1.a_2 event){
        MoodScreen moodScreen = new MoodScreen(builder.context, true);
        builder.context.navigateTo(moodScreen.buildEveningScreen(), "MoodSelectionForm");
    }
    
    /**
     * Pops the top dialog, then passes reportsForm as it stands, which is null until assigned.
     */
    static void onMonthlyMoods(MainMenuBuilder builder, b.b.w.f1.a_2 event){
        DialogHelper.popDialog();
        AppNavigator navigator = builder.context;
        navigator.navigateTo(new MonthlyMoodsScreen(navigator).build(b.b.w.i.g(), builder.reportsForm), "");
    }
    
    /**
     * fromSettings is set before buildMainPage, so the page is built with the flag already on.
     */
    static void onChangeTheme(MainMenuBuilder builder, b.b.w.f1.a_2 event){
        AppNavigator navigator = builder.context;
        ThemePickerPage chooser = new ThemePickerPage(navigator);
        chooser.fromSettings = true;
        navigator.navigateTo(chooser.buildMainPage(), "ThemeChooserForm");
    }
    
    static void onOpenMenu(MainMenuBuilder builder, b.b.w.f1.a_2 event){
        b.b.w.i1.i layout = new b.b.w.i1.i();
        b.b.w.q menu = new b.b.w.q(layout);
        menu.K0().y0(Constants.overlayColor);
        menu.K0().E0(200);
        ArrayList<MenuEntry> items = builder.buildMenuItems();
        //Spread the entries evenly over a quarter circle
        double angleStep = 90.0 / (double)(items.size() - 1);
        // Width is halved with integer division before scaling, so 1081 gives 540 and then 486.0.
        double radius = (double)(builder.context.screenWidth / 2) * 0.9;
        double angle = 0.0;
        for(MenuEntry entry : items){
            PolarPoint point = new PolarPoint(radius, angle);
            MenuItemView itemView = new CenterWrapper(builder.context).createMenuItem(entry.button, entry.icon, entry.label);
            b.b.w.q itemContainer = itemView.container;
            int size = itemView.size;
            // A quarter of the item size, also integer-divided, shifts each item off the exact
            // point, so a size of 50 gives 12.
            int offsetX = size / 4;
            int offsetY = size / 4;
            menu.a6(itemContainer);
            // The point's y and x, plus the offsets, fill the third and fourth values of the
            // constraint string, after two auto values.
            layout.E(itemContainer, "auto auto " + (point.y + offsetY) + " " + (point.x + offsetX));
            angle += angleStep;
        }
        // The close button is added after all entries and constrained with zeros in the last two
        // values.
        b.b.w.q closeButton = builder.createCloseButton();
        menu.a6(closeButton);
        layout.E(closeButton, "auto auto 0 0");
        DialogHelper.showOverlayPanel(builder.context, menu);
    }
    
    static void onClose(b.b.w.f1.a_2 event){
        DialogHelper.popDialog();
    }
    
    /**
     * Each call builds a new controller or form, and none is reused between clicks.
     */
    static void onChangeColors(MainMenuBuilder builder, b.b.w.f1.a_2 event){
        // In Bujo mode this opens the Bujo form. Otherwise it shows the calendar form through
        // navigateWithHistory with false.
        if(builder.context.isBujoShown()){
            new BujoFormController(builder.context).rebuild(true, false);
        } else{
            CalendarForm calendarForm = new CalendarForm(builder.context);
            builder.context.navigateWithHistory(calendarForm.getView(), false, "CalendarForm");
        }
    }
    
    /**
     * This handler and onSettings each build a new screen object on every click and navigate to it
     * under a fixed name.
     */
    static void onReports(MainMenuBuilder builder, b.b.w.f1.a_2 event){
        MoodReportScreen reportScreen = new MoodReportScreen(builder.context);
        builder.context.navigateTo(reportScreen.createReportScreen(), "ReportsWeekly");
    }
    
    static void onSettings(MainMenuBuilder builder, b.b.w.f1.a_2 event){
        SettingsForm settingsForm = new SettingsForm(builder.context);
        builder.context.navigateTo(settingsForm.buildSettings(), "SettingsForm");
    }
  
}
