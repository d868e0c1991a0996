/*
 * Runs the premium account flow: it builds the sign-up choice, create-account, login and forced
 * password-change screens, checks the entered email and password, and calls a remote premium
 * service to create accounts, log in, reset passwords and read the subscription expiry. Listeners
 * attached in buildLabeledFieldPair copy what the user types into the email and password fields,
 * and the button handlers read those fields when they send requests. A successful create or login
 * goes through storePremiumSession, which writes MoodDatabase settings that isPremiumActive and
 * checkPremiumExpiry read later. Every screen built here is pushed on formStack, which goBack
 * pops, and routeAfterLogin picks the screen that follows.
 */
package com.mycompany.beautifulmood;

import app.network.NetworkStatus;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class PremiumAccountScreen {
    /**
     * Passed on as showPremiumPlanScreen through openPremiumFlow and routeAfterLogin, where it
     * becomes PremiumScreen.yearlySelected for an account that is not premium; this class only
     * reads it.
     */
    boolean allowPlanChooser = true;
    AppNavigator app;
    /**
     * Form that goBack returns to once formStack holds one form or none; it is also handed on as
     * the return form for the plan chooser.
     */
    b.b.w.y currentForm;
    /**
     * When this is null or its theme is null, routeAfterLogin opens settings; otherwise it opens
     * the theme detail page for that theme.
     */
    ThemeSource returnTarget;
    String passwordHint;
    b.b.w.b0 formStyle;
    /**
     * Holds every form built by createFormPanel, in build order; goBack removes the last one and
     * shows the one now on top.
     */
    ArrayList<b.b.w.y> formStack;
    /**
     * Starts empty so the validators and requests never see null before the user types; the field
     * listeners in buildLabeledFieldPair overwrite it.
     */
    String email = "";
    String password = "";

    public PremiumAccountScreen(AppNavigator app, b.b.w.y currentForm, ThemeSource returnTarget, b.b.w.b0 formStyle) {
        this.app = app;
        this.currentForm = currentForm;
        this.returnTarget = returnTarget;
        // Translated once here and reused as the header body of the create-account screen and the
        // password-change screen.
        this.passwordHint = app.translatePhrase("Please ensure your password is at least 8 characters long including at least one digit, one lower case letter, one upper case letter, one valid special character - !@#$% - and no whitespaces.");
        this.formStyle = formStyle;
        this.formStack = new ArrayList<>();
    }

    /**
     * Both buttons are built with the same font and padding; the login button uses the same
     * PremiumAccountActionBinder that buildLoginLink attaches to its link, so the two login entry
     * points share one action.
     */
    private b.b.w.q buildSignupChoice() {
        b.b.w.q page = new b.b.w.q(b.b.w.i1.b_2.s());
        b.b.w.f create = this.app.createItemWithPadding(this.app.translatePhrase("Create Account"), Fonts.buttonFont(this.app.scale), this.app.spacing);
        b.b.w.f login = this.app.createItemWithPadding(this.app.translatePhrase("Login"), Fonts.buttonFont(this.app.scale), this.app.spacing);
        create.J6(ActionListener.create(this));
        login.J6(PremiumAccountActionBinder.create(this));
        page.a6(wrapSingleButton(create));
        page.a6(wrapSingleButton(login));
        b.b.w.k1.g l = page.K0();
        // Offsets the choice panel by the spacing value, adjusted by offsetForLargePhone.
        l.g1(2, this.app.offsetForLargePhone(this.app.spacing));
        return page;
    }

    private b.b.w.q buildPasswordPanel() {
        return buildPasswordEntry("Password");
    }

    /**
     * Both inputs start from the current password; buildLabeledFieldPair listens to the first and
     * copies its text into the second, which also gets the toggle button, so the two inputs carry
     * the same value.
     */
    private b.b.w.q buildPasswordEntry(String title) {
        return buildLabeledFieldPair(this.app.createFormWithTitleMargin("********", this.password, 65536, 1, -1, this.app.gap, this.app.gap), title, this.app.createFormWithTitleMargin("********", this.password, 0, 1, -1, this.app.gap, this.app.gap));
    }

    /**
     * Runs seven independent checks in a fixed order, and each failing one appends its translated
     * message plus a space; the messages are not exclusive, so one password can collect several.
     */
    final String getPasswordErrors() {
        String errorMessages = "";
        if (!new b.b.x.p.b_2("(?:.*[0-9])").h(this.password)) {
            errorMessages = new StringBuilder(String.valueOf(errorMessages)).append(this.app.translatePhrase("Password must contain at least one number.")).append(" ").toString();
        }
        if (!new b.b.x.p.b_2("(?:.*[a-z])").h(this.password)) {
            errorMessages = new StringBuilder(String.valueOf(errorMessages)).append(this.app.translatePhrase("Password must contain at least one lower case letter.")).append(" ").toString();
        }
        if (!new b.b.x.p.b_2("(?:.*[A-Z])").h(this.password)) {
            errorMessages = new StringBuilder(String.valueOf(errorMessages)).append(this.app.translatePhrase("Password must contain at least one upper case letter.")).append(" ").toString();
        }
        if (!new b.b.x.p.b_2("(?:.*[!@#$%])").h(this.password)) {
            errorMessages = new StringBuilder(String.valueOf(errorMessages)).append(this.app.translatePhrase("Password must contain at least one valid special character - !@#$% .")).append(" ").toString();
        }
        if (new b.b.x.p.b_2("(?:\\s)").h(this.password)) {
            errorMessages = new StringBuilder(String.valueOf(errorMessages)).append(this.app.translatePhrase("Password must not contain any whitespaces.")).append(" ").toString();
        }
        if (!new b.b.x.p.b_2("(.{8,})").h(this.password)) {
            errorMessages = new StringBuilder(String.valueOf(errorMessages)).append(this.app.translatePhrase("Password must be at least 8 characters long.")).append(" ").toString();
        }
        // Any character that MoodDatabase.escapeNonAscii rewrites makes the escaped text differ
        // from the original, and that triggers this message.
        if (!MoodDatabase.escapeNonAscii(this.password).equals(this.password)) {
            errorMessages = new StringBuilder(String.valueOf(errorMessages)).append(this.app.translatePhrase("Password cannot contain special characters other than !@#$% .")).append(" ").toString();
        }
        // An empty result means every check passed; buildChangePasswordButton and
        // buildCreateAccountButton test for exactly this empty string.
        if (errorMessages.equals("")) {
            return errorMessages;
        }
        // Non-empty results get the general "Password is not valid." sentence in front, so the
        // alert reads as one paragraph.
        return new StringBuilder(String.valueOf(this.app.translatePhrase("Password is not valid."))).append(" ").append(errorMessages).toString();
    }

    /**
     * Builds exactly 8 characters from the 36-character pool of upper case letters and digits, so
     * the result has no lower case letters or special characters.
     */
    private String generateTempPassword() {
        StringBuilder buf = new StringBuilder();
        Random r = new Random();
        while (buf.length() < 8) {
            // nextFloat lies in [0, 1), so the index is floor(36 * f) in 0..35; for example f =
            // 0.5 gives index 18, the letter S.
            buf.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".charAt((int) (((float) "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".length()) * r.nextFloat())));
        }
        return buf.toString();
    }

    /**
     * Returns 0 when no premium email is stored, so checkPremiumExpiry never raises the stored
     * expiry in that case. Otherwise it sends the stored email to the expiryDate endpoint, parses
     * the body as an int and adds DateUtil.getGmtOffsetSeconds; a body that is not an integer
     * throws NumberFormatException to the caller.
     */
    private static int fetchExpiryOffset() {
        String customerEmail = new MoodDatabase().getSetting("PremiumEmail");
        if (customerEmail.trim().equals("")) {
            return 0;
        }
        b.b.l.a0.b_2 r = b.b.l.a0.d_2.b("https://premium-service.example/expiryDate");
        r.q();
        r.p("X-API-KEY", "YOUR_API_KEY");
        r.p("EmailAddress", customerEmail);
        return Integer.parseInt((String) r.o().b()) + DateUtil.getGmtOffsetSeconds();
    }

    private String replaceToken(String orig, String token, String value) {
        try {
            int startIndex = orig.indexOf(token);
            return orig.substring(0, startIndex) + value + orig.substring(token.length() + startIndex);
        } catch (Exception e) {
            return orig;
        }
    }

    /**
     * Single-field variant: with no second field, every text change goes into this.email.
     */
    private b.b.w.q buildLabeledField(b.b.w.y0 email, String title) {
        return buildLabeledFieldPair(email, title, null);
    }

    /**
     * Used in two modes. With password null, the first input feeds this.email. With a second
     * input, the first one's text goes to the second input and to this.password, and the toggle
     * button is added beside it.
     */
    private b.b.w.q buildLabeledFieldPair(b.b.w.y0 email, String title, b.b.w.y0 password) {
        b.b.w.q field = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.f button = this.app.createItemLayout("", Fonts.labelFont(this.app.scale), this.app.gap, 0);
        b.b.w.x.r0(button, '\ue417', this.app.scaleForTablet(4));
        b.b.w.q form = new b.b.w.q(new b.b.w.i1.i());
        form.a6(email);
        field.c6(4, form);
        field.c6("South", SizedBox.widthOf(this.app.screenWidth));
        if (password != null) {
            // The second input starts in the opposite T4/C5 state to the one the toggle button
            // later gives it, so only one of the pair starts active.
            password.T4(true);
            password.C5(false);
            field.c6("East", button);
            form.a6(password);
            // Copies the plain text field into the masked one while it is shown
            password.X5(SelectionListener.create(this, password, email));
        }
        email.X5((type, index) -> {
            String text = email.x6();
            if (password == null) {
                this.email = text;
            }
            // The copy only runs while c3() is true on the first input, which is the same test the
            // toggle button uses to decide which way to swap.
            if (password != null && email.c3()) {
                password.k7(text);
                this.password = text;
            }
        });
        // Swaps which of the masked and plain password fields is visible
        button.J6(evt -> {
            if (password == null) {
                return;
            }
            // The button only appears when a second input exists, but its handler still guards
            // against null because it is registered in both modes.
            this.app.overlay.n7();
            if (email.c3()) {
                email.T4(true);
                email.C5(false);
                password.T4(false);
                password.C5(true);
            } else {
                password.T4(true);
                password.C5(false);
                email.T4(false);
                email.C5(true);
            }
            b.b.w.i.g().E7();
        });
        // Stacks the translated title above the rounded field panel, both in white, with the
        // spacing value as the gap.
        b.b.w.q lPanel = LayoutUtil.roundedPanel(field, Constants.colorWhite, this.app.gap, false, false, 125);
        b.b.w.n label = this.app.createPanelLayout(this.app.translatePhrase(title), Fonts.inputFont(this.app.scale), 0, this.app.gap);
        label.K0().M0(Constants.colorWhite);
        b.b.w.q qField = new b.b.w.q(b.b.w.i1.b_2.s());
        qField.a6(label);
        qField.a6(lPanel);
        b.b.w.k1.g l = qField.K0();
        l.g1(2, this.app.spacing);
        return qField;
    }

    private b.b.w.q wrapInPanel(b.b.f.i link) {
        link.K0().h0(4);
        link.d8().M0(Constants.colorWhite);
        b.b.w.q qLink = new b.b.w.q(b.b.w.i1.b_2.s());
        qLink.a6(link);
        return qLink;
    }

    private b.b.w.q wrapSingleLink(b.b.f.i leftLink) {
        return wrapLinkPair(leftLink, null);
    }

    /**
     * The right link, when given, is wrapped in its own container and placed under the "South" key
     * beneath the left link; buildForgotLink is the only caller that passes both.
     */
    private b.b.w.q wrapLinkPair(b.b.f.i leftLink, b.b.f.i rightLink) {
        b.b.w.q leftLinkMargin = wrapInPanel(leftLink);
        b.b.w.q bottom = new b.b.w.q(new b.b.w.i1.a_2(2));
        bottom.c6(Integer.valueOf(4), leftLinkMargin);
        if (rightLink != null) {
            b.b.w.q topLinkMargin = new b.b.w.q(new b.b.w.i1.a_2(2));
            topLinkMargin.c6(Integer.valueOf(4), wrapInPanel(rightLink));
            bottom.c6("South", topLinkMargin);
        }
        bottom.P7(leftLink);
        b.b.w.k1.g l = bottom.K0();
        l.h1(this.app.spacing, this.app.spacing, 0, 0);
        return bottom;
    }

    /**
     * Three cases in priority order. When b.b.w.i.g().Z8().Q6() is positive it calls
     * DialogHelper.popDialogWith(false) and leaves formStack alone. With two or more forms, for
     * example [signup, login], it drops login and shows signup. Otherwise it returns to
     * currentForm without emptying the stack.
     */
    final void goBack() {
        if (b.b.w.i.g().Z8().Q6() > 0) {
            DialogHelper.popDialogWith(false);
        } else if (this.formStack.size() > 1) {
            this.formStack.remove(this.formStack.size() - 1);
            this.app.navigateTo(this.formStack.get(this.formStack.size() - 1), "");
        } else {
            this.app.navigateWithFlags(this.currentForm, true, false, false, "");
        }
    }

    /**
     * Only reads local settings: true when firebaseActive is set, LoginDate is positive and
     * PremiumEmail is not blank. It does not look at the expiry, which checkPremiumExpiry adds.
     */
    public static boolean isPremiumActive(boolean firebaseActive) {
        if (!firebaseActive) {
            return false;
        }
        boolean active = false;
        MoodDatabase database = new MoodDatabase();
        int loginDate = database.getIntSetting("LoginDate");
        String premiumEmail = database.getSetting("PremiumEmail");
        if (loginDate > 0 && !premiumEmail.trim().equals("")) {
            active = true;
        }
        return active;
    }

    /**
     * Always asks for the server sync, so this call can make a network request before it returns.
     */
    public static boolean isPremium(AppNavigator app) {
        return checkPremiumExpiry(app, true);
    }

    // Asks the server for a newer expiry date at most hourly, once the stored one is within a day of running out
    public static boolean checkPremiumExpiry(AppNavigator app, boolean forceServerSync) {
        if (!isPremiumActive(app.active)) {
            return false;
        }
        MoodDatabase db = new MoodDatabase();
        int currentDate = DateUtil.getEpochSecondsOf(new Date(), true);
        int expiryDate = db.getIntSetting("SubscriptionExpiry");
        // Example: currentDate 1,000,000 and expiry 1,050,000 gives 1,050,000 - 86,400 = 963,600 <
        // 1,000,000, so it syncs if more than 3600 s have passed since app.lastIndex and the
        // network is up.
        if (forceServerSync && currentDate > app.lastIndex + 3600 && NetworkStatus.isConnected() && expiryDate - 86400 < currentDate) {
            // Set before the request, so a failed or unchanged fetch still waits another hour
            // before the next attempt.
            app.lastIndex = currentDate;
            b.b.l.q.j("currentDate:" + currentDate + " expiryDate:" + expiryDate);
            int realExpiryDate = fetchExpiryOffset();
            // The stored expiry only ever moves forward; a smaller or zero server value is
            // ignored.
            if (realExpiryDate > expiryDate) {
                db.setSetting("SubscriptionExpiry", Integer.toString(realExpiryDate));
                expiryDate = realExpiryDate;
            }
        }
        // Strictly less than: at the expiry second itself, or with no stored expiry (0), the
        // result is false.
        return currentDate < expiryDate;
    }

    /**
     * Each call makes a new DataLoader for the app, and hideLoading does the same.
     */
    final void showLoading() {
        new DataLoader(this.app).show();
    }

    /**
     * Sends the already-validated this.password with NeedsPWReset 0. On success it clears
     * RequiresPWChange before routing, so isPasswordChangeRequired turns false. On failure it
     * alerts and stays on the change screen.
     */
    final void completePasswordReset() {
        if (requestPasswordReset(this.password, 0)) {
            this.app.db.setSetting("RequiresPWChange", "0");
            hideLoading();
            openPremiumFlow(this.app, this.currentForm, this.returnTarget, this.allowPlanChooser);
            return;
        }
        DialogHelper.showAlert(this.app, this.app.translatePhrase("Couldn't reset password. Please ensure you're connected to the internet and try again."));
        hideLoading();
    }

    /**
     * Sends the email, the hashed password and the device GUID. A 200 response body is parsed as
     * the new premium user id and stored.
     */
    final void createPremiumAccount() throws Exception {
        PremiumRequest p = new PremiumRequest();
        p.email.k(this.email);
        p.password.k(PasswordHasher.hash(this.password));
        p.guid.k(getUserGuid());
        b.b.l.a0.b_2 r = b.b.l.a0.d_2.c("https://premium-service.example/premiumUsers");
        r.q();
        r.p("X-API-KEY", "YOUR_API_KEY");
        r.g(p);
        b.b.l.a0.c_2<String> response = r.o();
        int errorCode = response.a();
        b.b.l.q.j("responseCode:" + errorCode);
        if (errorCode != 200) {
            // The 202 text must match the string buildCreateAccountButton compares against to show
            // the duplicate-email alert; any other non-200 code becomes a generic error.
            throw new Exception(errorCode == 202 ? "Email address already used" : "Error");
        }
        storePremiumSession(Integer.parseInt(response.b()), false);
    }

    /**
     * requiresPWReset is 1 for the generated temporary password from sendTemporaryPassword and 0
     * for the user's new password from completePasswordReset. Returns true only for status 200.
     */
    private boolean requestPasswordReset(String newPassword, int requiresPWReset) {
        PremiumRequest p = new PremiumRequest();
        p.email.k(this.email);
        p.password.k(PasswordHasher.hash(newPassword));
        p.guid.k(getUserGuid());
        b.b.l.a0.b_2 r = b.b.l.a0.d_2.c("https://premium-service.example/resetPW");
        r.q();
        r.p("X-API-KEY", "YOUR_API_KEY");
        r.p("NeedsPWReset", Integer.toString(requiresPWReset));
        r.g(p);
        b.b.l.a0.c_2 response = r.o();
        b.b.l.q.j("r:" + response.a());
        return response.a() == 200;
    }

    /**
     * A user id of -1 from the server means a password change is required; storePremiumSession is
     * still called and stores -1 as PremiumUserID in that case.
     */
    private boolean loginPremiumAccount() throws Exception {
        PremiumRequest p = new PremiumRequest();
        p.email.k(this.email);
        p.password.k(PasswordHasher.hash(this.password));
        p.guid.k(getUserGuid());
        b.b.l.a0.b_2 r = b.b.l.a0.d_2.c("https://premium-service.example/premiumUserLogin");
        r.q();
        r.p("X-API-KEY", "YOUR_API_KEY");
        r.g(p);
        b.b.l.a0.c_2<String> response = r.o();
        int errorCode = response.a();
        b.b.l.q.j("responseCode:" + errorCode);
        if (errorCode != 200) {
            throw new Exception("Error");
        }
        int premiumUserId = Integer.parseInt(response.b());
        boolean requiresPasswordChange = premiumUserId == -1;
        storePremiumSession(premiumUserId, requiresPasswordChange);
        return requiresPasswordChange;
    }

    /**
     * The server password is changed first, and the email carrying the same temporary value is
     * sent only when that succeeds. Each branch hides the loader, before or after its dialog.
     */
    final void sendTemporaryPassword() {
        String tempPassword = generateTempPassword();
        if (!requestPasswordReset(tempPassword, 1)) {
            DialogHelper.showAlert(this.app, this.app.translatePhrase("Couldn't reset password. Please ensure you're connected to the internet and try again."));
            hideLoading();
        } else if (sendResetEmail(tempPassword)) {
            hideLoading();
            DialogHelper.showMessage(this.app, this.app.translatePhrase("Check your inbox for a temporary password that you will use to login. Afterwards, you'll need to reset your password to a new value."));
        } else {
            DialogHelper.showAlert(this.app, this.app.translatePhrase("Couldn't send password reset email. Please ensure you're connected to the internet and try again."));
            hideLoading();
        }
    }

    /**
     * Any exception from loginPremiumAccount, including a network failure or a bad body, is
     * reported as wrong credentials.
     */
    final void loginWithPassword(boolean showBack) {
        boolean needsPasswordReset;
        try {
            needsPasswordReset = loginPremiumAccount();
        } catch (Exception e) {
            hideLoading();
            DialogHelper.showAlert(this.app, this.app.translatePhrase("The username/email or password you entered is incorrect. Please try again."));
            return;
        }
        b.b.l.q.j("requiresPWReset:" + needsPasswordReset);
        if (needsPasswordReset) {
            // Cleared before building the reset screen because buildPasswordEntry fills both
            // new-password inputs from this.password.
            this.password = "";
            this.app.navigateTo(buildPasswordResetScreen(), "");
            hideLoading();
            return;
        }
        hideLoading();
        routeAfterLogin(this.app, this.currentForm, this.returnTarget, showBack, this.allowPlanChooser);
    }

    /**
     * The automatic backup after a mood is saved (StreakDialogs.onAppOpened): uploads the pending
     * months on the worker, only while the account is premium.
     */
    public static void autoBackup(AppNavigator app) {
        // The upload is handed to app.worker only after isPremium passes, which may include the
        // hourly expiry sync.
        if (isPremium(app)) {
            app.worker.j(() -> BackupManager.uploadPendingBackups(app));
        }
    }

    public static boolean isPasswordChangeRequired() {
        // RequiresPWChange is written both as a double (storePremiumSession) and as the string "0"
        // (completePasswordReset), and is read here through getIntSetting and BoolUtil.toBoolean.
        return BoolUtil.toBoolean(new MoodDatabase().getIntSetting("RequiresPWChange"));
    }

    /**
     * Same as routeAfterLogin with isLoggedInFromSettings false, so a non-premium account always
     * lands on the plan chooser.
     */
    public static void openPremiumFlow(AppNavigator app, b.b.w.y returnForm, ThemeSource returnTarget, boolean showPremiumPlanScreen) {
        routeAfterLogin(app, returnForm, returnTarget, false, showPremiumPlanScreen);
    }

    private b.b.w.q buildLoginLink() {
        b.b.f.i loginLink = this.app.createInput(this.app.translatePhrase("Already have an account? Log in here"), Fonts.inputFont(this.app.scale));
        loginLink.a8(PremiumAccountActionBinder.create(this));
        return wrapSingleLink(loginLink);
    }

    /**
     * Three outcomes. Premium: sets the welcome message in app.pendingForm and opens settings or
     * the theme detail page. Logged in from settings but not premium: opens settings with a
     * subscribe hint. Otherwise: opens PremiumScreen tagged "PlanChooser".
     */
    public static void routeAfterLogin(AppNavigator app, b.b.w.y returnForm, ThemeSource returnTarget, boolean isLoggedInFromSettings, boolean showPremiumPlanScreen) {
        if (isPremium(app)) {
            app.pendingForm = app.translatePhrase("You're in! You can now use all of the premium features of Beautiful Mood!");
            if (returnTarget == null || returnTarget.theme == null) {
                b.b.w.y formToLoad = new SettingsForm(app).buildSettings();
                // The restore prompt is attached to the form before navigation, on both premium
                // paths.
                BackupManager.promptRestoreIfBackupExists(formToLoad, app, null);
                app.navigateTo(formToLoad, "");
                return;
            }
            openFormsAfterPremium(app, returnTarget);
        } else if (isLoggedInFromSettings) {
            app.pendingForm = new StringBuilder(String.valueOf(app.translatePhrase("Login successful, however we noticed that you're not currently subscribed to premium."))).append("\n\n").append(app.translatePhrase("Click the premium button to view pricing details!")).toString();
            app.navigateTo(new SettingsForm(app).buildSettings(), "SettingsForm");
        } else {
            PremiumScreen screen = new PremiumScreen(app, returnForm, returnTarget);
            screen.yearlySelected = showPremiumPlanScreen;
            app.navigateTo(screen.buildScreen(), "PlanChooser");
        }
    }

    /**
     * Pushes the form onto formStack when it is built, not when it is shown, and registers a
     * "Back_Premium" command that calls goBack.
     */
    private b.b.w.y createFormPanel(final b.b.w.i1.j layout) {
        final b.b.w.y f = new b.b.w.y(layout);
        f.K0().B0(this.formStyle, true);
        this.formStack.add(f);
        f.ba(new b.b.w.m("Back_Premium") {
            @Override
            public void p(b.b.w.f1.a_2 e) {
                PremiumAccountScreen.this.goBack();
            }
        });
        return f;
    }

    /**
     * themePage is built first because the theme detail page comes from the same ThemePickerPage
     * instance.
     */
    private static void openFormsAfterPremium(AppNavigator app, ThemeSource returnTheme) {
        ThemePickerPage themePicker = new ThemePickerPage(app);
        themePicker.themePage = themePicker.buildMainPage();
        ArrayList<NavEntry> h = app.history;
        // Removing the list from itself empties it, and the two fresh entries then become the
        // whole navigation history behind the detail page.
        h.removeAll(h);
        app.history.add(new NavEntry("BujoForm", app.currentDate));
        app.history.add(new NavEntry("ThemeChooserForm", app.currentDate));
        b.b.w.y formToLoad = themePicker.buildThemeDetailPage(returnTheme.theme);
        BackupManager.promptRestoreIfBackupExists(formToLoad, app, null);
        app.navigateTo(formToLoad, "");
    }

    private void hideLoading() {
        new DataLoader(this.app).hide();
    }

    private b.b.w.q wrapButton(b.b.w.f equalsTo) {
        equalsTo.K0().M0(Constants.colorWhite);
        this.app.applyRoundedBorder(Constants.colorSlot2, equalsTo);
        b.b.w.q wrap = new b.b.w.q(b.b.w.i1.b_2.s());
        wrap.a6(equalsTo);
        b.b.w.k1.g l = wrap.K0();
        l.h1(this.app.spacing, this.app.offsetForLargePhone(this.app.spacing * 2), this.app.spacing * 2, this.app.spacing * 2);
        return wrap;
    }

    /**
     * Posts from, to, subject and the html body from buildResetEmailBody as form fields. Logs the
     * response body and succeeds only on status 200.
     */
    private boolean sendResetEmail(String newPassword) {
        b.b.l.a0.b_2 r = b.b.l.a0.d_2.c("https://api.mailgun.net/v3/mail.example/messages");
        r.r("from", "Beautiful Mood <noreply@mail.example>");
        r.r("to", this.email);
        r.r("subject", this.app.translatePhrase("Password Reset"));
        r.r("html", buildResetEmailBody(newPassword));
        r.f("api", "YOUR_MAILGUN_API_KEY");
        b.b.l.a0.c_2 response = r.o();
        b.b.l.q.j("" + ((String) response.b()));
        return response.a() == 200;
    }

    private b.b.w.q wrapSingleButton(b.b.w.f button) {
        button.K0().M0(Constants.colorWhite);
        this.app.applyRoundedBorder(Constants.colorSlot2, button);
        b.b.w.q wrap = new b.b.w.q(new b.b.w.i1.a_2());
        wrap.c6(Integer.valueOf(4), button);
        b.b.w.k1.g l = wrap.K0();
        l.h1(this.app.gap, this.app.gap, this.app.spacing, this.app.spacing);
        return wrap;
    }

    /**
     * Writes the user id, email, password-change flag and current epoch seconds as LoginDate,
     * which is what makes isPremiumActive true afterwards.
     */
    private void storePremiumSession(int premiumUserId, boolean requiresPasswordChange) {
        MoodDatabase db = new MoodDatabase();
        db.setDoubleSetting("PremiumUserID", premiumUserId);
        db.setSetting("PremiumEmail", this.email);
        BoolUtil.storeFlag(requiresPasswordChange);
        db.setDoubleSetting("RequiresPWChange", requiresPasswordChange ? 1.0d : 0.0d);
        db.setSetting("LoginDate", Integer.toString(DateUtil.getEpochSeconds(new Date())));
        try {
            b.b.l.a0.b_2 r = b.b.l.a0.d_2.b("https://premium-service.example/hasMultipleDevices/" + premiumUserId);
            r.q();
            r.p("X-API-KEY", "YOUR_API_KEY");
            // A count above 1 sets HasMultipleDevices to 1 and anything else sets it to 0. Any
            // failure, such as no network or a non-numeric body, is swallowed and leaves the
            // previous value, so the login still counts.
            if (Integer.parseInt((String) r.o().b()) > 1) {
                db.setDoubleSetting("HasMultipleDevices", 1.0d);
            } else {
                db.setDoubleSetting("HasMultipleDevices", 0.0d);
            }
        } catch (Exception e) {
        }
    }

    private b.b.w.q buildChangePasswordButton() {
        b.b.w.f button = this.app.createItemWithPadding(this.app.translatePhrase("Change Password"), Fonts.buttonFont(this.app.scale), this.app.spacing);
        b.b.w.q buttonQ = wrapButton(button);
        // Validation runs before showLoading, so a rejected password shows only the alert and
        // never leaves the loader on screen.
        button.J6(evt -> b.b.w.t.Y().m(() -> {
            String errors = getPasswordErrors();
            if (!errors.equals("")) {
                b.b.l.q.j(errors);
                DialogHelper.showAlert(this.app, errors);
                return;
            }
            showLoading();
            completePasswordReset();
        }));
        return buttonQ;
    }

    private b.b.w.q buildCreateAccountButton() {
        b.b.w.f button = this.app.createItemWithPadding(this.app.translatePhrase("Create Account"), Fonts.buttonFont(this.app.scale), this.app.spacing);
        b.b.w.q buttonQ = wrapButton(button);
        button.J6(evt -> {
            // The email is checked before the password so the user sees one problem at a time;
            // both checks read the fields kept current by the input listeners.
            if (!emailValidator().h(this.email)) {
                b.b.l.q.j("Email not valid");
                DialogHelper.showAlert(this.app, this.app.translatePhrase("Email is not in a valid format"));
                return;
            }
            String errors = getPasswordErrors();
            if (!errors.equals("")) {
                b.b.l.q.j(errors);
                DialogHelper.showAlert(this.app, errors);
                return;
            }
            try {
                createPremiumAccount();
            } catch (Exception e) {
                String message = e.getMessage();
                b.b.l.q.j(message);
                // When b.b.w.i.g().Z8().Q6() is positive the failure is only logged and no alert
                // is added.
                if (b.b.w.i.g().Z8().Q6() > 0) {
                    return;
                }
                // Case-insensitive match against the exact text thrown for status 202 in
                // createPremiumAccount; every other failure gets the connection message.
                if (message.trim().equalsIgnoreCase("Email address already used")) {
                    DialogHelper.showAlert(this.app, this.app.translatePhrase("Couldn't create account, user already exists with that email address."));
                } else {
                    DialogHelper.showAlert(this.app, this.app.translatePhrase("Couldn't create account, please ensure you're connected to the internet and try again."));
                }
                return;
            }
            // Reached only after the account was created and the session stored, so
            // routeAfterLogin sees the new login settings.
            openPremiumFlow(this.app, this.currentForm, this.returnTarget, this.allowPlanChooser);
        });
        return buttonQ;
    }

    // Creates a random GUID in the settings table on first use
    private String getUserGuid() {
        String result;
        MoodDatabase db = new MoodDatabase();
        if (db.hasSetting("UserGUID")) {
            result = db.getSetting("UserGUID");
        } else {
            db.execute("INSERT INTO Settings (SettingName, SettingValue) VALUES ('UserGUID', " + "lower(hex(randomblob(16)))" + ")");
            result = db.getSetting("UserGUID");
        }
        return result;
    }

    private b.b.w.q buildEmailField() {
        // Prefilled from this.email, so returning to a rebuilt screen keeps what was typed.
        return buildLabeledField(this.app.createFormWithTitleMargin("you@email.com", this.email, 1, 1, -1, this.app.gap, this.app.gap), "Email");
    }

    final b.b.x.p.b_2 emailValidator() {
        return new b.b.x.p.b_2("^[\\w!#$%&\u2019*+/=?`{|}~^-]+(?:\\.[\\w!#$%&\u2019*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$");
    }

    private b.b.w.q buildForgotLink() {
        b.b.f.i forgotLink = this.app.createInput(this.app.translatePhrase("Forgot your password?"), Fonts.inputFont(this.app.scale));
        b.b.f.i resetLink = this.app.createInput(this.app.translatePhrase("Click here to send reset to address above"), Fonts.inputFont(this.app.scale));
        // Checks the current this.email before showing the loader, because the temporary password
        // is mailed to that address.
        forgotLink.a8(evt -> b.b.w.t.Y().m(() -> {
            if (!emailValidator().h(this.email)) {
                DialogHelper.showAlert(this.app, this.app.translatePhrase("To reset your password you must enter a valid email address."));
                return;
            }
            showLoading();
            sendTemporaryPassword();
        }));
        return wrapLinkPair(forgotLink, resetLink);
    }

    /**
     * If the template resource fails to load, the template stays empty and every replaceToken call
     * returns it unchanged, so the email body is empty.
     */
    private String buildResetEmailBody(String newPassword) {
        String template = "";
        try {
            template = b.b.l.y.I(b.b.w.t.Y().e0(getClass(), "/testEmail.txt"), "UTF-8");
        } catch (Exception parseError) {
            b.b.l.q.j(parseError.toString());
        }
        MoodDatabase db = new MoodDatabase();
        // Each placeholder is replaced once, innermost call first; the greeting uses the stored
        // Name setting and the temporary password is inserted as given.
        return replaceToken(replaceToken(replaceToken(replaceToken(replaceToken(replaceToken(template, "@heyFirstNameHere", new StringBuilder(String.valueOf(this.app.translatePhrase("Hello"))).append(" ").append(db.getSetting("Name")).toString()), "@forgotPasswordString", this.app.translatePhrase("You've requested a password reset. We've temporarily changed your password to the value below. You'll need to log in with this one, then change your password to a new value.")), "@temporaryPasswordHere", newPassword), "@haveAGreatDayHere", this.app.translatePhrase("Have a wonderful day")), "@yourTeamAtBeautifulMoodHere", this.app.translatePhrase("Your team at Beautiful Mood")), "@needHelpContactHere", new StringBuilder(String.valueOf(this.app.translatePhrase("Need help? Contact"))).append(" ").toString());
    }

    /**
     * A null back button skips the icon and listener, so the header has no back control; the
     * password-change screen relies on this.
     */
    private b.b.w.q buildHeader(String title, b.b.w.f backButton, String body) {
        b.b.w.q titleQ = new b.b.w.q(new b.b.w.i1.a_2(2));
        if (backButton != null) {
            backButton.K0().M0(Constants.colorWhite);
            b.b.w.x.r0(backButton, '\ue408', this.app.scaleForTablet(4));
            backButton.J6(SyncClickListener.create(this));
            titleQ.c6("West", backButton);
        }
        b.b.f.j l = this.app.createLabel(title, Fonts.titleFont(this.app.scale));
        l.d8().M0(Constants.colorWhite);
        l.d8().h0(4);
        b.b.f.j bodyLabel = this.app.createLabelLayout(body, Fonts.inputFont(this.app.scale), this.app.spacing, this.app.spacing);
        bodyLabel.d8().M0(Constants.colorWhite);
        bodyLabel.d8().h0(4);
        titleQ.c6(4, l);
        titleQ.c6("South", bodyLabel);
        b.b.w.q headerQ = new b.b.w.q(b.b.w.i1.b_2.s());
        headerQ.a6(titleQ);
        b.b.w.k1.g l2 = headerQ.K0();
        l2.h1(this.app.offsetForIphone(this.app.spacing), this.app.spacing, this.app.spacing, this.app.spacing);
        return headerQ;
    }

    /**
     * The two arguments become the first two margins, and the second one gets twice the spacing
     * added, so the intro is offset by the surrounding header and button blocks.
     */
    private b.b.w.q buildPremiumIntro(int leftWidth, int rightWidth) {
        b.b.w.q panel = new b.b.w.q(b.b.w.i1.b_2.u());
        b.b.f.j intro = this.app.createLabelLayout(this.app.translatePhrase("To access premium, you'll need to create an account or login if you already have one. This ensures that you can always access your data safely from both Android & iOS devices."), Fonts.labelFont(this.app.scale), this.app.unit, this.app.unit);
        intro.d8().h0(4);
        panel.a6(intro);
        b.b.w.q color = LayoutUtil.roundedPanel(panel, Constants.colorWhite, this.app.gap, false, false, 125);
        b.b.w.q p = new b.b.w.q(new b.b.w.i1.a_2());
        p.c6(Integer.valueOf(4), color);
        b.b.w.k1.g l = p.K0();
        l.h1(leftWidth, rightWidth + (this.app.spacing * 2), 0, 0);
        return p;
    }

    private b.b.w.q buildLoginButton(boolean showBack) {
        b.b.w.f loginButton = this.app.createItemWithPadding(this.app.translatePhrase("Login"), Fonts.buttonFont(this.app.scale), this.app.spacing);
        b.b.w.q buttonQ = wrapButton(loginButton);
        loginButton.J6(EnableToggleListener.create(this, showBack));
        return buttonQ;
    }

    public b.b.w.y buildPremiumSignupScreen() {
        // createFormPanel pushes this form on formStack before anything is added to it.
        b.b.w.y f = createFormPanel(new b.b.w.i1.i());
        f.U7(false);
        b.b.w.q panel = new b.b.w.q(new b.b.w.i1.a_2());
        b.b.w.f spacerButton = this.app.createBlankItem();
        // The header and the signup choice are built before the intro because their x1() values
        // feed buildPremiumIntro.
        b.b.w.q header = buildHeader(this.app.translatePhrase("Before We Continue..."), spacerButton, "");
        b.b.w.q signupChoice = buildSignupChoice();
        b.b.w.q premiumIntro = new b.b.w.q(b.b.w.i1.b_2.u());
        premiumIntro.U7(true);
        b.b.w.k1.g l = premiumIntro.K0();
        l.h1(this.app.spacing, this.app.spacing, this.app.spacing * 2, this.app.spacing * 2);
        premiumIntro.a6(buildPremiumIntro(header.x1(), signupChoice.x1()));
        panel.c6("North", header);
        panel.c6("South", signupChoice);
        f.a6(premiumIntro);
        f.a6(panel);
        return f;
    }

    public b.b.w.y buildPasswordResetScreen() {
        b.b.w.y f = createFormPanel(new b.b.w.i1.a_2());
        // Registers a second "Back_Premium" command whose handler only logs, and the header below
        // gets no back button, so this screen offers no route back before the password is changed.
        f.ba(new b.b.w.m("Back_Premium") {
            @Override
            public void p(b.b.w.f1.a_2 e) {
                b.b.l.q.j("Can't go back");
            }
        });
        String temporaryPasswordPrompt = this.app.translatePhrase("Password reset completed successfully. Before you can continue, you need to choose a new password.");
        b.b.w.q header = buildHeader(this.app.translatePhrase("Change Password"), null, new StringBuilder(String.valueOf(temporaryPasswordPrompt)).append("\n\n").append(this.passwordHint).toString());
        b.b.w.q panel = new b.b.w.q(b.b.w.i1.b_2.s());
        panel.U7(true);
        b.b.w.k1.g l = panel.K0();
        l.h1(this.app.spacing, this.app.spacing, this.app.spacing * 2, this.app.spacing * 2);
        // Both inputs start from this.password, which loginWithPassword cleared before building
        // this screen.
        panel.a6(buildPasswordEntry("New Password"));
        b.b.w.q changePasswordButton = buildChangePasswordButton();
        f.c6("North", header);
        f.c6(Integer.valueOf(4), panel);
        f.c6("South", changePasswordButton);
        return f;
    }

    public b.b.w.y buildCreateAccountScreen() {
        b.b.w.y f = createFormPanel(new b.b.w.i1.a_2());
        b.b.w.f spacerButton = this.app.createBlankItem();
        // The password rules are shown as the header body so they are visible before the user
        // types.
        b.b.w.q header = buildHeader(this.app.translatePhrase("Create Account"), spacerButton, this.passwordHint);
        b.b.w.q panel = new b.b.w.q(b.b.w.i1.b_2.s());
        panel.U7(true);
        b.b.w.k1.g l = panel.K0();
        l.h1(this.app.spacing, this.app.spacing, this.app.spacing * 2, this.app.spacing * 2);
        panel.a6(buildEmailField());
        panel.a6(buildPasswordPanel());
        panel.a6(buildLoginLink());
        b.b.w.q createAccountButton = buildCreateAccountButton();
        f.c6("North", header);
        f.c6(Integer.valueOf(4), panel);
        f.c6("South", createAccountButton);
        return f;
    }

    public b.b.w.y buildLoginScreen() {
        // Without a back flag, the login button's listener receives false.
        return buildLoginScreenOptions(false);
    }

    /**
     * showBack goes only to the login button's listener, built with EnableToggleListener.create.
     */
    public b.b.w.y buildLoginScreenOptions(boolean showBack) {
        b.b.w.y f = createFormPanel(new b.b.w.i1.a_2());
        b.b.w.f spacerButton = this.app.createBlankItem();
        b.b.w.q header = buildHeader(this.app.translatePhrase("Login"), spacerButton, "");
        b.b.w.q panel = new b.b.w.q(b.b.w.i1.b_2.s());
        panel.U7(true);
        b.b.w.k1.g l = panel.K0();
        l.h1(this.app.spacing, this.app.spacing, this.app.spacing * 2, this.app.spacing * 2);
        panel.a6(buildEmailField());
        panel.a6(buildPasswordPanel());
        panel.a6(buildForgotLink());
        b.b.w.q loginButton = buildLoginButton(showBack);
        f.c6("North", header);
        f.c6(Integer.valueOf(4), panel);
        f.c6("South", loginButton);
        return f;
    }
}
