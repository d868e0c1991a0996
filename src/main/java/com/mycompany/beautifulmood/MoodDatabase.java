/*
 * Wraps the "bMood.db" database in string-based helpers. Statements run through executeStatement
 * or the parameterized execute, and reads go through queryString, queryRows or the parameterized
 * queryRowsArray. The typed getters then parse those strings. The class has no fields, so each
 * call requests the database anew and calls share no state. Settings are written with backslashes
 * doubled and read back through unescapeJava, which reverses that doubling. An IOException is
 * logged and a parse failure is swallowed, and both become empty results or defaults.
 */
package com.mycompany.beautifulmood;

import java.io.IOException;
import java.util.ArrayList;

public class MoodDatabase {
    /**
     * Characters up to '~' pass through unchanged, including control characters. Anything above,
     * even DEL, becomes a backslash, 'u' and four lowercase hex digits: for example 'é' (233)
     * gives hex "e9", padded to "00e9".
     */
    public static String escapeNonAscii(String str) {
        StringBuffer retStr = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch <= '~') {
                retStr.append(ch);
            } else {
                String hexStr = Integer.toHexString(ch);
                // A char is at most 0xFFFF, so padding to four digits makes every escape the same
                // length.
                while (hexStr.length() < 4) {
                    hexStr = "0" + hexStr;
                }
                retStr.append("\\u");
                retStr.append(hexStr);
            }
        }
        return retStr.toString();
    }

    /**
     * Reverses Java-style escapes one backslash at a time. A lone trailing backslash is treated as
     * an escaped backslash, so it survives as one backslash.
     */
    public static String unescapeJava(String str) {
        StringBuilder out = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char ch2 = str.charAt(i);
            if (ch2 == '\\') {
                char ch;
                if (i == str.length() - 1) {
                    ch = '\\';
                } else {
                    ch = str.charAt(i + 1);
                }
                // Digits are taken greedily, for example "\101" gives 65, 'A'. Three digits can
                // reach 511 (from "\777"), and the char cast keeps that value.
                if (ch >= '0' && ch <= '7') {
                    // octal escape of up to three digits
                    String code = "" + ch;
                    i++;
                    if (i < str.length() - 1 && str.charAt(i + 1) >= '0' && str.charAt(i + 1) <= '7') {
                        code = code + str.charAt(i + 1);
                        i++;
                        if (i < str.length() - 1 && str.charAt(i + 1) >= '0' && str.charAt(i + 1) <= '7') {
                            code = code + str.charAt(i + 1);
                            i++;
                        }
                    }
                    out.append((char) Integer.parseInt(code, 8));
                    continue;
                }
                // an unknown escape keeps the backslash and drops the following character
                switch (ch) {
                    case '\"':
                        ch2 = '\"';
                        break;
                    case '\'':
                        ch2 = '\'';
                        break;
                    case '\\':
                        ch2 = '\\';
                        break;
                    case 'b':
                        ch2 = '\b';
                        break;
                    case 'f':
                        ch2 = '\f';
                        break;
                    case 'n':
                        ch2 = '\n';
                        break;
                    case 'r':
                        ch2 = '\r';
                        break;
                    case 't':
                        ch2 = '\t';
                        break;
                    case 'u':
                        // Needs five characters after the backslash: 'u' plus four hex digits at
                        // i+2 to i+5. A backslash, 'u' and "0041" at i = 0 in a six-character
                        // string passes 0 < 1 and yields 65, 'A'. Non-hex digits throw
                        // NumberFormatException, which this method does not catch.
                        if (i < str.length() - 5) {
                            char ch1 = str.charAt(i + 2);
                            char ch22 = str.charAt(i + 3);
                            char ch3 = str.charAt(i + 4);
                            i += 5;
                            out.append(Character.toChars(Integer.parseInt("" + ch1 + ch22 + ch3 + str.charAt(i), 16)));
                            continue;
                        }
                        // Too few characters are left, so the backslash is dropped and a plain 'u'
                        // is kept.
                        ch2 = 'u';
                        break;
                }
                // Skips the escape letter so it is not appended a second time.
                i++;
            }
            out.append(ch2);
        }
        return out.toString();
    }

    /**
     * Runs without logging the statement. A one-argument call resolves to this method rather than
     * the varargs overload.
     */
    public void execute(String sql) {
        executeStatement(sql, false);
    }

    /**
     * When verbose is true, the SQL is logged before running and an IOException goes to b.b.l.q.c
     * instead of logging only its text. db is still null if the request failed, and it is passed
     * to b.b.l.y.b either way.
     */
    public void executeStatement(String sql, boolean verbose) {
        if (verbose) {
            b.b.l.q.j(sql);
        }
        b.b.h.b_2 db = null;
        try {
            db = b.b.w.t.Y().Y0("bMood.db");
            db.b(sql);
        } catch (IOException e) {
            if (verbose) {
                b.b.l.q.c(e);
            } else {
                b.b.l.q.j(e.toString());
            }
        } finally {
            b.b.l.y.b(db);
            b.b.l.y.b(null);
        }
    }

    /**
     * Returns "" both when no row comes back and after an IOException, so callers cannot tell a
     * missing row from an empty value.
     */
    public String queryString(String query) {
        String ret = "";
        b.b.h.b_2 db = null;
        b.b.h.a_2 rs = null;
        try {
            db = b.b.w.t.Y().Y0("bMood.db");
            rs = db.c(query);
            // keeps the first column of the last row
            boolean next = rs.next();
            while (next) {
                ret = rs.d().c(0);
                next = rs.next();
            }
        } catch (IOException e) {
            b.b.l.q.j(e.toString());
        } finally {
            b.b.l.y.b(db);
            b.b.l.y.b(rs);
        }
        return ret;
    }

    public double queryDouble(String q) {
        double dubRet = 0.0d;
        try {
            dubRet = Double.parseDouble(queryString(q));
        } catch (Exception e) {
            // not a number: keep 0
        }
        return dubRet;
    }

    public int queryInt(String q) {
        return queryIntOr(q, 0);
    }

    /**
     * The cast truncates toward zero, so "3.9" gives 3 and "-2.5" gives -2. An empty or
     * non-numeric result keeps defVal.
     */
    public int queryIntOr(String q, int defVal) {
        try {
            defVal = (int) Double.parseDouble(queryString(q));
        } catch (Exception e) {
            // not a number: keep the default
        }
        return defVal;
    }

    /**
     * Returns one String[] per row, sized by the column count. A result with no columns or no rows
     * gives an empty list, and rows added before an IOException are still returned.
     */
    public ArrayList<String[]> queryRows(String query) {
        ArrayList<String[]> rows = new ArrayList<>();
        b.b.h.b_2 db = null;
        b.b.h.a_2 rs = null;
        try {
            db = b.b.w.t.Y().Y0("bMood.db");
            rs = db.c(query);
            int columnCount = rs.a();
            if (columnCount > 0) {
                boolean next = rs.next();
                if (next) {
                    // column names are read but not returned
                    String[] columnNames = new String[columnCount];
                    for (int i = 0; i < columnCount; i++) {
                        columnNames[i] = rs.b(i);
                    }
                    for (; next; next = rs.next()) {
                        b.b.h.c_2 row = rs.d();
                        String[] values = new String[columnCount];
                        for (int i = 0; i < columnCount; i++) {
                            values[i] = row.c(i);
                        }
                        rows.add(values);
                    }
                }
            }
        } catch (IOException e) {
            b.b.l.q.j(e.toString());
        } finally {
            b.b.l.y.b(db);
            b.b.l.y.b(rs);
        }
        return rows;
    }

    /**
     * True only when the trimmed result is non-empty, so a name made only of spaces reports false
     * even if such a row exists.
     */
    public boolean hasSetting(String name) {
        return !queryString(new StringBuilder().append("Select settingName FROM settings WHERE settingName = '").append(TextUtil.escapeSqlQuotes(name)).append("'").toString()).trim().equals("");
    }

    /**
     * Copies into an array of exactly the list's size, so each element is one row's String[].
     */
    public Object[][] queryRowsArray(String q) {
        ArrayList<String[]> a = queryRows(q);
        Object[][] owork = new Object[a.size()][];
        a.toArray(owork);
        return owork;
    }

    /** New SQL: runs sql with its values bound as parameters; an error is logged, as execute does. */
    public void execute(String sql, Object... params) {
        b.b.h.b_2 db = null;
        try {
            db = b.b.w.t.Y().Y0("bMood.db");
            db.b(sql, params);
        } catch (IOException e) {
            b.b.l.q.j(e.toString());
        } finally {
            b.b.l.y.b(db);
        }
    }

    /** New SQL: the rows of a query with its values bound as parameters; none after an error. */
    public Object[][] queryRowsArray(String sql, Object... params) {
        ArrayList<String[]> rows = new ArrayList<>();
        b.b.h.b_2 db = null;
        b.b.h.a_2 rs = null;
        try {
            db = b.b.w.t.Y().Y0("bMood.db");
            rs = db.c(sql, params);
            while (rs.next()) {
                // The column count is read again for each row, so each array matches that row's
                // width.
                String[] values = new String[rs.a()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = rs.d().c(i);
                }
                rows.add(values);
            }
        } catch (IOException e) {
            b.b.l.q.j(e.toString());
        } finally {
            b.b.l.y.b(db);
            b.b.l.y.b(rs);
        }
        // Rows collected before an IOException are still returned.
        return rows.toArray(new Object[0][]);
    }

    /** New SQL: the first column of the first row as an int, 0 when there is none. */
    public int queryInt(String sql, Object... params) {
        // Reads the first row, unlike queryInt(String), which goes through queryString and so uses
        // the last. With no rows, or a null cell, an exception is raised and caught below.
        Object[][] rows = queryRowsArray(sql, params);
        try {
            return (int) Double.parseDouble(rows[0][0].toString());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getSetting(String name) {
        try {
            // LIMIT 1 keeps a single row. A missing setting gives "", and an exception from
            // unescapeJava, such as a malformed hex escape, also gives "".
            return unescapeJava(queryString("SELECT SettingValue FROM Settings Where SettingName = '" + TextUtil.escapeSqlQuotes(name) + "' LIMIT 1"));
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isSettingTrue(String name) {
        // Goes through the integer form, so a stored "1" becomes 1. Text such as "true" fails to
        // parse and reaches BoolUtil.toBoolean as 0.
        return BoolUtil.toBoolean(getIntSetting(name));
    }

    public double getDoubleSetting(String name) {
        double dubRet = 0.0d;
        try {
            dubRet = Double.parseDouble(getSetting(name));
        } catch (Exception e) {
            // not a number: keep 0
        }
        return dubRet;
    }

    public int getIntSetting(String name) {
        return getIntSettingOr(name, 0);
    }

    public int getIntSettingOr(String name, int valueOnError) {
        try {
            // A missing setting reads as "" and fails to parse, so it returns valueOnError; "7.8"
            // gives 7 by truncation.
            valueOnError = (int) Double.parseDouble(getSetting(name));
        } catch (Exception e) {
            // not a number: keep the fallback
        }
        return valueOnError;
    }

    public void setDoubleSetting(String name, double value) {
        setDoubleSettingNow(name, value, false);
    }

    public void setDoubleSettingNow(String name, double value, boolean immediateSync) {
        // immediateSync reaches executeStatement as its verbose flag, so true only adds logging of
        // the SQL and of a failure.
        updateSetting(name, BoolUtil.formatNumber(value), immediateSync);
    }

    public void setSetting(String name, String value) {
        updateSetting(name, value, false);
    }

    public void updateSetting(String name, String value, boolean immediateSync) {
        // Only updates an existing row, so a name with no row in Settings stays absent.
        // Backslashes are doubled first so getSetting's unescapeJava restores them: a stored
        // C:\new reads back as C:\new, not as a newline.
        executeStatement("Update Settings SET SettingValue = '" + TextUtil.escapeSqlQuotes(value.replace("\\", "\\\\")) + "' WHERE SettingName = '" + TextUtil.escapeSqlQuotes(name) + "'", immediateSync);
    }
}
