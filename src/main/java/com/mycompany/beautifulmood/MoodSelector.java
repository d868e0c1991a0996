/*
 * Lets the user pick a mood by tapping an emoji cell or dragging a slider, keeping two linked
 * values: moodCount, a finer score, and selectedIndex, the 1-based level. An icon tap sets the
 * level and doubles it into the score; a slider move sets the score and halves it into the level.
 * Both constructors go through initialize, which builds the rows and caption and then calls
 * refreshView. Each later change runs a static handler that updates the values and calls
 * refreshView, which rewrites the labels or an optional MoodEntry, rebuilds both rows and shows
 * one-time hints recorded in the settings database.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class MoodSelector
{
    AppNavigator host;
    b.b.w.q topRow;
    b.b.w.q bottomRow;
    b.b.w.g0 caption;
    ArrayList<ActivityType> moods;
    /**
     * Finer mood score, taken from the slider or set to twice a level id; 0 means no mood is
     * chosen and selects the Skip state in refreshView.
     */
    int moodCount;
    /**
     * 1-based position of the chosen level in moods, read as moods.get(selectedIndex - 1); it is
     * -1 whenever moodCount is 0. For example, moodCount 8 gives 4, the fourth entry.
     */
    int selectedIndex;
    b.b.w.f saveLabel;
    b.b.w.f actionButton;
    int slotCount;
    /**
     * Copies of the HasSeen settings; 0 means that hint has not been shown yet, and each is set to
     * 1 once shown so the hint appears only once.
     */
    int hasSeenSpecificPopup;
    int hasSeenWheelPopup;
    boolean showSlider;
    boolean highlighted;
    boolean isShown;
    /**
     * When non-null, the specific mood button is left out and refreshView writes the level into
     * this entry instead of showing Save.
     */
    MoodEntry controller;
    /**
     * Shown on the specific mood button in place of the level name when it is not blank.
     */
    String noteText;
    int lastSelectedId;
    
    public MoodSelector(final AppNavigator databaseHolder, final ArrayList<ActivityType> list, final b.b.w.f f, final b.b.w.f f2, final boolean showSlider, final MoodEntry controller) {
        this.moodCount = 0;
        this.selectedIndex = -1;
        this.saveLabel = new b.b.w.f();
        this.actionButton = new b.b.w.f();
        this.slotCount = 10;
        this.showSlider = false;
        this.highlighted = false;
        this.noteText = "";
        this.lastSelectedId = -1;
        this.isShown = false;
        // Must be set before initialize, because buildEmojiRow and refreshView both branch on
        // controller.
        this.controller = controller;
        this.initialize(databaseHolder, this.moodCount, list, f, f2, showSlider);
    }
    
    public MoodSelector(final AppNavigator databaseHolder, final int n, final ArrayList<ActivityType> list, final b.b.w.f f, final b.b.w.f f2) {
        this.moodCount = 0;
        this.selectedIndex = -1;
        this.saveLabel = new b.b.w.f();
        this.actionButton = new b.b.w.f();
        this.slotCount = 10;
        this.showSlider = false;
        this.highlighted = false;
        this.noteText = "";
        this.lastSelectedId = -1;
        this.isShown = false;
        // The slider is shown only when the ShowMoodSlider setting equals 1; controller stays null
        // in this constructor.
        this.initialize(databaseHolder, n, list, f, f2, databaseHolder.db.getIntSetting("ShowMoodSlider") == 1);
    }
    
    /**
     * A new slider is built on each refreshView, coloured by selectColorIndex and given moodCount
     * through Y6.
     */
    private b.b.w.u0 buildSliderBar() {
        final int selectColorIndex = this.selectColorIndex();
        final b.b.w.u0 u0 = new b.b.w.u0();
        u0.U6(true);
        u0.K0().M0(selectColorIndex);
        u0.X6(0);
        u0.W6(10);
        final b.b.w.n shape = new b.b.w.q();
        shape.K0().y0(selectColorIndex);
        shape.K0().E0(255);
        shape.D5(this.host.screenWidth / 13);
        // Integer division happens before the casts: screenHeight 1400 gives 20, and 1399 gives
        // 19.
        shape.S4((int) (double) (this.host.screenHeight / 70));
        // Taken while the shape carries the mood colour. The second N5 result below comes after y0
        // is given colorSlot17 or colorSlot16, so the two values differ only in that colour.
        final b.b.w.b0 activeImage = shape.N5();
        int n;
        if (this.highlighted) {
            n = Constants.colorSlot17;
        }
        else {
            n = Constants.colorSlot16;
        }
        shape.K0().y0(n);
        final b.b.w.b0 trackImage = shape.N5();
        this.applyBorder(u0.O6(), trackImage);
        this.applyBorder(u0.P6(), trackImage);
        this.applyBorder(u0.Q6(), activeImage);
        this.applyBorder(u0.R6(), activeImage);
        u0.f5(new b.b.w.g1.b_2(activeImage.G() * 10, activeImage.x()));
        u0.Y6(this.moodCount);
        u0.J6(MoodSliderChangeListener.create(this, u0));
        u0.a5("MoodSlider");
        return u0;
    }
    
    /**
     * Maps the score to one of the first five moods, two points each: 0–2 picks index 0, 3–4 picks
     * 1, 5–6 picks 2, 7–8 picks 3, and higher picks 4. For example, moodCount 5 uses moods.get(2).
     * moods.get(4) is read first, so moods needs at least five entries.
     */
    private int selectColorIndex() {
        int a = (this.moods.get(4)).color;
        if (this.moodCount <= 2) {
            a = (this.moods.get(0)).color;
        }
        else if (this.moodCount <= 4) {
            a = (this.moods.get(1)).color;
        }
        else if (this.moodCount <= 6) {
            a = (this.moods.get(2)).color;
        }
        else if (this.moodCount <= 8) {
            a = (this.moods.get(3)).color;
        }
        return a;
    }
    
    private b.b.w.q buildMoodRow() {
        // The outer container is passed into buildEmojiRow so each cell receives it.
        final b.b.w.q q = new b.b.w.q(b.b.w.i1.b_2.u());
        final b.b.w.q buildEmojiRow = this.buildEmojiRow(q);
        q.a6(buildEmojiRow);
        q.K0().h1(0, 0, this.host.spacing * 2, this.host.spacing * 2);
        return q;
    }
    
    private b.b.w.q buildEmojiRow(final b.b.w.q q) {
        final int scaleForTablet = this.host.scaleForTablet(this.slotCount);
        final b.b.w.q q2 = new b.b.w.q(new b.b.w.i1.g(5));
        // Icons are read by the same index as moods, so icon i belongs to mood i.
        final ArrayList moodIcons = this.host.getMoodIcons();
        for (int i = 0; i < this.moods.size(); ++i) {
            final ActivityType level = this.moods.get(i);
            final b.b.w.f blankItem = this.host.createBlankItem();
            // Each cell gets its own listener, bound to this selector and its level.
            blankItem.J6(MoodIconClickListener.create(this, level));
            final CellFactory iconFactory = new CellFactory(this.host);
            // If building a cell throws, that mood is left out and the loop goes on to the next
            // one.
            try {
                final int selectedIndex = this.selectedIndex;
                final int moodCount = this.moodCount;
                q2.a6(iconFactory.buildCellDefault((Character) moodIcons.get(i), scaleForTablet, level.color, level.name, q, level.id, blankItem, selectedIndex, moodCount, this.showSlider));
            }
            catch (Exception ex) {}
        }
        final b.b.w.q q3 = new b.b.w.q(b.b.w.i1.b_2.s());
        final b.b.w.q buildSpecificMoodButton = this.buildSpecificMoodButton();
        // The button is always built but added above the emoji row only when no controller is set.
        if (this.controller == null) {
            q3.a6(buildSpecificMoodButton);
        }
        q3.a6(q2);
        return q3;
    }
    
    private b.b.w.q buildSpecificMoodButton() {
        final b.b.w.q q = new b.b.w.q(new b.b.w.i1.a_2(1));
        final b.b.w.f labelLayout = this.host.createLabelLayout(this.getSelectedMoodLabel(), Fonts.buttonFont(this.host.scale), this.host.padding, this.host.margin);
        int n;
        if (this.highlighted) {
            n = Constants.colorSlot16;
        }
        else {
            n = Constants.colorWhite;
        }
        // Replaced by the chosen level's colour with contrasting text. With selectedIndex -1 or 0,
        // the get throws, the catch keeps the default fill and the text colour stays as it was.
        try {
            n = (this.moods.get(this.selectedIndex - 1)).color;
            labelLayout.K0().M0(ColorUtils.contrastColor(n));
        }
        catch (Exception ex) {}
        this.host.applyRoundedBorder(n, labelLayout);
        labelLayout.J6(SpecificMoodClickListener.create(this));
        q.c6(4, labelLayout);
        q.K0().g1(2, this.host.gap);
        return q;
    }
    
    /**
     * Returns a single space when there is no mood. Otherwise it returns noteText, or the level
     * name when noteText is blank, followed by the count: an empty note, selectedIndex 4 and
     * moodCount 8 give the name of moods.get(3) plus " (8)".
     */
    private String getSelectedMoodLabel() {
        if (this.moodCount == 0) {
            return " ";
        }
        String s2 = this.noteText;
        if (s2.trim().equals("")) {
            // A failed lookup leaves s2 as the blank note text.
            try {
                s2 = (this.moods.get(this.selectedIndex - 1)).name;
            }
            catch (Exception ex) {}
        }
        return s2 + " (" + this.moodCount + ")";
    }
    
    private b.b.w.q buildSliderSection() {
        final b.b.w.q q = new b.b.w.q(b.b.w.i1.b_2.q());
        q.a6(this.buildSliderBar());
        q.K0().h1(this.host.spacing, this.host.smallUnit, 0, 0);
        return q;
    }
    
    private void applyBorder(final b.b.w.k1.g g, final b.b.w.b0 b0) {
        g.w0((byte)2);
        g.G0(b.b.w.k1.a_2.p());
        g.A0(b0);
    }
    
    // Slider moved: take its value as the mood and redraw
    static void onSliderChanged(final MoodSelector selector, final b.b.w.u0 slider, final int type, final int index) {
        // The slider value becomes the score, and the level is half of it rounded by
        // BoolUtil.roundToInt, e.g. 6 gives 3.
        final double value = selector.moodCount = slider.N6();
        selector.selectedIndex = BoolUtil.roundToInt(value / 2.0);
        selector.refreshView();
        b.b.w.i.g().E7();
    }
    
    // Emoji clicked: the mood becomes twice the level's value
    static void onMoodIconClicked(final MoodSelector selector, final ActivityType level, final b.b.w.f1.a_2 event) {
        // Level id 3 gives selectedIndex 3 and moodCount 6, which halves back to 3.
        selector.moodCount = (selector.selectedIndex = level.id) * 2;
        selector.refreshView();
        b.b.w.i.g().E7();
    }
    
    // Specific mood button clicked: open the picker, the wheel, or the search field
    static void onSpecificMoodClicked(final MoodSelector selector, final b.b.w.f1.a_2 event) {
        // Marked as seen before the early return, so the hint stays suppressed even when no mood
        // is set.
        selector.host.db.setDoubleSetting("HasSeenSpecificMoodPopUp", 1.0);
        selector.hasSeenSpecificPopup = 1;
        // No picker is built while moodCount is 0.
        if (selector.moodCount == 0) {
            return;
        }
        final b.b.w.y0 searchField = selector.host.createForm("Search");
        final MoodTypePanel picker = new MoodTypePanel(selector.host, selector, b.b.w.i.g());
        // Dialog content is set before any branch is chosen, so it is in place in all three
        // outcomes below.
        DialogHelper.setDialogContent(picker.createContentPanel(searchField));
        // On the first visit outside highlight mode, the tutorial is shown and recorded instead of
        // anything else. Later visits open the MoodDialog wheel when showMoodWheelByDefault is 1,
        // and otherwise call m7 on the search field.
        if (!selector.highlighted && selector.hasSeenWheelPopup == 0) {
            selector.showWheelTutorial();
            selector.host.db.setDoubleSetting("HasSeenWheelPopUp", 1.0);
            selector.hasSeenWheelPopup = 1;
        }
        else if (selector.host.db.getIntSetting("showMoodWheelByDefault") == 1) {
            final MoodDialog dialog = new MoodDialog(selector.host, b.b.w.i.g(), picker);
            selector.host.navigateWithFlags(dialog.buildDialog(), false, true, false, "");
        }
        else {
            searchField.m7();
        }
    }
    
    // Wheel tutorial closed: store the toggle's choice
    static void onWheelTutorialDismissed(final MoodSelector selector, final ToggleControl toggleControl, final b.b.w.f1.a_2 event) {
        final MoodDatabase settings = selector.host.db;
        // Stored as 1.0 or 0.0 through setDoubleSetting, and read back in onSpecificMoodClicked
        // with getIntSetting compared to 1.
        final int enabled = toggleControl.isSelected() ? 1 : 0;
        BoolUtil.trace(enabled != 0);
        settings.setDoubleSetting("showMoodWheelByDefault", enabled);
        DialogHelper.popDialog();
    }
    
    final void showWheelTutorial() {
        final b.b.w.q q = new b.b.w.q(b.b.w.i1.b_2.s());
        final b.b.f.j label = this.host.createLabel(this.host.translatePhrase("Click the icon in the top left corner to select from the Mood Wheel. The wheel can be helpful because it helps you narrow down a mood from a larger selection.") + "\n", Fonts.bodyFont(this.host.scale));
        label.d8().h0(4);
        final b.b.f.j label2 = this.host.createLabel(this.host.translatePhrase("Open Mood Wheel Automatically When Selecting Specific Mood") + " (" + this.host.translatePhrase("this can be changed anytime in the Settings screen") + ")", Fonts.smallFont(this.host.scale));
        label2.d8().h0(4);
        // Starts unselected, so dismissing without touching it stores 0.
        final ToggleControl toggleControl = new ToggleControl(this.host, false);
        final b.b.w.q q2 = new b.b.w.q(new b.b.w.i1.a_2());
        q2.c6(4, label2);
        q2.c6("East", toggleControl.getContainer());
        q2.P7(toggleControl.listener);
        q2.K0().g1(2, this.host.spacing * 2);
        final b.b.w.f labelLayout = this.host.createLabelLayout("Got it!", Fonts.smallFont(this.host.scale), this.host.spacing, this.host.spacing);
        labelLayout.K0().M0(Constants.colorWhite);
        this.host.applyRoundedBorder(Constants.colorSlot2, labelLayout);
        // The listener receives the toggle itself, so its state is read when the tutorial is
        // dismissed, not now.
        labelLayout.J6(WheelTutorialDismissListener.create(this, toggleControl));
        q.a6(label);
        q.a6(q2);
        q.a6(labelLayout);
        DialogHelper.showTimedDialog(this.host, q, b.b.w.i.g(), -1, false, true);
    }
    
    /**
     * Must run only after initialize has built topRow, bottomRow and caption, since it writes to
     * them.
     */
    public void refreshView() {
        // No mood: selectedIndex resets to -1, the save label reads Skip and the caption is
        // emptied.
        if (this.moodCount == 0) {
            this.selectedIndex = -1;
            this.actionButton.T4(false);
            this.saveLabel.B6(" " + this.host.translatePhrase("Skip") + " ");
            this.caption.B6("");
        }
        else if (this.controller != null) {
            this.saveLabel.B6(" + " + this.host.translatePhrase("Mood") + " ");
            this.actionButton.T4(false);
            this.controller.length = this.selectedIndex;
            this.controller.enabled = true;
            this.controller.hidden = true;
        }
        else {
            // Standalone with a mood: the label reads Save and the caption shows the count, e.g.
            // "(7)".
            this.actionButton.T4(true);
            this.saveLabel.B6(" " + this.host.translatePhrase("Save") + " ");
            this.caption.B6("(" + this.moodCount + ")");
        }
        // Both rows are emptied and refilled with new components on each call, so the slider and
        // cells reflect the current values.
        this.bottomRow.u7();
        this.bottomRow.a6(this.buildSliderBar());
        this.topRow.u7();
        b.b.w.q q = this.topRow;
        q.a6(this.buildEmojiRow(q));
        // One-time hint, shown only for a standalone selector outside highlight mode once a mood
        // is set.
        if (this.controller == null && !this.highlighted && this.moodCount != 0 && this.hasSeenSpecificPopup == 0) {
            final AppNavigator host = this.host;
            DialogHelper.showMessage(host, host.translatePhrase("Click the button above the emojis to set a more specific mood - like hopeful, angry or excited!"));
            this.host.db.setDoubleSetting("HasSeenSpecificMoodPopUp", 1.0);
            this.hasSeenSpecificPopup = 1;
        }
        // isShown only ever turns true here; dropping back to 0 does not clear it.
        if (this.moodCount != 0) {
            this.isShown = true;
        }
    }
    
    public b.b.w.q getDefaultView() {
        return this.buildView(10);
    }
    
    /**
     * Reuses the same topRow, bottomRow and caption instances; the new slotCount takes effect when
     * refreshView next rebuilds the emoji row.
     */
    public b.b.w.q buildView(final int slotCount) {
        this.slotCount = slotCount;
        final b.b.w.q q = new b.b.w.q(b.b.w.i1.b_2.s());
        this.caption.K0().h0(4);
        q.a6(this.topRow);
        q.a6(this.bottomRow);
        q.a6(this.caption);
        return q;
    }
    
    private void initialize(final AppNavigator host, final int moodCount, final ArrayList<ActivityType> moods, final b.b.w.f saveLabel, final b.b.w.f actionButton, final boolean showSlider) {
        this.host = host;
        this.moods = moods;
        this.saveLabel = saveLabel;
        this.actionButton = actionButton;
        this.showSlider = showSlider;
        // Negative counts clamp to 0; a count of 8 gives selectedIndex 4.
        this.moodCount = ((moodCount < 0) ? 0 : moodCount);
        this.selectedIndex = BoolUtil.roundToInt(this.moodCount / 2.0);
        // Built before caption and bottomRow exist; refreshView runs only at the end, once all
        // three are set.
        this.topRow = this.buildMoodRow();
        (this.caption = host.createPanel("", Fonts.captionFont(host.scale))).C5(false);
        (this.bottomRow = this.buildSliderSection()).C5(showSlider);
        this.bottomRow.T4(!showSlider);
        this.hasSeenSpecificPopup = host.db.getIntSetting("HasSeenSpecificMoodPopUp");
        this.hasSeenWheelPopup = host.db.getIntSetting("HasSeenWheelPopUp");
        // A NotificationsEnabled value of -1 treats both hints as already seen for this instance,
        // without writing the settings.
        if (host.db.getIntSetting("NotificationsEnabled") == -1) {
            this.hasSeenSpecificPopup = 1;
            this.hasSeenWheelPopup = 1;
        }
        this.refreshView();
    }
}
