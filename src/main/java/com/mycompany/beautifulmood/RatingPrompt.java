/*
 * Decides when to ask the user to rate the app and runs the resulting dialog flow. shouldShow
 * needs a store URL for the platform, at least 10 tracking entries, the earliest at least 14 days
 * old, and UserHasSeenRatingScreen still 0; showRatingPrompt sets that setting and shows a 0 to 10
 * star rating dialog. Submitting sends ratings of 8 or more to a store prompt and lower ones to a
 * feedback prompt.
 */
package com.mycompany.beautifulmood;

import java.util.Date;

public class RatingPrompt {
    AppNavigator activity;
    public RatingPrompt(AppNavigator activity) {
        this.activity = activity;
    }

    /**
     * The value range is 0 to 10 while the preferred size is five star widths by one star height.
     */
    private b.b.w.u0 buildRatingWidget() {
        b.b.w.u0 rating = new b.b.w.u0();
        rating.a5("Rating");
        rating.U6(true);
        rating.X6(0);
        rating.W6(10);

        b.b.w.w starWrapper = b.b.w.w.E("native:MainLight", "native:MainLight").F(b.b.w.t.Y().s(5, true), 0);

        b.b.w.k1.g pink = new b.b.w.k1.g(Constants.colorSlot2, 0, starWrapper, (byte)0);
        b.b.w.b0 star = b.b.w.x.i0('\ue838', pink).u0();

        // The shared style is changed after the first icon is built, so the second icon comes from
        // the altered style; the first two style getters get the second icon and the last two the
        // first.
        pink.c1(75);
        pink.M0(0);

        b.b.w.b0 whiteStar = b.b.w.x.i0('\ue838', pink).u0();

        this.configureButton(rating.O6(), whiteStar);
        this.configureButton(rating.P6(), whiteStar);
        this.configureButton(rating.Q6(), star);
        this.configureButton(rating.R6(), star);

        rating.f5(new b.b.w.g1.b_2(star.G() * 5, star.x()));

        return rating;
    }

    /**
     * Applies the same settings to each state style, differing only in the icon passed in.
     */
    private void configureButton(b.b.w.k1.g style, b.b.w.b0 star) {
        style.w0((byte)2);
        style.G0(b.b.w.k1.a_2.p());
        style.A0(star);
        style.E0(0);
    }

    /**
     * Only the platform names ios and and have a store URL; null on any other platform makes
     * shouldShow return false.
     */
    final String getStoreUrl() {
        if(b.b.w.t.Y().b0().equals("ios")){
            return "https://apps.apple.com/app/idYOUR_APP_ID";
        } else if(b.b.w.t.Y().b0().equals("and")){
            return "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
        }

        return null;
    }

    final b.b.w.q createFeedbackPanel() {
        b.b.w.f feedback = this.activity.createItem(this.activity.translatePhrase("Write"));
        b.b.w.f dismiss = this.createNoThanksButton();
        feedback.J6(SuggestionsListener.create(this));

        b.b.w.q panel = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.f.j label = this.activity.createLabelLayout(
            this.activity.translatePhrase("Would you mind writing us a short message explaining how we can improve?"),
            Fonts.textFont(this.activity.scale), this.activity.spacing, this.activity.spacing);
        label.d8().h0(4);

        panel.c6(4, label);

        return DialogHelper.createTitledDialogButtons(this.activity, this.activity.translatePhrase("Tell Us Why?"), panel, feedback, dismiss);
    }

    /**
     * Every prompt's No Thanks button is built here, so declining from any of the three dialogs
     * goes through the same listener type.
     */
    private b.b.w.f createNoThanksButton() {
        b.b.w.f noThanks = this.activity.createItem(this.activity.translatePhrase("No Thanks"));
        noThanks.J6(RatingPromptActionBinder.create(this));

        return noThanks;
    }

    final b.b.w.q createRateStorePanel() {
        b.b.w.f goToStore = this.activity.createItem(this.activity.translatePhrase("Go To Store"));
        b.b.w.f noThanks = this.createNoThanksButton();
        goToStore.J6(ResetListener.create(this));

        b.b.w.q panel = new b.b.w.q(new b.b.w.i1.a_2(2));
        b.b.f.j label = this.activity.createLabelLayout(
            this.activity.translatePhrase("Would you mind rating us in the app store? We're a small, female-owned business and your support would mean so much to us!"),
            Fonts.textFont(this.activity.scale), this.activity.gap, this.activity.gap);
        label.d8().h0(4);

        HeaderBuilder headerBuilder = new HeaderBuilder(this.activity.screenWidth);

        panel.c6("North", label);
        panel.c6("South", headerBuilder.createSpacer(0.9));

        return DialogHelper.createTitledDialogButtons(this.activity, this.activity.translatePhrase("Rate On Store"), panel, goToStore, noThanks);
    }

