/*
 * Builds the translated first sentence of a server-failure message, with a trailing space so
 * callers can append the specific error directly after it.
 */
package com.mycompany.beautifulmood;

/**
 * Shared wording of the messages shown when a call to the habit server fails.
 */
public class ErrorMessages {
    /** First sentence of such a message, translated, ending with a space. */
    public static String prefix() {
        return AppNavigator.translate("Something went wrong while contacting the server.") + " ";
    }
}
