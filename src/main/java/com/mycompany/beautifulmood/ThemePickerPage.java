/*
 * Builds the theme selection screens and applies a chosen theme to the current month. buildPage
 * (or buildMainPage) creates the list page, stores it in themePage and submits a LoadActions task
 * to host.worker. The detail page, the new-themes prompt and the back paths all rely on themePage,
 * so buildPage must run first. The static methods that take this page and an event hold the click
 * actions: openThemeDetail shows a theme's preview, and applyTheme rewrites the month's
 * ColorHistory row and fetches missing images. All theme data comes from host.db queries.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Random;

public class ThemePickerPage {
    /**
     * Supplies the database, translation, styling and navigation that every builder here uses; it
     * is set once by either constructor.
     */
    AppNavigator host;
    /**
     * Holds the list page most recently built by buildPage and stays null until buildPage runs;
     * the nav bar, the detail page's back command, returnToThemeList and the new-themes prompt all
     * target it.
     */
    b.b.w.y themePage;
    /**
     * Read only in applyTheme, where onboarding is offered only while this flag and fromSettings
     * are both false and an entry is due.
     */
    boolean themeChosen = false;
    /**
     * Besides its role in applyTheme, this flag makes buildPage add the footer.
     */
    boolean fromSettings = false;
    /**
     * Only decides whether buildPage adds the footer.
     */
    boolean fromHistory = false;
    /**
     * Passed to MoodEntryController in applyTheme, separately from the
     * PremiumAccountScreen.isPremium checks that drive the display; the one-argument constructor
     * leaves it false.
     */
    boolean premiumUser = false;
    
    public ThemePickerPage(AppNavigator f)
    {
        host = f;
    }
    
    public ThemePickerPage(AppNavigator f, boolean isP)
    {
        host = f;
        premiumUser = isP;
    }

    static void openColorEditor(ThemePickerPage page, ObjectDefinition tc, b.b.w.f1.a_2 evt)
    {
        AppNavigator nav = page.host;
        // Navigates to the report page that ColorSwatchPanelBuilder builds for tc, passing this
        // page along with b.b.w.i.g(); the event is not used.
        nav.navigateTo(new ColorSwatchPanelBuilder(nav).buildReportPage(b.b.w.i.g(), tc, page), "");
    }

    static void returnToThemeList(ThemePickerPage page, b.b.w.f1.a_2 evt)
    {
        // Shows the stored themePage again without rebuilding it, unlike refreshThemeList.
        page.host.navigateWithFlags(page.themePage, true, false, false, "");
    }

    static void refreshThemeList(ThemePickerPage page, b.b.w.f1.a_2 evt)
    {
        // Rebuilds the list through buildMainPage, which also replaces themePage and submits
        // another LoadActions task, so rows added since the last build appear.
        page.host.navigateWithFlags(page.buildMainPage(), false, true, false, "");
    }

    final void closeDialog() {
        DialogHelper.popDialog();
    }
    
    private void showNewThemesPrompt()
    {
        // The "Show Me!" button gets a listener built from this page, and "No Thanks" is passed as
        // the second button text.
        b.b.w.f cmd = host.createItemBase(host.translatePhrase("Show Me!"));
        cmd.J6(RefreshThemesClick.create(this));
        
        // The dialog is attached to themePage, so this is only meaningful after buildPage has run.
        DialogHelper.setDialogContent(DialogHelper.createInputDialogLabel(host,host.translatePhrase("New Themes"), host.translatePhrase("New themes are available! Refresh this page to see them?"), cmd, 
                host.translatePhrase("No Thanks")), themePage);
    }
    
    final void checkNewThemes() {
        // syncFromServer runs before ColorHistory is counted. The prompt appears only when the
        // sync returned true, at least one row exists, and the host is either inactive or
        // isPremium is true; a non-premium active host never sees it.
        BujoSyncService s = new BujoSyncService();
        boolean syncResult = s.syncFromServer();
        
        int themesDownloaded = host.db.queryInt("Select COUNT(*) FROM ColorHistory");
        
        if (syncResult && themesDownloaded > 0 && (!host.active || 
                PremiumAccountScreen.isPremium(host)))
        {
            //ask user if they want to see
            showNewThemesPrompt();
        }
    }
    
    private b.b.w.q buildFooter(boolean isFirst)
    {
        // The listener keeps isFirst, the same flag onFooterClicked branches on between opening
        // home and going back.
        b.b.w.f ico = host.createBlankItem();
        ico.J6(ToggleCallback.create(this, isFirst));
        
        CenterWrapper c = new CenterWrapper(host);
        return c.wrap(ico, '\ue317');
    }
    
    /**
     * Columns come back as ColorSwatchID, Color, ColorID, so callers read the color at index 1 and
     * its id at index 2. Rows are ordered by ColorID, so one swatch always yields the same order.
     */
    private Object[][] queryColorSwatch(int id)
    {
        String sql = "SELECT ColorSwatchID, Color, ColorID FROM ColorSwatchDetails WHERE ColorSwatchID = " +
                id + " ORDER BY ColorID ASC";
        
        return host.db.queryRowsArray(sql);
    }
    
    private ColorSwatch buildSwatch(int id)
    {
        ArrayList<ActivityType> item = new ArrayList<ActivityType>();
        Object[][] data = queryColorSwatch(id);
        
        for (int i = 0; i < data.length; i++)
        {
            // Each cell goes through toString before Integer.parseInt, so a non-numeric value
            // throws NumberFormatException. An id with no rows yields a ColorSwatch with an empty
            // list.
            item.add(new ActivityType(Integer.parseInt(data[i][1].toString()), 
                    Integer.parseInt(data[i][2].toString())));
        }
        
        return new ColorSwatch(id, item);
    }
    
    private b.b.w.q buildThemeThumbnail(ObjectDefinition tc)
    {
        b.b.w.f b = host.createBlankItem();
        b.J6(SaveCallback.create(this, tc));
        
        b.b.w.q outer = null;
        CenterWrapper c = new CenterWrapper(host);
        // filler is never returned; it is built only so the else branch can read its x1() value.
        b.b.w.n filler = c.wrap(host.createBlankItem(), '\ue5ca');
        
        // These three conditions give the plain wrapped item carrying SaveCallback. In every other
        // case a premium button is built from a ThemeSource of tc and centred within that width.
        if (PremiumAccountScreen.isPremium(host) || !host.active || tc.isFree)
        {
            outer = c.wrap(b, '\ue5ca');
        }
        else
        {
            //sized button scaled to filler width
            int width = filler.x1();
            
            ThemeSource source = new ThemeSource(tc);
            outer = host.centerInWidth(host.createPremiumButton(source), width);
        }
        
        return outer;
    }
    
    private b.b.w.q buildIntroPage()
    {
        b.b.w.q cnt = new b.b.w.q(b.b.w.i1.b_2.s());
        String beginning = "";
        // The greeting gets a "¡" prefix only when languageId is 3.
        if (host.languageId == 3)
        {
            beginning = "¡";
        }
        
        // The name comes straight from the Name setting and is not translated.
        b.b.w.n l = host.createPanel(beginning + host.translatePhrase("Hello") + " " + host.db.getSetting("Name") + "!", 
                    Fonts.greetingFont(host.scale));
        l.K0().h0(4);
        
        String introText = "\n" + host.translatePhrase("Before you can track your moods, you'll need to " +
                "choose a theme for the current month.") + "\n\n"
                
                + host.translatePhrase("When you enter in your moods they will fill in the theme's picture.") + "\n"
                ;
        
        b.b.f.j md = host.createLabel(introText, Fonts.bodyFont(host.scale));
        md.d8().h0(4);
        
        b.b.w.f btn = host.createItem(host.translatePhrase("Let's do it!"));
        b.b.w.q ctrRight = FormLayouts.alignRight(btn, host);
        
        btn.J6(IntroClicks.create(this));
        cnt.a6(l);
        cnt.a6(md);
        cnt.a6(ctrRight);
        
        return cnt;
    }
    
    private b.b.w.q buildHeader(String text)
    {
        b.b.w.g0 l = host.createPanel(text,Fonts.headerFont(host.scale));
        b.b.w.q c = new b.b.w.q(new b.b.w.i1.a_2());
        c.c6("West",l);
        c.K0().h1(host.gap, host.unit, host.padding,0);
        return c;
    }
    
    private b.b.w.q buildNavBar(b.b.w.y frm)
    {
        CenterWrapper c = new CenterWrapper(host);
        b.b.w.f b = host.createBlankItem();
        b.J6(NavClicks.create(this, frm));
                                           
        b.b.w.q l = c.wrap(b, '\ue317');
        return l;
    }
    
    private b.b.w.q buildThemeSelectorHeader()
    {
        // The title uses colorSlot7 and the month-year line uses colorSlot2; host.offsetForIphone
        // adjusts the first spacing value passed to h1.
        b.b.w.q c = new b.b.w.q(b.b.w.i1.b_2.u());
        
        b.b.w.n l = host.createPanel(host.translatePhrase("Select Theme"),Fonts.pageTitleFont(host.scale));
        l.K0().h0(4);
        l.K0().M0(Constants.colorSlot7);
        
        b.b.w.n date = host.createPanel(DateUtil.formatMonthYear(host.currentDate),Fonts.subtitleFont(host.scale));
        date.K0().h0(4);
        date.K0().M0(Constants.colorSlot2);
        
        c.a6(l);
        c.a6(date);
        c.K0().h1(host.offsetForIphone(host.spacing), host.spacing, 0,0);
        
        return c;
    }
    
    //renders a theme as a button for selecting
    private b.b.w.q buildThemeTile(ObjectDefinition tc, String freeTxt)
    {
        b.b.w.n year = host.createPanel(tc.name,Fonts.bodyFont(host.scale));
        year.K0().h0(4);
        
        b.b.w.q c = new b.b.w.q(b.b.w.i1.b_2.q());
        
        try {
            // The tile image side scales with text size as BoolUtil.round(textSize * 768.0); for
            // example, a textSize of 0.1 gives the rounding of 76.8.
            int sz = BoolUtil.round(host.textSize * 768.0);
            b.b.l.g.L0("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:68.0) Gecko/20100101 Firefox/68.0");
            
            // A square of side sz in colorSlot16 is created first and passed to b.b.w.c1.K0
            // together with the theme's iconLocation and iconUrl.
            b.b.w.v thumbImg = b.b.w.v.q0(b.b.w.b0.j(sz, sz, Constants.colorSlot16), false);
            
            String densityName = tc.iconLocation;
            b.b.w.c1 img = b.b.w.c1.K0(thumbImg, densityName, 
                    tc.iconUrl, b.b.w.c1.K);
            
            b.b.f.c_2 thumb = new b.b.f.c_2(img);
            b.b.w.i1.i layers = new b.b.w.i1.i();
            b.b.w.q templateContainer = new b.b.w.q(layers);
            templateContainer.a6(thumb);
            
            // An empty freeTxt skips the badge. A non-empty one is added to templateContainer
            // after the thumbnail, under the constraint string set below.
            if (!freeTxt.equals("")) {
                b.b.w.f lblFree = host.createItemBase(freeTxt);
                lblFree.N4(false);
                lblFree.K0().r1((byte)0);
                lblFree.K0().b1((byte)0);
                lblFree.K0().h1(host.unit,host.unit, host.gap, host.gap);
                lblFree.K0().M0(Constants.colorSlot1);
                lblFree.K0().O0(Fonts.smallFont(host.scale));
                
                // The badge border is colorSlot2 for paid themes and colorRed for free ones.
                if (!tc.isFree) {
                    host.applyRoundedBorder(Constants.colorSlot2, lblFree);
                }
                else {
                    host.applyRoundedBorder(Constants.colorRed, lblFree);
                }

                templateContainer.a6(lblFree);

                // With a gap of 8, for example, the constraint is "auto 8 8 auto".
                layers.E(lblFree, "auto " + host.gap + " " + host.gap + " auto");
            }
            
            c.a6(templateContainer);
        } catch(Exception ex) {
            //the image could not be loaded, so the stored file is removed
            b.b.l.x.g().c(tc.iconLocation);
            b.b.l.q.j(ex.toString());
        }

        
        // The cover is created even when the try block failed, so a tile whose image could not be
        // loaded still shows its name and keeps the ThemeLoadClicks listener.
        b.b.w.f cover = host.createBlankItem();
        c.P7(cover);

        cover.J6(ThemeLoadClicks.create(this, tc));
        
        b.b.w.q t = new b.b.w.q(b.b.w.i1.b_2.s());
        t.a6(year);
        t.a6(c);
        
        t.K0().h1(host.gap, host.gap, host.gap, host.gap);
        
        return t;
    }
    
    //random colors from the swatch for each day of the preview
    private ArrayList<Habit> randomDayColors(int swatchId)
    {
        // Builds one Habit for each day from 1 to 31, storing the day number in startHour and a
        // color taken from a row picked by r.nextInt(5), which is always one of the first five
        // rows. An empty swatch returns an empty list, and a fresh unseeded Random gives different
        // colors on each call.
        ArrayList<Habit> cols = new ArrayList<Habit>();
        
        Random r = new Random();
        Object[][] colorData = queryColorSwatch(swatchId);
        
        if (colorData.length != 0) {
            for (int i = 1; i <= 31; i++) {
                Habit dc = new Habit();

                int index = r.nextInt(5);
                int color = Integer.parseInt(colorData[index][1].toString());

                dc.color = color;
                dc.startHour = i;

                cols.add(dc);
            }
        }
        
        return cols;
    }
    
    private b.b.w.q buildThemeList()
    {
        b.b.w.q cnt = new b.b.w.q(b.b.w.i1.b_2.s());
        
        String sql = ObjectDefinition.defaultQuery();
        
        Object[][] imgData = host.db.queryRowsArray(sql);
        ArrayList<ObjectDefinition> freeObjects = new ArrayList<ObjectDefinition>();
        ArrayList<ObjectDefinition> premiumObjects = new ArrayList<ObjectDefinition>();
        ArrayList<ObjectDefinition> newObjects = new ArrayList<ObjectDefinition>();
        ArrayList<ObjectDefinition> downloadableObjects = new ArrayList<ObjectDefinition>();
        ArrayList<ObjectDefinition> activeObjects = new ArrayList<ObjectDefinition>();
        
        // Free themes go to activeObjects when isPremium is true and otherwise to freeObjects
        // labelled "Free". Paid themes flagged isNew go to newObjects labelled "New". Other paid
        // themes go to activeObjects when b.b.l.x.g().e(iconLocation) is true, and otherwise to
        // downloadableObjects, also labelled "New".
        for (int i = 0; i < imgData.length; i++)
        {
            ObjectDefinition cur = new ObjectDefinition(imgData, i);
            
            if (cur.isFree)
            {
                if (PremiumAccountScreen.isPremium(host)) {
                    activeObjects.add(cur);
                }
                else {
                    cur.displayPrefix = host.translatePhrase("Free");
                    freeObjects.add(cur);
                }
            }
            else
            {
                if (cur.isNew) {
                    cur.displayPrefix = host.translatePhrase("New");
                    newObjects.add(cur);
                }
                else
                {
                    if (b.b.l.x.g().e(cur.iconLocation))
                    {
                        cur.displayPrefix = host.translatePhrase("Free");
                        // An active host sees no label on these themes, while an inactive one sees
                        // "Free".
                        if (host.active) cur.displayPrefix = "";
                        
                        activeObjects.add(cur);
                    }
                    else {
                        cur.displayPrefix = host.translatePhrase("New");
                        downloadableObjects.add(cur);
                    }
                    
                }
            }
        }
        
        // The premium list is ordered new, then active, then downloadable, each group keeping
        // query order. When isPremium is true, activeObjects also holds the free themes, so they
        // appear here instead of in a separate card.
        premiumObjects.addAll(newObjects);
        premiumObjects.addAll(activeObjects);
        premiumObjects.addAll(downloadableObjects);
        
        // A premium host gets a single Premium card. Others get a Free card followed by a Premium
        // card, and the two cards differ only in the first two values passed to T0.
        if (PremiumAccountScreen.isPremium(host))
        {
            b.b.w.q freeTbl = new b.b.w.q(b.b.w.i1.b_2.s());
            b.b.w.q lbl = buildHeader(host.translatePhrase("Premium"));
            freeTbl.a6(lbl);

            b.b.w.q fTbl = buildThemeRows(premiumObjects);
            freeTbl.a6(fTbl);

            b.b.w.n c = FormLayouts.buildCard(freeTbl, Constants.colorSlot16, host.gap, true);
            c.K0().T0(host.spacing, 0, host.spacing, host.spacing);
            cnt.a6(c);
        }
        else
        {
            b.b.w.q freeTbl = new b.b.w.q(b.b.w.i1.b_2.s());
            b.b.w.q lbl = buildHeader(host.translatePhrase("Free"));
            freeTbl.a6(lbl);

            b.b.w.q fTbl = buildThemeRows(freeObjects);
            freeTbl.a6(fTbl);

            b.b.w.n c = FormLayouts.buildCard(freeTbl, Constants.colorSlot16, host.gap, true);
            c.K0().T0(0, host.spacing,host.spacing, host.spacing);
            cnt.a6(c);

            freeTbl = new b.b.w.q(b.b.w.i1.b_2.s());
            lbl = buildHeader(host.translatePhrase("Premium"));
            freeTbl.a6(lbl);

            fTbl = buildThemeRows(premiumObjects);
            freeTbl.a6(fTbl);

            c = FormLayouts.buildCard(freeTbl, Constants.colorSlot16, host.gap, true);
            c.K0().T0(host.spacing, 0, host.spacing, host.spacing);
            cnt.a6(c);
        }
        
        cnt.U7(true);
        b.b.w.k1.g glOuter = cnt.K0();
        glOuter.g1(2, host.spacing * 8);
        
        return cnt;
    }
    
    
    private b.b.w.q buildThemeRows(ArrayList<ObjectDefinition> cfgList)
    {
        // Tiles are grouped in b.b.w.i1.g(2) rows: once Q6 returns 2, the row is appended and a
        // new one is started. With five themes this gives two full rows and a leftover row holding
        // the fifth tile.
        b.b.w.q prevSitesTbl = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.q siteChooserConsts = new b.b.w.q(new b.b.w.i1.g(2));
        
        for (ObjectDefinition tc : cfgList)
        {
            b.b.w.q siteCont = buildThemeTile(tc, tc.displayPrefix);
            
            siteChooserConsts.a6(siteCont);
            if (siteChooserConsts.Q6() == 2)
            {
                prevSitesTbl.a6(siteChooserConsts);
                siteChooserConsts = new b.b.w.q(new b.b.w.i1.g(2));
            }
        }
        
        // After the loop, siteChooserConsts is either a freshly started row or the leftover one,
        // and it is passed to a6 only when x6 returns false for it.
        if (!prevSitesTbl.x6(siteChooserConsts))
        {
            prevSitesTbl.a6(siteChooserConsts);
        }
        
        return prevSitesTbl;
    }
    
    
    private b.b.w.q buildColorEditor(ObjectDefinition tc)
    {
        b.b.w.q cont = new b.b.w.q(new b.b.w.i1.a_2());
        
        ArrayList defaultIconsByStr = host.getMoodIcons();
        MoodWheelView wv = new MoodWheelView(host);
        
        // The count is seven by default and five when languageId is 4, and it then passes through
        // scaleForTablet before reaching buildWheelWithChars.
        int numIcons = 7;
        
        if (host.languageId == 4) {
            numIcons = 5;
        }
        
        // The wheel uses the theme's default swatch, so its colors follow the ColorID order from
        // queryColorSwatch.
        b.b.w.q emojiSet = 
                wv.buildWheelWithChars(buildSwatch(tc.defaultColorSwatchId), 0,
                        Constants.colorSlot3, defaultIconsByStr, host.scaleForTablet(numIcons),
                        host.createBlankItem(), false);
        
        b.b.w.q ctrEdit = new b.b.w.q(b.b.w.i1.b_2.q());
        b.b.w.f btn = host.createItemWithStyle(host.translatePhrase("Edit"), Fonts.smallFont(host.scale));
        ctrEdit.a6(btn);
        ctrEdit.K0().h1(0,0,host.gap, host.gap);
        
        //adds event to open edit screen
        btn.J6(EditColorsClick.create(this, tc));
        
        b.b.w.n lblChoose = host.createPanel(host.translatePhrase("Theme Colors"), Fonts.subtitleFont(host.scale));
        lblChoose.K0().h0(1);
        
        cont.c6("North", lblChoose);
        cont.c6(4, emojiSet);
        cont.c6("East", ctrEdit);
        
        cont.P7(btn);
        cont.K0().g1(0,host.spacing);
        
        return cont;
    }
    
    private b.b.w.q buildPreviewPage(ObjectDefinition tc, final b.b.w.y page)
    {
        b.b.w.q cont = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.n lblPreview = host.createPanel(host.translatePhrase("Preview"), Fonts.subtitleFont(host.scale));
        cont.a6(lblPreview);
        
        BujoFormController tvc = new BujoFormController(host);
        // The preview gets 31 randomly colored days from the default swatch, matching the 31
        // passed to buildSwipeView along with 0.9 times host.textSize.
        tvc.moodEntries = randomDayColors(tc.defaultColorSwatchId);
        tvc.swatchIndex = tc.defaultColorSwatchId;
        
        b.b.w.f continueBtn = host.createItem(host.translatePhrase("Got it!"));
        
        continueBtn.J6(PreviewClicks.create(this));
        
        b.b.w.q formContents = tvc.buildSwipeView(tc, 31, 
                (float)(host.textSize*.9), page, continueBtn, themePage);
        
        b.b.w.q outer = new b.b.w.q(b.b.w.i1.b_2.q());
        outer.a6(formContents);
        cont.a6(outer);
        
        b.b.w.q recolorPage = buildColorEditor(tc);
        
        
        cont.a6(recolorPage);
        
        cont.K0().h1(host.gap,host.gap,host.spacing,host.spacing);
        
        return cont;
    }
    
    final void openHome() {
        // Builds a fresh welcome screen through MoodEntryController, with true as its second
        // argument, and navigates there with the same flags used to return to themePage.
        MoodEntryController mec = new MoodEntryController(host, true);
        b.b.w.y myRecord = mec.buildWelcomeScreen();

        host.navigateWithFlags(myRecord, true, false, false, "");
    }

    static void onFooterClicked(ThemePickerPage page, boolean isFirst, b.b.w.f1.a_2 evt)
    {
        // On the first-run flow the footer opens home; otherwise it calls host.goBack().
        if (isFirst) {
            page.openHome();
        } else {
            page.host.goBack();
        }
    }

    static void applyTheme(ThemePickerPage page, ObjectDefinition tc, b.b.w.f1.a_2 evt)
    {
        // Deleting by range.start before inserting keeps one ColorHistory row per month start, so
        // choosing again in the same month replaces the earlier choice. The new row uses
        // TrackingTypeID 1 and spans range.start to range.end.
        DateRange range = new DateRange(page.host.currentDate, "Month");
        String sql = "DELETE FROM ColorHistory WHERE StartEpoch = " + range.start;
        page.host.db.execute(sql);
        String insertSql = "INSERT INTO ColorHistory (TrackingTypeID, ColorSwatchID, StartEpoch, EndEpoch, ObjectID) VALUES (1, "
                + tc.defaultColorSwatchId + ", " + range.start + ", " + range.end + ", " + tc.objectId + ")";
        page.host.db.execute(insertSql);
        
        //download the theme images that are not stored yet
        if (!tc.mainBujoImageLocation.trim().equals("") && !b.b.l.x.g().e(tc.mainBujoImageLocation) && !tc.mainBujoImageLocation.trim().equals("null")
                && !tc.mainBujoUrl.trim().equals("") && !tc.mainBujoUrl.trim().equals("null")) {
            b.b.l.g.L0("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:68.0) Gecko/20100101 Firefox/68.0");
            b.b.l.y.m(tc.mainBujoUrl, tc.mainBujoImageLocation, true);
        }
        if (!tc.topHowYouImageLocation.trim().equals("") && !b.b.l.x.g().e(tc.topHowYouImageLocation) && !tc.topHowYouImageLocation.trim().equals("null")
                && !tc.topImageUrl.trim().equals("") && !tc.topImageUrl.trim().equals("null")) {
            b.b.l.g.L0("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:68.0) Gecko/20100101 Firefox/68.0");
            b.b.l.y.m(tc.topImageUrl, tc.topHowYouImageLocation, true);
        }
        
        MoodEntryController mec = new MoodEntryController(page.host, page.premiumUser);
        // Onboarding is shown only for a first choice made outside settings while an entry is due.
        // host.themePending is set false only in the else branch, after the form reloads.
        if (!page.themeChosen && !page.fromSettings && mec.isEntryDue()) {
            new OnboardingScreen(page.host, true).show();
        } else {
            new BujoFormController(page.host).reload();
            page.host.themePending = false;
        }
    }

    static void onIntroDone(ThemePickerPage page, b.b.w.f1.a_2 evt)
    {
        page.closeDialog();
    }

    static void navigateTo(ThemePickerPage page, b.b.w.y form, b.b.w.f1.a_2 evt)
    {
        page.host.navigateWithFlags(form, true, false, false, "");
    }

    static void openThemeDetail(ThemePickerPage page, ObjectDefinition tc, b.b.w.f1.a_2 evt)
    {
        //show progress while the outlines of the theme are not stored yet
        if (page.host.db.queryInt("SELECT COUNT(*) FROM ObjectInnerOutlines WHERE ObjectID = " + tc.objectId) == 0) {
            new b.b.f.d_2().Z5();
        }
        page.host.navigateTo(page.buildThemeDetailPage(tc), "");
    }
    
    public b.b.w.y buildMainPage()
    {
        return buildPage(false);
    }
    
    public b.b.w.y buildPage(final boolean isFirst)
    {
        // A LoadActions task built from this page is submitted to host.worker on every call,
        // refreshes included.
        host.worker.submit(LoadActions.create(this));
        
        b.b.w.i1.i layout = new b.b.w.i1.i();
        final b.b.w.y dashboardPg = new b.b.w.y(layout);
        
        dashboardPg.U7(false);
        host.styleBackground(dashboardPg);
        // Set before the list and footer are built; later builders and handlers reuse this
        // reference instead of rebuilding the page.
        themePage = dashboardPg;
        
        b.b.w.q contents = new b.b.w.q(b.b.w.i1.b_2.s());
        contents.a6(buildThemeSelectorHeader()); //page title
        contents.a6(buildThemeList());

        dashboardPg.a6(contents);
        
        // The footer appears on first run or when the page was opened from settings or history.
        // Its first constraint value is host.screenHeight minus footer.x1(); for example, 2000 -
        // 150 gives "1850 auto auto 0", because the subtraction happens before string
        // concatenation.
        if (fromSettings || isFirst || fromHistory)
        {
            b.b.w.q footer = buildFooter(isFirst);
            layout.E(footer, 
                host.screenHeight - footer.x1() + " auto auto 0");
            dashboardPg.a6(footer);
        }

        if (isFirst)
        {
            b.b.w.q introContainer = buildIntroPage(); //host description
            
            DialogHelper.setDialogContent(DialogHelper.buildSouthLayout(host, introContainer, true, false, true), dashboardPg);
            
            // On first run, the back command only closes the dialog when dashboardPg.Z8().Q6() is
            // non-zero, and otherwise opens the home screen.
            dashboardPg.ba(new b.b.w.m("Back_FirstTheme") {
                @Override
                public void p(b.b.w.f1.a_2 evt) {
                    if (dashboardPg.Z8().Q6() != 0)
                    {
                        closeDialog();
                        return;
                    }
                    
                    openHome();
                }
            });
        }
        
        return dashboardPg;
    }
    
    public b.b.w.y buildThemeDetailPage(ObjectDefinition tc)
    {
        BujoSyncService s = new BujoSyncService();
        // The outlines are synced before any part of the detail page is built.
        s.syncOutlines(tc.remoteId, tc.objectId);
        
        b.b.w.i1.i layout = new b.b.w.i1.i();
        b.b.w.y previewPage = new b.b.w.y(layout);
        
        previewPage.U7(false);
        host.styleBackground(previewPage);
        
        previewPage.K0().g1(0, host.offsetForIphone(0));
        
        b.b.w.q pageTitle = host.createTitleBar(host.translatePhrase("Use This Theme?"));
        b.b.w.q thumb2 = buildPreviewPage(tc, previewPage);
        
        // The nav bar's listener targets themePage. Its x1() also supplies the width used for the
        // message below.
        b.b.w.q nav = buildNavBar(themePage);
        b.b.w.q ctrIco = buildThemeThumbnail(tc);
        
        layout.E(ctrIco, "auto 0 0 auto");
        layout.E(nav, "auto auto 0 0");
        
        // Back returns to the stored list page with the same flags as returnToThemeList instead of
        // rebuilding it.
        previewPage.ba(new b.b.w.m("Back_ThemeSpecific") {
                @Override
                public void p(b.b.w.f1.a_2 evt) {
                    host.navigateWithFlags(themePage, true, false, false, "");
                }
            });
        
        String msgText = host.translatePhrase("This is a paid theme. To see subscription options," +
                " click the Premium button below.") + "\n\n"
                
             +  host.translatePhrase("If you're not ready to subscribe, you can go back and select " +
                "one of the 2 free themes. You'll still be able to use the full mood tracking and journaling functionality.")
                ;
        b.b.f.j title = host.createLabelLayout(msgText, Fonts.smallFont(host.scale), 
                        host.spacing * 4, 0);
        title.d8().h0(4);
        
        b.b.w.q cont = new b.b.w.q(b.b.w.i1.b_2.s());
        cont.U7(true);
        cont.a6(pageTitle);
        cont.a6(thumb2);
        
        // Only hosts without premium who view a paid theme get the subscription text and spacer. w
        // is nav.x1() minus three spacings (for example 200 - 3*10 = 170) and is passed to S0 with
        // 2.
        if (!PremiumAccountScreen.isPremium(host) && !tc.isFree) {
            cont.a6(title);
            cont.a6(SizedBox.spacer(host.spacing*4));
            
            int w = nav.x1() - host.spacing * 3;
            b.b.w.k1.g gl = cont.K0();
            gl.S0(2, w);
        }
        
        previewPage.a6(cont);
        
        previewPage.a6(nav);
        previewPage.a6(ctrIco);
        
        return previewPage;
    }
}