    private b.b.w.q createRatingPanel() {
        b.b.w.q panel = new b.b.w.q(new b.b.w.i1.a_2(2));
        b.b.f.j label = this.activity.createLabelLayout(
            this.activity.translatePhrase("Are you enjoying the app? Please rate to let us know how we're doing."),
            Fonts.textFont(this.activity.scale), this.activity.gap, this.activity.gap);
        label.d8().h0(4);

        b.b.w.u0 rating = this.buildRatingWidget();

        HeaderBuilder headerBuilder = new HeaderBuilder(this.activity.screenWidth);

        panel.c6(4, rating);
        panel.c6("North", label);
        panel.c6("South", headerBuilder.createSpacer(0.9));

        b.b.w.f ok = this.activity.createItem(this.activity.translatePhrase("Ok"));
        b.b.w.f noThanks = this.createNoThanksButton();

        ok.J6(RatingResultListener.create(this, rating));

        return DialogHelper.createTitledDialogButtons(this.activity, this.activity.translatePhrase("Rate Us"), panel, ok, noThanks);
    }

    /**
     * Counts whole days since the earliest TrackingDate in epoch seconds, truncating partial days;
     * e.g. earliest 1,000,000 and now 2,209,600 give 1,209,600 / 86,400 = 14 days, which passes.
     */
    private boolean isTrackingOldEnough() {
        int daySec = 60 * 60 * 24;
        int minDays = 14;
        int earliestDate = this.activity.db.queryInt("SELECT MIN(TrackingDate) FROM TrackingDetails");

        long secondsNow = DateUtil.getEpochSeconds(new Date());

        long days = (secondsNow - earliestDate) / daySec;
        return (days >= minDays);
    }

    private boolean hasEnoughTrackingEntries() {
        int minTrackedMoods = 10;
        int trackedMoods = this.activity.db.queryInt("SELECT COUNT(*) FROM TrackingDetails");

        return (trackedMoods >= minTrackedMoods);
    }

    /**
     * Closes the current dialog, then hands the platform call one recipient, a translated subject
     * and an empty message body.
     */
    static void sendSuggestions(RatingPrompt prompt, b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
        b.b.n.a_2 message = new b.b.n.a_2("");
        b.b.w.t.Y().p1(new String[]{"info@company.example"}, prompt.activity.translatePhrase("Suggestions for Beautiful Mood"), message);
    }

    /**
     * Stores the current date as text under DateRatingDeclined before closing the dialog.
     */
    static void declineRating(RatingPrompt prompt, b.b.w.f1.a_2 event) {
        String declinedDate = DateUtil.formatNow(false);
        prompt.activity.db.setSetting("DateRatingDeclined", declinedDate);
        DialogHelper.popDialog();
    }

    /**
     * Records AppRated as 1.0 before closing the dialog and opening the platform's store URL.
     */
    static void openStore(RatingPrompt prompt, b.b.w.f1.a_2 event) {
        prompt.activity.db.setDoubleSetting("AppRated", 1.0);
        DialogHelper.popDialog();
        b.b.w.t.Y().y(prompt.getStoreUrl());
    }

    /**
     * Reads the value after closing the Rate Us dialog; e.g. 8 opens the store prompt and 7 the
     * feedback prompt, both at dialog level 5.
     */
    static void submitRating(RatingPrompt prompt, b.b.w.u0 rating, b.b.w.f1.a_2 event) {
        DialogHelper.popDialog();
        // high ratings are sent to the store, others are asked for feedback
        if (rating.N6() >= 8) {
            DialogHelper.showDialogLevel(prompt.activity, prompt.createRateStorePanel(), 5);
        } else {
            DialogHelper.showDialogLevel(prompt.activity, prompt.createFeedbackPanel(), 5);
        }
    }

    /**
     * Sets UserHasSeenRatingScreen before showing the dialog, so shouldShow returns false from
     * then on whatever the user picks; the caller's listener is passed through to the dialog.
     */
    public void showRatingPrompt(b.b.w.y listener) {
        this.activity.db.setDoubleSetting("UserHasSeenRatingScreen", 1);

        b.b.w.q ratingPanel = this.createRatingPanel();
        DialogHelper.showDialogWithOptions(this.activity, ratingPanel, 5, listener);
    }

    /**
     * The store URL check comes first, so with no URL for the platform the chain stops before
     * either database query runs.
     */
    public boolean shouldShow() {
        return (
            this.getStoreUrl() != null &&
            this.hasEnoughTrackingEntries() &&
            this.isTrackingOldEnough() &&
            this.activity.db.getIntSetting("UserHasSeenRatingScreen") == 0
        );
    }
}
