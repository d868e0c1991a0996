package com.mycompany.beautifulmood;

import java.util.Date;

/**
 * Builds the dialog shown when the user opens a month that has no theme set yet.
 */
public class ThemeChooser {
    AppNavigator form;

    public ThemeChooser(AppNavigator form) {
        this.form = form;
    }

    private b.b.w.q createThemeChoicePanel(final Date date) {
        b.b.w.f yesButton = form.createItem(form.translatePhrase("Yes Please!"));

        b.b.w.q container = DialogHelper.createInputDialogLabel(form,
                form.translatePhrase("Choose Theme?"),
                form.translatePhrase("You are trying to access a month that you haven't set a theme for yet. Would you like to choose the theme now? This can be changed at any time."),
                yesButton,
                form.translatePhrase("No Thanks"));

        // Only accepting stores the date in form.currentDate. It is set before building the
        // picker, which opens with themeChosen and fromHistory both true.
        yesButton.J6(
                new b.b.w.f1.b_2() {
                    @Override
                    public void p(b.b.w.f1.a_2 ev) {
                        //Navigate to their theme picker
                        form.currentDate = date;
                        ThemePickerPage picker = new ThemePickerPage(form);
                        picker.themeChosen = true;
                        picker.fromHistory = true;
                        
                        form.navigateTo(picker.buildMainPage(), "ThemeChooserForm");
        
                    }
                }
        );
        
        return container;
    }

    private b.b.w.q createCannotChoosePanel() {
        return DialogHelper.createInputDialog(form,
                form.translatePhrase("Cannot Choose Theme"),
                form.translatePhrase("You are trying to access a month that you haven't set a theme for yet, that is more than one month away. You cannot set the theme for this month, as it's too far into the future."),
                null);
    }

    /**
     * The choice panel is always built first. It is replaced only for dates that are not before
     * today and are two or more months ahead, so past dates always get the choice.
     */
    public b.b.w.q buildPanelFor(Date date) {
        //OK, first, check to see whether the date is within the allowed range.

        b.b.w.q container = createThemeChoicePanel(date);

        if ( !DateUtil.isBeforeToday(date)  && DateUtil.isTwoMonthsOrMoreAhead(date)) {
            container = createCannotChoosePanel();
        }

        return container;
    }

}
