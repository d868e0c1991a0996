/*
 * Static text helpers. padTwoDigits delegates to TextUtil, replaceAll is a literal replacement
 * that tolerates null, and prepareKey only trims whitespace from the key.
 */
package com.mycompany.beautifulmood;

/** Text helpers used by Settings and the Bujo page. */
public class StringUtil {

    public static String padTwoDigits(int n) {
        return TextUtil.padTwoDigits(n);
    }

    /** Replaces every occurrence of target in text. */
    public static String replaceAll(String text, String target, String replacement) {
        // Null text, a null target or an empty target returns text unchanged, and a null
        // replacement removes the matches. Matching is literal, not a regular expression.
        if (text == null || target == null || target.length() == 0) {
            return text;
        }
        return text.replace(target, replacement == null ? "" : replacement);
    }

    /** The backup secret key as stored under EncryptionPassword: trimmed, 16 characters. */
    public static String prepareKey(String key) {
        String k = key == null ? "" : key.trim();
        return k;
    }
}
