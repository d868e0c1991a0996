/*
 * Drives the app's premium paywall and account flows through scripted taps and typed text via App,
 * then checks the shown forms, stored settings and the request log of a host.Backend. Each test
 * starts a backend, applies a theme and opens settings, and stops the backend in finally so the
 * next test starts from its own. createAccount opens the paywall and hands over to
 * trialWithNewAccount, which ends back on the plan chooser. logIn only submits credentials and
 * leaves the caller to wait for the outcome it expects. The pricing test rewrites the backend's
 * price data to values absent from the stock file, so the paywall can only show them if it read
 * them from the backend.
 */
package com.mycompany.beautifulmood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class PremiumTest {

    /** The backend stand-in with its own prices: yearly $24.99, monthly $3.49. */
    private static host.Backend backendWithPrices() throws Exception {
        // The path is relative to the working directory, so the test must run from the project
        // root.
        String data = Files.readString(Path.of("stubs/backend.json"));
        // Each replacement must match the stock JSON's key order and spacing exactly; on any
        // mismatch replace changes nothing, which the next check catches.
        String priced = data.replace("\"priceText\":\"$19.99\",\"amountText\":\"19.99\"", "\"priceText\":\"$24.99\",\"amountText\":\"24.99\"")
                .replace("\"priceText\":\"$2.99\",\"amountText\":\"2.99\"", "\"priceText\":\"$3.49\",\"amountText\":\"3.49\"");
        // Fails here if either stock price survived, rather than later with a confusing paywall
        // assertion.
        assertFalse(priced.contains("19.99") || priced.contains("2.99"));
        Path file = Files.createTempFile("backend", ".json");
        Files.writeString(file, priced);
        // The property is set only around App.backend() and cleared in finally, so tests that call
        // App.backend() directly get the stock data.
        System.setProperty("backend.data", file.toString());
        try {
            return App.backend();
        } finally {
            System.clearProperty("backend.data");
        }
    }

    /** Settings, Get Premium, Start Free Trial, Create Account: ends on the paywall, logged in. */
    private static void createAccount(String email, String password) throws Exception {
        // Precondition: the settings screen is showing, as the callers ensure with App.settings().
        App.run("tap Get Premium");
        App.waitFor("Start Free Trial");
        trialWithNewAccount(email, password);
    }

    /** On the paywall, logged out: Start Free Trial, Create Account. */
    private static void trialWithNewAccount(String email, String password) throws Exception {
        App.run("tap Start Free Trial");
        App.waitFor("Before We Continue...");
        App.run("tap Create Account");
        // The first word after "type" is the placeholder of the field to fill; the rest is the
        // typed value.
        App.run("type you@email.com " + email);
        App.run("type ******** " + password);
        // The first Create Account tap opens the signup form; this second one submits it.
        App.run("tap Create Account");
        // A successful signup returns to the plan chooser, which is where later steps expect to
        // be.
        App.waitFor("Form #PlanChooser");
    }

    /**
     * No wait at the end, because callers expect different results: an error, a password change
     * prompt or a success message.
     */
    private static void logIn(String email, String password) throws Exception {
        App.run("tap Log In To Existing Account");
        App.waitFor("Forgot your password?");
        App.run("type you@email.com " + email);
        App.run("type ******** " + password);
        App.run("tap Login");
    }

    @Test
    void paywallShowsTheBackendPricesAndTheTrialNeedsAnAccountThenStaysUnpaid() throws Exception {
        host.Backend backend = backendWithPrices();
        try {
            App.withTheme("Alice");
            App.settings();
            App.run("tap Get Premium");
            String paywall = App.waitFor("Form #PlanChooser");
            // The quotes make each price a whole label; the "then $24.99 per year" line shows the
            // yearly plan is the default.
            assertTrue(paywall.contains("\"$24.99\"") && paywall.contains("\"$3.49\"") && paywall.contains("then $24.99 per year"), paywall);
            // Proves the prices came from a pricing request to the backend.
            assertTrue(backend.log.stream().anyMatch(l -> l.startsWith("GET /pricingDetails/")), backend.log.toString());

            // Restoring while logged out asks for a login first; Cancel returns to the paywall
            // without one.
            App.run("tap Restore Purchases");
            App.waitFor("you'll need to login with your Beautiful Mood account");
            App.run("tap Cancel");
            App.run("tap Monthly");
            App.waitFor("7 days free, then $3.49 per month");
            trialWithNewAccount("ann@example.com", "Secret#123a");

            // The monthly choice outlives the account screen; the purchase stand-in answers unpaid.
            App.waitFor("7 days free, then $3.49 per month");
            App.run("tap Start Free Trial");
            // Buying the monthly product id shows the Monthly choice survived account creation.
            assertTrue(App.asked("purchase bm_monthly_subscription"));
            App.run("tap Restore Purchases");
            App.waitFor("You don't currently have a premium subscription");
            assertTrue(App.asked("restore purchases"));
            // The expiry is stored in epoch seconds and lies in the past, so the account stays
            // unpaid.
            assertTrue(Long.parseLong(App.setting("SubscriptionExpiry")) < System.currentTimeMillis() / 1000);

            App.settings();
            String settings = App.show();
            // Logged in, since the email shows, but not premium, since Get Premium is still
            // offered.
            assertTrue(settings.contains("\"ann@example.com\"") && settings.contains("Button \"Get Premium\""), settings);
        } finally {
            backend.stop();
        }
    }

    @Test
    void accountCreateLogInForgotAndChangePasswordLogOutAndDelete() throws Exception {
        host.Backend backend = App.backend();
        try {
            App.withTheme("Alice");
            App.settings();
            createAccount("ann@example.com", "Secret#123a");
            String id = App.setting("PremiumUserID");
            // The backend assigns a positive integer id at signup.
            assertTrue(Integer.parseInt(id) > 0);
            assertEquals("ann@example.com", App.setting("PremiumEmail"));

            App.settings();
            App.run("tap Log Out");
            App.run("tap Yes");
            App.waitFor("Log In To Existing Account");
            // Logging out leaves the stored email empty rather than removing the setting.
            assertEquals("", App.setting("PremiumEmail"));

            logIn("ann@example.com", "Wrong#123a");
            App.waitFor("The username/email or password you entered is incorrect");
            assertEquals("", App.setting("PremiumEmail"));
            App.run("tap Got it!");

            App.run("tap Forgot your password?");
            App.waitFor("Check your inbox for a temporary password");
            // orElse("") makes a missing mail fail at the find below, with the empty text as its
            // message.
            String mail = backend.log.stream().filter(l -> l.startsWith("mail ") && l.contains("to=ann@example.com")).findFirst().orElse("");
            // The temporary password is eight uppercase letters or digits in bold tags.
            Matcher temp = Pattern.compile("<b>([A-Z0-9]{8})</b>").matcher(mail);
            assertTrue(temp.find(), mail);
            App.run("tap Got it!");
            // The email is still filled in from the failed login, so only the password field is
            // typed.
            App.run("type ******** " + temp.group(1));
            App.run("tap Login");
            App.waitFor("Before you can continue, you need to choose a new password.");
            App.run("type ******** Newer#456b");
            App.run("tap Change Password");
            App.waitFor("Form #PlanChooser");
            // Changing the password clears the flag to "0".
            assertEquals("0", App.setting("RequiresPWChange"));

            App.settings();
            App.run("tap Log Out");
            App.run("tap Yes");
            logIn("ann@example.com", "Newer#456b");
            App.waitFor("Login successful, however we noticed that you're not currently subscribed to premium.");
            assertEquals("ann@example.com", App.setting("PremiumEmail"));

            App.run("tap Got it!");
            App.run("tap Delete Account");
            App.run("tap Yes");
            App.waitFor("Account deleted successfully");
            assertEquals("", App.setting("PremiumEmail"));
            App.run("tap Got it!");
            logIn("ann@example.com", "Newer#456b");
            // A deleted account's credentials are rejected like wrong ones.
            App.waitFor("The username/email or password you entered is incorrect");
        } finally {
            backend.stop();
        }
    }

    @Test
    void theExpiryCheckAsksTheLicenceServiceWhichRefusesSoPremiumRowsStayLocked() throws Exception {
        host.Backend backend = App.backend();
        try {
            App.withTheme("Alice");
            App.settings();
            createAccount("ann@example.com", "Secret#123a");
            // Clearing the log leaves only the requests made by reopening settings.
            backend.log.clear();
            App.settings();
            assertTrue(backend.log.contains("GET /expiryDate"), backend.log.toString());
            assertTrue(Long.parseLong(App.setting("SubscriptionExpiry")) < System.currentTimeMillis() / 1000);
            String settings = App.show();
            // Each lock check needs a " Premium" button after the row's label and before the next
            // section's label, which ties the button to that row.
            int pin = settings.indexOf("\"Pin Lock\"");
            int backups = settings.indexOf("Button \"Automatic Backups\"");
            assertTrue(pin > 0 && settings.indexOf("Button \" Premium\"", pin) > pin
                    && settings.indexOf("Button \" Premium\"", pin) < settings.indexOf("\"Data Management\""), settings);
            assertTrue(backups > 0 && settings.indexOf("Button \" Premium\"", backups) > backups
                    && settings.indexOf("Button \" Premium\"", backups) < settings.indexOf("Button \"Backup Your Data\""), settings);
        } finally {
            backend.stop();
        }
    }
}
