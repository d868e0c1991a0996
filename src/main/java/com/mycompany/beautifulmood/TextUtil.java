/*
 * Static string helpers plus instance methods for SQL value quoting and newline handling.
 * Capitalising, ordinal suffixes and padding serve display text. insertQuotes doubles each
 * occurrence of a quote string; escapeSqlQuotes and quoteValue build on it to form SQL literals,
 * with MoodDatabase.escapeNonAscii as an optional further pass. replaceAll and splitBy loop on
 * plain substring search rather than regular expressions.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 *
 * Text helper functions
 */
public class TextUtil {

    /**
     * Uppercases the first character and any character after a space or an opening parenthesis,
     * then trims, so my (big) day becomes My (Big) Day; an empty string is returned as it is.
     */
    public static String capitalizeWords(String str) {
        if (str.length() > 0) {
            str = str.substring(0, 1).toUpperCase() + str.substring(1);
            for (int x = 1; x < str.length(); x++) {
                if (str.substring(x - 1, x).equalsIgnoreCase(" ")
                    || str.substring(x - 1, x).equalsIgnoreCase("(")) {
                    str = str.substring(0, x) + str.substring(x, x + 1).toUpperCase() + str.substring(x + 1);
                }
            }
        }
        return str.trim();
    }
    
    /**
     * A languageID above 1 gets no suffix. Otherwise the last digit picks st, nd, rd or th, and
     * last-two-digit values 11 to 13 force th: 21 gives st, 112 gives th.
     */
    private static String ordinalSuffix(String num, int languageID) {
        int last;
        int lastDigit;
        String suffix;

        if (languageID > 1) {
            suffix = "";
            return suffix;
        }

        lastDigit = Integer.parseInt(num.substring(num.length() - 1));
        if (num.length() > 1) {
            last = Integer.parseInt(num.substring(num.length() - 2));
        } else {
            last = lastDigit;
        }

        if (lastDigit == 1) {
            suffix = "st";
        } else if (lastDigit == 2) {
            suffix = "nd";
        } else if (lastDigit == 3) {
            suffix = "rd";
        } else {
            suffix = "th";
        }

        if (last == 11 || last == 12 || last == 13) {
            suffix = "th";
        }

        return suffix;
    }

    public static String ordinal(int n, int languageID) {
        String num = Integer.toString(n);

        return num + ordinalSuffix(num, languageID);
    }

    public static String padTwoDigits(int n) {
        String number = Integer.toString(n);
        if (number.length() == 1) {
            number = "0" + number;
        }
        return number;
    }

    /**
     * Doubles quoteChar where it occurs, and null is treated as empty. The search starts at pos +
     * 1, so an occurrence at index 0 is handled only by the final check. Positions come from the
     * original string, and posAdded shifts each insert by the quotes already added: it's with '
     * becomes it''s.
     */
    public static String insertQuotes(String str, String quoteChar) {
        int pos = 0;
        int lastPos = -1;

        int posAdded = 0;
        StringBuilder modifiedStr;

        ArrayList<Integer> insertPositions;

        if (str == null) {
            str = "";
        }

        modifiedStr = new StringBuilder(str);
        insertPositions = new ArrayList<>();

        while (pos != lastPos) {
            lastPos = pos;

            if (pos != -1) {
                pos = str.indexOf(quoteChar, pos + 1);
            }

            if (pos != -1 && pos != lastPos) {
                insertPositions.add(pos);
            }

        }

        for (int x = 0; x < insertPositions.size(); x++) {
            int ins = insertPositions.get(x);
            modifiedStr.insert(ins + posAdded, quoteChar);
            posAdded++;
        }

        if (str.length() >= quoteChar.length()) {
            if (str.substring(0, quoteChar.length()).equalsIgnoreCase(quoteChar)) {
                modifiedStr.insert(0, quoteChar);
            }
        }

        return modifiedStr.toString();

    }

    public static String quote(String str) {
        return insertQuotes(str, "\"");
    }

    public static String escapeSqlQuotes(String str) {
        return escapeSqlQuotes(str, true);
    }

    /**
     * With underScoreSpaceOnly set, the doubled string also passes through
     * MoodDatabase.escapeNonAscii; the one-argument form always sets it.
     */
    public static String escapeSqlQuotes(String str, boolean underScoreSpaceOnly) {

        str = insertQuotes(str, "'");
        if (underScoreSpaceOnly) {
            str = MoodDatabase.escapeNonAscii(str);
        }

        return str;

    }

    /**
     * Rescans the whole string from the start after each replacement, so text that forms a new
     * match after a replacement is replaced too.
     */
    public static String replaceAll(String str, String original, String target) {

        int pos;

        while (str.contains(original)) {
            pos = str.indexOf(original);
            str = str.substring(0, pos) + target + str.substring(pos + original.length());
        }
        return str;
    }

    public static ArrayList<String> splitBySpace(String str) {
        return splitBy(str, " ");
    }

    /**
     * Pieces are trimmed and empty ones dropped, so splitting a, two spaces, b and a trailing
     * space by a space gives [a, b]; null gives an empty list.
     */
    public static ArrayList<String> splitBy(String str, String splitter) {
        ArrayList<String> array = new ArrayList<>();
        String sub;

        if (str == null) {
            return array;
        }

        while (str.contains(splitter)) {
            sub = str.substring(0, str.indexOf(splitter)).trim();
            if (!sub.equals("")) {
                array.add(sub);
            }
            str = str.substring(str.indexOf(splitter) + splitter.length());
        }

        if (!str.trim().equals("")) {
            array.add(str.trim());
        }

        return array;

    }

    /**
     * The text null, in any letter case, stays unquoted so it reads as SQL NULL; other values get
     * their single quotes doubled, pass through escapeNonAscii and are wrapped in single quotes.
     * insertComma appends a comma and a space for building value lists.
     */
    public String quoteValue(String val, boolean insertComma) {

        if (!val.equalsIgnoreCase("null")) {
            val = "'" + TextUtil.escapeSqlQuotes(val) + "'";
        }

        if (insertComma) {
            val += ", ";
        }

        return val;

    }

    public String replaceNewlinesWithTabs(String s) {
        return replaceNewlines(s, "\t");
    }

    /**
     * Each run of consecutive \r and \n characters becomes a single replaceWith, so \r\n pairs and
     * blank lines collapse. lastChar starts at 1, so a leading newline is replaced too.
     */
    public String replaceNewlines(String s, String replaceWith) {
        String s1 = "";
        char lastChar = 1;

        for (char c : s.toCharArray()) {
            if (c == '\r' || c == '\n') {

                // If the last character was a newline, don't do anything
                if (lastChar != '\n' && lastChar != '\r') {
                    s1 += replaceWith;
                }

            } else {
                s1 += c;
            }

            lastChar = c;
        }

        return s1;

    }

}
