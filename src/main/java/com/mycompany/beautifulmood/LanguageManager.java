/*
 * Offers four fixed languages, builds a menu with one item per language and handles switching.
 * Picking a different language loads translation rows for any language other than English and asks
 * for confirmation. Confirming stores the id and rebuilds whichever of settingsForm and moodForm
 * is set, then queues a follow-up task on the navigator's worker. Translation tables are filled
 * only when they are empty.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class LanguageManager {
    
    SettingsForm settingsForm;
    MoodEntryController moodForm;
    AppNavigator context;
    
    public LanguageManager(AppNavigator c){
        context = c;   
    }
    
    private b.b.w.f buildLanguageItem(ActionModel lang){
        //Language
        b.b.w.f langItem = context.createItemWithPadding(lang.name, Fonts.textFont(context.scale), context.gap);
        langItem.K0().h0(4);
        langItem.J6(ButtonListener.create(this, lang));
        return langItem;
    }
    
    /**
     * Reads the stored id. If it matches none of the four entries, findLanguage falls back to
     * English.
     */
    public static ActionModel getCurrentLanguage(){
        int selectedLanguageId = new MoodDatabase().getIntSetting("LanguageID");
        ArrayList<ActionModel> langList = getLanguages();
        return findLanguage(langList, selectedLanguageId);
    }
    
    /**
     * Linear search by id. With no match, for example id 7 or 0, it returns a new English model
     * with id 1 and never null.
     */
    public static ActionModel findLanguage(ArrayList<ActionModel> langList, int id){
        for(ActionModel a : langList){
            if(a.id==id)
                return a;
        }
        return new ActionModel("English",1, "english.txt");
    }
    
    /**
     * Builds a fresh list on every call, with ids 1 to 4 in a fixed order, each paired with its
     * translation file name.
     */
    public static ArrayList<ActionModel> getLanguages(){
        ArrayList<ActionModel> langList = new ArrayList<ActionModel>();
        langList.add(new ActionModel("English",1, "english.txt"));
        langList.add(new ActionModel("Français",2, "french.txt"));
        langList.add(new ActionModel("Español",3, "spanish.txt"));
        langList.add(new ActionModel("Deutsch",4, "german.txt"));
        return langList;
    }
    
    /**Load translation data into the database using the translation file that matches the language input*/
    public static void resetTranslations(ActionModel lang){
        // English rows are deleted unconditionally. Each load below runs only when its row count
        // is zero, so a language that already has rows is not loaded twice.
        MoodDatabase db = new MoodDatabase();
        //Clear old data
        db.execute("DELETE FROM EnglishTranslations");
        new TranslationLoader().clear(lang.id);
        TranslationLoader n = new TranslationLoader();
        //Load English data
        if(db.queryInt("SELECT COUNT(*) FROM EnglishTranslations")==0){
            n.load("english.txt", 1);
        }
        //Load data for the given file
        if(db.queryInt("SELECT COUNT(*) FROM Translations WHERE LanguageID = " +lang.id)==0){
            n.load(lang.fileName, lang.id);
        }
        //Add indeces
        db.execute("CREATE INDEX IF NOT EXISTS englishPhrase_idx ON EnglishTranslations (Phrase)");
        db.execute("CREATE INDEX IF NOT EXISTS phraseID_idx ON Translations (PhraseID)");

        
    }
    
    /**
     * Choosing the current id just closes the dialog. Otherwise translations for a non-English
     * language are loaded at once, before the user confirms, so they stay loaded even if Yes is
     * never pressed.
     */
    static void onLanguageSelected(LanguageManager manager, ActionModel lang, b.b.w.f1.a_2 event){
        if(lang.id == manager.context.languageId){
            DialogHelper.popDialog();
            return;
        }
        if(lang.id != 1){
            resetTranslations(lang);
        }
        AppNavigator context = manager.context;
        b.b.w.f yesButton = context.createItem(context.translateWithLanguage(lang.id, "Yes"));
        yesButton.J6(ModelListener.create(manager, lang));
        DialogHelper.showDialog(DialogHelper.createInputDialog(context, lang.name, context.translateWithLanguage(lang.id, "Are you sure that you want to change your language?"), yesButton));
    }
    
    /**
     * The save comes first, so context.languageId already holds the new id when either screen is
     * rebuilt. A null field skips its rebuild, and the worker task is queued last.
     */
    static void onLanguageConfirmed(LanguageManager manager, ActionModel lang, b.b.w.f1.a_2 event){
        manager.saveLanguage(lang);
        SettingsForm settings = manager.settingsForm;
        if(settings != null){
            manager.context.navigateTo(settings.buildSettings(), "SettingsForm");
        }
        MoodEntryController entryController = manager.moodForm;
        if(entryController != null){
            manager.context.navigateWithFlags(entryController.buildWelcomeScreen(), false, true, false, "");
        }
        manager.context.worker.run(LanguageApplyTask.create(manager, lang));
    }
    
    /**
     * The id is stored in two places: getCurrentLanguage reads the settings table and
     * findSelectedLanguage reads context.languageId, so both must change together.
     */
    final void saveLanguage(ActionModel lang){
        new MoodDatabase().setDoubleSetting("LanguageID", lang.id);
        context.languageId = lang.id;
    }
    
    /**
     * The remote user is updated first. Bujo translations are then fetched only when none are
     * stored for this language.
     */
    final void applyLanguage(ActionModel lang){
             
        MoodDatabase db = new MoodDatabase();
        updateRemoteLanguage(lang.id);
        int translations = db.queryInt("SELECT COUNT(*) FROM BujoTranslations WHERE LanguageID = " +lang.id);

        if(translations==0){
            new BujoSyncService().syncForLanguage(lang.id);
        }
    }
    
    /**
     * A remote user is registered only when notifications are on (setting 1) and no positive id is
     * stored. The request goes out only for a positive id, and any exception is caught and
     * dropped, so callers never see a network failure.
     */
    public static void updateRemoteLanguage(int languageId){
        
        MoodDatabase db = new MoodDatabase();
        int remoteId = db.getIntSetting("RemoteUserID");
        int notifications = db.getIntSetting("NotificationsEnabled");

        if(notifications ==1 && remoteId<=0){
            remoteId = NotificationScheduler.registerRemoteUser();
        }
        
        if(remoteId>0){
            try{
                b.b.l.a0.b_2 request = b.b.l.a0.d_2.c("https://mood-sync.example/updateLanguage/" +remoteId+"/" +languageId);
                request.p("X-API-KEY", "YOUR_API_KEY");
                b.b.l.q.j("updateRemoteLanguageID:" +request.o().a());
            } catch(Exception e){}
        }
        
    }
    
    /**
     * The container gets a spacer at 90% of screen width first (1080 gives 972), then one item per
     * model in list order. Each item's listener captures this manager and its language.
     */
    public b.b.w.q buildLanguageMenu(ArrayList<ActionModel> buttonModels){

        b.b.w.q menu = 
                new b.b.w.q(b.b.w.i1.b_2.s());
        menu.U7(true);
        menu.a6(SizedBox.ofSize((int)((double)context.screenWidth*0.9)));
        for(ActionModel lang : buttonModels){
            menu.a6(buildLanguageItem(lang));
        }
        return menu;
    }
    
    /**
     * Uses the in-memory id rather than the database, with the same English fallback.
     */
    public ActionModel findSelectedLanguage(ArrayList<ActionModel> langList){
        return findLanguage(langList, context.languageId);
    }
}
