/*
 * Builds the premium subscription screen: buildScreen checks connectivity, loadPricing fills the
 * price fields from a remote request, and the build methods then assemble the header, benefit
 * list, plan cards, discount note, footer and trial section from those fields. loadPricing has to
 * run before any build method, because every price text, savings figure and terms sentence reads
 * the fields it sets. The offer flags and yearlySelected decide which yearly price is shown
 * through getYearlyAmount and getYearlyPriceText, and which SKU onStartTrialClicked buys. Static
 * handlers receive the screen instance and react to plan selection, start-trial, restore, login
 * and back; onPlanSelected rebuilds the plan cards and trial label in place.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PremiumScreen {

    /**
     * Static and shared by every instance and by the anonymous purchase callback; each constructor
     * replaces it, so the most recently created screen's billing object is the one in use.
     */
    static b.b.p.a_2 billing;

    /**
     * Display strings for each plan type, left empty until loadPricing sets them; the cards, trial
     * text and terms text insert them exactly as received.
     */
    String firstYearPrice = "";
    String yearlyPrice = "";
    String monthlyPrice = "";
    String saleYearPrice = "";

    /**
     * Parsed amounts in hundredths, as buildMonthlyEquivalent's division by 100 shows; zero means
     * the type was not returned, and several checks treat a zero amount as having no such offer.
     */
    double firstYearAmount = 0d;
    double yearlyAmount = 0d;
    double monthlyAmount = 0d;
    double saleYearAmount = 0d;

    /**
     * Set true by loadPricing when any row's end time has not yet passed, and never reset within
     * this instance.
     */
    boolean hasIntroOffer = false;
    boolean hasSaleOffer = false;
    boolean usdPricing = false;

    /**
     * Controls which plan card gets the rounded highlight, the trial label's price and period, and
     * the SKU bought; loadPricing and onPlanSelected change it.
     */
    boolean yearlySelected = true;

    /**
     * Read in loadPricing and used in the pricing request; buildMonthlyEquivalent shows a
     * per-month figure only when it is CA or US.
     */
    String countryCode = "";

    /**
     * Kept so onPlanSelected can update the trial text without rebuilding the trial section; it is
     * null until buildTrialSection runs.
     */
    b.b.w.f trialLabel;
    /**
     * Assigned in buildScreen and handed to PremiumAccountScreen by the login and start-trial
     * handlers, so those need buildScreen to have run first.
     */
    b.b.w.b0 navBar;

    AppNavigator activity;
    /**
     * Screen that closeScreen navigates back to when no dialog is open.
     */
    b.b.w.y returnScreen;

    /**
     * When true on iPhone, loadPricing drops the intro offer and selects monthly, buildPlans shows
     * only the monthly card, and buildTermsText omits the yearly price sentence.
     */
    boolean freeTrialEligible = false;

    ThemeSource session;

    /**
     * Replaces the shared billing object and gives it a receipt store from BillingHelper before
     * any purchase or restore can be started from this screen.
     */
    public PremiumScreen(AppNavigator activity, b.b.w.y returnScreen, ThemeSource sess) {
        this.activity = activity;
        this.returnScreen = returnScreen;
        this.session = sess;
        billing = b.b.p.a_2.j();
        billing.s(BillingHelper.createReceiptStore());
    }

    /**
     * Restore needs an account: when isPremiumActive fails for activity.active the user is asked
     * to log in and no restore starts; otherwise the restore result is reported through a callback
     * created with this screen.
     */
    static void onRestoreClicked(PremiumScreen screen, b.b.w.f1.a_2 evt) {
        if (!PremiumAccountScreen.isPremiumActive(screen.activity.active)) {
            screen.promptLogin();
            return;
        }
        screen.activity.refreshCurrentForm();
        billing.x(0L, RestoreResultCallback.create(screen));
    }

    /**
     * The restored flag is ignored; success is decided by rechecking
     * PremiumAccountScreen.isPremium after the restore.
     */
    static void onRestoreResult(PremiumScreen screen, Boolean restored) {
        if (PremiumAccountScreen.isPremium(screen.activity)) {
            BillingHelper.showRestoreSuccess(screen.activity);
        } else {
            screen.activity.refreshUi();
            AppNavigator activity = screen.activity;
            DialogHelper.showMessage(activity, activity.translatePhrase("You don't currently have a premium subscription to Beautiful Mood"));
        }
    }

    /**
     * Popping the error dialog first matters: closeScreen pops a further dialog when one remains
     * and navigates back to returnScreen only when none is open.
     */
    static void onLoadErrorOk(PremiumScreen screen, b.b.w.f1.a_2 evt) {
        DialogHelper.popDialog();
        screen.closeScreen();
    }

    /**
     * The login screen is given the current plan choice through allowPlanChooser, so the selection
     * survives the detour through login.
     */
    static void onLoginConfirmed(PremiumScreen screen, b.b.w.f1.a_2 evt) {
        DialogHelper.popDialog();
        PremiumAccountScreen account = new PremiumAccountScreen(screen.activity, b.b.w.i.g(), screen.session, screen.navBar);
        account.allowPlanChooser = screen.yearlySelected;
        screen.activity.navigateTo(account.buildLoginScreen(), "");
    }

    /**
     * Fetches pricing rows for the country and platform and maps each row to fields by its type
     * code; unknown codes are skipped, and a later row of the same type overwrites an earlier one.
     */
    private void loadPricing() {

        ArrayList<PricingItem> pricingItems = new ArrayList<>();

        countryCode = b.b.m.d_2.e().f();

        // Platform code sent in the request path, AND unless the activity reports an iPhone.
        String platform = "AND";
        if (activity.isIphone) {
            platform = "iOS";
        }

        b.b.l.a0.b_2 req = b.b.l.a0.d_2.b("https://api.example/pricingDetails/" + countryCode + "/" + platform);
        req.p("X-API-KEY", "YOUR_API_KEY");
        req.q();

        // The cast through a raw List lets the result be viewed as a List of b.b.s.h; each element
        // is then cast to PricingItem.
        List<b.b.s.h> results = (List<b.b.s.h>) (List) req.m(PricingItem.class).b();

        for (b.b.s.h pricingDetail : results) {
            pricingItems.add((PricingItem) pricingDetail);
        }

        // Current Unix time, compared with each row's intro and sale end times.
        int today = DateUtil.getUnixTimeNow();

        for (PricingItem price : pricingItems) {

            // Type codes match case-insensitively; a non-numeric amount text makes
            // Double.parseDouble throw NumberFormatException, which leaves this method and
            // buildScreen.
            if (price.type.b().equalsIgnoreCase("YIS")) {
                firstYearPrice = MoodDatabase.unescapeJava(price.priceText.b());
                firstYearAmount = Double.parseDouble(price.amountText.b());
            } else if (price.type.b().equalsIgnoreCase("YR")) {

                yearlyPrice = MoodDatabase.unescapeJava(price.priceText.b());
                yearlyAmount = Double.parseDouble(price.amountText.b());
            } else if (price.type.b().equalsIgnoreCase("YS")) {

                saleYearPrice = MoodDatabase.unescapeJava(price.priceText.b());
                saleYearAmount = Double.parseDouble(price.amountText.b());
            } else if (price.type.b().equalsIgnoreCase("MR")) {

                monthlyPrice = MoodDatabase.unescapeJava(price.priceText.b());
                monthlyAmount = Double.parseDouble(price.amountText.b());
            }

            if (price.usdFlag.l() == 1) {
                usdPricing = true;
            }

            price.introEnd.l();
            price.saleEnd.l();

            // The comparison is inclusive, so an offer ending at exactly the current second still
            // counts as active.
            if (price.saleEnd.l() >= today) {
                hasSaleOffer = true;
            }

            if (price.introEnd.l() >= today) {
                hasIntroOffer = true;
            }

        }

        // With the intro flag cleared, getYearlyAmount and getYearlyPriceText fall back to the
        // sale or regular yearly price, and monthly becomes the selected plan.
        if (freeTrialEligible && activity.isIphone) {
            hasIntroOffer = false;

            yearlySelected = false;
        }

    }

    /**
     * Show an error dialog and display an error message if page couldn't load
     */
    private void showLoadError(b.b.w.y screen) {
        // Adds an OK button whose listener is created with this screen to an error message shown
        // over the given screen.
        String errorMessage = activity.translatePhrase("Couldn't load page. Please ensure you're connected to the internet and try again.");

        b.b.w.f okButton = activity.createItem(activity.translatePhrase("Ok"));
        okButton.J6(ErrorOkListener.create(this));
        DialogHelper.showMessageWithButton(activity, errorMessage, screen, okButton);
    }

    /**
     * Shows a login confirmation dialog at level 5 whose Yes button carries a listener created
     * with this screen.
     */
    final void promptLogin() {

        b.b.w.f yesButton = activity.createItem(activity.translatePhrase("Yes"));
        yesButton.J6(LoginPromptListener.create(this));

        DialogHelper.showDialogLevel(activity, DialogHelper.createInputDialog(activity, activity.translatePhrase("Login"), activity.translatePhrase("Before we can restore your purchases, you'll need to login with your Beautiful Mood account. Log in now?"), yesButton), 5);
    }

    /**
     * Builds platform-specific terms text containing the placeholder prices 2.99 and 30.99, then
     * replaces the first occurrence of each with the loaded prices and, when usdPricing is set, a
     * USD suffix.
     */
    private String buildTermsText() {

        String termsText = "";

        if (activity.isIphone) {
            termsText = termsText + activity.translatePhrase("After the free trial period, payment will be charged through the Apple App Store. The monthly subscription is 2.99 and renews each month.") + " ";

            if (freeTrialEligible) {
                termsText = termsText + activity.translatePhrase("The subscription automatically renews unless it is cancelled at least 24 hours before the end of the current period.") + "\n\n";
            } else {
                termsText = termsText + activity.translatePhrase("The yearly subscription is 30.99 and renews each year. For either option, the subscription automatically renews unless it is cancelled at least 24 hours before the end of the current period.") + "\n\n";
            }

            termsText = termsText + activity.translatePhrase("Subscriptions are managed by the user and may be turned off by going to your Apple ID Account Settings.") + "\n\n";
        } else {
            termsText = termsText + activity.translatePhrase("After the free trial period, payment will be charged through the Google Play Store. The monthly subscription is 2.99 and renews each month. The yearly subscription is 30.99 and renews each year. For either option, the subscription automatically renews unless it is cancelled at least 24 hours before the end of the current period.") + "\n\n";

            termsText = termsText + activity.translatePhrase("Subscriptions are managed by the user and may be turned off by going to your Google Play Account Settings.") + "\n\n";
        }

        termsText = termsText + activity.translatePhrase("By continuing you agree to our Terms of Use & Privacy Policy.");

        String currency = "";

        if (usdPricing) {
            currency = " USD";
        }

        // Replace the placeholder prices in the text with the loaded ones
        String detail = "2.99";

        // This replacement has no -1 check, so it relies on the translated text still containing
        // 2.99; every branch above includes that placeholder. Example: monthlyPrice "$2.49" with
        // usdPricing gives "The monthly subscription is $2.49 USD and renews each month."
        int priceOffset = termsText.indexOf(detail);
        termsText = termsText.substring(0, priceOffset) + monthlyPrice + currency + termsText.substring(priceOffset + detail.length());

        detail = "30.99";

        // The iPhone free-trial branch has no 30.99 sentence, so indexOf can return -1 here and
        // the yearly price is then left out.
        priceOffset = termsText.indexOf(detail);
        if (priceOffset != -1) {
            termsText = termsText.substring(0, priceOffset) + getYearlyPriceText() + currency + termsText.substring(priceOffset + detail.length());
        }

        return termsText;
    }

    /**
     * Example: yearly selected with intro price "$19.99" gives "7 days free, then $19.99 per
     * year"; monthly selected uses monthlyPrice and "per month".
     */
    final String buildTrialText() {

        String trialText = "";

        String planText = getYearlyPriceText();
        String periodText = activity.translatePhrase("per year");

        if (!yearlySelected) {
            planText = monthlyPrice;
            periodText = activity.translatePhrase("per month");
        }

        trialText = activity.translatePhrase("7 days free, then") + " " + planText + " " + periodText;

        return trialText;
    }

    /**
     * Also sets trialLabel, which onPlanSelected later updates; the label's text depends on
     * yearlySelected as loadPricing left it.
     */
    private b.b.w.q buildTrialSection() {

        // The section container
        b.b.w.q trialSection = new b.b.w.q(b.b.w.i1.b_2.s());

        b.b.w.f trialButton = activity.createItemLayout(activity.translatePhrase("Start Free Trial"), Fonts.buttonFont(activity.scale), 0, activity.unit);
        trialLabel = activity.createItemWithStyle(buildTrialText(), Fonts.labelFont(activity.scale));

        trialButton.K0().h0(4);
        trialButton.K0().M0(Constants.colorWhite);

        trialLabel.K0().h0(4);
        trialLabel.K0().M0(Constants.colorWhite);

        trialSection.a6(trialButton);
        trialSection.a6(trialLabel);

        trialSection.P7(trialButton);

        trialButton.J6(StartTrialListener.create(this));

        b.b.w.q trialPanel = FormLayouts.framedPanel(trialSection, Constants.colorSlot2, activity.gap, true);

        b.b.w.q outer = new b.b.w.q(new b.b.w.i1.a_2());
        outer.c6(4, trialPanel);

        outer.K0().h1(activity.spacing, activity.offsetForLargePhone(activity.spacing), activity.spacing, activity.spacing);

        return outer;
    }

    /**
     * Order on screen is benefits, plan cards, discount note, then footer; the plan cards and the
     * footer's terms read the loaded prices.
     */
    private b.b.w.q buildPremiumContent() {

        b.b.w.q container = new b.b.w.q(b.b.w.i1.b_2.s());
        container.U7(true);
        container.a6(buildBenefitList());
        container.a6(buildPlanContainer());
        container.a6(buildDiscountNote());
        container.a6(buildFooter());

        return container;
    }

    /**
     * Title and description are translated here, so callers pass untranslated phrases.
     */
    private b.b.w.q buildBenefitRow(String title, String desc) {

        // The item container
        b.b.w.q benefitRow = new b.b.w.q(new b.b.w.i1.a_2());

        b.b.w.q textSection = new b.b.w.q(b.b.w.i1.b_2.s());

        // Benefit title
        b.b.f.j benNameLabel = activity.createLabelLayout(activity.translatePhrase(title), Fonts.titleFont(activity.scale), 0, activity.smallUnit);

        // Benefit description
        b.b.f.j benDescLabel = activity.createLabel(activity.translatePhrase(desc), Fonts.subtitleFont(activity.scale));

        textSection.a6(benNameLabel);
        textSection.a6(benDescLabel);

        textSection.K0().g1(1, activity.gap);

        b.b.w.g0 iconHolder = activity.createEmptyContainer();
        iconHolder.K0().M0(Constants.colorSlot2);
        b.b.w.x.r0(iconHolder, '\ue86c', activity.scaleForTablet(3));

        benefitRow.c6("West", iconHolder);

        benefitRow.c6(4, textSection);

        benefitRow.K0().h1(activity.gap, activity.gap, 0, 0);

        return benefitRow;
    }

    /**
     * Stacks three fixed benefit rows inside a rounded white panel with equal outer padding.
     */
    private b.b.w.q buildBenefitList() {

        // The item container
        b.b.w.q benList = new b.b.w.q(b.b.w.i1.b_2.s());

        benList.a6(buildBenefitRow("Access All Themes & Features", "We add 2 new themes every month!"));
        benList.a6(buildBenefitRow("Automatic Data Backups", "Securely use with multiple devices on Android & iOS."));
        benList.a6(buildBenefitRow("Support a Small Business", "We're a small, female-owned business and your support lets us keep Beautiful Mood running. You're helping us to help more people. Thank you!"));

        b.b.w.q benFrame = FormLayouts.roundedPanel(benList, Constants.colorWhite, activity.gap, false, false, 125);

        b.b.w.q benContainer = new b.b.w.q(new b.b.w.i1.a_2());
        benContainer.c6(4, benFrame);

        benContainer.K0().h1(activity.spacing, activity.spacing, activity.spacing, activity.spacing);

        return benContainer;
    }

    /**
     * Back arrow on the left and translated title in the center; the top padding goes through
     * offsetForIphone.
     */
    private b.b.w.q buildGetPremiumHeader() {

        // Create the title bar component
        b.b.w.q headerContainer = new b.b.w.q(new b.b.w.i1.a_2(2));

        b.b.w.f backButton = activity.createBlankItem();
        backButton.K0().M0(Constants.colorWhite);
        b.b.w.x.r0(backButton, '\ue408', activity.scaleForTablet(4));

        backButton.J6(ProcessForwarder.create(this));

        b.b.w.n headerLabel = activity.createPanel(activity.translatePhrase("Get Premium"), Fonts.boldFont(activity.scale));
        headerLabel.K0().M0(Constants.colorWhite);

        headerContainer.c6("West", backButton);
        headerContainer.c6(4, headerLabel);

        // Screen title
        b.b.w.q header = new b.b.w.q(b.b.w.i1.b_2.s());
        header.a6(headerContainer);

        header.K0().h1(activity.offsetForIphone(activity.spacing), activity.spacing, activity.spacing, activity.spacing);
        return header;
    }

    /**
     * Starts with the intro-offer note, blanks it when there is no intro offer or its amount is
     * zero, and then replaces it with the USD notice when usdPricing is set, so the USD text wins
     * in every case.
     */
    private b.b.f.j buildDiscountNote() {

        b.b.f.j discLabel = activity.createLabelLayout(activity.translatePhrase("This yearly discount is one time, introductory offer and the lowest price Beautiful Mood will ever be available for! You'll get to keep this price for as long as you're subscribed."), Fonts.titleFont(activity.scale), activity.spacing * 2, activity.spacing);
        discLabel.d8().h0(4);

        if ((!hasIntroOffer) || (firstYearAmount == 0)) {
            discLabel.e8("");
        }

        if (usdPricing) {
            discLabel.e8(activity.translatePhrase("All prices are shown in USD. Actual price in your local currency may display when confirming store purchase."));
        }

        return discLabel;
    }

    /**
     * Only for CA and US: example, getYearlyAmount 3099 gives 3099 / 100 / 12 = 2.5825, formatted
     * and followed by "/month". Other countries get an empty container, so the card layout keeps
     * the same slots.
     */
    private b.b.w.q buildMonthlyEquivalent() {

        b.b.w.q eqContainer = new b.b.w.q(b.b.w.i1.b_2.q());

        if (countryCode.equalsIgnoreCase("CA") || countryCode.equalsIgnoreCase("US")) {

            double yearpricePerMonth = getYearlyAmount() / 100d / 12d;
            String monthPriceText = b.b.m.d_2.e().a(yearpricePerMonth);
            String eqStr = monthPriceText + "/" + activity.translatePhrase("month");

            b.b.w.n eqPrice = activity.createPanelLayout(eqStr, Fonts.priceFont(activity.scale), activity.unit, activity.unit);
            eqPrice.K0().M0(Constants.colorDarkRed);

            eqContainer.a6(eqPrice);
        }

        return eqContainer;
    }

    /**
     * yearAmount is the savings percentage from buildPlans, and the monthly card passes 0;
     * lastBest marks the currently selected plan.
     */
    private b.b.w.q buildPlanCard(boolean lastBest, String planName, double amount, b.b.w.q eqContainer, b.b.w.q stack, double yearAmount, String priceText) {

        // The item container
        b.b.w.q pCard = new b.b.w.q(b.b.w.i1.b_2.u());

        // Plan name
        b.b.w.n planNameLabel = activity.createPanelLayout(activity.translatePhrase(planName), Fonts.labelFont(activity.scale), 0, activity.unit);

        b.b.w.n planPriceLabel = activity.createPanelLayout(priceText, Fonts.boldFont(activity.scale), 0, activity.unit);
        planPriceLabel.K0().M0(Constants.colorSlot0);

        planNameLabel.K0().h0(4);
        planPriceLabel.K0().h0(4);

        pCard.a6(planNameLabel);

        // An active offer with a nonzero amount shows the regular yearly price in a price row next
        // to the offer price instead of a single price label.
        if (planName.equalsIgnoreCase("Yearly") && ((hasIntroOffer && (firstYearAmount != 0)) || (hasSaleOffer && (saleYearAmount != 0)))) {

            pCard.a6(buildPriceRow(getYearlyPriceText(), yearlyPrice, true));

        } else {
            pCard.a6(planPriceLabel);
        }

        pCard.a6(eqContainer);

        b.b.w.q cardFrame = FormLayouts.framedPanel(pCard, Constants.colorWhite, activity.gap, true);

        b.b.w.q planCard = new b.b.w.q(new b.b.w.i1.a_2());

        boolean boxTop = false;

        b.b.f.j saveText = activity.createLabelLayout(activity.translatePhrase("Save") + " " + BoolUtil.format(BoolUtil.roundTo(yearAmount, 0)) + "%", Fonts.titleFont(activity.scale), 0, activity.unit);
        saveText.d8().h0(4);
        saveText.d8().M0(Constants.colorWhite);

        // A zero savings value has C5(false) applied to the save label and does not add it to
        // planCard; the nonzero case puts it above the card inside the rounded frame.
        if (yearAmount == 0) {
            saveText.C5(false);
        } else {
            planCard.c6("North", saveText);
        }

        planCard.c6(4, cardFrame);

        if (lastBest) {
            boxTop = true;
        }

        // The selected plan's frame gets curve 255 and the other gets 0, so selecting a plan
        // changes which card is rounded after onPlanSelected rebuilds them.
        int curve = 255;
        if (!boxTop) {
            curve = 0;
        }

        b.b.w.q priceFrame = FormLayouts.roundedPanel(planCard, Constants.colorSlot2, activity.unit, true, false, curve);

        b.b.w.q outer = new b.b.w.q(new b.b.w.i1.a_2());

        // With zero savings the save label is placed outside the rounded frame, in the outer
        // container's North slot.
        if (yearAmount == 0) {
            outer.c6("North", saveText);
        }

        outer.c6(4, priceFrame);

        // A blank button is placed over the price frame; its listener receives the plan name and
        // the stack holding the cards, which onPlanSelected needs to rebuild them.
        b.b.w.f selectPlan = activity.createBlankItem();  // selects this plan

        priceFrame.P7(selectPlan);

        selectPlan.J6(ChallengeSignupListener.create(this, planName, stack));

        b.b.w.q planContainer = new b.b.w.q(new b.b.w.i1.a_2());
        planContainer.c6(4, outer);

        planContainer.K0().h1(activity.spacing, activity.spacing, activity.spacing, activity.spacing);

        return planContainer;
    }

    /**
     * The row pairs the regular price with the divider-covered label and the offer price beside
     * it; useStrike is passed to C5 on the whole row.
     */
    private b.b.w.q buildPriceRow(String planText, String linePrice, boolean useStrike) {

        b.b.w.q priceHolder = new b.b.w.q(new b.b.w.i1.c_2(4, 4));

        b.b.w.q priceSection = buildPriceLabel(linePrice);

        b.b.w.n newPrice = activity.createPanelLayout(planText, Fonts.boldFont(activity.scale), activity.unit, activity.unit);
        newPrice.K0().M0(Constants.colorSlot0);

        priceHolder.a6(priceSection);
        priceHolder.a6(newPrice);

        priceHolder.C5(useStrike);

        return priceHolder;
    }

    /**
     * The divider row is added after the price label in the same container, which the existing
     * comment describes as layered over the price.
     */
    private b.b.w.q buildPriceLabel(String priceText) {

        // Price with a divider line layered over it
        b.b.w.q priceSection = new b.b.w.q(new b.b.w.i1.i());

        b.b.w.n priceLabel = activity.createPanelLayout(priceText, Fonts.bodyFont(activity.scale), activity.unit, activity.gap + activity.smallUnit);

        b.b.w.q strikeOut = new b.b.w.q(b.b.w.i1.b_2.u());
        strikeOut.a6(FormLayouts.dividerRow(AppNavigator.trialLimit, Constants.colorSlot0));
        priceSection.a6(priceLabel);
        priceSection.a6(strikeOut);

        b.b.w.q outer = new b.b.w.q(b.b.w.i1.b_2.q());
        outer.a6(priceSection);

        return outer;
    }

    /**
     * Holds the billing note, the two policy buttons, the terms text with loaded prices inserted,
     * and a restore button whose listener is created with this screen.
     */
    private b.b.w.q buildFooter() {

        // Footer container
        b.b.w.q footer = new b.b.w.q(b.b.w.i1.b_2.s());

        footer.K0().h1(activity.spacing, activity.spacing * 16, activity.spacing, activity.spacing);

        b.b.f.j termsNote = activity.createLabel(activity.translatePhrase("Recurring billing. Cancel anytime."), Fonts.bodyFont(activity.scale));
        termsNote.d8().h0(4);

        b.b.w.q buttonSection = new b.b.w.q(new b.b.w.i1.c_2(4));
        buttonSection.K0().g1(2, activity.spacing * 8);

        b.b.w.f termsOfUse = activity.createItemWithPadding(activity.translatePhrase("Terms of Use"), Fonts.titleFont(activity.scale), activity.gap);
        b.b.w.f privacyPolicy = activity.createItemWithPadding(activity.translatePhrase("Privacy Policy"), Fonts.titleFont(activity.scale), activity.gap);

        termsOfUse.K0().M0(Constants.colorSlot2);
        privacyPolicy.K0().M0(Constants.colorSlot2);

        termsOfUse.J6(CloseListener.getInstance());
        privacyPolicy.J6(PrivacyPolicyListener.create());

        buttonSection.a6(termsOfUse);
        buttonSection.a6(privacyPolicy);

        b.b.f.j detailedLabel = activity.createLabelLayout(buildTermsText(), Fonts.titleFont(activity.scale), activity.spacing, activity.gap);
        detailedLabel.d8().h0(4);

        b.b.w.f restoreButton = activity.createItemLayout(activity.translatePhrase("Restore Purchases"), Fonts.boldFont(activity.scale), 0, activity.gap);
        restoreButton.K0().M0(Constants.colorSlot2);
        restoreButton.J6(SingleOwnerCallback.create(this));

        footer.a6(termsNote);
        footer.a6(buttonSection);
        footer.a6(detailedLabel);
        footer.a6(restoreButton);

        return footer;
    }

    /**
     * The range container is passed into buildPlans as the stack, so plan selection can clear it
     * and add freshly built cards.
     */
    private b.b.w.q buildPlanContainer() {

        // The content container
        b.b.w.q rangeContainer = new b.b.w.q(b.b.w.i1.b_2.s());

        // Plan selector section
        b.b.w.q pricingPanel = buildPlans(rangeContainer);
        rangeContainer.a6(pricingPanel);

        return rangeContainer;
    }

    /**
     * Savings compare twelve monthly payments with the effective yearly amount: monthly 299 and
     * yearly 3099 give (3588 - 3099) / 3588 * 100, about 13.6. A zero monthlyAmount divides by
     * zero in double arithmetic and yields NaN or an infinity instead of throwing.
     */
    final b.b.w.q buildPlans(b.b.w.q stack) {

        b.b.w.n1.d_2 plansLayout = new b.b.w.n1.d_2(1, 2);
        b.b.w.q plans = new b.b.w.q(plansLayout);

        double normalPrice = monthlyAmount * 12d;
        double savePercentage = ((normalPrice - getYearlyAmount()) / normalPrice) * 100d;

        // The iPhone free-trial case shows one monthly card given 100 instead of two cards given
        // 50 each.
        if ((freeTrialEligible) && (activity.isIphone)) {

            b.b.w.n1.d_2.a_2 mo = plansLayout.p();
            mo.y(100);

            plans.c6(mo, buildPlanCard(!yearlySelected, "Monthly", monthlyAmount, new b.b.w.q(), stack, 0, monthlyPrice));
        } else {

            b.b.w.n1.d_2.a_2 mo = plansLayout.p();
            mo.y(50);

            plans.c6(mo, buildPlanCard(!yearlySelected, "Monthly", monthlyAmount, new b.b.w.q(), stack, 0, monthlyPrice));

            b.b.w.n1.d_2.a_2 yr = plansLayout.p();
            yr.y(50);

            plans.c6(yr, buildPlanCard(yearlySelected, "Yearly", getYearlyAmount(), buildMonthlyEquivalent(), stack, savePercentage, getYearlyPriceText()));
        }

        return plans;
    }

    /**
     * Priority is intro, then sale, then regular; each offer needs both its flag and a nonzero
     * amount. Example: an active intro with amount 0 and an active sale of 2499 give 2499.
     * getYearlyPriceText uses the same order, so the two must change together.
     */
    private double getYearlyAmount() {

        double yrAmt = yearlyAmount;

        if (hasIntroOffer && (firstYearAmount != 0)) {
            yrAmt = firstYearAmount;
        } else if (hasSaleOffer && (saleYearAmount != 0)) {
            yrAmt = saleYearAmount;
        }

        return yrAmt;
    }

    private String getYearlyPriceText() {

        String yrText = yearlyPrice;

        if (hasIntroOffer && (firstYearAmount != 0)) {
            yrText = firstYearPrice;
        } else if (hasSaleOffer && (saleYearAmount != 0)) {
            yrText = saleYearPrice;
        }

        return yrText;
    }

    /**
     * When the value read through b.b.w.i.g().Z8().Q6() is positive one dialog is popped and the
     * screen stays; otherwise it navigates back to returnScreen.
     */
    final void closeScreen() {
        if (b.b.w.i.g().Z8().Q6() > 0) {
            DialogHelper.popDialog();
        } else {

            activity.navigateWithFlags(returnScreen, true, false, false, "");
        }
    }

    /**
     * Routes by account state: failing isPremiumActive opens the signup screen, a required
     * password change opens the reset screen, a non-premium account starts a store purchase, and a
     * premium account gets a welcome message and the premium flow.
     */
    static void onStartTrialClicked(PremiumScreen screen, b.b.w.f1.a_2 evt) {
        PremiumAccountScreen account = new PremiumAccountScreen(screen.activity, b.b.w.i.g(), screen.session, screen.navBar);
        account.allowPlanChooser = screen.yearlySelected;
        if (PremiumAccountScreen.isPremiumActive(screen.activity.active)) {
            b.b.l.q.j("is logged in");
            if (PremiumAccountScreen.isPasswordChangeRequired()) {
                b.b.l.q.j("needs pw reset");
                screen.activity.navigateTo(account.buildPasswordResetScreen(), "");
                return;
            }
            if (!PremiumAccountScreen.isPremium(screen.activity)) {
                screen.activity.refreshCurrentForm();
                String sku;
                // The SKU depends on the offer flags alone, not on the offer amounts that
                // getYearlyAmount also checks; intro outranks sale, as in the price shown.
                if (screen.yearlySelected) {
                    if (screen.hasIntroOffer) {
                        sku = "bm_yearly_subscription";
                    } else if (screen.hasSaleOffer) {
                        sku = "bm_yearly_sale_sub";
                    } else {
                        sku = "sku_world_1_year_sub";
                    }
                } else {
                    sku = "bm_monthly_subscription";
                }
                // The callback is registered under the SKU before billing.v starts the purchase;
                // an error refreshes the UI and a result calls billing.y(0L) on the shared object.
                screen.activity.registerCallback(sku, new b.b.x.c_2() {
                    @Override
                    public void a(Object sender, Throwable error, int errorCode, String errorMessage) {
                        screen.activity.refreshUi();
                    }

                    @Override
                    public void b(Object result) {
                        System.out.println("Thanks for subscribing");
                        PremiumScreen.billing.y(0L);
                    }
                });
                billing.v(sku);
                b.b.l.q.j("purchase");
                return;
            }
            AppNavigator activity = screen.activity;
            // The welcome text is stored in pendingForm before openPremiumFlow runs.
            activity.pendingForm = activity.translatePhrase("You're in! You can now use all of the premium features of Beautiful Mood!");
            PremiumAccountScreen.openPremiumFlow(screen.activity, screen.returnScreen, screen.session, screen.yearlySelected);
            return;
        }
        screen.activity.navigateTo(account.buildPremiumSignupScreen(), "");
    }

    static void onBackClicked(PremiumScreen screen, b.b.w.f1.a_2 evt) {
        screen.closeScreen();
    }

    /**
     * Any plan name other than exactly "Monthly" selects yearly, whereas buildPlanCard compares
     * "Yearly" ignoring case. trialLabel must already exist, so buildScreen has to have built the
     * trial section.
     */
    static void onPlanSelected(PremiumScreen screen, String planName, b.b.w.q stack, b.b.w.f1.a_2 evt) {
        screen.yearlySelected = !planName.equals("Monthly");
        screen.trialLabel.B6(screen.buildTrialText());
        // The stack is emptied before the rebuilt cards are added, so the old cards do not remain
        // beside the new ones.
        stack.u7();
        stack.a6(screen.buildPlans(stack));
        b.b.w.i.g().E7();
    }

    /**
     * The event is not used; a fixed web address is passed to b.b.w.t.Y().y.
     */
    static void openTermsOfUse(b.b.w.f1.a_2 evt) {
        b.b.w.t.Y().y("https://www.company.example/terms-conditions");
    }

    static void openPrivacyPolicy(b.b.w.f1.a_2 evt) {
        b.b.w.t.Y().y("https://www.company.example/privacy-policy");
    }

    /**
     * navBar is created and attached before any content, and the back command calls closeScreen.
     * When offline, the error dialog is shown and the screen is returned with no pricing content;
     * otherwise pricing loads before every build method that reads it.
     */
    public b.b.w.y buildScreen() {

        new Date();

        b.b.w.y pricingScreen = new b.b.w.y(new b.b.w.i1.a_2());

        navBar = MoodEntryController.showPanel(MoodEntryController.createAlternatePalette(), activity);

        pricingScreen.K0().B0(navBar, true);

        pricingScreen.ba(new b.b.w.m("Back_Premium") {
            @Override
            public void p(b.b.w.f1.a_2 evt) {
                closeScreen();
                return;
            }
        });

        if (!app.network.NetworkStatus.isConnected()) {
            showLoadError(pricingScreen);

            return pricingScreen;
        }

        loadPricing();

        b.b.w.q pContainer = buildPremiumContent();

        pricingScreen.c6("North", buildGetPremiumHeader());
        pricingScreen.c6(4, pContainer);
        // The trial section is built last, after loadPricing may have changed yearlySelected, so
        // its label matches the selected card.
        pricingScreen.c6("South", buildTrialSection());

        for (int loop = 0; loop < 100; loop++) {
            Entropy.seed(BackupManager.generateSecretKey());
        }

        // All four amounts zero means no usable pricing row was parsed; the error dialog is shown,
        // but the built screen is still returned.
        if ((firstYearAmount == 0) && (yearlyAmount == 0) && (saleYearAmount == 0) && (monthlyAmount == 0)) {
            showLoadError(pricingScreen);
        }

        return pricingScreen;
    }

}
