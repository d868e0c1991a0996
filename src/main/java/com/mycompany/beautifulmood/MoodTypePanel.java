/*
 * Builds a searchable dialog for choosing a specific mood type and writes the choice back into a
 * MoodSelector. createContentPanel lays out a header with back button, search field and close
 * button above a list container kept in the panel field. onSearchChanged empties that container
 * and refills it from createMoodPanel, which reloads mood types from the database, filters them by
 * the search words, and adds a remove button when a mood is already chosen plus a button for
 * adding a new type. onMoodSelected, onRemoveMood and a successful onAddMoodType all end in
 * selectMood, which stores the name and id in the model and refreshes it.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class MoodTypePanel {
   /**
    * Set only by createContentPanel; onSearchChanged rebuilds its contents, so createContentPanel
    * has to run before any search change or this is still null.
    */
   b.b.w.q panel;
   AppNavigator context;
   MoodSelector model;
   b.b.w.y owner;

   public MoodTypePanel(AppNavigator context, MoodSelector model, b.b.w.y owner) {
      this.context = context;
      this.model = model;
      this.owner = owner;
   }

   /**
    * Colors a button after the model's selected mood, with selectedIndex counted from 1. Any
    * exception in the block is ignored, and the border then uses whatever color was last assigned:
    * colorSlot11 if the lookup itself failed, as selectedIndex 0 asking for index -1 would.
    */
   private b.b.w.q wrapInPanel(b.b.w.f note) {
      int color = Constants.colorSlot11;

      try {
         MoodSelector model = this.model;
         color = model.moods.get(model.selectedIndex - 1).color;
         note.K0().M0(ColorMapper.mapColor(color));
      } catch (Exception e) {
      }

      this.context.applyRoundedBorder(color, note);
      b.b.w.q wrapper = new b.b.w.q(b.b.w.i1.b_2.q());
      wrapper.a6(note);
      b.b.w.k1.g style = wrapper.K0();
      int gap = this.context.gap;
      style.h1(gap, gap, gap, gap);
      return wrapper;
   }

   private b.b.w.q createNewMoodPanel(b.b.w.y0 input) {
      AppNavigator context = this.context;
      String label = "+ " + this.context.translatePhrase("New Mood Type");
      b.b.w.w font = Fonts.regularFont(this.context.scale);
      AppNavigator sizes = this.context;
      b.b.w.f button = context.createItemLayout(label, font, sizes.spacing, sizes.margin);
      button.J6(NewMoodTypeClickListener.create(this, input));
      return this.wrapInPanel(button);
   }

   public static ArrayList<SpecificMoodType> getMoodTypes() {
      return loadMoodTypes(true);
   }

   /**
    * Names come from SpecificMoods, replaced by their translation for the stored LanguageID when
    * one exists, ordered by the untranslated MoodType. With skipDuplicateNames a row is dropped
    * when its name equals the previous row's name ignoring case, so only neighbouring duplicates
    * go: Calm, calm, Happy keeps Calm and Happy. previousName advances even past a dropped row.
    */
   public static ArrayList<SpecificMoodType> loadMoodTypes(boolean skipDuplicateNames) {
      MoodDatabase db = new MoodDatabase();
      int languageId = db.getIntSetting("LanguageID");
      ArrayList<SpecificMoodType> list = new ArrayList<>();
      // DISTINCT covers all six columns, so two moods with the same name but different ids both
      // come back.
      Object[][] rows = db.queryRowsArray("SELECT DISTINCT SpecificMoodID, COALESCE(TRASM.Phrase, MoodType), Color, BaseID, SecondaryID, ThirdID FROM SpecificMoods SM LEFT JOIN EnglishTranslations ETSM ON ETSM.Phrase = SM.MoodType LEFT JOIN Translations TRASM ON TRASM.PhraseID = ETSM.EnglishTranslationID AND TRASM.LanguageID = "
            + languageId + " ORDER BY MoodType ");
      String previousName = "";

      for (int i = 0; i < rows.length; i++) {
         SpecificMoodType entry = new SpecificMoodType(rows, i);
         if (!skipDuplicateNames || !entry.name.equalsIgnoreCase(previousName)) {
            list.add(entry);
         }

         previousName = entry.name;
      }

      return list;
   }

   /**
    * Reloads the mood types from the database on every call, so an added type shows up the next
    * time the list is rebuilt.
    */
   final b.b.w.q createMoodPanel(b.b.w.y0 input) {
      String filter = input.x6();
      b.b.w.q panel = new b.b.w.q(b.b.w.i1.b_2.s());
      panel.U7(true);
      // -1 is the id onRemoveMood stores, so the remove button appears only while a mood is
      // chosen.
      if (this.model.lastSelectedId != -1) {
         panel.a6(this.createRemoveButton());
      }

      for (SpecificMoodType mood : this.filterMoodTypes(filter, getMoodTypes())) {
         panel.a6(this.createMoodRow(mood));
      }

      panel.a6(this.createNewMoodPanel(input));
      panel.K0().g1(2, this.context.spacing * 6);
      return panel;
   }

   private b.b.w.q createHeaderPanel(b.b.w.y0 input) {
      b.b.w.q header = new b.b.w.q(new b.b.w.i1.a_2());
      AppNavigator context = this.context;
      b.b.w.w font = Fonts.titleFont(context.scale);
      int spacing = this.context.spacing;
      b.b.w.f close = context.createItemLayout("", font, spacing, spacing);
      close.K0().M0(Constants.colorSlot13);
      b.b.w.x.r0(close, '\ue5cd', this.context.scaleForTablet(4));
      close.J6(MoodTypeCloseListener.instance());
      AppNavigator backContext = this.context;
      b.b.w.w backFont = Fonts.titleFont(backContext.scale);
      int backSpacing = this.context.spacing;
      b.b.w.f back = backContext.createItemLayout("", backFont, backSpacing, backSpacing);
      back.K0().M0(Constants.colorSlot13);
      b.b.w.x.r0(back, '\ue918', this.context.scaleForTablet(4));
      back.J6(BackListener.create(this));
      b.b.w.q searchPanel = this.createEditablePanel(input);
      header.c6("West", back);
      header.c6(4, searchPanel);
      header.c6("East", close);
      header.K0().g1(0, this.context.scaleForTablet(0));
      return header;
   }

   private b.b.w.q createMoodRow(SpecificMoodType mood) {
      b.b.w.q wrapper = new b.b.w.q(new b.b.w.i1.a_2());
      AppNavigator context = this.context;
      b.b.w.w font = Fonts.regularFont(context.scale);
      AppNavigator sizes = this.context;
      b.b.w.g0 colorLabel = context.createPanelLayout("", font, sizes.gap, sizes.spacing);
      colorLabel.K0().M0(mood.colorId);
      b.b.w.x.r0(colorLabel, '\ue3fa', this.context.scaleForTablet(2));
      AppNavigator buttonContext = this.context;
      String name = mood.name;
      b.b.w.w buttonFont = Fonts.regularFont(buttonContext.scale);
      int gap = this.context.gap;
      b.b.w.f moodButton = buttonContext.createItemLayout(name, buttonFont, gap, gap);
      moodButton.K0().h0(1);
      moodButton.K0().M0(Constants.colorSlot5);
      moodButton.J6(MoodTypeSelectListener.create(this, mood));
      b.b.w.q rowPanel = new b.b.w.q(new b.b.w.i1.a_2());
      rowPanel.c6("West", colorLabel);
      rowPanel.c6(4, moodButton);
      b.b.w.k1.g style = rowPanel.K0();
      AppNavigator rowSizes = this.context;
      int rowGap = rowSizes.gap;
      int spacing = rowSizes.spacing;
      style.h1(rowGap, rowGap, spacing * 2, spacing * 2);
      wrapper.c6("South", FormLayouts.createDivider());
      wrapper.c6(4, rowPanel);
      return wrapper;
   }

   /**
    * A blank filter returns every type. Otherwise name and filter are lower-cased and a type is
    * kept when its name contains any word of the filter; break keeps a type from being added once
    * per matching word. Filter "ha sa" keeps Happy and Sad but not Calm.
    */
   private ArrayList<SpecificMoodType> filterMoodTypes(String filter, ArrayList<SpecificMoodType> types) {
      ArrayList<SpecificMoodType> result = new ArrayList<>();
      if (!filter.trim().equals("")) {
         for (SpecificMoodType mood : types) {
            String name = mood.name.toLowerCase();
            ArrayList terms = TextUtil.splitBySpace(filter.toLowerCase());

            // a mood matches when any search word occurs in its name
            for (int i = 0; i < terms.size(); i++) {
               if (name.contains((String) terms.get(i))) {
                  result.add(mood);
                  break;
               }
            }
         }
      } else {
         result.addAll(types);
      }

      return result;
   }

   private b.b.w.q createRemoveButton() {
      AppNavigator context = this.context;
      String label = context.translatePhrase("Remove Specific Mood");
      b.b.w.w font = Fonts.regularFont(this.context.scale);
      AppNavigator sizes = this.context;
      b.b.w.f button = context.createItemLayout(label, font, sizes.spacing, sizes.margin);
      button.J6(RemoveMoodListener.create(this));
      return this.wrapInPanel(button);
   }

   private b.b.w.q createEditablePanel(b.b.w.y0 input) {
      input.c7(TypeListActionForwarder.create(input));
      b.b.w.q panel = new b.b.w.q(new b.b.w.i1.a_2());
      AppNavigator context = this.context;
      b.b.w.g0 searchIcon = context.createPanel(" ", Fonts.regularFont(context.scale));
      b.b.w.x.r0(searchIcon, '\ue8b6', this.context.scaleForTablet(3));
      b.b.w.f clear = this.context.createBlankItem();
      clear.K0().M0(Constants.colorSlot13);
      b.b.w.x.r0(clear, '\ue5cd', this.context.scaleForTablet(3));
      // The clear button starts in the state onSearchChanged gives it for empty search text.
      clear.T4(true);
      clear.J6(FormClickListener.create(input));
      panel.c6("West", searchIcon);
      panel.c6(4, input);
      panel.c6("East", clear);
      b.b.w.k1.g style = panel.K0();
      AppNavigator sizes = this.context;
      int gap = sizes.gap;
      int spacing = sizes.spacing;
      style.h1(gap, gap, spacing, spacing);
      b.b.w.k1.g borderStyle = panel.K0();
      b.b.w.v0 stroke = new b.b.w.v0(2.0F, 1, 1, 10.0F);
      b.b.w.k1.e_2 border = b.b.w.k1.e_2.u0();
      border.z0(true);
      border.t0(Constants.colorSlot16);
      border.H0(Constants.colorSlot16);
      border.I0(255);
      border.G0(stroke);
      borderStyle.G0(border);
      input.X5(ToggleEditListener.create(this, input, clear, panel));
      b.b.w.q wrapper = new b.b.w.q(new b.b.w.i1.a_2());
      wrapper.c6(4, panel);
      b.b.w.k1.g wrapperStyle = wrapper.K0();
      int wrapperSpacing = this.context.spacing;
      wrapperStyle.h1(wrapperSpacing, wrapperSpacing, 0, 0);
      return wrapper;
   }

   static void onNewMoodType(MoodTypePanel moodTypePanel, b.b.w.y0 input, b.b.w.f1.a_2 actionEvent) {
      input.n7();
      moodTypePanel.addMoodType(input);
   }

   static void onClose(b.b.w.f1.a_2 actionEvent) {
      DialogHelper.popDialog();
   }

   static void onEditMoodTypes(MoodTypePanel moodTypePanel, b.b.w.f1.a_2 actionEvent) {
      AppNavigator context = moodTypePanel.context;
      b.b.w.y owner = moodTypePanel.owner;
      context.navigateWithFlags(new MoodDialog(context, owner, moodTypePanel).buildDialog(), false, true, false, "");
   }

   static void onMoodSelected(MoodTypePanel moodTypePanel, SpecificMoodType mood, b.b.w.f1.a_2 actionEvent) {
      moodTypePanel.selectMood(mood.name, mood.id);
   }

   static void onRemoveMood(MoodTypePanel moodTypePanel, b.b.w.f1.a_2 actionEvent) {
      // Empty name and id -1 clear the choice; -1 also hides the remove button on the next
      // rebuild.
      moodTypePanel.selectMood("", -1);
   }

   static void onSearchAction(b.b.w.y0 input, b.b.w.f1.a_2 actionEvent) {
      input.n7();
   }

   static void onClearSearch(b.b.w.y0 input, b.b.w.f1.a_2 actionEvent) {
      input.k7("");
   }

   /**
    * The clear button takes one state for empty text and the other for any text, then the list
    * container is emptied and refilled with a panel filtered by the current text.
    */
   static void onSearchChanged(MoodTypePanel moodTypePanel, b.b.w.y0 input, b.b.w.f clear, b.b.w.q searchPanel, int type, int index) {
      if (!input.x6().equalsIgnoreCase("")) {
         clear.T4(false);
      } else {
         clear.T4(true);
      }

      moodTypePanel.panel.u7();
      moodTypePanel.panel.a6(moodTypePanel.createMoodPanel(input));
      searchPanel.E7();
   }

   /**
    * After escaping quotes, looks the name up case-insensitively. A positive id reuses that type;
    * otherwise a non-empty name is inserted with fixed default base, secondary, third and color
    * values and then chosen. One dialog is popped up front and a second only on the two choosing
    * paths, so an empty name closes just one.
    */
   static void onAddMoodType(MoodTypePanel moodTypePanel, b.b.w.y0 input, b.b.w.f1.a_2 actionEvent) {
      input.n7();
      String moodType = input.x6();
      String escaped = TextUtil.escapeSqlQuotes(moodType);
      DialogHelper.popDialog();
      int existingId = moodTypePanel.context.db.queryInt("SELECT SpecificMoodID FROM SpecificMoods WHERE UPPER(MoodType) = UPPER('" + escaped + "')");
      if (existingId > 0) {
         DialogHelper.popDialog();
         moodTypePanel.selectMood(moodType, existingId);
      } else if (!moodType.equals("")) {
         DialogHelper.popDialog();
         moodTypePanel.context.db.execute("INSERT INTO SpecificMoods (BaseID, SecondaryID, ThirdID, Color, MoodType) VALUES (8, -1, -1, 13882323, '"
               + escaped + "')");
         // Among rows with exactly this name, the highest SpecificMoodID is taken as the new one.
         moodTypePanel.selectMood(moodType, moodTypePanel.context.db.queryInt("SELECT SpecificMoodID FROM SpecificMoods WHERE MoodType = '" + escaped
               + "' ORDER BY SpecificMoodID DESC LIMIT 1"));
      }
   }

   static void onCancelAdd(b.b.w.y0 input, b.b.w.f1.a_2 actionEvent) {
      input.n7();
   }

   /**
    * The list container is stored in this.panel before it is filled, which onSearchChanged depends
    * on.
    */
   public b.b.w.q createContentPanel(b.b.w.y0 input) {
      b.b.w.q content = new b.b.w.q(new b.b.w.i1.a_2());
      this.context.styleBackground(content);
      b.b.w.q header = this.createHeaderPanel(input);
      b.b.w.q moodList = new b.b.w.q(b.b.w.i1.b_2.s());
      this.panel = moodList;
      moodList.a6(this.createMoodPanel(input));
      content.c6("North", header);
      content.c6(4, this.panel);
      return DialogHelper.createWrapperPanel(this.context, content, false, true);
   }

   /**
    * The name field is prefilled with the search text, words capitalized; the Add button's
    * listener gets this new field, not the search field.
    */
   final void addMoodType(b.b.w.y0 mood) {
      b.b.w.y0 inputName = this.context.createFormOffset(this.context.translatePhrase("Enter new mood type here") + "...", this.context.spacing);
      inputName.k7(TextUtil.capitalizeWords(mood.x6()));
      b.b.w.q panel = new b.b.w.q(b.b.w.i1.b_2.s());
      panel.a6(inputName);
      panel.a6(HeaderBuilder.build(this.context.screenWidth));
      b.b.w.k1.g style = panel.K0();
      int gap = this.context.gap;
      style.h1(gap, gap, gap, gap);
      AppNavigator context = this.context;
      b.b.w.f addButton = context.createItemBase(context.translatePhrase("Add"));
      addButton.J6(AddMoodTypeClickListener.create(this, inputName));
      AppNavigator cancelContext = this.context;
      cancelContext.createItem(cancelContext.translatePhrase("Cancel")).J6(FjForwarder.create(inputName));
      AppNavigator dialogContext = this.context;
      DialogHelper.showDialog(DialogHelper.createTitledDialog(dialogContext, dialogContext.translatePhrase("New Mood Type"), panel, addButton));
      inputName.j();
   }

   /**
    * The model is written before refreshView so the refresh sees the new name and id; then the
    * dialogs over the owner are cleared.
    */
   public void selectMood(String moodType, int moodId) {
      MoodSelector model = this.model;
      model.noteText = moodType;
      model.lastSelectedId = moodId;
      model.refreshView();
      DialogHelper.clearDialogs(this.owner);
   }
}
